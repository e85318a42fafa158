/*
 * Reply of the outbound-order detail download, where body.details lists each line with its id,
 * item, color and size codes and names, the quantity to ship and the quantity already scanned.
 * Here the wrapper is named BodyBean and the line type DetailsBean is nested inside it, so callers
 * write BodyBean.DetailsBean. All fields default to null or 0 until a reply fills them.
 */
package talrovik.tebuwms.bean.response;

import java.util.List;

/**
 * 出库单明细 api/pda/outjobOrderDetail/download
 */
public class DownOutGoodsDetailResponse extends BaseResponse {
    private BodyBean body;//返回数据

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Maps the JSON body object, whose one declared key is details.
     */
    public static class BodyBean {
        private List<DetailsBean> details;//出库单明细

        public List<DetailsBean> getDetails() {
            return details;
        }

        public void setDetails(List<DetailsBean> details) {
            this.details = details;
        }

        /**
         * 出库单明细行
         */
        public static class DetailsBean {
            /**
             * An id missing from the reply stays 0, and the class cannot tell that apart from a
             * real id of 0.
             */
            private int id;//明细ID
            private String itemCode;//商品编号
            private String colorCode;//颜色编码
            private String colorName;//颜色名称
            private String sizeCode;//尺码编码
            private String sizeName;//尺码名称
            private int number;//应出数量
            /**
             * This is kept apart from number, and the class derives no remaining amount from the
             * two, so any difference has to be worked out by callers.
             */
            private int scanNumber;//已扫数量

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

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public int getScanNumber() {
                return scanNumber;
            }

            public void setScanNumber(int scanNumber) {
                this.scanNumber = scanNumber;
            }
        }
    }
}
