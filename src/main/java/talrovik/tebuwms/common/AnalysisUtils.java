/*
 * Turns scanned barcodes into item, colour and size data, choosing the layout by code length and
 * resolving codes to names with DBFlow queries on the T_ColorAndSize, T_PackingRules and goods
 * tables. Box codes go through isBox or box, which normalise the size with
 * getSizeCodeByScanSizeCode and expand the packing rule's encasement string into per-size
 * ZeroDetail lines with structBoxDetail. parseTebu and parseNewBrand wrap the results in a
 * NewBrandParse whose qrCode and qrMessage carry success or failure instead of throwing.
 * getBrandType writes the shared static brandType, partly at once and partly later from an
 * AsyncTask that posts the code to the server. canDeleteBox checks a parsed box against a
 * caller-supplied count of scanned quantities.
 */
package talrovik.tebuwms.common;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

import org.apache.commons.collections4.map.CaseInsensitiveMap;

import talrovik.tebuwms.bean.db.T_ColorAndSize;
import talrovik.tebuwms.bean.db.T_ColorAndSize_Table;
import talrovik.tebuwms.bean.db.T_PackingRules;
import talrovik.tebuwms.bean.db.T_PackingRules_Table;
import talrovik.tebuwms.bean.db.T_SpGoods;
import talrovik.tebuwms.bean.db.T_SpNbGoods;
import talrovik.tebuwms.bean.dbbusiness.AssemblyBoxItemInfo;
import talrovik.tebuwms.bean.dbbusiness.BoxAnalysis;
import talrovik.tebuwms.bean.dbbusiness.NewBrandParse;
import talrovik.tebuwms.bean.dbbusiness.ZeroAnalysis;
import talrovik.tebuwms.bean.dbbusiness.ZeroDetail;
import talrovik.tebuwms.bean.request.AssemblyBoxRequest;
import talrovik.tebuwms.bean.response.AssemblyBoxResponse;
import talrovik.tebuwms.db.DbSpNbGoodBll;

public class AnalysisUtils {

    /**
     * Shared flag with a default of 2. It is written by getBrandType and later by
     * onLineAnalysisTask.onPostExecute, so a read taken right after getBrandType may still hold an
     * earlier value.
     */
    public static int brandType = 2;

    /**
     * Box-code layout: 15 chars hold 8 item, 4 colour and 3 size chars; 19 and 25 chars hold 12
     * item, 4 colour and 3 size chars, and the last 6 chars of a 25-char code are ignored. Status
     * starts true, and each failure sets a message, sets status false and returns early.
     */
    public static BoxAnalysis box(String scanCode) {
        BoxAnalysis boxAnalysis = new BoxAnalysis();
        boxAnalysis.setStatus(true);
        String colorCode = "";
        String sizeCode = "";
        if (scanCode.length() != 25 && scanCode.length() != 19 && scanCode.length() != 15) {
            boxAnalysis.setMessage("箱码不符合规范！");
            boxAnalysis.setStatus(false);
            return boxAnalysis;
        }

        // For example, with a 15-char code the colour is chars 8 to 11 and the size is chars 12 to
        // 14.
        if (scanCode.length() == 15) {
            String itemCode = scanCode.substring(0, 8);
            colorCode = scanCode.substring(8, 12);
            sizeCode = scanCode.substring(12, 15);
        } else {
            String itemCode = scanCode.substring(0, 12);
            colorCode = scanCode.substring(12, 16);
            sizeCode = scanCode.substring(16, 19);
        }
        // The size is normalised before the packing-rule lookup below, so a scanned "3a" can match
        // a rule stored as "3A".
        sizeCode = getSizeCodeByScanSizeCode(sizeCode);
        String colorName = "";
        T_ColorAndSize t_colorAndSize = SQLite.select(T_ColorAndSize_Table.analysisName)
                .from(T_ColorAndSize.class)
                .where(T_ColorAndSize_Table.analysisCode.eq(colorCode))
                .and(T_ColorAndSize_Table.analysisTypeCode.eq("1001"))
                .and(T_ColorAndSize_Table.analysisSonTypeCode.eq("1001_01")).querySingle();
        if (t_colorAndSize != null) {
            colorName = t_colorAndSize.getAnalysisName();
        } else {
            boxAnalysis.setMessage("条码颜色解析失败！");
            boxAnalysis.setStatus(false);
            boxAnalysis.setM_colorName("");
            boxAnalysis.setM_sizeName("");
            return boxAnalysis;
        }
        String encasement = "";
        String sizeName = "";
        // Takes the first packing rule for the normalised size; its encasement string drives the
        // per-size breakdown.
        T_PackingRules rules = SQLite.select(T_PackingRules_Table.encasement, T_PackingRules_Table.sizeName).from(T_PackingRules.class)
                .where(T_PackingRules_Table.sizeCode.eq(sizeCode)).querySingle();
        if (rules != null) {
            encasement = rules.getEncasement();
            sizeName = rules.getSizeName();
        } else {
            boxAnalysis.setMessage("箱码解析条码不存在！");
            boxAnalysis.setStatus(false);
            boxAnalysis.setM_colorName(colorName);
            boxAnalysis.setM_sizeName("");
            return boxAnalysis;
        }

        boxAnalysis.setM_colorName(colorName);
        boxAnalysis.setM_colorCode(colorCode);
        boxAnalysis.setM_sizeCode(sizeCode);
        // The size name is copied only when the encasement contains "|", which is the same
        // condition structBoxDetail needs to produce any lines.
        if (encasement.contains("|")) {
            boxAnalysis.setM_sizeName(sizeName);
        }
        boxAnalysis.boxZeroList = structBoxDetail(encasement);
        return boxAnalysis;
    }

