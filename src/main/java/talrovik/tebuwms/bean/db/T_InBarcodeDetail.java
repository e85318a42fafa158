/*
 * Serializable holder for one scanned barcode entry: the barcode, an in-type, the scanner and a
 * creation time, all kept as strings with plain getters and setters. createTime is a String, so no
 * date format is checked or parsed here.
 */
package talrovik.tebuwms.bean.db;

import java.io.Serializable;

public class T_InBarcodeDetail implements Serializable{
    private String barCode;
    private String inType;
    private String scaner;
    private String createTime;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getInType() {
        return inType;
    }

    public void setInType(String inType) {
        this.inType = inType;
    }

    public String getScaner() {
        return scaner;
    }

    public void setScaner(String scaner) {
        this.scaner = scaner;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
