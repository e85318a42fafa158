/*
 * Request with a user account that is an empty string until setUserAccount replaces it.
 */
package talrovik.tebuwms.bean.request;

public class SyncWarehouseAndRegionRequest {
    private String userAccount = "";

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
