/*
 * Reply of the outbound-order list download, with the T_Out rows under body.outjobOrderList, a
 * field name that has to match that JSON key. Body and the list both start as null.
 */
package talrovik.tebuwms.bean.response;

import java.util.List;

import talrovik.tebuwms.bean.db.T_Out;

/**
 * 出库单列表 api/pda/outjobOrder/download
 */
public class DownOutListResponse extends BaseResponse {
    private Body body;//返回数据

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body {
        private List<T_Out> outjobOrderList;//出库单

        public List<T_Out> getOutjobOrderList() {
            return outjobOrderList;
        }

        public void setOutjobOrderList(List<T_Out> outjobOrderList) {
            this.outjobOrderList = outjobOrderList;
        }
    }
}
