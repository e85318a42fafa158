/*
 * Stores one scanned line of a stocktaking job as a DBFlow row: each @Column field maps to a
 * column, and inheriting BaseModel gives the object its own save, update and delete calls. jobId
 * ties the row to a stocktaking order's id as returned by T_Check.getId, and status is a plain int
 * whose meaning is set by the callers. Every private column has a getter and setter because
 * DBFlow's generated adapter reads and writes private fields through them, so a new column needs
 * both, named after the field.
 */
package talrovik.tebuwms.bean.db;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 盘点扫描明细
 */
public class T_CheckGoodsDetail extends BaseModel {
    /**
     * id starts at 0 on a new object and nothing here assigns it, so the code that builds the row
     * decides its value.
     */
    @Column
    private int id;
    @Column
    private String shelfCode;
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
    /**
     * qty is an int column that starts at 0 on a new object, so an unset quantity is saved as 0,
     * not as NULL.
     */
    @Column
    private int qty;
    @Column
    private String barcode;
    @Column
    private int jobId;  //盘点单id
    @Column
    private int status;
    /**
     * scanTime is kept as text, so ordering rows by it compares characters, which matches time
     * order only if every value uses the same fixed-width format.
     */
    @Column
    private String scanTime;
    @Column
    private String scanCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShelfCode() {
        return shelfCode;
    }

    public void setShelfCode(String shelfCode) {
        this.shelfCode = shelfCode;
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

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
}
