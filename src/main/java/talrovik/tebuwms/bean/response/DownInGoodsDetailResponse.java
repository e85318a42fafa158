/*
 * Reply of the inbound-notice detail download, where body.details holds one line per item, color
 * and size, each with the quantity to scan. The classes hold only plain fields and accessors with
 * no initializers. Body, details and the text fields stay null until a reply sets them, and
 * shouldScan stays 0.
 */
package talrovik.tebuwms.bean.response;

import java.util.List;

/**
 * 入库通知单明细 api/pda/injobNoticeDetail/download
 */
public class DownInGoodsDetailResponse extends BaseResponse {
    private Body body;//返回数据

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * Maps the JSON "body" object. The field name details has to match the reply key for the list
     * to be filled.
     */
    public static class Body {
        private List<InNoticeDetail> details;//通知单明细

        public List<InNoticeDetail> getDetails() {
            return details;
        }

        public void setDetails(List<InNoticeDetail> details) {
            this.details = details;
        }
    }

    /**
     * 入库通知单明细行
     */
    public static class InNoticeDetail {
        private String itemCode;//商品编号
        private String colorCode;//颜色编码
        private String colorName;//颜色名称
        private String sizeCode;//尺码编码
        private String sizeName;//尺码名称
        /**
         * This is an int, so a reply that leaves it out gives 0 rather than an error.
         */
        private int shouldScan;//应扫数量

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
    }
}
