/*
 * Holds one packing scan line as a DBFlow model. The line records the item, colour, size and qty,
 * the case code it belongs to, who scanned it and when, and separate scan, product and bar codes.
 * Many columns are public fields. Four of them, scanCode, scanTime, prodCode and barCode, have
 * setters only and are read through the fields. The accessors do no checks.
 */
package talrovik.tebuwms.bean.db;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 零码打包明细
 */
public class T_ZeroPackage extends BaseModel {
    @Column
    private int id;
    @Column
    public String colorCode;
    /**
     * scanCode, prodCode and barCode are three separate strings; nothing here derives one from
     * another.
     */
    @Column
    public String scanCode;
    @Column
    public String colorName;
    @Column
    public String sizeCode;
    @Column
    public String sizeName;
    /**
     * A plain int with no sign or upper check; it reads 0 until set.
     */
    @Column
    public int qty;
    @Column
    public String itemCode;
    @Column
    private String caseCode;  //箱码
    /**
     * The scanner's identity is kept as text exactly as given.
     */
    @Column
    private String scanner;
    /**
     * A String, so its format is whatever the caller writes.
     */
    @Column
    public String scanTime;
    @Column
    public String prodCode;
    @Column
    public String barCode;
    /**
     * Private with a getter and setter, unlike the public code fields; it reads 0 until set.
     */
    @Column
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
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

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getCaseCode() {
        return caseCode;
    }

    public void setCaseCode(String caseCode) {
        this.caseCode = caseCode;
    }

    public String getScanner() {
        return scanner;
    }

    public void setScanner(String scanner) {
        this.scanner = scanner;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
