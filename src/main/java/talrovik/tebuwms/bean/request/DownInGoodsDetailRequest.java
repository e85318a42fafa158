/*
 * Request holding one int notice id, which stays 0 until setInjobNoticeId is called.
 */
package talrovik.tebuwms.bean.request;

public class DownInGoodsDetailRequest {
    private int injobNoticeId;

    public int getInjobNoticeId() {
        return injobNoticeId;
    }

    public void setInjobNoticeId(int injobNoticeId) {
        this.injobNoticeId = injobNoticeId;
    }
}
