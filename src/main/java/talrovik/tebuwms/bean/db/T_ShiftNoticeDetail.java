/*
 * Stores one line of a shift notice as a DBFlow model. It holds the planned qty against scanQty,
 * the source and target shelf codes, the item, colour and size, and a tag string that marks the
 * line as a take-down or a put-up step. Many columns are public fields as well as having
 * accessors, so callers can read or write them directly. status has only a setter and is read
 * through its public field. BaseModel supplies the save and load calls.
 */
package talrovik.tebuwms.bean.db;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 移仓通知明细
 */
public class T_ShiftNoticeDetail extends BaseModel {
    @Column
    private int _id;
    /**
     * Held as a String while detailId is an int, so matching it against a numeric id needs a
     * conversion first.
     */
    @Column
    private String shiftMainId;  //移仓通知单id
    @Column
    public int detailId;
    @Column
    public String sourceShelfCode;
    /**
     * A long, unlike the int ids around it; narrowing it to int would drop any value above
     * 2147483647.
     */
    @Column
    private long targetCodeId;
    @Column
    public String targetShelfCode;
    @Column
    public String itemCode;
    @Column
    public String colorCode;
    @Column
    public String sizeCode;
    @Column
    public String colorName;
    @Column
    public String sizeName;
    /**
     * qty and scanQty are stored exactly as given; the model does not compare them or cap scanQty
     * at qty, so a count such as 7 scanned against 5 planned is accepted.
     */
    @Column
    public int qty;
    @Column
    public int scanQty;
    /**
     * scanCode and barcode are separate string columns; neither is derived from the other or from
     * itemCode.
     */
    @Column
    private String scanCode;
    @Column
    private String barcode;
    /**
     * The setter accepts any string, null included; no check limits tag to the two noted values,
     * so comparisons against it must match spelling and case.
     */
    @Column
    public String tag;  //down 下架 / up 上架
    /**
     * An int with no named constants in this class; it reads 0 until set.
     */
    @Column
    public int status;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getShiftMainId() {
        return shiftMainId;
    }

    public void setShiftMainId(String shiftMainId) {
        this.shiftMainId = shiftMainId;
    }

    public int getDetailId() {
        return detailId;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public String getSourceShelfCode() {
        return sourceShelfCode;
    }

    public void setSourceShelfCode(String sourceShelfCode) {
        this.sourceShelfCode = sourceShelfCode;
    }

    public long getTargetCodeId() {
        return targetCodeId;
    }

    public void setTargetCodeId(long targetCodeId) {
        this.targetCodeId = targetCodeId;
    }

    public String getTargetShelfCode() {
        return targetShelfCode;
    }

    public void setTargetShelfCode(String targetShelfCode) {
        this.targetShelfCode = targetShelfCode;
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

    public String getSizeCode() {
        return sizeCode;
    }

    public void setSizeCode(String sizeCode) {
        this.sizeCode = sizeCode;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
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

    public int getScanQty() {
        return scanQty;
    }

    public void setScanQty(int scanQty) {
        this.scanQty = scanQty;
    }

    public String getScanCode() {
        return scanCode;
    }

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Only a setter exists for status; reads go through the public field.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
