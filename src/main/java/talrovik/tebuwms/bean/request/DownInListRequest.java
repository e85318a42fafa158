/*
 * Request for a list filtered by order number, goods number and a shelf-advice flag, with defaults
 * so an unset request still carries values.
 */
package talrovik.tebuwms.bean.request;

public class DownInListRequest {
    private String injobOrderNo = "";
    /**
     * The default is the four-letter text "null", not a null reference, so getGoodsNum returns
     * that text until it is set.
     */
    private String goodsNum = "null";
    private boolean isAdviceShelf = false;

    public String getInjobOrderNo() {
        return injobOrderNo;
    }

    public void setInjobOrderNo(String injobOrderNo) {
        this.injobOrderNo = injobOrderNo;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goods_num) {
        this.goodsNum = goods_num;
    }

    public boolean isAdviceShelf() {
        return isAdviceShelf;
    }

    public void setAdviceShelf(boolean adviceShelf) {
        isAdviceShelf = adviceShelf;
    }
}
