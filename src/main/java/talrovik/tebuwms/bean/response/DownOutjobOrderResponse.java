/*
 * Reply of the outbound-order download for one printing path. Each outjobOrder element declares no
 * fields, so besides status and message only the presence and length of body.outjobOrderList can
 * be read.
 */
package talrovik.tebuwms.bean.response;

import java.util.List;

/**
 * 出库单 api/pda/outjobOrder/download（湖北专用打印）
 */
public class DownOutjobOrderResponse extends BaseResponse {
    private Body body;//返回数据

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body {
        private List<outjobOrder> outjobOrderList;//出库单

        public List<outjobOrder> getOutjobOrderList() {
            return outjobOrderList;
        }

        public void setOutjobOrderList(List<outjobOrder> outjobOrderList) {
            this.outjobOrderList = outjobOrderList;
        }
    }

    /**
     * 出库单，打印时不读取其内容
     */
    public static class outjobOrder {
    }
}
