/*
 * Carries one item, colour and size line with its quantity, the element type of the list in
 * AssemblyBoxResponse's body. It is a plain object, not a BaseModel, so it has no save of its own.
 * No field is checked: a missing code stays null and a missing qty reads 0.
 */
package talrovik.tebuwms.bean.dbbusiness;

/**
 * 组装箱明细：一个商品颜色尺码及数量
 */
public class AssemblyBoxItemInfo {
    private String itemCode;//商品编号
    private String colorCode;//颜色编码
    private String colorName;//颜色名称
    private String sizeCode;//尺码编码
    private String sizeName;//尺码名称
    /**
     * An int, so an absent quantity reads as 0 rather than as unknown.
     */
    private int qty;//数量

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getSizeCode() {
        return sizeCode;
    }

    public void setSizeCode(String sizeCode) {
        this.sizeCode = sizeCode;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }
}
