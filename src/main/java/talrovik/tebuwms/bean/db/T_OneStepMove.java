/*
 * Stores one line of a one-step move as a DBFlow row, keeping both sourceShelfCode and
 * targetShelfCode so a single record covers the whole move, along with item, color and size codes
 * and names, quantity, scanned code, barcode and status.
 */
package talrovik.tebuwms.bean.db;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 一步移仓明细
 */
public class T_OneStepMove extends BaseModel {
    /**
     * id is package-private with no accessors: DBFlow's generated adapter sits in this same
     * package and can use the field directly, but code in other packages cannot read or set it.
     */
    @Column
    int id;
    /**
     * Private columns, unlike id, need the getter and setter pairs below, which the generated
     * adapter uses to read and write them.
     */
    @Column
    private String sourceShelfCode;
    @Column
    private String targetShelfCode;
    @Column
    private String itemCode;
    @Column
    private String colorCode;
    @Column
    private String sizeCode;
    @Column
    private String colorName;
    @Column
    private String sizeName;
    /**
     * qty and status start at 0 on a new object, so a row saved without setting them stores 0.
     */
    @Column
    private int qty;
    @Column
    private String scanCode;
    @Column
    private int status;
    @Column
    private String barcode;

    public String getSourceShelfCode() {
        return sourceShelfCode;
    }

    public void setSourceShelfCode(String sourceShelfCode) {
        this.sourceShelfCode = sourceShelfCode;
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

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}
