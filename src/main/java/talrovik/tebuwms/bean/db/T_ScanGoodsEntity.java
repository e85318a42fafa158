package talrovik.tebuwms.bean.db;

/**
 * <h1>扫码实体类</h1>
 */
public class T_ScanGoodsEntity {
    //任务ID
    public long jobId;
    //扫码细码
    public String scanCode;
    //货号代码
    public String itemCode;
    //货号名称
    public String itemName;
    //颜色编号
    public String colorCode;
    //颜色名称
    public String colorName;
    //尺寸代码
    public String sizeCode;
    //尺寸名称
    public String sizeName;
    //明细ID
    public long detailId;
    //扫码货架
    public String sourceShelfCode;
    //动碰货架
    public String targetShelfCode;
    //扫码数量
    public int scanned;
    //扫码时间
    public String scanDate;
    //扫码结果
    public int status;
    //提交时间
    public String submitDate;
}
