/*
 * Records one item, colour and size line of a sowing scan as a DBFlow model. The line holds the
 * list it belongs to (sowId and sowNo), the codes with their display names, the passage, who
 * created and scanned it, the scanned barcode, and the scanned count against shouldScan. Like the
 * list header, it carries both a local _id and an id and keeps its times as Strings. The accessors
 * store and return values without checks, so any rule tying scanned to shouldScan, or the line to
 * its list, is not applied in this class.
 */
package talrovik.tebuwms.bean.db;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 播种扫描明细
 */
public class T_SowScan extends BaseModel {
    /**
     * _id and id are separate ints; neither is filled from the other here.
     */
    @Column
    private int _id;
    @Column
    private int id;
    /**
     * sowId and sowNo are both stored and neither is derived from the other, so they can drift
     * apart if only one is set.
     */
    @Column
    private int sowId;  //播种单id
    @Column
    private String sowNo;
    /**
     * A String here, while T_Warehouse keeps orgId as an int.
     */
    @Column
    private String orgId;
    @Column
    private String itemCode;
    @Column
    private String itemName;
    @Column
    private String colorCode;
    @Column
    private String colorName;
    @Column
    private String sizeCode;
    @Column
    private String sizeName;
    /**
     * Stored as given, like the code fields above it; no format or length check applies.
     */
    @Column
    private String passAgeWay;  //通道
    @Column
    private String createUserName;
    @Column
    private String createUser;
    @Column
    private String createTime;
    /**
     * scanUser and scanUserName are set separately from the create pair, so the scanner and the
     * creator can differ on one line.
     */
    @Column
    private String scanUserName;
    @Column
    private String scanUser;
    /**
     * Spelled barCode here but barcode in T_ShiftNoticeDetail; code that maps fields by name must
     * use the spelling of each class.
     */
    @Column
    private String barCode;
    /**
     * An int here, unlike the String status of T_SowList.
     */
    @Column
    private int status;
    /**
     * scanned and shouldScan are independent ints; with scanned at 3 and shouldScan at 5, two
     * remain, but the model neither computes nor limits that difference.
     */
    @Column
    private int scanned;
    @Column
    private int shouldScan;
    /**
     * Kept beside createTime as a String; neither time is filled in automatically by this class.
     */
    @Column
    private String updateTime;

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

    public int getSowId() {
        return sowId;
    }

    public void setSowId(int sowId) {
        this.sowId = sowId;
    }

    public String getSowNo() {
        return sowNo;
    }

    public void setSowNo(String sowNo) {
        this.sowNo = sowNo;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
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

    public String getPassAgeWay() {
        return passAgeWay;
    }

    public void setPassAgeWay(String passAgeWay) {
        this.passAgeWay = passAgeWay;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getScanUserName() {
        return scanUserName;
    }

    public void setScanUserName(String scanUserName) {
        this.scanUserName = scanUserName;
    }

    public String getScanUser() {
        return scanUser;
    }

    public void setScanUser(String scanUser) {
        this.scanUser = scanUser;
    }

    public String getBarCode() {
        return barCode;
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

    public int getScanned() {
        return scanned;
    }

    public void setScanned(int scanned) {
        this.scanned = scanned;
    }

    public int getShouldScan() {
        return shouldScan;
    }

    public void setShouldScan(int shouldScan) {
        this.shouldScan = shouldScan;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
