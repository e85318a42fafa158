/*
 * Reply of user login, whose body holds the organization id, the session token and the user name.
 */
package talrovik.tebuwms.bean.response;

/**
 * 登录 sys/user/login
 */
public class LoginResponse extends BaseResponse {
    private Body body;//返回数据

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body {
        private int orgId;//组织ID
        /**
         * This value can be passed as the token argument of CommonMethod's request helpers, which
         * send it as a "token" header only when it is non-empty.
         */
        private String token;//令牌
        private String userName;//用户名

        public int getOrgId() {
            return orgId;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
