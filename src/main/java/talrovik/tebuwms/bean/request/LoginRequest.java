/*
 * Carries the username and password for a login call as plain strings, kept exactly as set.
 */
package talrovik.tebuwms.bean.request;

public class LoginRequest {
    private String username;//用户名
    private String password;//密码

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
