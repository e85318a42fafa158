/*
 * Holds one packing-box record for an outbound pick job: job id, bill number, box code, box number
 * stored as text, and seal status. T_OutPackgeBox_Table reads and writes it through these getters
 * and setters.
 */
package talrovik.tebuwms.bean.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 拣货装箱信息
 */

public class T_OutPackgeBox extends BaseModel{
    /**
     * The database assigns this key on insert, and the table adapter writes it back through
     * set_id. Its initial 0 marks a model that was never stored.
     */
    private int _id;

    private int jobId;
    private String billNo;  //出库单号
    private String boxCode;
    private String boxNumber;

    public int get_id(){return _id;}

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getBoxCode() {
        return boxCode;
    }

    public void setBoxCode(String boxCode) {
        this.boxCode = boxCode;
    }

    public String getBoxNumber() {
        return boxNumber;
    }

    public void setBoxNumber(String boxNumber) {
        this.boxNumber = boxNumber;
    }

    public int getSealBoxStatus() {
        return sealBoxStatus;
    }

    public void setSealBoxStatus(int sealBoxStatus) {
        this.sealBoxStatus = sealBoxStatus;
    }

    /**
     *  封箱状态
     */
    private int sealBoxStatus;
    
}
