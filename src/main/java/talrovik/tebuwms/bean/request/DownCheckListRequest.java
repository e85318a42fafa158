package talrovik.tebuwms.bean.request;

import talrovik.tebuwms.common.GlobalVariable;

public class DownCheckListRequest {
    /**
     * Reads GlobalVariable.UserName once, at construction; later changes to it are not picked up.
     */
    private String userAccount = GlobalVariable.UserName;

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
