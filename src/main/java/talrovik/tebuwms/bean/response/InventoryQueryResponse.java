/*
 * Reply of the stock list query, where body.goodsList holds rows with location code, owner, item
 * code, color and size names, and two counts. The row type is named GoodsList although one
 * instance is a single row, so List<GoodsList> is the whole list. Rows carry color and size names
 * but no color or size codes.
 */
package talrovik.tebuwms.bean.response;

import java.util.List;

/**
 * 库存查询 api/pda/stockList
 */
public class InventoryQueryResponse extends BaseResponse {
    private Body body;//返回数据

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body {
        private List<GoodsList> goodsList;//库存明细

        public List<GoodsList> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsList> goodsList) {
            this.goodsList = goodsList;
        }
    }

    /**
     * 库存明细行
     */
    public static class GoodsList {
        private String shelfCode;//库位编码
        /**
         * The field and its accessors are spelled owener, and under name-based mapping that
         * spelling, not owner, is the JSON key read.
         */
        private String owener;//货主
        private String itemCode;//商品编号
        private String colorName;//颜色名称
        private String sizeName;//尺码名称
        /**
         * Both num and lockNum are ints that default to 0, and this class derives no free quantity
         * from them.
         */
        private int num;//库存数量
        private int lockNum;//占用数量

        public String getShelfCode() {
            return shelfCode;
        }

        public void setShelfCode(String shelfCode) {
            this.shelfCode = shelfCode;
        }

        public String getOwener() {
            return owener;
        }

        public void setOwener(String owener) {
            this.owener = owener;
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

        public String getSizeName() {
            return sizeName;
        }

        public void setSizeName(String sizeName) {
            this.sizeName = sizeName;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getLockNum() {
            return lockNum;
        }

        public void setLockNum(int lockNum) {
            this.lockNum = lockNum;
        }
    }
}
