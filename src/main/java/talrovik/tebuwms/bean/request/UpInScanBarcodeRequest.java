/*
 * Uploads the scan results for one receipt number as a list of T_InBarcodeDetail rows.
 */
package talrovik.tebuwms.bean.request;

import java.util.List;

import talrovik.tebuwms.bean.db.T_InBarcodeDetail;

public class UpInScanBarcodeRequest {

    private String inReceiptNo;

    private List<T_InBarcodeDetail> scanBarCodeList;

    public String getInReceiptNo() {
        return inReceiptNo;
    }

    public void setInReceiptNo(String inReceiptNo) {
        this.inReceiptNo = inReceiptNo;
    }

    /**
     * The getter and setter are named ScanDetailList while the field is scanBarCodeList, and both
     * work on that one field.
     */
    public List<T_InBarcodeDetail> getScanDetailList() {
        return scanBarCodeList;
    }

    public void setScanDetailList(List<T_InBarcodeDetail> mT_InBarcodeDetails) {
        this.scanBarCodeList = mT_InBarcodeDetails;
    }

}
