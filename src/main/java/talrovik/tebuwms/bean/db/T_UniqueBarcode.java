/*
 * Records, as a DBFlow model, one unique barcode already scanned against a job, with the SKU it
 * resolved to and an int flag naming the scan screen. The class only holds values and has no check
 * of its own on repeat scans.
 */
package talrovik.tebuwms.bean.db;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 已扫描的唯一码：同一唯一码在同一单据中只能扫描一次
 */
public class T_UniqueBarcode extends BaseModel {
    @Column
    private int id;
    /**
     * A job id paired with barCode is the combination a repeat check would compare, since the same
     * code may appear under different jobs.
     */
    @Column
    private int jobId;  //单据id
    @Column
    private String barCode;  //唯一码
    @Column
    private String scanSKu;  //唯一码对应的商品码
    /**
     * A raw int with no range check; any value, including 0 when unset, is stored.
     */
    @Column
    private int flag;  //扫描界面，见 UniqueBarcodeEnum

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getScanSKu() {
        return scanSKu;
    }

    public void setScanSKu(String scanSKu) {
        this.scanSKu = scanSKu;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
