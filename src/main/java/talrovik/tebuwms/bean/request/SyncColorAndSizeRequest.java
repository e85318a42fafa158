/*
 * Asks for colour and size data for one user account, limited to the sub-types listed in sonTypes.
 */
package talrovik.tebuwms.bean.request;

public class SyncColorAndSizeRequest {
    private String userAccount;//用户账号
    /**
     * The array is stored by reference, so editing it after setSonTypes changes the request.
     */
    private String[] sonTypes;//颜色尺码子类型

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String[] getSonTypes() {
        return sonTypes;
    }

    public void setSonTypes(String[] sonTypes) {
        this.sonTypes = sonTypes;
    }
}
