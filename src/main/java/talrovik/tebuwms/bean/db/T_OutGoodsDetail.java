/*
 * Stores one line of an outbound order in a DBFlow table with four count columns (boxNumber,
 * distributionNumber, pickNumber, deliverNumber), the expected shouldScan and running scanned
 * counts, an upload status and the owning order's jobId. compareTo puts lines with the most pieces
 * still to scan first, so sorting a list brings unfinished lines to the top; Serializable lets a
 * row be put in an Intent or Bundle.
 */
package talrovik.tebuwms.bean.db;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 出库扫描明细，id 为服务器出库单明细id
 */
public class T_OutGoodsDetail extends BaseModel implements Comparable<T_OutGoodsDetail>, Serializable {
    /**
     * T_OutPackge.id holds this same value, which is how packing lines point back to the outbound
     * line they belong to.
     */
    @Column
    private int id;
    @Column
    private String itemCode;
    @Column
    private String colorName;
    @Column
    private String colorCode;
    @Column
    private String sizeCode;
    @Column
    private String sizeName;
    /**
     * zeroOrBox is free text rather than a fixed set of values, so whatever string it holds is
     * stored unchecked.
     */
    @Column
    private String zeroOrBox;
    @Column
    private int boxNumber;
    @Column
    private int distributionNumber;
    @Column
    private int pickNumber;
    @Column
    private int deliverNumber;
    @Column
    private int scanned;  //已扫数量
    @Column
    private int shouldScan;  //应扫数量
    @Column
    private String scanCode;
    @Column
    private int status;  //0 未上传，1 已上传
    @Column
    private int jobId;  //出库单id

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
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

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public String getZeroOrBox() {
        return zeroOrBox;
    }

    public void setZeroOrBox(String zeroOrBox) {
        this.zeroOrBox = zeroOrBox;
    }

    public int getBoxNumber() {
        return boxNumber;
    }

    public void setBoxNumber(int boxNumber) {
        this.boxNumber = boxNumber;
    }

    public int getDistributionNumber() {
        return distributionNumber;
    }

    public void setDistributionNumber(int distributionNumber) {
        this.distributionNumber = distributionNumber;
    }

    public int getPickNumber() {
        return pickNumber;
    }

    public void setPickNumber(int pickNumber) {
        this.pickNumber = pickNumber;
    }

    public int getDeliverNumber() {
        return deliverNumber;
    }

    public void setDeliverNumber(int deliverNumber) {
        this.deliverNumber = deliverNumber;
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

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    /**
     * 差异大的排在前面，相同时按款号、颜色、尺码
     */
    @Override
    public int compareTo(T_OutGoodsDetail o) {
        // Remaining is shouldScan minus scanned: a line with 8 expected and 2 scanned (6 left)
        // against one with 8 and 8 (0 left) gives diff = 0 - 6 = -6, so it sorts first;
        // overscanned lines have negative remaining and sort last.
        int diff = (o.shouldScan - o.scanned) - (shouldScan - scanned);
        // Ties compare the joined code strings, where a null code becomes the text "null"; e.g.
        // with equal remaining, "T1"+"02"+"M" = "T102M" sorts before "T105M".
        return diff != 0 ? diff : (itemCode + colorCode + sizeCode).compareTo(o.itemCode + o.colorCode + o.sizeCode);
    }
}
