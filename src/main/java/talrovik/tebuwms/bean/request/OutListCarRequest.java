/*
 * Query for outbound totals over a time range, with flags that choose how quantities are counted
 * and which orders are shown. The no-argument constructor leaves every field at its Java default:
 * 0, false or null. The int constructor presets the combination described in the field comments.
 */
package talrovik.tebuwms.bean.request;

public class OutListCarRequest {
    private int logisticsStatus;//物流状态1 已发货物流状态为已发货
    /**
     * startTime and endTime are plain strings with no format check here, and neither constructor
     * sets them, so callers must supply the range.
     */
    private String startTime;
    private String endTime;
    private String status;//4已完成
    private String statisticalTimeBasis;//按什么统计日期 1物流状态已更改为已发货的status
    private boolean isContainerNumber;//是否在拣货数量里加箱合计数量 1已发货 isContainerNumber为true  2已完成 isContainerNumber为false
    private boolean isShowPending;//是否显示出库单后尾缀为P
    private boolean isShowFull;//是否显示全和   已发货一般传false

    public int getLogisticsStatus() {
        return logisticsStatus;
    }

    public void setLogisticsStatus(int logisticsStatus) {
        this.logisticsStatus = logisticsStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatisticalTimeBasis() {
        return statisticalTimeBasis;
    }

    public void setStatisticalTimeBasis(String statisticalTimeBasis) {
        this.statisticalTimeBasis = statisticalTimeBasis;
    }

    public boolean isContainerNumber() {
        return isContainerNumber;
    }

    public void setContainerNumber(boolean containerNumber) {
        isContainerNumber = containerNumber;
    }

    public boolean isShowPending() {
        return isShowPending;
    }

    public void setShowPending(boolean showPending) {
        isShowPending = showPending;
    }

    public boolean isShowFull() {
        return isShowFull;
    }

    public void setShowFull(boolean showFull) {
        isShowFull = showFull;
    }

    /**
     * This constructor leaves status and statisticalTimeBasis null, logisticsStatus 0 and all
     * three flags false.
     */
    public OutListCarRequest() {
    }

    /**
     * Sets status to "4" and statisticalTimeBasis to "1", turns isContainerNumber on and turns
     * both display flags off. For example, new OutListCarRequest(1) asks for logistics status 1
     * with the box totals added into the counts.
     */
    public OutListCarRequest(int logisticsStatus) {
        this.logisticsStatus = logisticsStatus;
        status = "4";
        isContainerNumber = true;
        statisticalTimeBasis = "1";
        isShowFull = false;
        isShowPending = false;
    }
}
