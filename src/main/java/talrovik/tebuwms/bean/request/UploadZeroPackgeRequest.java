/*
 * Uploads a list of T_ZeroPackage rows together with a user account. Unlike the requests that read
 * FrameGlobalVariable.UserCode, the account here stays null until setUserAccount is called.
 */
package talrovik.tebuwms.bean.request;

import java.util.List;

import talrovik.tebuwms.bean.db.T_ZeroPackage;

public class UploadZeroPackgeRequest {
    private List<T_ZeroPackage> goodsList;
    private String userAccount;

    public String getUserAccount() {
        return userAccount;
    }

    public List<T_ZeroPackage> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<T_ZeroPackage> goodsList) {
        this.goodsList = goodsList;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