    /**
     * @param scanCode
     * @return BoxAnalysis
     * @Title isBox
     * @Description 判断是否纯箱
     */
    public static BoxAnalysis isBox(String scanCode) {

        // Same layout as box, but no status or message is set, and every failed lookup returns the
        // partly filled result. Callers such as parseTebu detect failure by a null or empty
        // boxZeroList. Unlike box, the colour is looked up before the size is normalised, and both
        // codes come from the stored rows rather than from the scan.
        BoxAnalysis boxAnalysis = new BoxAnalysis();
        String colorCode = "";
        String sizeCode = "";
        if (scanCode.length() != 25 && scanCode.length() != 19 && scanCode.length() != 15) {
            return boxAnalysis;
        }

        if (scanCode.length() == 15) {
            String itemCode = scanCode.substring(0, 8);
            colorCode = scanCode.substring(8, 12);
            sizeCode = scanCode.substring(12, 15);
        } else {
            String itemCode = scanCode.substring(0, 12);
            colorCode = scanCode.substring(12, 16);
            sizeCode = scanCode.substring(16, 19);
        }

        T_ColorAndSize t_colorAndSize = SQLite.select(T_ColorAndSize_Table.analysisCode, T_ColorAndSize_Table.analysisName)
                .from(T_ColorAndSize.class)
                .where(T_ColorAndSize_Table.analysisCode.eq(colorCode))
                .and(T_ColorAndSize_Table.analysisTypeCode.eq("1001"))
                .and(T_ColorAndSize_Table.analysisSonTypeCode.eq("1001_01")).querySingle();
        if (t_colorAndSize != null) {
            boxAnalysis.setM_colorCode(t_colorAndSize.getAnalysisCode());
            boxAnalysis.setM_colorName(t_colorAndSize.getAnalysisName());
        } else {
            return boxAnalysis;
        }
        sizeCode = getSizeCodeByScanSizeCode(sizeCode);
        T_PackingRules rules = SQLite.select(T_PackingRules_Table.encasement, T_PackingRules_Table.sizeCode, T_PackingRules_Table.sizeName).from(T_PackingRules.class)
                .where(T_PackingRules_Table.sizeCode.eq(sizeCode)).querySingle();
        if (rules != null) {
            boxAnalysis.setM_sizeCode(rules.getSizeCode());
            boxAnalysis.setM_sizeName(rules.getSizeName());
        } else {
            return boxAnalysis;
        }
        boxAnalysis.boxZeroList = structBoxDetail(rules.getEncasement());
        return boxAnalysis;
    }

