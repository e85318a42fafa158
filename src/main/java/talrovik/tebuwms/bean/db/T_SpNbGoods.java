/*
 * Holds one record of item barcode, item, color and size codes as public fields with no methods or
 * checks; id and ServerId are ints, and the rest, times included, are strings.
 */
package talrovik.tebuwms.bean.db;

public class T_SpNbGoods {
    public int id;
    public int ServerId;
    public String ItemBarcode;
    public String ItemCode;
    /** 颜色 */
    public String ColorCode;
    /** 尺寸 */
    public String SizeCode;
    public String ItemContrastId;
    public String Brandcode;
    public String CreateUser;
    public String CreateTime;
    public String ModifyUser;
    public String ModifyTime;
    public String CreateUserName;
    public String ModifyUserName;
    public String AddTime;
    public String Remarks;
}
