/*
 * Stores one line of an inbound job as a DBFlow row: shelf id and code, item, color and size codes
 * with names, the expected shouldScan and running scanned counts, scan times, upload status, the
 * owning notice's jobId and a modification time. compareTo orders lines so those with the most
 * pieces still to scan come first, which lets a sorted list show unfinished work at the top;
 * Serializable lets a row be put in an Intent or Bundle.
 */
package talrovik.tebuwms.bean.db;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 入库扫描明细
 */
public class T_InGoodsDetail extends BaseModel implements Comparable<T_InGoodsDetail>, Serializable {
    @Column
    private int id;
    /**
     * shelfId and shelfCode are stored side by side with no check that they name the same shelf.
     */
    @Column
    private int shelfId;
    @Column
    private String shelfCode;
    @Column
    private String itemCode;
    @Column
    private String colorCode;
    @Column
    private String colorName;
    @Column
    private String sizeCode;
    @Column
    private String sizeName;
    @Column
    private int shouldScan;  //应扫数量
    @Column
    private int scanned;  //已扫数量
    @Column
    private String scanTime;
    @Column
    private String scanTimeShow;
    @Column
    private int status;  //0 未上传，1 已上传
    @Column
    private String scanCode;
    @Column
    private int jobId;  //入库通知单id
    /**
     * A long is needed because millisecond timestamps are far beyond the int range.
     */
    @Column
    private long modifyDate;  //最后修改时间（毫秒）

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

    public int getShouldScan() {
        return shouldScan;
    }

    public void setShouldScan(int shouldScan) {
        this.shouldScan = shouldScan;
    }

    public int getScanned() {
        return scanned;
    }

    public void setScanned(int scanned) {
        this.scanned = scanned;
    }

    public String getScanTime() {
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public String getScanTimeShow() {
        return scanTimeShow;
    }

    public void setScanTimeShow(String scanTimeShow) {
        this.scanTimeShow = scanTimeShow;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getScanCode() {
        return scanCode;
    }

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
    }

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }

    /**
     * 差异大的排在前面，相同时按款号、颜色、尺码
     */
    @Override
    public int compareTo(T_InGoodsDetail o) {
        // Remaining is shouldScan minus scanned: a line with 10 expected and 4 scanned (6 left)
        // against one with 10 and 9 (1 left) gives diff = 1 - 6 = -5, so it sorts first;
        // overscanned lines have negative remaining and sort last.
        int diff = (o.shouldScan - o.scanned) - (shouldScan - scanned);
        // Ties compare itemCode, colorCode and sizeCode joined into one string, where a null code
        // becomes the text "null"; e.g. "K10"+"BL"+"S" sorts before "K10"+"RD"+"S".
        return diff != 0 ? diff : (itemCode + colorCode + sizeCode).compareTo(o.itemCode + o.colorCode + o.sizeCode);
    }
}
