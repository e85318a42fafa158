/*
 * Request holding one int order id, which stays 0 until setOutjobOrder is called.
 */
package talrovik.tebuwms.bean.request;

public class DownOutGoodsDetailRequest {
    private int outjobOrder;

    public int getOutjobOrder() {
        return outjobOrder;
    }

    public void setOutjobOrder(int outjobOrder) {
        this.outjobOrder = outjobOrder;
    }
}
