/*
 * Data of the WMS server stand-in (standin.WmsServer), which replaces the customer's WMS gateway, its
 * goods/upgrade data server and the licence servers, none of which can be had. Loaded from the seed
 * file standin/seed.json on the class path; the server's handlers read and change it, and tests read
 * it back (stock per shelf, uploaded boxes, counted quantities, sown pieces, ...). Field names of the
 * seed classes are the JSON keys of the seed file.
 */
package standin;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WmsData {
    public static class Org { public int orgId; public String orgName; }
    public static class User { public String username, password, userName; public int orgId; }
    public static class Warehouse { public int id, orgId; public String phyWarehouseCode, phyWarehouseName; }
    public static class Region { public int id, warehouseId; public String regionCode, regionName, remark; }
    public static class Shelf { public int shelfId, warehouseId, regionId; public String shelfCode, shelfName; }
    public static class Analysis { public String analysisCode, analysisName, analysisTypeCode, analysisTypeName, analysisSonTypeCode; }
    public static class PackingRule { public String sizeCode, sizeName, encasement; }
    public static class SpGoods {
        public int ServerId;
        public String StyleNo, BigClass, GoodsName, TypeName, Series, ColorCode, ColorName, SizeCode, SizeName,
                Year, Quarter, TagPrice, BrandID, Brand, Sex, AddTime;
    }
    public static class SpNbGoods {
        /**
         * ServerId is int, so a seed entry without it reads as 0; the String fields below read as
         * null when their key is missing.
         */
        public int ServerId;
        public String ItemBarcode, ItemCode, ColorCode, SizeCode, ItemContrastId, Brandcode, CreateUser, CreateUserName,
                CreateTime, ModifyUser, ModifyUserName, ModifyTime, Remarks, AddTime;
    }
    /** One SKU with a quantity (box contents, count rows). */
    public static class Item {
        public String itemCode, colorCode, sizeCode; public int qty;
        public Item() { }
        public Item(String itemCode, String colorCode, String sizeCode, int qty) {
            this.itemCode = itemCode; this.colorCode = colorCode; this.sizeCode = sizeCode; this.qty = qty;
        }
    }
    public static class AssemblyBox { public String code; public List<Item> items; }
    public static class InLine { public String itemCode, colorCode, sizeCode; public int qty, scanned; }
    public static class InNotice {
        public int id, warehouseId; public String injobNoticeNo, sourceWarehouseName, remark;
        /**
         * The class has a no-argument constructor, so Gson runs this initializer, and an entry
         * without a lines key keeps an empty list instead of null; the other initialized lists and
         * maps below work the same way.
         */
        public List<InLine> lines = new ArrayList<>();
        /** barcode trace of step 2 of the inbound upload */
        public List<Map<String, Object>> barcodes = new ArrayList<>();
        /**
         * qty adds up every line's ordered quantity; unScanQty adds up each line's qty minus
         * scanned, so a line scanned past its quantity lowers the sum.
         */
        public int qty() { int n = 0; for (InLine l : lines) n += l.qty; return n; }
        public int unScanQty() { int n = 0; for (InLine l : lines) n += l.qty - l.scanned; return n; }
    }
    public static class OutLine { public int id, number, scanNumber; public String itemCode, colorCode, sizeCode; }
    public static class OutOrder {
        public int id, warehouseId; public String outJobNo, status, remark;
        public List<OutLine> lines = new ArrayList<>();
        /** boxes of packing/upload: box number ("0001"...) -> goods */
        public Map<String, List<Item>> packedBoxes = new LinkedHashMap<>();
        /**
         * The sum of number minus scanNumber over all lines, for example lines of 5/2 and 3/3 give
         * 3.
         */
        public int remaining() { int n = 0; for (OutLine l : lines) n += l.number - l.scanNumber; return n; }
    }
    public static class ShiftLine {
        public int detailId, qty, scanQty; public String sourceShelfCode, targetShelfCode, itemCode, colorCode, sizeCode;
    }
    public static class ShiftNotice {
        public int id, warehouseId; public String shiftReceiptNo; public List<ShiftLine> lines = new ArrayList<>();
        public int remaining() { int n = 0; for (ShiftLine l : lines) n += l.qty - l.scanQty; return n; }
    }
    /**
     * A count row carries the inherited itemCode, colorCode, sizeCode and qty, plus the shelf and
     * barcode it was counted with.
     */
    public static class CountRow extends Item { public String shelfCode, barcode; }
    public static class CountSheet {
        public int id, warehouseId, isBoxSplit; public String inventoryNo, type, remark;
        /** uploads by batch number (inventoryCheckNo) */
        public Map<String, List<CountRow>> batches = new LinkedHashMap<>();
    }
    public static class SowPiece {
        public int id; public String itemCode, colorCode, sizeCode, passAgeWay;
        public boolean sown; public String barCode, scanUser, scanUserName;
    }
    public static class SowOrder {
        public int id, orgId, version, createDaysAgo; public String sowNo, status, remarks, createTime;
        public List<SowPiece> pieces = new ArrayList<>();
    }
    public static class Stock {
        public int warehouseId, num, lockNum; public String shelfCode, itemCode, colorCode, sizeCode;
    }
    /** A box stored by encasement/upload, keyed by its case code. */
    public static class Box { public String caseCode, userAccount; public List<Item> items = new ArrayList<>(); }

    public List<Org> orgs;
    public List<User> users;
    public List<Warehouse> warehouses;
    public List<Region> regions;
    public List<Shelf> shelves;
    public List<Analysis> analysis;
    public List<PackingRule> packingRules;
    public List<SpGoods> spGoods;
    public List<SpNbGoods> spNbGoods;
    public List<AssemblyBox> assemblyBoxes;
    public List<InNotice> inNotices;
    public List<OutOrder> outOrders;
    public List<ShiftNotice> shiftNotices;
    public List<CountSheet> countSheets;
    public List<SowOrder> sowOrders;
    public List<Stock> stock;
    /**
     * newCaseCode() joins caseCodePrefix and nextCaseCode, and nextCaseCode grows by one per call.
     */
    public String caseCodePrefix;
    public int nextCaseCode;

    // state made at run time
    public transient Map<String, User> tokens = new LinkedHashMap<>();
    public transient Map<String, Box> boxes = new LinkedHashMap<>();
    /** bodies received by the licence-server paths (all refused) */
    public transient List<String> licenceRequests = new ArrayList<>();
    /** paths a test makes fail (route -> message): the server answers them with status false and that message */
    public transient Map<String, String> failing = new LinkedHashMap<>();

    /** Reads the seed file standin/seed.json from the class path. */
    public static WmsData loadSeed() {
        // getResourceAsStream with a relative name looks beside this class, in standin/, which is
        // why only "seed.json" is given.
        try (InputStream in = WmsData.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("standin/seed.json not on the class path");
            WmsData d = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), WmsData.class);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (SowOrder s : d.sowOrders) {
                // The L suffix makes the product a long: with int arithmetic, 25 days gives 25 *
                // 86400000 = 2,160,000,000, past Integer.MAX_VALUE, and the date would go wrong.
                // For createDaysAgo 3 the time is now minus 259,200,000 ms. A createTime given in
                // the seed is kept.
                if (s.createTime == null) s.createTime = f.format(new Date(System.currentTimeMillis() - s.createDaysAgo * 86400000L));
            }
            return d;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- look-ups ----
    static boolean same(String a, String b) { return a == null ? b == null : a.equalsIgnoreCase(b); }

    /**
     * Look-ups scan the list and return the first match, so with duplicate ids the later entries
     * are never found.
     */
    public Warehouse warehouse(int id) {
        for (Warehouse w : warehouses) if (w.id == id) return w;
        return null;
    }
    /**
     * An unknown warehouse gives "" as its name and -1 as its organisation, not null or an
     * exception.
     */
    public String warehouseName(int id) { Warehouse w = warehouse(id); return w == null ? "" : w.phyWarehouseName; }
    public int orgOfWarehouse(int id) { Warehouse w = warehouse(id); return w == null ? -1 : w.orgId; }
    public String orgName(int orgId) {
        for (Org o : orgs) if (o.orgId == orgId) return o.orgName;
        return "";
    }
    public Shelf shelf(int warehouseId, String code) {
        for (Shelf s : shelves) if (s.warehouseId == warehouseId && same(s.shelfCode, code)) return s;
        return null;
    }
    /** Name of a colour (type "1001") or size ("1002") code; own-brand codes first, then new-brand ones. */
    public String analysisName(String type, String code) {
        // The first matching row is kept unless a later one has a son type ending in "_01", which
        // replaces it. For rows of code RED with son types X_02 then X_01, the X_01 name is
        // returned. With several "_01" rows the last one wins.
        Analysis found = null;
        for (Analysis a : analysis) {
            if (a.analysisTypeCode.equals(type) && same(a.analysisCode, code)
                    && (found == null || a.analysisSonTypeCode.endsWith("_01"))) found = a;
        }
        return found == null ? "" : found.analysisName;
    }
    public String colorName(String code) { return analysisName("1001", code); }
    public String sizeName(String code) { return analysisName("1002", code); }
    public String goodsName(String itemCode) {
        // An unknown style falls back to the item code itself, so callers always get a printable
        // name.
        for (SpGoods g : spGoods) if (same(g.StyleNo, itemCode)) return g.GoodsName;
        return itemCode;
    }
    public PackingRule packingRule(String sizeCode) {
        for (PackingRule r : packingRules) if (same(r.sizeCode, sizeCode)) return r;
        return null;
    }
    /** Per-size contents of a packing rule ("text|size,name,qty;size,name,qty"). */
    public List<Item> ruleContents(PackingRule r, String itemCode, String colorCode) {
        List<Item> list = new ArrayList<>();
        // "|" is a regex metacharacter, so it is put in a character class to split on the literal
        // bar. For "box|S,Small,2;M,Medium,3" the list is S with 2 and M with 3. Text without a
        // bar gives an empty list, and an entry with fewer than three fields is skipped. A
        // quantity that is not a number throws NumberFormatException.
        String[] parts = r.encasement.split("[|]");
        if (parts.length < 2) return list;
        for (String one : parts[1].split(";")) {
            String[] f = one.split(",");
            if (f.length >= 3) list.add(new Item(itemCode, colorCode, f[0], Integer.parseInt(f[2].trim())));
        }
        return list;
    }
    public InNotice inNotice(int id) { for (InNotice n : inNotices) if (n.id == id) return n; return null; }
    /**
     * Look-ups by number ignore case, while look-ups by id need an exact match.
     */
    public InNotice inNotice(String no) { for (InNotice n : inNotices) if (same(n.injobNoticeNo, no)) return n; return null; }
    public OutOrder outOrder(int id) { for (OutOrder o : outOrders) if (o.id == id) return o; return null; }
    public OutOrder outOrder(String no) { for (OutOrder o : outOrders) if (same(o.outJobNo, no)) return o; return null; }
    public ShiftNotice shiftNotice(int id) { for (ShiftNotice n : shiftNotices) if (n.id == id) return n; return null; }
    public CountSheet countSheet(int id) { for (CountSheet c : countSheets) if (c.id == id) return c; return null; }
    public CountSheet countSheet(String no) { for (CountSheet c : countSheets) if (same(c.inventoryNo, no)) return c; return null; }
    public SowOrder sowOrder(int id) { for (SowOrder s : sowOrders) if (s.id == id) return s; return null; }
    public SowOrder sowOrder(String no) { for (SowOrder s : sowOrders) if (same(s.sowNo, no)) return s; return null; }
    /**
     * Unlike the other look-ups, the case code must match exactly, since this is a plain map key.
     */
    public Box box(String caseCode) { return boxes.get(caseCode); }

    // ---- stock ----
    public Stock stockRow(int warehouseId, String shelfCode, String itemCode, String colorCode, String sizeCode) {
        for (Stock s : stock) {
            if (s.warehouseId == warehouseId && same(s.shelfCode, shelfCode) && same(s.itemCode, itemCode)
                    && same(s.colorCode, colorCode) && same(s.sizeCode, sizeCode)) return s;
        }
        return null;
    }
    /** Quantity of one SKU on one shelf (0 when none). */
    public int stock(int warehouseId, String shelfCode, String itemCode, String colorCode, String sizeCode) {
        // A SKU with no row on that shelf counts as 0.
        Stock s = stockRow(warehouseId, shelfCode, itemCode, colorCode, sizeCode);
        return s == null ? 0 : s.num;
    }
    /** Total quantity on a shelf. */
    public int shelfTotal(int warehouseId, String shelfCode) {
        int n = 0;
        for (Stock s : stock) if (s.warehouseId == warehouseId && same(s.shelfCode, shelfCode)) n += s.num;
        return n;
    }
    public int shelfLocked(int warehouseId, String shelfCode) {
        int n = 0;
        for (Stock s : stock) if (s.warehouseId == warehouseId && same(s.shelfCode, shelfCode)) n += s.lockNum;
        return n;
    }
    /** Quantity of a shelf that may be moved (not locked). */
    public int movable(int warehouseId, String shelfCode, String itemCode, String colorCode, String sizeCode) {
        Stock s = stockRow(warehouseId, shelfCode, itemCode, colorCode, sizeCode);
        // num minus lockNum of the one matching row, or 0 when there is none. For example num 10
        // and lockNum 4 give 6.
        return s == null ? 0 : s.num - s.lockNum;
    }
    public void addStock(int warehouseId, String shelfCode, String itemCode, String colorCode, String sizeCode, int qty) {
        // A zero quantity returns before the look-up, so no empty row is created. A negative qty
        // lowers an existing row, or makes a new row with a negative num.
        if (qty == 0) return;
        Stock s = stockRow(warehouseId, shelfCode, itemCode, colorCode, sizeCode);
        if (s == null) {
            s = new Stock();
            Shelf shelf = shelf(warehouseId, shelfCode);
            // A new row takes the shelf's own spelling of its code when the shelf is known, so
            // "a-01" is stored as "A-01". For an unknown shelf the code is stored as given.
            s.warehouseId = warehouseId; s.shelfCode = shelf == null ? shelfCode : shelf.shelfCode;
            s.itemCode = itemCode; s.colorCode = colorCode; s.sizeCode = sizeCode;
            stock.add(s);
        }
        s.num += qty;
    }
    /** Moves unlocked stock; the caller has checked that enough is movable. */
    public void moveStock(int warehouseId, String from, String to, String itemCode, String colorCode, String sizeCode, int qty) {
        if (qty == 0) return;
        // The row must exist, because s is used without a null check. lockNum of the source is
        // left as it is.
        Stock s = stockRow(warehouseId, from, itemCode, colorCode, sizeCode);
        s.num -= qty;
        // The target row is found or made with the source row's stored code spelling, not the
        // caller's, so both rows spell the SKU alike.
        addStock(warehouseId, to, s.itemCode, s.colorCode, s.sizeCode, qty);
    }
    /** Stock of a SKU in a warehouse, over all shelves. */
    public int warehouseStock(int warehouseId, String itemCode, String colorCode, String sizeCode) {
        int n = 0;
        for (Stock s : stock) {
            if (s.warehouseId == warehouseId && same(s.itemCode, itemCode) && same(s.colorCode, colorCode)
                    && same(s.sizeCode, sizeCode)) n += s.num;
        }
        return n;
    }
    /** Ships goods out of a warehouse: locked (reserved) stock first, then the rest; the caller has checked the total. */
    public void shipStock(int warehouseId, String itemCode, String colorCode, String sizeCode, int qty) {
        // Pass 0 takes only from rows that have locked stock, and pass 1 from any row with stock.
        // It stops as soon as qty reaches 0. A locked row gives up its whole num, not just its
        // lock. For rows A num 5 lock 2 and B num 4 lock 0, shipping 7 takes 5 from A (lock goes
        // to 0), then 2 from B.
        for (int pass = 0; pass < 2 && qty > 0; pass++) {
            for (Stock s : stock) {
                if (qty == 0) break;
                if (s.warehouseId != warehouseId || !same(s.itemCode, itemCode) || !same(s.colorCode, colorCode)
                        || !same(s.sizeCode, sizeCode) || s.num == 0 || (pass == 0 && s.lockNum == 0)) continue;
                int take = Math.min(qty, s.num);
                s.num -= take;
                // The lock drops by what was taken but never below 0, so taking 5 from a row
                // locked at 2 leaves lockNum 0.
                s.lockNum = Math.max(0, s.lockNum - take);
                qty -= take;
            }
        }
    }

    /** Counted quantity of one SKU on one shelf of a count sheet, over all uploaded batches. */
    public int counted(String inventoryNo, String shelfCode, String itemCode, String colorCode, String sizeCode) {
        CountSheet c = countSheet(inventoryNo);
        int n = 0;
        // An unknown sheet number counts 0. The sheet itself is found by inventoryNo without
        // regard to case.
        if (c == null) return 0;
        for (List<CountRow> rows : c.batches.values()) {
            for (CountRow r : rows) {
                if (same(r.shelfCode, shelfCode) && same(r.itemCode, itemCode) && same(r.colorCode, colorCode)
                        && same(r.sizeCode, sizeCode)) n += r.qty;
            }
        }
        return n;
    }

    String newCaseCode() {
        // %010d pads the counter to ten digits. With prefix "BX" and nextCaseCode 42 this gives
        // "BX0000000042", and the post-increment leaves 43 for the next call.
        return caseCodePrefix + String.format("%010d", nextCaseCode++);
    }
}
