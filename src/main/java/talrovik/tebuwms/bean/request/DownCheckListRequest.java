package talrovik.tebuwms.bean.request;

import com.talrovik.framesdk.configure.FrameGlobalVariable;

public class DownCheckListRequest {
    /**
     * Reads FrameGlobalVariable.UserCode once, at construction; later changes to it are not picked up.
     */
    private String userAccount = FrameGlobalVariable.UserCode;

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
