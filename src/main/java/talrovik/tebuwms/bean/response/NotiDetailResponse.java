/*
 * Reply of the transfer-notice detail query, with the T_ShiftNoticeDetail rows under
 * body.shiftReceiptDetails. That key differs from the type name, so renaming the field breaks the
 * mapping.
 */
package talrovik.tebuwms.bean.response;

import java.util.List;

import talrovik.tebuwms.bean.db.T_ShiftNoticeDetail;

/**
 * 移仓通知单明细 api/pda/shiftNoticeDetail
 */
public class NotiDetailResponse extends BaseResponse {
    private Body body;//返回数据

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body {
        private List<T_ShiftNoticeDetail> shiftReceiptDetails;//移仓明细

        public List<T_ShiftNoticeDetail> getShiftReceiptDetails() {
            return shiftReceiptDetails;
        }

        public void setShiftReceiptDetails(List<T_ShiftNoticeDetail> shiftReceiptDetails) {
            this.shiftReceiptDetails = shiftReceiptDetails;
        }
    }
}
