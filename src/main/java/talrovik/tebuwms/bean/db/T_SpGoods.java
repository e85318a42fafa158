/*
 * Holds one goods record as public fields with no methods or checks; Id and ServerId are ints, and
 * every other field is a string, TagPrice and AddTime included.
 */
package talrovik.tebuwms.bean.db;

public class T_SpGoods {
    public int Id;
    /** 服务器ID */
    public int ServerId;
    public String Year;
    public String Quarter;
    public String Series;
    public String Brand;
    public String BrandID;
    public String BigClass;
    public String StyleNo;
    public String TypeName;
    public String ColorCode;
    public String ColorName;
    public String SizeCode;
    public String SizeName;
    public String GoodsName;
    public String TagPrice;
    public String AddTime;
    public String Sex;
}
