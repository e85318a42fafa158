/*
 * Stores one packed line of an outbound order in DBFlow and links it three ways: id repeats the
 * outbound detail id returned by T_OutGoodsDetail.getId, jobId names the order, and boxId names a
 * box record, with caseCode, codes, names, counts and status beside them. _id is a column of its
 * own, separate from id, so code must not treat id as this row's own key.
 */
package talrovik.tebuwms.bean.db;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 出库打包明细
 */
public class T_OutPackge extends BaseModel {
    @Column
    private int _id;
    @Column
    private int id;  //出库单明细id
    /**
     * scanned, shouldScan and qty are three independent int columns; nothing here keeps them
     * consistent, and each starts at 0 on a new object.
     */
    @Column
    private int scanned;
    @Column
    private String caseCode;
    @Column
    private String itemCode;
    @Column
    private String colorCode;
    @Column
    private String colorName;
    @Column
    private String sizeCode;
    @Column
    private String sizeName;
    @Column
    private int shouldScan;
    @Column
    private int qty;
    /**
     * scanTime is text, so ordering by it compares characters and matches time order only when
     * every value has the same fixed-width format.
     */
    @Column
    private String scanTime;
    @Column
    private String scanCode;
    @Column
    private int status;
    @Column
    private int jobId;  //出库单id
    @Column
    private int boxId;  //箱 T_OutPackgeBox 的 _id

    /**
     * Named get_id and set_id rather than getId, which already belongs to the id column.
     */
    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getScanned() {
        return scanned;
    }

    public void setScanned(int scanned) {
        this.scanned = scanned;
    }

    public String getCaseCode() {
        return caseCode;
    }

    public void setCaseCode(String caseCode) {
        this.caseCode = caseCode;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getSizeCode() {
        return sizeCode;
    }

    public void setSizeCode(String sizeCode) {
        this.sizeCode = sizeCode;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public int getShouldScan() {
        return shouldScan;
    }

    public void setShouldScan(int shouldScan) {
        this.shouldScan = shouldScan;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getScanTime() {
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public String getScanCode() {
        return scanCode;
    }

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public int getBoxId() {
        return boxId;
    }

    public void setBoxId(int boxId) {
        this.boxId = boxId;
    }
}
