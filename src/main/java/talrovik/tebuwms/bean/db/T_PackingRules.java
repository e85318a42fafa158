/*
 * Keeps one packing rule per DBFlow row: an id, a size code and name, and the rule text in
 * encasement, read and written through plain getters and setters.
 */
package talrovik.tebuwms.bean.db;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 装箱规则（从服务器同步）
 */
public class T_PackingRules extends BaseModel {
    @Column
    private int id;
    @Column
    private String sizeCode;
    @Column
    private String sizeName;
    /**
     * Stored as one raw string; this class does no parsing or checking, so readers must split it
     * themselves and cope with malformed or null values.
     */
    @Column
    private String encasement;  //装箱规则，如 "x|尺码,名称,数量;尺码,名称,数量"

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getEncasement() {
        return encasement;
    }

    public void setEncasement(String encasement) {
        this.encasement = encasement;
    }
}
