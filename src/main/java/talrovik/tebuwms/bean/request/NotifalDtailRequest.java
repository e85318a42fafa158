/*
 * Request holding one notice id as a string. Its only constructor takes that id, so there is no
 * no-argument form.
 */
package talrovik.tebuwms.bean.request;

public class NotifalDtailRequest {
    private String shiftNoticeId;

    public NotifalDtailRequest(String shiftNoticeId) {
        this.shiftNoticeId = shiftNoticeId;
    }

    public String getShiftNoticeId() {
        return shiftNoticeId;
    }

    public void setShiftNoticeId(String shiftNoticeId) {
        this.shiftNoticeId = shiftNoticeId;
    }
}
