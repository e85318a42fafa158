/*
 * Serializable data holder for one outbound shipment record: order and express numbers, statuses,
 * warehouses, piece counts, print count, people and timestamps. Every field is private and reached
 * only through a plain getter and setter pair. No setter checks or converts its value, and no
 * field has a default beyond Java's zero or null. toString prints only a subset of the fields.
 */
package talrovik.tebuwms.bean.db;

import java.io.Serializable;

public class T_OutCar implements Serializable {
    private int id;
    private String outboundNo;
    private String expressNo;//快递送货单单号
    private String logisticslStatus;
    private String orderType;//订单类型
    private String client;
    private String receiptWhs;//仓库代码
    /**
     * Nothing here ties amount to scanAmount; a caller comparing them must do its own checks.
     */
    private int amount;//总件数
    private int scanAmount;//发货件数
    /**
     * Stored as a String, unlike the int counts, so it has to be parsed before any arithmetic.
     */
    private String expressItemQty;
    /**
     * This status is a String, not an int code, so comparisons must be string comparisons.
     */
    private String status;//状态
    /**
     * Plain counter with no increment method; callers read, add and set it back themselves.
     */
    private int printTimes;//打印次数
    private String warehouse;//实际仓库
    private String distributeWhs;//配送仓库
    private String owner;//货主
    /**
     * Times are kept as strings with no parsing or format check, so ordering them relies on their
     * text form.
     */
    private String createTime;//创建时间
    private String deliverTime;//出货时间
    private String confirmPerson;//确认人
    private String scanPerson;//扫描人
    private String remarks;
    private String logisticslRemark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOutboundNo() {
        return outboundNo;
    }

    public void setOutboundNo(String outboundNo) {
        this.outboundNo = outboundNo;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getLogisticslStatus() {
        return logisticslStatus;
    }

    public void setLogisticslStatus(String logisticslStatus) {
        this.logisticslStatus = logisticslStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getReceiptWhs() {
        return receiptWhs;
    }

    public void setReceiptWhs(String receiptWhs) {
        this.receiptWhs = receiptWhs;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getScanAmount() {
        return scanAmount;
    }

    public void setScanAmount(int scanAmount) {
        this.scanAmount = scanAmount;
    }

    public String getExpressItemQty() {
        return expressItemQty;
    }

    public void setExpressItemQty(String expressItemQty) {
        this.expressItemQty = expressItemQty;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPrintTimes() {
        return printTimes;
    }

    public void setPrintTimes(int printTimes) {
        this.printTimes = printTimes;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    public String getDistributeWhs() {
        return distributeWhs;
    }

    public void setDistributeWhs(String distributeWhs) {
        this.distributeWhs = distributeWhs;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
    }

    public String getConfirmPerson() {
        return confirmPerson;
    }

    public void setConfirmPerson(String confirmPerson) {
        this.confirmPerson = confirmPerson;
    }

    public String getScanPerson() {
        return scanPerson;
    }

    public void setScanPerson(String scanPerson) {
        this.scanPerson = scanPerson;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getLogisticslRemark() {
        return logisticslRemark;
    }

    public void setLogisticslRemark(String logisticslRemark) {
        this.logisticslRemark = logisticslRemark;
    }

    @Override
    public String toString() {
        // Labelled "T_Out{" and covers only seven fields; receiptWhs and the int fields print
        // unquoted while the other strings are quoted, and a null field prints as null.
        return "T_Out{" +
                "id=" + id +
                ", receiptWhs=" + receiptWhs +
                ", outboundNo='" + outboundNo + '\'' +
                ", amount=" + amount +
                ", warehouse='" + warehouse + '\'' +
                ", remarks='" + remarks + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
