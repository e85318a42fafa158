/*
 * Reply of the stock query for one location, whose body carries two ints, num and lockNum. Both
 * stay 0 when the reply leaves them out, and body itself is null until set.
 */
package talrovik.tebuwms.bean.response;

/**
 * 库位库存 api/pda/stockNum
 */
public class GetStockNumResponse extends BaseResponse {
    private Body body;//返回数据

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body {
        private int num;//库存数量
        private int lockNum;//占用数量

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
