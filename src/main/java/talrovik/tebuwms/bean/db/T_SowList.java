/*
 * Keeps the header of one sowing list as a DBFlow model. It holds a local _id and a separate id,
 * the list number, status, counts, and who created, modified and audited the list and when, plus a
 * version number and remarks. All times are Strings, so ordering them depends on their text
 * format. Implementing Serializable lets a record be passed whole between Android screens, for
 * example as an Intent extra. The accessors store and return values unchanged.
 */
package talrovik.tebuwms.bean.db;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 播种单
 */
public class T_SowList extends BaseModel implements Serializable {
    /**
     * _id and id are distinct ints and neither is derived from the other here, so a query must
     * name the one it means.
     */
    @Column
    private int _id;
    @Column
    private int id;  //服务器播种单id
    @Column
    private String sowNo;
    /**
     * orgId is a String here but an int in T_Warehouse; comparing the two needs a conversion.
     */
    @Column
    private String orgId;
    /**
     * A String here, while T_SowScan keeps status as an int, so checks on list and scan status use
     * different types.
     */
    @Column
    private String status;
    /**
     * itemCount is an int but wayCount is a String, so a way count must be parsed before any
     * arithmetic is done with it.
     */
    @Column
    private int itemCount;
    @Column
    private String wayCount;
    /**
     * Each actor is held twice, as a name field and a user field that are set separately; nothing
     * keeps the pair in step.
     */
    @Column
    private String createUserName;
    @Column
    private String createUser;
    /**
     * Create, modify and audit times are plain Strings. Sorting them as text follows time order
     * only if every value uses the same zero-padded, year-first layout.
     */
    @Column
    private String createTime;
    @Column
    private String modifyUserName;
    @Column
    private String modifyUser;
    @Column
    private String modifyTime;
    @Column
    private String auditUserName;
    @Column
    private String auditUser;
    @Column
    private String auditTime;
    /**
     * Stored as given and 0 until set; no increment happens in this class.
     */
    @Column
    private int version;
    @Column
    private String remarks;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public String getWayCount() {
        return wayCount;
    }

    public void setWayCount(String wayCount) {
        this.wayCount = wayCount;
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

    public String getModifyUserName() {
        return modifyUserName;
    }

    public void setModifyUserName(String modifyUserName) {
        this.modifyUserName = modifyUserName;
    }

    public String getModifyUser() {
        return modifyUser;
    }

    public void setModifyUser(String modifyUser) {
        this.modifyUser = modifyUser;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getAuditUserName() {
        return auditUserName;
    }

    public void setAuditUserName(String auditUserName) {
        this.auditUserName = auditUserName;
    }

    public String getAuditUser() {
        return auditUser;
    }

    public void setAuditUser(String auditUser) {
        this.auditUser = auditUser;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
