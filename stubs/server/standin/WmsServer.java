/*
 * Stand-in for the servers the app talks to, none of which can be had: the customer's WMS gateway
 * (GlobalVariable.WebURL: sys/user/login, api/pda/..., api/returnsow/...), the goods and upgrade data
 * server (GlobalVariable.WebDataURL: api/goods/..., api/Params/..., api/Apk/..., and the
 * com.selrador.upgrade.UpgradeApk paths api/Params/GetParams, api/File/GetDownFileInfor, plus the
 * files of its own upgrade folder under upgrade/<name>) and the licence servers (GlobalVariable.AuthUrl
 * .../iot/graphOperate and AuthURL .../pda/pdaAuth), which ALWAYS refuse. JDK HTTP server on a loopback
 * port; its data (WmsData) comes from the seed file standin/seed.json and changes on uploads.
 * Every WMS call except login needs the header "token" with the token login gave out.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.ToIntFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import standin.WmsData.*;

public class WmsServer {
    private static final String[] ROOTS = {"api/", "sys/", "iot/", "pda/", "upgrade/"};
    /** upgrade files: "<package>_v<version>.apk|zip" (ApkUpgrade) or "<package>_<version>.apk|zip" (UpgradeApk) */
    private static final Pattern UPGRADE_FILE = Pattern.compile("^(.+)_v?(\\d[^_]*)\\.(apk|zip)$", Pattern.CASE_INSENSITIVE);

    private final HttpServer http;
    private final ExecutorService pool;
    private final WmsData data;
    private final File upgradeDir;
    private final boolean ownUpgradeDir;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private WmsServer(int port, File upgradeDir) throws IOException {
        this.data = WmsData.loadSeed();
        this.ownUpgradeDir = upgradeDir == null;
        this.upgradeDir = upgradeDir != null ? upgradeDir : Files.createTempDirectory("standin-upgrade").toFile();
        this.upgradeDir.mkdirs();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "wms-standin"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port) with a fresh copy of the seed data and an empty upgrade folder. */
    public static WmsServer start(int port) throws IOException { return new WmsServer(port, null); }

    /** Same, serving upgrade files from the given folder. */
    public static WmsServer start(int port, File upgradeDir) throws IOException { return new WmsServer(port, upgradeDir); }

    public int port() { return http.getAddress().getPort(); }
    /** Base address for WebURL / WebDataURL ("http://127.0.0.1:<port>/"); AuthUrl = url() + "iot/graphOperate", AuthURL = url() + "pda/pdaAuth". */
    public String url() { return "http://127.0.0.1:" + port() + "/"; }
    public WmsData data() { return data; }
    /** Folder whose files the data server offers as upgrades. */
    public File upgradeDir() { return upgradeDir; }
    /** Stops serving; a temporary upgrade folder of its own goes with it. */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        if (ownUpgradeDir) {
            try (java.util.stream.Stream<java.nio.file.Path> paths = Files.walk(upgradeDir.toPath())) {
                paths.sorted(java.util.Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
            } catch (IOException ignored) {
                // a temporary folder left behind does no harm
            }
        }
    }

    public static void main(String[] args) throws Exception {
        WmsServer s = new WmsServer(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? new File(args[1]) : null);
        System.out.println("WMS stand-in listening on " + s.url() + " (upgrade folder " + s.upgradeDir() + ")");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object reply;
        try {
            String raw = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String route = route(ex.getRequestURI().getRawPath());
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            synchronized (data) {
                reply = dispatch(route, query, raw, ex.getRequestHeaders().getFirst("token"));
            }
            if (reply == null) {
                code = 404;
                reply = fail("接口不存在：" + ex.getRequestURI().getPath());
            }
        } catch (Exception e) {
            code = 500;
            reply = fail("服务器内部错误：" + e);
        }
        if (reply instanceof File) {
            sendFile(ex, (File) reply);
            return;
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    /** Serves an upgrade file, honouring "Range: bytes=n-" (resumed downloads). */
    private void sendFile(HttpExchange ex, File f) throws IOException {
        long len = f.length(), from = 0;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            from = Math.min(len, Long.parseLong(range.substring(6, range.length() - 1).trim()));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (len - 1) + "/" + len);
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(range != null ? 206 : 200, len - from == 0 ? -1 : len - from);
        try (RandomAccessFile in = new RandomAccessFile(f, "r"); OutputStream os = ex.getResponseBody()) {
            in.seek(from);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
        }
    }

    /** Path from the first known root on, so "/gateway/api/pda/x" and "//api/pda/x" both give "api/pda/x". */
    static String route(String path) {
        String p = path.replaceAll("/+", "/");
        int at = -1;
        for (String root : ROOTS) {
            int i = p.indexOf("/" + root);
            if (i >= 0 && (at < 0 || i < at)) at = i;
        }
        return at < 0 ? p : p.substring(at + 1);
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) b.write(buf, 0, n);
        return b.toByteArray();
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
    static Map<String, Object> ok(String message, Object body) { return map("status", true, "message", message, "body", body); }
    static Map<String, Object> fail(String message) { return map("status", false, "message", message, "body", null); }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
    static String text(JsonObject o, String k) { String s = str(o, k); return s == null ? "" : s.trim(); }
    static int num(JsonObject o, String k) {
        try { return Integer.parseInt(text(o, k)); } catch (NumberFormatException e) { return 0; }
    }
    static List<JsonObject> rows(JsonElement e) {
        List<JsonObject> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : (JsonArray) e) if (x.isJsonObject()) list.add(x.getAsJsonObject());
        return list;
    }
    static String sku(String item, String color, String size) { return item + color + size; }
    static String sku(JsonObject r) { return sku(text(r, "itemCode"), text(r, "colorCode"), text(r, "sizeCode")); }
    static boolean same(String a, String b) { return WmsData.same(a, b); }

    /** Adds n to a count keyed by text (upper case, so codes match whatever their case). */
    static void add(Map<String, Integer> m, String key, int n) { m.merge(key.toUpperCase(), n, Integer::sum); }

    private Map<String, Object> itemJson(String item, String color, String size) {
        return map("itemCode", item, "colorCode", color, "colorName", data.colorName(color), "sizeCode", size, "sizeName", data.sizeName(size));
    }

    private boolean visible(User u, int warehouseId) { return data.orgOfWarehouse(warehouseId) == u.orgId; }

    // ---------------------------------------------------------------- routing

    private Object dispatch(String route, Map<String, String> q, String raw, String token) throws Exception {
        JsonElement parsed = null;
        try { parsed = JsonParser.parseString(raw); } catch (RuntimeException e) { /* not JSON: treated as empty */ }
        JsonObject req = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        if (data.failing.containsKey(route)) return fail(data.failing.get(route));

        // licence servers: nothing passes
        if (route.equals("iot/graphOperate")) {
            data.licenceRequests.add(raw);
            return map("code", 0, "message", "激活失败：激活码无效，设备未获授权");
        }
        if (route.equals("pda/pdaAuth")) {
            data.licenceRequests.add(raw);
            return map("code", 0, "curStatus", 1, "message", "设备未授权，请与供应商联系");
        }
        // data server (no token)
        if (route.equals("api/goods/GetNewBrandGoods")) return page(data.spNbGoods, g -> g.ServerId, q);
        if (route.equals("api/goods/GetGoods")) return page(data.spGoods, g -> g.ServerId, q);
        if (route.equals("api/Params/GetPackAgeVersion")) return version(q.get("packAgeName"), "ver");
        if (route.equals("api/Params/GetParams")) return version(q.get("packageName"), "version");
        if (route.equals("api/Apk/GetWwmApkInfor")) return fileInfo(null, q.get("version"), false, ".apk");
        if (route.equals("api/File/GetDownFileInfor")) {
            return fileInfo(q.get("packageName"), q.get("version"), "true".equalsIgnoreCase(q.get("isziped")), q.get("fileExt"));
        }
        if (route.startsWith("upgrade/")) {
            String name = route.substring(8);
            File f = new File(upgradeDir, name);
            return name.contains("/") || name.contains("..") || !f.isFile() ? null : f;
        }
        if (route.equals("sys/user/login")) return login(req);

        if (!(route.startsWith("api/pda/") || route.startsWith("api/returnsow/"))) return null;
        User u = token == null ? null : data.tokens.get(token);
        if (u == null) return fail("登录已失效，请重新登录");

        if (route.startsWith("api/returnsow/viewRule/")) return sowPieces(u, idOf(route));
        if (route.startsWith("api/returnsow/upload/scan/")) return sowUpload(u, idOf(route), parsed);
        switch (route) {
            case "api/pda/warehouseAndRegion/sync": return syncWarehouses(u);
            case "api/pda/shelf/sync": return syncShelves(u);
            case "api/pda/colorAndSize/sync": return syncColorAndSize(req);
            case "api/pda/packingRules": return ok("成功", map("sizeCodeList", data.packingRules));
            case "api/pda/injobNotice/download": return inList(u, req);
            case "api/pda/injobNoticeDetail/download": return inDetail(u, num(req, "injobNoticeId"));
            case "api/pda/inScanDetail/upload": return inUpload(u, req);
            case "api/pda/inScanBarCodeDetail/upload": return inBarcodes(u, req);
            case "api/pda/AssemblyBox": return assemblyBox(text(req, "assemblyBoxNo"));
            case "api/pda/outjobOrder/download": return outList(u, req);
            case "api/pda/outjobOrderDetail/download": return outDetail(u, num(req, "outjobOrder"));
            case "api/pda/outScanDetail/upload": return outUpload(u, req, "scanDetailList", "detailId", "scanned");
            case "api/pda/packing/upload": return outUpload(u, req, "goodsList", "id", "qty");
            case "api/pda/ZCode/caseCode": return ok("成功", map("caseCode", data.newCaseCode()));
            case "api/pda/encasement/upload": return encasement(req);
            case "api/pda/shiftUp/save": return shift(u, req, true);
            case "api/pda/shiftDown/save": return shift(u, req, false);
            case "api/pda/oneStepShift/save": return oneStep(u, req);
            case "api/pda/stockNum": return stockNum(u, req);
            case "api/pda/oneKeyShift/save": return oneKey(u, req);
            case "api/pda/shiftNotice": return shiftList(u);
            case "api/pda/shiftNoticeDetail": return shiftDetail(u, num(req, "shiftNoticeId"));
            case "api/pda/shiftInfo/upload": return shiftUpload(u, req);
            case "api/pda/inventoryList": return countList(u);
            case "api/pda/inventoryInfo/upload": return countUpload(u, req);
            case "api/pda/stockList": return stockList(u, req);
            case "api/returnsow/list": return sowList(u, req);
            default: return null;
        }
    }

    static int idOf(String route) {
        String last = route.substring(route.lastIndexOf('/') + 1);
        try { return Integer.parseInt(last); } catch (NumberFormatException e) { return -1; }
    }

    // ---------------------------------------------------------------- data server

    /** Rows with ServerId > lastId, ascending, at most pageSize: a bare JSON array. */
    private <T> List<T> page(List<T> all, ToIntFunction<T> id, Map<String, String> q) {
        int lastId = parse(q.get("lastId"), 0), size = parse(q.get("pageSize"), 1000);
        List<T> sorted = new ArrayList<>(all);
        sorted.sort((a, b) -> Integer.compare(id.applyAsInt(a), id.applyAsInt(b)));
        List<T> out = new ArrayList<>();
        for (T t : sorted) if (id.applyAsInt(t) > lastId && out.size() < size) out.add(t);
        return out;
    }
    static int parse(String s, int dflt) { try { return Integer.parseInt(s.trim()); } catch (Exception e) { return dflt; } }

    private List<File> upgradeFiles(String pkg, String version) {
        List<File> out = new ArrayList<>();
        File[] files = upgradeDir.listFiles();
        if (files == null) return out;
        for (File f : files) {
            Matcher m = UPGRADE_FILE.matcher(f.getName());
            if (f.isFile() && m.matches() && (pkg == null || m.group(1).equalsIgnoreCase(pkg))
                    && (version == null || m.group(2).equals(version))) out.add(f);
        }
        return out;
    }

    private Object version(String pkg, String item) {
        String best = null;
        for (File f : upgradeFiles(pkg == null ? "" : pkg, null)) {
            Matcher m = UPGRADE_FILE.matcher(f.getName());
            m.matches();
            if (best == null || m.group(2).compareTo(best) > 0) best = m.group(2);
        }
        if (best == null) return map("status", false, "message", "没有程序包" + pkg + "的版本信息", "list", new ArrayList<>());
        List<Object> list = new ArrayList<>();
        list.add(map("paramItem", item, "paramVal", best));
        return map("status", true, "message", "获取版本成功", "list", list);
    }

    /** "cnt": OK|bytes|name|path|md5|unzipped bytes, or ERR|message. */
    private Object fileInfo(String pkg, String version, boolean zipped, String ext) throws Exception {
        File pick = null;
        String want = zipped ? ".zip" : (ext == null || ext.isEmpty() ? ".apk" : ext.toLowerCase());
        for (File f : upgradeFiles(pkg, version == null ? "" : version)) {
            if (pick == null || f.getName().toLowerCase().endsWith(want)) pick = f;
        }
        if (pick == null) return map("status", true, "message", "", "cnt", "ERR|没有找到版本" + version + "的升级文件");
        long unzipped = pick.length();
        if (pick.getName().toLowerCase().endsWith(".zip")) {
            unzipped = 0;
            try (ZipFile z = new ZipFile(pick)) {
                for (Enumeration<? extends ZipEntry> e = z.entries(); e.hasMoreElements(); ) unzipped += Math.max(0, e.nextElement().getSize());
            }
        }
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(pick.toPath()))) md5.append(String.format("%02x", b));
        String cnt = "OK|" + pick.length() + "|" + pick.getName() + "|upgrade/" + pick.getName() + "|" + md5 + "|" + unzipped;
        return map("status", true, "message", "获取升级文件成功", "cnt", cnt);
    }

    // ---------------------------------------------------------------- login and syncs

    private Object login(JsonObject req) {
        String name = text(req, "username"), pwd = str(req, "password");
        for (User u : data.users) {
            if (u.username.equals(name) && u.password.equals(pwd)) {
                String token = UUID.randomUUID().toString().replace("-", "");
                data.tokens.put(token, u);
                return ok("登录成功", map("orgId", u.orgId, "token", token, "userName", u.userName));
            }
        }
        return fail("用户名或密码错误");
    }

    private Object syncWarehouses(User u) {
        List<Object> whs = new ArrayList<>(), regions = new ArrayList<>();
        for (Warehouse w : data.warehouses) {
            if (w.orgId == u.orgId) whs.add(w);
        }
        for (Region r : data.regions) if (visible(u, r.warehouseId)) regions.add(r);
        return ok("成功", map("phyWarehouse", whs, "region", regions));
    }

    private Object syncShelves(User u) {
        List<Object> list = new ArrayList<>();
        for (Shelf s : data.shelves) if (visible(u, s.warehouseId)) list.add(s);
        return ok("成功", map("shelf", list));
    }

    private Object syncColorAndSize(JsonObject req) {
        Set<String> sons = new HashSet<>();
        if (req.get("sonTypes") != null && req.get("sonTypes").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("sonTypes")) sons.add(e.getAsString());
        }
        List<Object> list = new ArrayList<>();
        for (Analysis a : data.analysis) if (sons.isEmpty() || sons.contains(a.analysisSonTypeCode)) list.add(a);
        return ok("成功", map("analysisList", list));
    }

    // ---------------------------------------------------------------- inbound

    private Object inList(User u, JsonObject req) {
        String no = text(req, "injobOrderNo");
        int goodsNum = parse(str(req, "goodsNum"), -1);
        List<Object> list = new ArrayList<>();
        for (InNotice n : data.inNotices) {
            if (!visible(u, n.warehouseId) || n.unScanQty() <= 0) continue;
            if (!no.isEmpty() && !n.injobNoticeNo.toUpperCase().contains(no.toUpperCase())) continue;
            if (goodsNum >= 0 && goodsNum != n.qty() && goodsNum != n.unScanQty()) continue;
            list.add(map("id", n.id, "injobNoticeNo", n.injobNoticeNo, "warehouseId", n.warehouseId,
                    "warehouseName", data.warehouseName(n.warehouseId), "sourceWarehouseName", n.sourceWarehouseName,
                    "qty", n.qty(), "unScanQty", n.unScanQty(), "remark", n.remark));
        }
        return ok("成功", map("injobNoticeList", list));
    }

    private Object inDetail(User u, int id) {
        InNotice n = data.inNotice(id);
        if (n == null || !visible(u, n.warehouseId)) return fail("入库通知单不存在：" + id);
        List<Object> list = new ArrayList<>();
        for (InLine l : n.lines) {
            Map<String, Object> m = itemJson(l.itemCode, l.colorCode, l.sizeCode);
            m.put("shouldScan", l.qty - l.scanned);
            list.add(m);
        }
        return ok("成功", map("details", list));
    }

    private InLine inLine(InNotice n, String sku) {
        for (InLine l : n.lines) if (same(sku(l.itemCode, l.colorCode, l.sizeCode), sku)) return l;
        return null;
    }

    /** Books the scanned pieces: the notice's lines rise and so does the stock of each shelf. */
    private Object inUpload(User u, JsonObject req) {
        InNotice n = data.inNotice(num(req, "id"));
        if (n == null || !visible(u, n.warehouseId)) return fail("入库通知单不存在：" + text(req, "injobNoticeNo"));
        List<JsonObject> rows = rows(req.get("scanDetailList"));
        if (rows.isEmpty()) return fail("没有上传的扫描数据");
        Map<String, Integer> sums = new HashMap<>();
        for (JsonObject r : rows) {
            if (data.shelf(n.warehouseId, text(r, "shelfCode")) == null) return fail("库位不存在：" + text(r, "shelfCode"));
            if (inLine(n, sku(r)) == null) return fail("入库通知单中没有商品：" + sku(r));
            add(sums, sku(r), num(r, "scanned"));
        }
        for (Map.Entry<String, Integer> e : sums.entrySet()) {
            InLine l = inLine(n, e.getKey());
            if (e.getValue() > l.qty - l.scanned) return fail("商品" + e.getKey() + "上传数量" + e.getValue() + "超过未收数量" + (l.qty - l.scanned));
        }
        for (JsonObject r : rows) {
            InLine l = inLine(n, sku(r));
            l.scanned += num(r, "scanned");
            data.addStock(n.warehouseId, text(r, "shelfCode"), l.itemCode, l.colorCode, l.sizeCode, num(r, "scanned"));
        }
        return ok("上传成功", null);
    }

    private Object inBarcodes(User u, JsonObject req) {
        InNotice n = data.inNotice(text(req, "inReceiptNo"));
        if (n == null || !visible(u, n.warehouseId)) return fail("入库通知单不存在：" + text(req, "inReceiptNo"));
        for (JsonObject r : rows(req.get("scanBarCodeList"))) {
            n.barcodes.add(map("barCode", text(r, "barCode"), "inType", text(r, "inType"), "scaner", text(r, "scaner"), "createTime", text(r, "createTime")));
        }
        return ok("上传成功", null);
    }

    // ---------------------------------------------------------------- boxes

    /** Contents of a box code: boxes stored by encasement/upload, the seed's assembly boxes, or item+colour+packing size. */
    private List<Item> boxContents(String code) {
        Box b = data.box(code);
        if (b != null) return b.items;
        for (AssemblyBox a : data.assemblyBoxes) if (same(a.code, code)) return a.items;
        if (code.length() == 19 || code.length() == 25) {
            PackingRule r = data.packingRule(code.substring(16, 19));
            if (r != null) return data.ruleContents(r, code.substring(0, 12), code.substring(12, 16));
        }
        return null;
    }

    private Object assemblyBox(String code) {
        List<Item> items = boxContents(code);
        if (items == null || items.isEmpty()) return fail("无法解析的箱码：" + code);
        List<Object> list = new ArrayList<>();
        for (Item i : items) {
            Map<String, Object> m = itemJson(i.itemCode, i.colorCode, i.sizeCode);
            m.put("qty", i.qty);
            list.add(m);
        }
        return ok("成功", map("itemList", list));
    }

    /** Stores boxes and their contents by case code (a box sent again replaces its earlier contents). */
    private Object encasement(JsonObject req) {
        List<JsonObject> rows = rows(req.get("goodsList"));
        if (rows.isEmpty()) return fail("没有装箱数据");
        Map<String, Box> got = new LinkedHashMap<>();
        for (JsonObject r : rows) {
            String code = text(r, "caseCode");
            if (code.isEmpty()) return fail("箱码不能为空");
            if (num(r, "qty") <= 0) continue;
            Box b = got.computeIfAbsent(code, c -> { Box x = new Box(); x.caseCode = c; x.userAccount = text(req, "userAccount"); return x; });
            b.items.add(new Item(text(r, "itemCode"), text(r, "colorCode"), text(r, "sizeCode"), num(r, "qty")));
        }
        data.boxes.putAll(got);
        return ok("上传成功", null);
    }

    // ---------------------------------------------------------------- outbound

    private Object outList(User u, JsonObject req) {
        String no = text(req, "outjobOrderNo");
        Set<String> states = new HashSet<>();
        if (req.get("status") != null && req.get("status").isJsonArray()) for (JsonElement e : req.getAsJsonArray("status")) states.add(e.getAsString());
        List<Object> list = new ArrayList<>();
        for (OutOrder o : data.outOrders) {
            if (!visible(u, o.warehouseId) || (!states.isEmpty() && !states.contains(o.status))) continue;
            if (!no.isEmpty() && !o.outJobNo.toUpperCase().contains(no.toUpperCase())) continue;
            list.add(map("id", o.id, "outJobNo", o.outJobNo, "qty", o.remaining(), "status", o.status,
                    "warehouseId", o.warehouseId, "warehouseName", data.warehouseName(o.warehouseId), "remark", o.remark));
        }
        return ok("成功", map("outjobOrderList", list));
    }

    private Object outDetail(User u, int id) {
        OutOrder o = data.outOrder(id);
        SowOrder sow = data.sowOrder(id);
        if (o == null && sow != null && sow.orgId == u.orgId) return sowDetail(sow);
        if (o == null || !visible(u, o.warehouseId)) return fail("出库单不存在：" + id);
        List<Object> list = new ArrayList<>();
        for (OutLine l : o.lines) {
            Map<String, Object> m = map("id", l.id);
            m.putAll(itemJson(l.itemCode, l.colorCode, l.sizeCode));
            m.put("number", l.number);
            m.put("scanNumber", l.scanNumber);
            list.add(m);
        }
        return ok("成功", map("details", list));
    }

    private OutLine outLine(OutOrder o, int id) {
        for (OutLine l : o.lines) if (l.id == id) return l;
        return null;
    }

    /**
     * Out-scan (rows detailId/scanned) and packing (rows id/qty, boxes by caseCode): lines rise, stock leaves the
     * warehouse; a fully shipped order gets status "4" and drops out of the lists (which ask for "2"/"3").
     */
    private Object outUpload(User u, JsonObject req, String listKey, String idKey, String qtyKey) {
        OutOrder o = data.outOrder(num(req, "id"));
        if (o == null || !visible(u, o.warehouseId)) return fail("出库单不存在：" + num(req, "id"));
        List<JsonObject> rows = rows(req.get(listKey));
        if (rows.isEmpty()) return fail("没有上传的扫描数据");
        Map<String, Integer> sums = new HashMap<>();
        for (JsonObject r : rows) {
            if (outLine(o, num(r, idKey)) == null) return fail("出库单明细不存在：" + num(r, idKey));
            add(sums, String.valueOf(num(r, idKey)), num(r, qtyKey));
        }
        for (Map.Entry<String, Integer> e : sums.entrySet()) {
            OutLine l = outLine(o, Integer.parseInt(e.getKey()));
            String sku = sku(l.itemCode, l.colorCode, l.sizeCode);
            if (e.getValue() > l.number - l.scanNumber) return fail("商品" + sku + "上传数量" + e.getValue() + "超过待出数量" + (l.number - l.scanNumber));
            if (e.getValue() > data.warehouseStock(o.warehouseId, l.itemCode, l.colorCode, l.sizeCode)) return fail("商品" + sku + "库存不足");
        }
        for (JsonObject r : rows) {
            OutLine l = outLine(o, num(r, idKey));
            int qty = num(r, qtyKey);
            l.scanNumber += qty;
            data.shipStock(o.warehouseId, l.itemCode, l.colorCode, l.sizeCode, qty);
            if (listKey.equals("goodsList") && qty > 0) {
                o.packedBoxes.computeIfAbsent(text(r, "caseCode"), c -> new ArrayList<>()).add(new Item(l.itemCode, l.colorCode, l.sizeCode, qty));
            }
        }
        if (o.remaining() == 0) o.status = "4";
        return ok("上传成功", null);
    }

    // ---------------------------------------------------------------- moves

    /** Checks that every (shelf, SKU) of a move has enough unlocked stock; returns a message or null. */
    private String checkMovable(int wh, Map<String, Integer> need, Map<String, String[]> keys) {
        for (Map.Entry<String, Integer> e : need.entrySet()) {
            String[] k = keys.get(e.getKey());
            int have = data.movable(wh, k[0], k[1], k[2], k[3]);
            if (e.getValue() > have) return "库位" + k[0] + "商品" + sku(k[1], k[2], k[3]) + "可用库存" + have + "，不足" + e.getValue();
        }
        return null;
    }
    private static void need(Map<String, Integer> need, Map<String, String[]> keys, String shelf, String item, String color, String size, int qty) {
        String key = (shelf + "|" + sku(item, color, size)).toUpperCase();
        need.merge(key, qty, Integer::sum);
        keys.put(key, new String[]{shelf, item, color, size});
    }
    private Object checkWarehouse(User u, int wh) { return data.warehouse(wh) == null || !visible(u, wh) ? fail("仓库不存在：" + wh) : null; }

    /** Put-away (up): from the warehouse's temporary zone MOV-ZONE to the shelf. Take-down: from the shelf to MOV-ZONE. */
    private Object shift(User u, JsonObject req, boolean up) {
        int wh = num(req, "warehouseId");
        Object bad = checkWarehouse(u, wh);
        if (bad != null) return bad;
        if (data.shelf(wh, "MOV-ZONE") == null) return fail("仓库没有临时移仓区");
        List<JsonObject> rows = rows(req.get("goodsList"));
        if (rows.isEmpty()) return fail("没有上传的数据");
        Map<String, Integer> need = new HashMap<>();
        Map<String, String[]> keys = new HashMap<>();
        for (JsonObject r : rows) {
            String shelf = text(r, "shelfCode");
            if (data.shelf(wh, shelf) == null) return fail("库位不存在：" + shelf);
            if (same(shelf, "MOV-ZONE")) return fail("库位不能为临时移仓区");
            need(need, keys, up ? "MOV-ZONE" : shelf, text(r, "itemCode"), text(r, "colorCode"), text(r, "sizeCode"), num(r, "qty"));
        }
        String msg = checkMovable(wh, need, keys);
        if (msg != null) return fail(msg);
        for (JsonObject r : rows) {
            String shelf = text(r, "shelfCode");
            data.moveStock(wh, up ? "MOV-ZONE" : shelf, up ? shelf : "MOV-ZONE", text(r, "itemCode"), text(r, "colorCode"), text(r, "sizeCode"), num(r, "qty"));
        }
        return ok(up ? "上架成功" : "下架成功", null);
    }

    private Object oneStep(User u, JsonObject req) {
        int wh = num(req, "warehouseId");
        Object bad = checkWarehouse(u, wh);
        if (bad != null) return bad;
        List<JsonObject> rows = rows(req.get("goodsList"));
        if (rows.isEmpty()) return fail("没有上传的数据");
        Map<String, Integer> need = new HashMap<>();
        Map<String, String[]> keys = new HashMap<>();
        for (JsonObject r : rows) {
            String from = text(r, "sourceShelfCode"), to = text(r, "targetShelfCode");
            if (data.shelf(wh, from) == null) return fail("源库位不存在：" + from);
            if (data.shelf(wh, to) == null) return fail("目标库位不存在：" + to);
            if (same(from, to)) return fail("目标库位不能与源库位一致");
            need(need, keys, from, text(r, "itemCode"), text(r, "colorCode"), text(r, "sizeCode"), num(r, "qty"));
        }
        String msg = checkMovable(wh, need, keys);
        if (msg != null) return fail(msg);
        for (JsonObject r : rows) {
            data.moveStock(wh, text(r, "sourceShelfCode"), text(r, "targetShelfCode"), text(r, "itemCode"), text(r, "colorCode"), text(r, "sizeCode"), num(r, "qty"));
        }
        return ok("移位成功", null);
    }

    private Object stockNum(User u, JsonObject req) {
        int wh = num(req, "warehouseNameId");
        Object bad = checkWarehouse(u, wh);
        if (bad != null) return bad;
        String shelf = text(req, "shelfCode");
        if (data.shelf(wh, shelf) == null) return fail("库位不存在：" + shelf);
        return ok("成功", map("num", data.shelfTotal(wh, shelf), "lockNum", data.shelfLocked(wh, shelf)));
    }

    /** Moves all unlocked stock of the source shelf to the target shelf. */
    private Object oneKey(User u, JsonObject req) {
        int wh = num(req, "warehouseId");
        Object bad = checkWarehouse(u, wh);
        if (bad != null) return bad;
        String from = text(req, "sourceShelfCode"), to = text(req, "targetShelfCode");
        if (data.shelf(wh, from) == null) return fail("源库位不存在：" + from);
        if (data.shelf(wh, to) == null) return fail("目标库位不存在：" + to);
        if (same(from, to)) return fail("目标库位不能与源库位一致");
        List<Stock> moving = new ArrayList<>();
        for (Stock s : data.stock) if (s.warehouseId == wh && same(s.shelfCode, from) && s.num > s.lockNum) moving.add(s);
        if (moving.isEmpty()) return fail("源库位没有可移动的库存");
        for (Stock s : moving) data.moveStock(wh, from, to, s.itemCode, s.colorCode, s.sizeCode, s.num - s.lockNum);
        return ok("一键移仓成功", null);
    }

    // ---------------------------------------------------------------- shift notices

    private Object shiftList(User u) {
        List<Object> list = new ArrayList<>();
        for (ShiftNotice n : data.shiftNotices) {
            if (!visible(u, n.warehouseId) || n.remaining() <= 0) continue;
            list.add(map("id", String.valueOf(n.id), "warehouseId", String.valueOf(n.warehouseId),
                    "warehouseName", data.warehouseName(n.warehouseId), "shiftReceiptNo", n.shiftReceiptNo, "qty", n.remaining()));
        }
        return ok("成功", map("phyWarehouse", list));
    }

    /** Lines with the quantity still to move (qty) and nothing scanned on the device yet (scanQty 0). */
    private Object shiftDetail(User u, int id) {
        ShiftNotice n = data.shiftNotice(id);
        if (n == null || !visible(u, n.warehouseId)) return fail("移仓通知单不存在：" + id);
        List<Object> list = new ArrayList<>();
        for (ShiftLine l : n.lines) {
            Map<String, Object> m = map("detailId", l.detailId, "sourceShelfCode", l.sourceShelfCode, "targetShelfCode", l.targetShelfCode);
            m.putAll(itemJson(l.itemCode, l.colorCode, l.sizeCode));
            m.put("qty", l.qty - l.scanQty);
            m.put("scanQty", 0);
            list.add(m);
        }
        return ok("成功", map("shiftReceiptDetails", list));
    }

    private ShiftLine shiftLine(ShiftNotice n, int detailId) {
        for (ShiftLine l : n.lines) if (l.detailId == detailId) return l;
        return null;
    }

    /** Moves each line's qty from its source to its target shelf; the notice closes when nothing is left to move. */
    private Object shiftUpload(User u, JsonObject req) {
        ShiftNotice n = data.shiftNotice(num(req, "id"));
        if (n == null || !visible(u, n.warehouseId)) return fail("移仓通知单不存在：" + num(req, "id"));
        List<JsonObject> rows = rows(req.get("itemList"));
        if (rows.isEmpty()) return fail("没有上传的数据");
        Map<String, Integer> perLine = new HashMap<>(), need = new HashMap<>();
        Map<String, String[]> keys = new HashMap<>();
        for (JsonObject r : rows) {
            ShiftLine l = shiftLine(n, num(r, "detailId"));
            if (l == null) return fail("移仓通知单明细不存在：" + num(r, "detailId"));
            add(perLine, String.valueOf(l.detailId), num(r, "qty"));
            need(need, keys, l.sourceShelfCode, l.itemCode, l.colorCode, l.sizeCode, num(r, "qty"));
        }
        for (Map.Entry<String, Integer> e : perLine.entrySet()) {
            ShiftLine l = shiftLine(n, Integer.parseInt(e.getKey()));
            if (e.getValue() > l.qty - l.scanQty) return fail("明细" + l.detailId + "移动数量" + e.getValue() + "超过待移数量" + (l.qty - l.scanQty));
        }
        String msg = checkMovable(n.warehouseId, need, keys);
        if (msg != null) return fail(msg);
        for (JsonObject r : rows) {
            ShiftLine l = shiftLine(n, num(r, "detailId"));
            data.moveStock(n.warehouseId, l.sourceShelfCode, l.targetShelfCode, l.itemCode, l.colorCode, l.sizeCode, num(r, "qty"));
            l.scanQty += num(r, "qty");
        }
        return ok("上传成功", null);
    }

    // ---------------------------------------------------------------- count and stock query

    private Object countList(User u) {
        List<Object> list = new ArrayList<>();
        for (CountSheet c : data.countSheets) {
            if (!visible(u, c.warehouseId)) continue;
            list.add(map("id", c.id, "inventoryNo", c.inventoryNo, "warehouseId", c.warehouseId, "warehouseName",
                    data.warehouseName(c.warehouseId), "type", c.type, "remark", c.remark, "isBoxSplit", c.isBoxSplit));
        }
        return ok("成功", map("inventoryList", list));
    }

    /** Stores the counted rows of one press under its batch number (the same batch sent again replaces itself). */
    private Object countUpload(User u, JsonObject req) {
        CountSheet c = data.countSheet(num(req, "id"));
        if (c == null || !visible(u, c.warehouseId)) return fail("盘点单不存在：" + text(req, "inventoryNo"));
        List<JsonObject> rows = rows(req.get("inventoryList"));
        if (rows.isEmpty()) return fail("没有上传的盘点数据");
        List<CountRow> batch = new ArrayList<>();
        for (JsonObject r : rows) {
            if (data.shelf(c.warehouseId, text(r, "shelfCode")) == null) return fail("库位不存在：" + text(r, "shelfCode"));
            CountRow row = new CountRow();
            row.shelfCode = text(r, "shelfCode"); row.itemCode = text(r, "itemCode"); row.colorCode = text(r, "colorCode");
            row.sizeCode = text(r, "sizeCode"); row.qty = num(r, "qty"); row.barcode = text(r, "barcode");
            batch.add(row);
        }
        String no = text(req, "inventoryCheckNo");
        c.batches.put(no.isEmpty() ? "batch" + (c.batches.size() + 1) : no, batch);
        return ok("上传成功", null);
    }

    /** Stock rows by warehouse, shelf, item, colour and size (a packing-rule size stands for the sizes of its rule). */
    private Object stockList(User u, JsonObject req) {
        int wh = num(req, "warehouseNameId");
        Object bad = checkWarehouse(u, wh);
        if (bad != null) return bad;
        String shelf = text(req, "shelfCode"), item = text(req, "itemCode"), color = text(req, "colorCode"), size = text(req, "sizeCode");
        if (!shelf.isEmpty() && data.shelf(wh, shelf) == null) return fail("库位不存在：" + shelf);
        Set<String> sizes = new HashSet<>();
        PackingRule rule = size.isEmpty() ? null : data.packingRule(size);
        if (rule != null) for (Item i : data.ruleContents(rule, "", "")) sizes.add(i.sizeCode.toUpperCase());
        else if (!size.isEmpty()) sizes.add(size.toUpperCase());
        List<Object> list = new ArrayList<>();
        for (Stock s : data.stock) {
            if (s.warehouseId != wh || s.num == 0) continue;
            if ((!shelf.isEmpty() && !same(s.shelfCode, shelf)) || (!item.isEmpty() && !same(s.itemCode, item))
                    || (!color.isEmpty() && !same(s.colorCode, color)) || (!sizes.isEmpty() && !sizes.contains(s.sizeCode.toUpperCase()))) continue;
            Map<String, Object> m = map("shelfCode", s.shelfCode, "owener", data.orgName(data.orgOfWarehouse(wh)));
            m.putAll(itemJson(s.itemCode, s.colorCode, s.sizeCode));
            m.put("num", s.num);
            m.put("lockNum", s.lockNum);
            list.add(m);
        }
        return ok("成功", map("goodsList", list));
    }

    // ---------------------------------------------------------------- sowing

    private Object sowList(User u, JsonObject req) {
        String from = text(req, "startTime"), to = text(req, "endTime"), status = text(req, "status");
        List<Object> list = new ArrayList<>();
        for (SowOrder s : data.sowOrders) {
            String day = s.createTime.substring(0, 10);
            if (s.orgId != u.orgId || (!status.isEmpty() && !status.equals(s.status))) continue;
            if ((!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)) continue;
            Set<String> lanes = new HashSet<>();
            for (SowPiece p : s.pieces) lanes.add(p.passAgeWay);
            list.add(map("id", s.id, "sowNo", s.sowNo, "orgId", s.orgId, "status", s.status, "itemCount", s.pieces.size(),
                    "createTime", s.createTime, "wayCount", String.valueOf(lanes.size()), "version", s.version, "remarks", s.remarks));
        }
        return map("status", true, "message", "成功", "body", map("list", list));
    }

    /** One row per piece not yet sown, with its lane. */
    private Object sowPieces(User u, int id) {
        SowOrder s = data.sowOrder(id);
        if (s == null || s.orgId != u.orgId) return fail("播种单不存在：" + id);
        List<Object> list = new ArrayList<>();
        for (SowPiece p : s.pieces) {
            if (p.sown) continue;
            Map<String, Object> m = map("id", p.id, "sowNo", s.sowNo, "orgId", s.orgId, "itemCode", p.itemCode, "itemName", data.goodsName(p.itemCode));
            m.putAll(itemJson(p.itemCode, p.colorCode, p.sizeCode));
            m.put("passAgeWay", p.passAgeWay);
            m.put("createTime", s.createTime);
            list.add(m);
        }
        return map("status", true, "message", "成功", "body", map("list", list));
    }

    /** The sowing totals open the outbound difference screen, which asks outjobOrderDetail with the sow order's id: one line per piece. */
    private Object sowDetail(SowOrder s) {
        List<Object> list = new ArrayList<>();
        for (SowPiece p : s.pieces) {
            Map<String, Object> m = map("id", p.id);
            m.putAll(itemJson(p.itemCode, p.colorCode, p.sizeCode));
            m.put("number", 1);
            m.put("scanNumber", p.sown ? 1 : 0);
            list.add(m);
        }
        return ok("成功", map("details", list));
    }

    /** Marks one unsown piece of the same SKU (and lane) per uploaded row as sown; the order closes when all are sown. */
    private Object sowUpload(User u, int id, JsonElement body) {
        SowOrder s = data.sowOrder(id);
        if (s == null || s.orgId != u.orgId) return fail("播种单不存在：" + id);
        List<JsonObject> rows = rows(body);
        if (rows.isEmpty()) return fail("没有上传的播种数据");
        List<SowPiece> taken = new ArrayList<>();
        for (JsonObject r : rows) {
            SowPiece hit = null;
            for (SowPiece p : s.pieces) {
                if (!p.sown && !taken.contains(p) && same(sku(p.itemCode, p.colorCode, p.sizeCode), sku(r))
                        && (text(r, "passAgeWay").isEmpty() || p.passAgeWay.equals(text(r, "passAgeWay")))) { hit = p; break; }
            }
            if (hit == null) return fail("播种单中没有待播种的商品：" + sku(r));
            taken.add(hit);
        }
        for (int i = 0; i < rows.size(); i++) {
            SowPiece p = taken.get(i);
            p.sown = true;
            p.barCode = text(rows.get(i), "barCode");
            p.scanUser = text(rows.get(i), "scanUser");
            p.scanUserName = text(rows.get(i), "scanUserName");
        }
        boolean all = true;
        for (SowPiece p : s.pieces) all &= p.sown;
        if (all) s.status = "2";
        return map("status", true, "message", "上传成功");
    }
}
