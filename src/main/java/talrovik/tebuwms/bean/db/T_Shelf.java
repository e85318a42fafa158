/*
 * Holds one shelf record as a DBFlow model, where each @Column field maps to a column and the
 * inherited BaseModel methods read and write the row; the getters and setters pass values through
 * without checks.
 */
package talrovik.tebuwms.bean.db;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 货架（从服务器同步）
 */
public class T_Shelf extends BaseModel {
    /**
     * Set independently of shelfId; nothing here links or derives one from the other, so callers
     * must decide which one a lookup uses.
     */
    @Column
    private int id;
    @Column
    private int shelfId;  //服务器货架id
    @Column
    private int warehouseId;
    /**
     * warehouseId and regionId are bare ints with no reference to the other models, and each reads
     * 0 until it is set.
     */
    @Column
    private int regionId;
    @Column
    private String shelfCode;
    @Column
    private String shelfName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getShelfId() {
        return shelfId;
    }

    public void setShelfId(int shelfId) {
        this.shelfId = shelfId;
    }

    public int getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(int warehouseId) {
        this.warehouseId = warehouseId;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getShelfCode() {
        return shelfCode;
    }

    public void setShelfCode(String shelfCode) {
        this.shelfCode = shelfCode;
    }

    public String getShelfName() {
        return shelfName;
    }

    public void setShelfName(String shelfName) {
        this.shelfName = shelfName;
    }
}
