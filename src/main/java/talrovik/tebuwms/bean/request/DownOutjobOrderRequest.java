/*
 * Request for outbound orders. By default it carries the current user account, an empty order
 * number and a status list seeded with "2" by the constructor.
 */
package talrovik.tebuwms.bean.request;

import java.util.ArrayList;
import java.util.List;

import com.talrovik.framesdk.configure.FrameGlobalVariable;

public class DownOutjobOrderRequest {
    /**
     * There is no setter, and getStatus returns this same list, so callers change the filter by
     * adding to or clearing the list.
     */
    private List<String> status = new ArrayList<>();

    /**
     * Copied when the object is built, so a later change to FrameGlobalVariable.UserCode is not
     * seen by this request.
     */
    private String userAccount = FrameGlobalVariable.UserCode;

    private String outjobOrderNo = "";

    public DownOutjobOrderRequest() {
        status.add("2");
    }

    public List<String> getStatus() {
        return status;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getOutjobOrderNo() {
        return outjobOrderNo;
    }

    public void setOutjobOrderNo(String outjobOrderNo) {
        this.outjobOrderNo = outjobOrderNo;
    }
}
