/*
 * Pairs one size code and name with a quantity as a plain object with no persistence; an unset qty
 * reads 0 and unset strings stay null.
 */
package talrovik.tebuwms.bean.dbbusiness;

/**
 * 箱码中一个尺码的数量
 */
public class ZeroDetail {
    private String sizeCode;//尺码编码
    private String sizeName;//尺码名称
    private int qty;//数量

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