    /**
     * @param encasement
     * @return List&lt;ZeroDetail&gt; 零散解析
     * @Title structBoxDetail
     */
    public static List<ZeroDetail> structBoxDetail(String encasement) {
        // Expects the form "head|size,name,qty;size,name,qty". For example,
        // "X|S1,Small,2;M1,Med,3" gives (S1, Small, 2) and (M1, Med, 3). Entries with fewer than 3
        // fields are skipped, and fields after the third are ignored. When the string does not
        // split into exactly two parts, the list is empty.
        List<ZeroDetail> boxList = new ArrayList<>();
        try {
            // The character class makes "|" a literal instead of the regex alternation operator.
            String[] split = encasement.split("[|]");
            if (split.length == 2) {
                String[] split2 = split[1].split("[;]");
                for (int i = 0; i < split2.length; i++) {
                    String[] split3 = split2[i].split("[,]");
                    if (split3.length >= 3) {
                        ZeroDetail boxDetail = new ZeroDetail();
                        boxDetail.setSizeCode(split3[0]);
                        boxDetail.setSizeName(split3[1]);
                        boxDetail.setQty(Integer.parseInt(split3[2]));
                        boxList.add(boxDetail);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        return boxList;
    }

    /**
     * @param scanCode
     * @return ZeroAnalysis
     * @Title zero
     */
    public static ZeroAnalysis zero(String scanCode) {
        // Loose-item codes are one char shorter than box codes (14, 18 or 24) and carry a 2-char
        // size. Other lengths return null, while failed lookups return a non-null result with
        // blank names, so callers must handle both cases. Only the names are stored on the result,
        // not the codes.
        ZeroAnalysis zeroAnalysis = new ZeroAnalysis();
        String colorName = "";
        String sizeName = "";
        String colorCode = "";
        String sizeCode = "";
        if (scanCode.length() == 24 || scanCode.length() == 18 || scanCode.length() == 14) {
            if (scanCode.length() == 14) {
                String itemCode = scanCode.substring(0, 8);
                colorCode = scanCode.substring(8, 12);
                sizeCode = scanCode.substring(12, 14);
            } else {
                String itemCode = scanCode.substring(0, 12);
                colorCode = scanCode.substring(12, 16);
                sizeCode = scanCode.substring(16, 18);
            }
        } else {
            return null;
        }
        T_ColorAndSize t_colorAndSize = SQLite.select(T_ColorAndSize_Table.analysisName)
                .from(T_ColorAndSize.class)
                .where(T_ColorAndSize_Table.analysisCode.eq(colorCode))
                .and(T_ColorAndSize_Table.analysisTypeCode.eq("1001"))
                .and(T_ColorAndSize_Table.analysisSonTypeCode.eq("1001_01")).querySingle();
        if (t_colorAndSize != null) {
            colorName = t_colorAndSize.getAnalysisName();
        } else {
            zeroAnalysis.setM_colorName("");
            zeroAnalysis.setM_sizeName("");
            return zeroAnalysis;
        }
        // The size is matched exactly here, without the case folding used by getSize and
        // getSizeCodeByScanSizeCode.
        T_ColorAndSize colorAndSize = SQLite.select(T_ColorAndSize_Table.analysisName).from(T_ColorAndSize.class)
                .where(T_ColorAndSize_Table.analysisCode.eq(sizeCode)).and(T_ColorAndSize_Table.analysisTypeCode.eq("1002"))
                .and(T_ColorAndSize_Table.analysisSonTypeCode.eq("1002_01")).querySingle();
        if (colorAndSize != null) {
            sizeName = colorAndSize.getAnalysisName();
        } else {
            zeroAnalysis.setM_colorName(colorName);
            zeroAnalysis.setM_sizeName("");
            return zeroAnalysis;
        }
        zeroAnalysis.setM_sizeName(sizeName);
        zeroAnalysis.setM_colorName(colorName);
        Log.e("===>", zeroAnalysis.toString());
        return zeroAnalysis;
    }

    /**
     * Returns the stored spelling of a size code. It first tries T_ColorAndSize under types "1002"
     * and "1002_01", matching the lower- or upper-case form, then the packing-rule sizes in either
     * case, and otherwise returns the input unchanged. For example, a scanned "3a" becomes "3A"
     * when only "3A" is stored.
     */
    public static String getSizeCodeByScanSizeCode(String scanSizeCode) {

        String sizeCode = "";
        String sizeCodeNew = scanSizeCode;
        String sizeCodeLower = sizeCodeNew.toLowerCase();
        String sizeCodeUpper = sizeCodeNew.toUpperCase();
        OperatorGroup operatorGroup = OperatorGroup.clause(OperatorGroup.clause().and(T_ColorAndSize_Table.analysisCode.eq(sizeCodeLower)).or(T_ColorAndSize_Table.analysisCode.eq(sizeCodeUpper)))
                .and(OperatorGroup.clause().and(T_ColorAndSize_Table.analysisTypeCode.eq("1002")))
                .and(OperatorGroup.clause().and(T_ColorAndSize_Table.analysisSonTypeCode.eq("1002_01")));
        T_ColorAndSize t_colorAndSize = SQLite.select(T_ColorAndSize_Table.analysisCode).from(T_ColorAndSize.class).where(operatorGroup).querySingle();
        if (t_colorAndSize != null) {
            return t_colorAndSize.getAnalysisCode();
        }
        // The packing-rule fallback lets sizes that exist only as packing rules still satisfy the
        // exact size comparisons that box and isBox run next.
        OperatorGroup operatorGroup2 = OperatorGroup.clause(OperatorGroup.clause().and(T_PackingRules_Table.sizeCode.eq(sizeCodeLower))).or(OperatorGroup.clause().and(T_PackingRules_Table.sizeCode.eq(sizeCodeUpper)));
        T_PackingRules tPackingRules = SQLite.select(T_PackingRules_Table.sizeCode).from(T_PackingRules.class).where(operatorGroup2).querySingle();
        if (tPackingRules != null) {
            sizeCode = tPackingRules.getSizeCode();
        } else {
            sizeCode = scanSizeCode;
        }
        return sizeCode;
    }

    /**
     * The length checks run in sequence, and any of them may set 1. An 18-char code is decided at
     * once by whether its first 12 chars are found through DbSpNbGoodBll.getSpNbGoods: found gives
     * 2, missing gives 1. Every other length also starts a server request whose reply overwrites
     * brandType later, so the values set here for those lengths are temporary. An empty scanCode
     * throws at the first substring.
     */
    public static void getBrandType(String scanCode) {
        String originalScanCode = scanCode.substring(0, 1);   //原始条码的第一个字
        if (scanCode.length() == 12) {
            brandType = 1;
        }
        if (scanCode.length() == 19 || scanCode.length() == 25) {
            if (scanCode.indexOf("-") < 0) {
                brandType = 1;
            }
        }
        // A 24-char code counts as 1 only when its first char is neither "3" nor "5";
        // parseNewBrand sends those two prefixes to its lookup-table branch.
        if (scanCode.length() == 24 && (!originalScanCode.equals("3") && !originalScanCode.equals("5"))) {
            brandType = 1;
        }
        if (scanCode.length() == 18) {
            T_SpNbGoods sp = DbSpNbGoodBll.getSpNbGoods(scanCode.substring(0, 12));
            if (sp == null) {
                brandType = 1;
            } else {
                brandType = 2;
            }
        } else {
            // The request body is the JSON of an AssemblyBoxRequest whose box number is the raw
            // scan.
            AssemblyBoxRequest assemblyBoxRequest = new AssemblyBoxRequest();
            assemblyBoxRequest.setAssemblyBoxNo(scanCode);
            String params = GsonUtils.toJson(assemblyBoxRequest);
            onLineAnalysisTask analysisTask = new onLineAnalysisTask();
            analysisTask.execute(params);
        }
    }

    /**
     * qrCode is 1 on success, 0 when a lookup fails, 2 when the format is not recognised, and -1
     * when an exception is caught. Any code containing "-" takes the first branch whatever its
     * length. The first-char substring runs outside the try, so an empty code throws to the
     * caller.
     */
    public static NewBrandParse parseNewBrand(String scanCode) {
        NewBrandParse result = new NewBrandParse();
        result.qrCode = 1; //解析条码的状态： 1 成功，2 失败，0错误
        result.isUnque = false;
        String originalScanCode = scanCode.substring(0, 1);   //原始条码的第一个字
        result.isNewRule = false;
        try {
            if (scanCode.contains("-")) {   //新条码规则
                // The split point is the last "-", and the first char is dropped from the item.
                // For example, "A123-XL" gives item "123" and size "XL".
                int counts = scanCode.lastIndexOf("-");
                String itemCode = scanCode.substring(1, counts);
                String sizeCode = scanCode.substring(counts + 1);
                // A size part longer than 6 chars carries a 6-char unique suffix. For example,
                // "XL123456" becomes "XL", and isUnque is set.
                if (sizeCode.length() > 6) {
                    sizeCode = sizeCode.substring(0, sizeCode.length() - 6);
                    result.isUnque = true;
                } else {
                    result.isUnque = false;
                }
                AssemblyBoxItemInfo itemInfo = new AssemblyBoxItemInfo();
                itemInfo.setItemCode(itemCode);
                itemInfo.setColorCode("");
                // The colour stays blank on this path; only the size is resolved, under son type
                // "1002_02".
                T_ColorAndSize tColorAndSize = getSize(sizeCode, "1002_02");
                if (tColorAndSize != null) {
                    itemInfo.setSizeCode(tColorAndSize.getAnalysisCode());
                    itemInfo.setSizeName(tColorAndSize.getAnalysisName());
                    result.itemInfo = itemInfo;
                    result.isNewRule = true;
                } else {
                    result.qrCode = 0;
                    result.qrMessage = "扫描条码尺码无法解析";
                }
            } else if (scanCode.length() == 15 || scanCode.length() == 17 || (scanCode.length() == 24 && (originalScanCode.equals("3") || originalScanCode.equals("5")))) {   //没有符合条码的进来查询对照表进行解析
                // A 24-char code is looked up by its first 18 chars, and the cut-off tail marks it
                // as unique.
                if (scanCode.length() == 24) {   //大于的特殊处理
                    scanCode = scanCode.substring(0, 18);
                    result.isUnque = true;
                }
                T_SpNbGoods spNbGoods = DbSpNbGoodBll.getSpNbGoods(scanCode);
                if (spNbGoods != null) {
                    AssemblyBoxItemInfo itemInfo = new AssemblyBoxItemInfo();
                    itemInfo.setItemCode(spNbGoods.ItemCode);
                    itemInfo.setColorCode(spNbGoods.ColorCode);
                    // Colour and size are resolved under the "1001_02" and "1002_02" son types;
                    // the "1001_01" and "1002_01" types serve parseTebu.
                    T_ColorAndSize tColorAndSize = getColor(itemInfo.getColorCode(), "1001_02");
                    if (tColorAndSize == null) {
                        result.qrCode = 0;
                        result.qrMessage = "扫描条码颜色码无法解析";
                        return result;
                    }
                    itemInfo.setColorName(tColorAndSize.getAnalysisName());
                    itemInfo.setSizeCode(spNbGoods.SizeCode);
                    T_ColorAndSize tColorAndSize2 = getSize(itemInfo.getSizeCode(), "1002_02");
                    if (tColorAndSize2 == null) {
                        result.qrCode = 0;
                        result.qrMessage = "扫描条码尺寸码无法解析";
                        return result;
                    }
                    // This replaces the table's size code with the stored spelling returned by
                    // getSize.
                    itemInfo.setSizeCode(tColorAndSize2.getAnalysisCode());
                    itemInfo.setSizeName(tColorAndSize2.getAnalysisName());
                    result.itemInfo = itemInfo;
                } else {
                    result.qrCode = 0;
                    result.qrMessage = "条码对照表未查询到记录";
                }
            } else if (scanCode.length() == 12 || scanCode.length() == 18) {   //不等于24或者第一位不等于3,5
                // An 18-char code is looked up by its first 12 chars, like the 24-to-18 cut above.
                if (scanCode.length() == 18) {   //大于的特殊处理
                    scanCode = scanCode.substring(0, 12);
                    result.isUnque = true;
                }
                T_SpNbGoods spNbGoods = DbSpNbGoodBll.getSpNbGoods(scanCode);
                if (spNbGoods != null) {
                    AssemblyBoxItemInfo itemInfo = new AssemblyBoxItemInfo();
                    itemInfo.setItemCode(spNbGoods.ItemCode);
                    itemInfo.setColorCode(spNbGoods.ColorCode);
                    T_ColorAndSize tColorAndSize = getColor(itemInfo.getColorCode(), "1001_02");
                    if (tColorAndSize == null) {
                        result.qrCode = 0;
                        result.qrMessage = "扫描条码颜色码无法解析";
                        return result;
                    }
                    itemInfo.setColorName(tColorAndSize.getAnalysisName());
                    itemInfo.setSizeCode(spNbGoods.SizeCode);
                    T_ColorAndSize tColorAndSize2 = getSize(itemInfo.getSizeCode(), "1002_02");
                    if (tColorAndSize2 == null) {
                        result.qrCode = 0;
                        result.qrMessage = "扫描条码尺寸码无法解析";
                        return result;
                    }
                    itemInfo.setSizeCode(tColorAndSize2.getAnalysisCode());
                    itemInfo.setSizeName(tColorAndSize2.getAnalysisName());
                    result.itemInfo = itemInfo;
                } else {
                    result.qrCode = 0;
                    result.qrMessage = "条码对照表未查询到记录";
                }
            } else {
                result.qrCode = 2;
                result.qrMessage = "扫描的条码不符合新品牌条码规则";
            }

        } catch (Exception ex) {
            result.qrCode = -1;
            result.qrMessage = ex.getMessage();
        }

        return result;
    }

    /**
     * codeType is 1 for an item code, 2 for a box code, and 3 for any other code or a box without
     * usable rules. qrCode follows the same scheme as parseNewBrand, so a codeType 3 result still
     * has qrCode 1. Only type 1 fills boxAnalysis, which canDeleteBox requires.
     */
    public static NewBrandParse parseTebu(String scanCode, boolean is15To18, int type) {
        NewBrandParse tebuParse = new NewBrandParse();
        tebuParse.qrCode = 1; //解析条码的状态： 1 成功，2 失败，0错误
        tebuParse.isUnque = false;     //唯一码可省去
        tebuParse.isNewRule = false;    //内部专用

        try {
            // An 18-char code starting with "SO" skips this branch and ends up as codeType 3.
            if (scanCode.length() == 24 || (scanCode.length() == 18 && !scanCode.startsWith("SO"))) {
                tebuParse.codeType = 1;  //普通商品码
                tebuParse.isUnque = scanCode.length() == 24;
                String itemCode = scanCode.substring(0, 12);
                String colorCode = scanCode.substring(12, 16);   //颜色码
                String sizeCode = scanCode.substring(16, 18);   //尺码

                // The item must exist in the goods data before colour and size are resolved;
                // otherwise the method returns at once with qrCode 0.
                if (!DbSpNbGoodBll.isSpGoods(itemCode)) {
                    tebuParse.qrCode = 0;
                    tebuParse.qrMessage = "扫描条码在商品档案中不存在";
                    return tebuParse;
                }

                AssemblyBoxItemInfo itemInfo = new AssemblyBoxItemInfo();
                itemInfo.setItemCode(itemCode);
                itemInfo.setColorCode(colorCode);
                T_ColorAndSize tColorAndSize = getColor(itemInfo.getColorCode(), "1001_01");
                if (tColorAndSize == null) {
                    tebuParse.qrCode = 0;
                    tebuParse.qrMessage = "扫描条码颜色码无法解析";
                    return tebuParse;
                }

                itemInfo.setColorName(tColorAndSize.getAnalysisName());

                // Unless is15To18 is set, size "3a" in either case is booked as "00". canDeleteBox
                // applies the same mapping when keep3a is false.
                if (!is15To18 && sizeCode.toLowerCase().equals("3a")) {
                    sizeCode = "00";
                }
                T_ColorAndSize tColorAndSize2 = getSize(sizeCode, "1002_01");
                if (tColorAndSize2 == null) {
                    tebuParse.qrCode = 0;
                    tebuParse.qrMessage = "扫描条码尺码无法解析";
                    return tebuParse;
                }
                itemInfo.setSizeCode(tColorAndSize2.getAnalysisCode());
                itemInfo.setSizeName(tColorAndSize2.getAnalysisName());
                tebuParse.itemInfo = itemInfo;
            } else if (scanCode.length() == 25 || scanCode.length() == 19) {  //箱码
                BoxAnalysis boxDetail = isBox(scanCode);
                // A failed isBox lookup leaves the list null or empty, and this is reported only
                // as codeType 3, without a message.
                if (boxDetail.boxZeroList == null || boxDetail.boxZeroList.size() <= 0) {//箱规异常
                    tebuParse.codeType = 3;
                    return tebuParse;
                }
                tebuParse.codeType = 2;
                tebuParse.isUnque = (scanCode.length() == 25);
                String spCode = scanCode.substring(0, 12);   //解析款号
                AssemblyBoxItemInfo itemInfo = new AssemblyBoxItemInfo();
                // Both branches fill itemInfo the same way; the only difference is that type 1
                // also attaches the full box breakdown.
                if (type == 1) {
                    tebuParse.boxAnalysis = boxDetail;
                    itemInfo.setItemCode(spCode);
                    itemInfo.setColorCode(boxDetail.getM_colorCode());
                    itemInfo.setColorName(boxDetail.getM_colorName());
                    itemInfo.setSizeCode(boxDetail.getM_sizeCode());
                    itemInfo.setSizeName(boxDetail.getM_sizeName());
                    tebuParse.itemInfo = itemInfo;
                } else {
                    itemInfo.setItemCode(spCode);
                    itemInfo.setColorCode(boxDetail.getM_colorCode());
                    itemInfo.setColorName(boxDetail.getM_colorName());
                    itemInfo.setSizeCode(boxDetail.getM_sizeCode());
                    itemInfo.setSizeName(boxDetail.getM_sizeName());
                    tebuParse.itemInfo = itemInfo;
                }
            } else if (scanCode.length() == 12) {   //商品条码，条码缺少颜色尺寸
                tebuParse.codeType = 1;  //普通商品码
                // A 12-char code has no colour or size. A single match fills itemInfo, several
                // matches fill assemblyBoxItemInfos and leave itemInfo null, and no match gives
                // qrCode 0.
                List<T_SpGoods> spGoods = DbSpNbGoodBll.getSpGoods(scanCode);//解析数据库是否有多种款色条码数据
                if (spGoods.size() == 1) { //只存在一条数据
                    AssemblyBoxItemInfo itemInfo = new AssemblyBoxItemInfo();
                    itemInfo.setItemCode(scanCode);
                    itemInfo.setColorCode(spGoods.get(0).ColorCode);
                    itemInfo.setColorName(spGoods.get(0).ColorName);
                    itemInfo.setSizeCode(spGoods.get(0).SizeCode);
                    itemInfo.setSizeName(spGoods.get(0).SizeName);
                    tebuParse.itemInfo = itemInfo;
                } else if (spGoods.size() > 1) {
                    List<AssemblyBoxItemInfo> itemInfos = new ArrayList<>();
                    for (T_SpGoods spGood : spGoods) {
                        AssemblyBoxItemInfo itemInfo = new AssemblyBoxItemInfo();
                        itemInfo.setItemCode(scanCode);
                        itemInfo.setColorCode(spGood.ColorCode);
                        itemInfo.setColorName(spGood.ColorName);
                        itemInfo.setSizeCode(spGood.SizeCode);
                        itemInfo.setSizeName(spGood.SizeName);
                        itemInfos.add(itemInfo);
                    }
                    tebuParse.assemblyBoxItemInfos = itemInfos;
                } else {
                    tebuParse.qrCode = 0;
                    tebuParse.qrMessage = "扫描错误，无法找到商品条码";
                }
            } else {
                tebuParse.codeType = 3;  //其它码
            }
        } catch (Exception ex) {
            tebuParse.qrCode = -1;
            tebuParse.qrMessage = ex.getMessage();
        }

        return tebuParse;
    }

    //区别颜色码
    public static T_ColorAndSize getColor(String colorCode, String sonTypeCode) {
        // Matches the code exactly under the given son type, with no analysisTypeCode filter and
        // no case folding. Returns null when no row matches.
        T_ColorAndSize colorAndSize = SQLite.select(T_ColorAndSize_Table.analysisCode, T_ColorAndSize_Table.analysisName)
                .from(T_ColorAndSize.class)
                .where(T_ColorAndSize_Table.analysisCode.eq(colorCode))
                .and(T_ColorAndSize_Table.analysisSonTypeCode.eq(sonTypeCode))
                .querySingle();
        return colorAndSize;
    }

    //判断尺码类型
    public static T_ColorAndSize getSize(String sizeCode, String sizeSonCode) {
        // Accepts a row stored in all lower case or all upper case, so "3a" matches "3A". A
        // mixed-case stored value such as "Xl" matches neither form.
        String sizeLower = sizeCode.toLowerCase();   //转小写和大写
        String sizeUpper = sizeCode.toUpperCase();
        OperatorGroup operatorGroup = OperatorGroup.clause(OperatorGroup.clause().and(T_ColorAndSize_Table.analysisCode.eq(sizeLower)).or(T_ColorAndSize_Table.analysisCode.eq(sizeUpper)))
                .and(OperatorGroup.clause().and(T_ColorAndSize_Table.analysisSonTypeCode.eq(sizeSonCode)));
        T_ColorAndSize tColorAndSize = SQLite.select(T_ColorAndSize_Table.analysisCode, T_ColorAndSize_Table.analysisName)
                .from(T_ColorAndSize.class).where(operatorGroup).querySingle();
        return tColorAndSize;
    }

    /**
     * A repeat scan plays the success tone rather than the error tone, then shows the message.
     */
    public static void playRepeatScan(Activity aContext, String message) {
        CommonUtility utility = CommonUtility.getInstance();
        utility.PlayOk();
        ToastUtil.showMessage(message);
    }

    /**
     * Plays the error tone, then shows the message.
     */
    public static void playError(Activity aContext, String message) {
        CommonUtility utility = CommonUtility.getInstance();
        utility.PlayErorr();
        ToastUtil.showMessage(message);
    }


    /**
     * Posts the JSON body to the AssemblyBox endpoint with the stored token and a 90000 timeout
     * value. onPostExecute, which AsyncTask runs on the main thread, then sets brandType to 1 when
     * the response status is true. A false status, or any parse or read failure, sets brandType to
     * 2, and a failure also shows a toast.
     */
    private static class onLineAnalysisTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String url = GlobalVariable.WebURL + "api/pda/AssemblyBox";
            String s = CommonMethod.doPost(url, strings[0], 90000, GlobalVariable.mapToken.get("token"));
            return s;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                AssemblyBoxResponse response = GsonUtils.fromJson(s, new TypeToken<AssemblyBoxResponse>() {
                }.getType());
                if (response.isStatus()) {
                    AnalysisUtils.brandType = 1;
                } else {
                    AnalysisUtils.brandType = 2;
                }
            } catch (Exception ex) {
                AnalysisUtils.brandType = 2;
                ToastUtil.showMessage(ex.getMessage());
            }

        }
    }

    /**
     * Whether a split box can be deleted whole: every size line of the box, with 3a booked as 00
     * unless keep3a, must have at least the box's quantity scanned under item+colour+size+suffix.
     */
    public static boolean canDeleteBox(NewBrandParse parse, boolean keep3a, String suffix, ToIntFunction<String> scannedQty) {
        // Quantities are summed per key first, so two lines that map to the same key add up. For
        // example, lines (3a, 2) and (00, 1) with keep3a false, item "I", colour "C" and an empty
        // suffix need 3 under "IC00". A scanned count of 2 returns false. An empty box list
        // returns true.
        Map<String, Integer> needed = new CaseInsensitiveMap<>();
        for (ZeroDetail zeroDetail : parse.boxAnalysis.boxZeroList) {
            // Lines with zero or negative quantity add no requirement.
            if (zeroDetail.getQty() <= 0) continue;
            String sizeCode = zeroDetail.getSizeCode();
            // Only the exact lower-case spelling "3a" is remapped here.
            if (!keep3a && "3a".equals(sizeCode)) sizeCode = "00";
            String key = parse.itemInfo.getItemCode() + parse.itemInfo.getColorCode() + sizeCode + suffix;
            // The map ignores case, so sizes "M" and "m" share one key and one total.
            Integer sum = needed.get(key);
            needed.put(key, (sum == null ? 0 : sum) + zeroDetail.getQty());
        }
        for (Map.Entry<String, Integer> entry : needed.entrySet()) {
            // scannedQty is called once per distinct key, and the first key that falls short stops
            // the check.
            if (scannedQty.applyAsInt(entry.getKey()) < entry.getValue()) return false;
        }
        return true;
    }
}
