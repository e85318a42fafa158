/*
 * Upload body for inbound scan results, holding the notice id and number, the user account and the
 * T_InGoodsDetail scan list. Fields are stored as given, and the list is held by reference, so
 * changes made to it before sending show up in the request.
 */
package talrovik.tebuwms.bean.request;

import java.util.List;

import talrovik.tebuwms.bean.db.T_InGoodsDetail;

public class UpInScanRequest {
    private int id;//入库通知单ID
    private String injobNoticeNo;//入库通知单号
    private String userAccount;//用户账号
    private List<T_InGoodsDetail> scanDetailList;//扫描明细

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInjobNoticeNo() {
        return injobNoticeNo;
    }

    public void setInjobNoticeNo(String injobNoticeNo) {
        this.injobNoticeNo = injobNoticeNo;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public List<T_InGoodsDetail> getScanDetailList() {
        return scanDetailList;
    }

    public void setScanDetailList(List<T_InGoodsDetail> scanDetailList) {
        this.scanDetailList = scanDetailList;
    }
}
