/*
 * Request for outbound orders by order number, user account, shelf-advice flag and a status list.
 * It can be built empty and filled by setters, or filled all at once by the four-argument
 * constructor.
 */
package talrovik.tebuwms.bean.request;

import java.util.List;

public class OutListRequest {
    private String outjobOrderNo;
    private String userAccount;
    private boolean isAdviceShelf;
    private List<String> status;

    public OutListRequest() {

    }

    /**
     * Keeps the status list reference exactly as passed, so later changes to that list show up in
     * this request.
     */
    public OutListRequest(String outjobOrderNo, String userAccount, boolean isAdviceShelf, List<String> status) {
        this.outjobOrderNo = outjobOrderNo;
        this.userAccount = userAccount;
        this.isAdviceShelf = isAdviceShelf;
        this.status = status;
    }

    public String getOutjobOrderNo() {
        return outjobOrderNo;
    }

    public void setOutjobOrderNo(String outjobOrderNo) {
        this.outjobOrderNo = outjobOrderNo;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    /**
     * These accessors are named isIsAdviceShelf and setIsAdviceShelf, unlike the isAdviceShelf and
     * setAdviceShelf pair in DownInListRequest.
     */
    public boolean isIsAdviceShelf() {
        return isAdviceShelf;
    }

    public void setIsAdviceShelf(boolean isAdviceShelf) {
        this.isAdviceShelf = isAdviceShelf;
    }

    public List<String> getStatus() {
        return status;
    }

    public void setStatus(List<String> status) {
        this.status = status;
    }

}
