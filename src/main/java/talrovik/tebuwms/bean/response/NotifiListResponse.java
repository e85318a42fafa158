/*
 * Reply of the transfer-notice list, where body.phyWarehouse holds ShiftNoticeBean entries with
 * notice id, warehouse id and name, transfer number and quantity. SyncWarehouseAndRegionResponse
 * uses the same key phyWarehouse for warehouses, but here it maps to notices, so the two bodies
 * cannot share a type. The ids are strings, unlike the int ids in the detail replies.
 */
package talrovik.tebuwms.bean.response;

import java.util.List;

/**
 * 移仓通知单列表 api/pda/shiftNotice
 */
public class NotifiListResponse extends BaseResponse {
    private BodyBean body;//返回数据

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private List<ShiftNoticeBean> phyWarehouse;//移仓通知单

        public List<ShiftNoticeBean> getPhyWarehouse() {
            return phyWarehouse;
        }

        public void setPhyWarehouse(List<ShiftNoticeBean> phyWarehouse) {
            this.phyWarehouse = phyWarehouse;
        }

        /**
         * id和warehouseId为文本：列表页以String放入Intent，扫描页getStringExtra后再转数字
         */
        public static class ShiftNoticeBean {
            /**
             * Because this is text, a missing id reads as null instead of 0, so any later
             * conversion to a number has to cope with null or non-digit values.
             */
            private String id;//通知单ID
            private String warehouseId;//仓库ID
            private String warehouseName;//仓库名称
            private String shiftReceiptNo;//移仓单号
            /**
             * This is an int, so it stays 0 when the reply leaves it out.
             */
            private int qty;//数量

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getWarehouseId() {
                return warehouseId;
            }

            public void setWarehouseId(String warehouseId) {
                this.warehouseId = warehouseId;
            }

            public String getWarehouseName() {
                return warehouseName;
            }

            public void setWarehouseName(String warehouseName) {
                this.warehouseName = warehouseName;
            }

            public String getShiftReceiptNo() {
                return shiftReceiptNo;
            }

            public void setShiftReceiptNo(String shiftReceiptNo) {
                this.shiftReceiptNo = shiftReceiptNo;
            }

            public int getQty() {
                return qty;
            }

            public void setQty(int qty) {
                this.qty = qty;
            }
        }
    }
}
