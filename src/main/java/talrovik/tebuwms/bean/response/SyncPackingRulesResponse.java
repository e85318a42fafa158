/*
 * Reply of the packing rule sync, with the T_PackingRules rows under body.sizeCodeList. As with
 * the other list replies, body and the list are null until set and need checking before iteration.
 */
package talrovik.tebuwms.bean.response;

import java.util.List;

import talrovik.tebuwms.bean.db.T_PackingRules;

/**
 * 同步装箱规则 api/pda/packingRules
 */
public class SyncPackingRulesResponse extends BaseResponse {
    private Body body;//返回数据

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body {
        private List<T_PackingRules> sizeCodeList;//装箱规则

        public List<T_PackingRules> getSizeCodeList() {
            return sizeCodeList;
        }

        public void setSizeCodeList(List<T_PackingRules> sizeCodeList) {
            this.sizeCodeList = sizeCodeList;
        }
    }
}
