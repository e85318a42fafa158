/*
 * Reply that hands out a case code in body.caseCode. Either body or caseCode can be null when
 * absent, so both levels need checking before use.
 */
package talrovik.tebuwms.bean.response;

/**
 * 获取箱码 api/pda/ZCode/caseCode
 */
public class OnCaseCodeResponse extends BaseResponse {
    private Body body;//返回数据

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body {
        private String caseCode;//箱码

        public String getCaseCode() {
            return caseCode;
        }

        public void setCaseCode(String caseCode) {
            this.caseCode = caseCode;
        }
    }
}
