/*
 * Stores one scanned line of a move-up step as a DBFlow row: a shelf code, the item, color and
 * size codes with their names, a quantity, both scanCode and barcode, the warehouse id and name,
 * and an int status. Inheriting BaseModel gives each object its own save, update and delete calls,
 * and each private column has a getter and setter because DBFlow's generated adapter accesses
 * private fields through them.
 */
package talrovik.tebuwms.bean.db;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 移仓上架明细
 */
public class T_MoveUpBean extends BaseModel {
    /**
     * The columns match T_MoveDownBean one for one, but the classes are separate, so a change to
     * one is not reflected in the other.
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
    private String sizeCode;
    /**
     * qty, warehouseId and status are int columns that start at 0 on a new object, so an unset
     * value is saved as 0.
     */
    @Column
    private int qty;
    @Column
    private String scanCode;
    @Column
    private String colorName;
    @Column
    private String sizeName;
    @Column
    private int warehouseId;
    /**
     * warehouseName is kept beside warehouseId without any check that the two agree.
     */
    @Column
    private String warehouseName;
    @Column
    private String barcode;
    @Column
    private int status;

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

    public String getSizeCode() {
        return sizeCode;
    }

    public void setSizeCode(String sizeCode) {
        this.sizeCode = sizeCode;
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

    public int getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(int warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
