/*
 * Keeps mutable app-wide state in public static fields: the login token and user, the warehouse
 * list, server base addresses, device details and the shared goods-database helper. Nothing is
 * synchronized, so every reader sees whatever value was last written. MyApplication.onCreate
 * replaces WebURL with a stored value and creates dbSpNbGoodHelper, so before that runs WebURL
 * holds its default and the helper is null.
 */
package talrovik.tebuwms.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import talrovik.tebuwms.bean.db.T_Warehouse;
import talrovik.tebuwms.db.DBSpNbGoodHelper;

/**
 * 全局变量
 */
public class GlobalVariable {

    /**
     * HttpUtils sends this value in the token header of every request, so requests carry an empty
     * token until it is set.
     */
    public static String Token = "";
    public static String UserName = "";
    public static int OrgId = 0;
    public static Map<String, String> mapToken = new TreeMap<String, String>();
    // 仓库列表
    public static List<T_Warehouse> warehouseList = new ArrayList<T_Warehouse>();
    // 升级URL
    public static String UpgradeUrl = "http://pu.vendor.example";
    // 授权URL
    public static String AuthURL = "http://iot.vendor.example:6001/pda/pdaAuth";
    public static String AuthUrl = "http://iot.vendor.example:6201/iot/graphOperate";
    public static String WebDataURL = "http://203.0.113.10:8004/";  //正式服务器

    public static String SeriesNo = "";// 工厂号
    public static String imei = "";
    public static String Device_brand = "";
    public static String Device_model = "";
    public static String Device_manufacturer = "";
    public static String activeCode = "";// 激活码

    public static String brandKey = "1";// 品牌
    /**
     * Built once when the class loads, so later changes to WebDataURL do not reach these two
     * addresses.
     */
    public static String downSpNbGoodsUrl = WebDataURL + "api/goods/GetNewBrandGoods"; //下载新旧码对应表
    public static String downSpGoodsUrl = WebDataURL + "api/goods/GetGoods"; //下载旧码编号表
    public static String password = "";

    public static String WebURL = "http://wms.customer.example:7080/gateway/";
    public final static String download_dir = "Tebu";
    public static DBSpNbGoodHelper dbSpNbGoodHelper;
}
