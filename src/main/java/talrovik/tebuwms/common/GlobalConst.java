/*
 * Holds the app's shared constants: relative server API paths, keys for stored settings and
 * records, code-type and length values, and one mutable static field. The paths have no host, so
 * they are meant to be appended to a base address such as GlobalVariable.WebURL, which ends in a
 * slash. A few paths carry fixed paging parameters or a %s placeholder to be filled in with
 * String.format. Every member is final except smartPrint.
 */
package talrovik.tebuwms.common;

import com.fendario.print.ZPL;

/**
 * 公用常量
 */
public class GlobalConst {
    public static final String KEY_SOWLIST = "SOWLIST";
    /**
     * MyApplication.onCreate uses this as the stored-settings key for reading a saved WebURL back
     * at startup.
     */
    public static final String KEY_WEBURL = "WebURL";
    public static final String KEY_POST_LOGION = "sys/user/login";//登录接口
    public static final String KEY_WAREHOUSE = "api/pda/org/warehouse";
    public static final String KEY_WAREHOUSENAME = "warehouseName";
    public static final String KEY_WAREHOUSEID = "warehouseid";
    public static final String KEY_GET_STOCK_NUM = "api/pda/stockNum";//获取库存数量


    public static final int REQ_SCAN = 3;
    public static final int REQ_MODIFY = 4;

    /**
     * Color and size type codes are strings, so any comparison against them needs equals rather
     * than ==.
     */
    public static final String COLOR_TYPE_CODE = "1001";//颜色
    public static final String SIZE_TYPE_CODE = "1002";//尺码

    public static final int BOX_CODE_LENGTH = 25;
    public static final int ZERO_CODE_LENGTH = 24;

    /**
     * The only non-final member, so it starts null and holds whatever instance other code stores
     * in it, shared by every user of the class.
     */
    public static ZPL smartPrint;

    public static final String KEY_UPLOAD_ZERO_PACKGE = "api/pda/encasement/upload";//上传零箱条码数据
    public static final String KEY_UP_OUT_PACKGE = "api/pda/packing/upload";//上传出库包装条码

    /**
     * Same path as KEY_DOWN_OUT_LIST below, so both constants reach one endpoint, and changing
     * either string separates them.
     */
    public static final String KEY_UP_OUT_PACKGE_PRINTER = "api/pda/outjobOrder/download";//发货


    public static final String KEY_GETZERO = "api/pda/ZCode/caseCode";//获取零箱编码
    public static final String KEY_SYNC_COLOR_AND_SIZE = "api/pda/colorAndSize/sync";//颜色、尺码数据同步
    public static final String KEY_SYNC_WAREHOUSE_AND_REGION = "api/pda/warehouseAndRegion/sync";//货位数据同步
    public static final String KEY_SYNC_SHELF = "api/pda/shelf/sync";//仓区、货架数据同步
    public static final String KEY_SYNC_PACKING_RULES = "api/pda/packingRules";//包装规则
    public static final String KEY_ASSEMBLY_BOX = "api/pda/AssemblyBox";//组箱
    public static final String KEY_DOWN_IN_LIST = "api/pda/injobNotice/download";//入库通知单列表列表
    public static final String KEY_DOWN_IN_GOODS_Detail = "api/pda/injobNoticeDetail/download";//入库通知关联的入库通知单详情
    public static final String KEY_UP_IN_GOODS_Detail = "api/pda/inScanDetail/upload";//入库扫描数据//id inJobNoticeId(入库通知单ID) inJobNoticeDetailid(入库通知关联的入库通知单详情ID）
    public static final String KEY_UP_IN_BARODE_Detail = "/api/pda/inScanBarCodeDetail/upload";//入库通知单条码数据保存

    public static final String KEY_UP_ONE_KEY_MOVE = "api/pda/oneKeyShift/save";//一键移库保存
    public static final String KEY_UP_ONE_STEP_MOVE = "api/pda/oneStepShift/save";//一步移库保存

    public static final String KEY_DOWN_OUT_LIST = "api/pda/outjobOrder/download";//出库通知单列表
    public static final String KEY_DOWN_OUT_GOODS_Detail = "api/pda/outjobOrderDetail/download";//出库通知关联的出库单详情
    public static final String KEY_UP_OUT_GOODS_Detail = "api/pda/outScanDetail/upload";//保存出库通知扫描数据
    /**
     * The query string fixes pageNumber=1 and pageSize=100, so this path asks only for the first
     * page of 100 rows.
     */
    public static final String KEY_DOWN_OUT_CAR_LIST = "api/b2b/outboundPosting/list?pageNumber=1&pageSize=100";//发货车辆列表

    public static final String KEY_DOWN_CHECK_LIST = "api/pda/inventoryList";//盘点列表
    public static final String KEY_UP_CHECK_GOODS_Detail = "api/pda/inventoryInfo/upload";//保存盘点扫描数据

    /**
     * Unlike the surrounding entries, these two are plain names and not API paths.
     */
    public static final String KEY_CHECKMAIN = "CheckMain";
    public static final String KEY_CHECKDETAIL = "CheckDetail";
    public static final String KEY_QUERY_INVENTORY = "api/pda/stockList";//查询库存
    public static final String KEY__MOVE_NOTIFI = "api/pda/shiftNotice";//移库通知单
    public static final String KEY__MOVE_NOTIFI_DETAIL = "api/pda/shiftNoticeDetail";//移库通知详情 不保存，要求扫描移出
    public static final String KEY__MOVE_NOTIFI_UPLOAD = "api/pda/shiftInfo/upload";//上传移库通知单条码数据

    //上下架
    public static final String KEY_DOWM_SHIFUP = "api/pda/shiftDown/save"; //下架
    public static final String KEY_UP_SHIFUP = "api/pda/shiftUp/save";//上架


    /**
     * Format string with one %s slot for String.format, and with fixed pageStart=1 and
     * pageNumber=2000 parameters.
     */
    public static final String KEY_SOW_SCAN = "api/returnsow/viewRule/%s?pageStart=1&pageNumber=2000"; //扫描
    public static final String KEY_SOW_LIST = "api/returnsow/list?pageStart=1&pageNumber=2000";//列表
    /**
     * Also a format string: String.format(KEY_SOW_UPLOAD, "42") yields
     * api/returnsow/upload/scan/42, while sending it unformatted would send the literal %s.
     */
    public static final String KEY_SOW_UPLOAD = "api/returnsow/upload/scan/%s"; //上传
}
