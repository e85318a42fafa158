/*
 * Reply of the stock-count list download, with the T_Check rows under body.inventoryList. Neither
 * body nor the list has an initializer, so check both for null before iterating.
 */
package talrovik.tebuwms.bean.response;

import java.util.List;

import talrovik.tebuwms.bean.db.T_Check;

/**
 * 盘点单列表 api/pda/inventoryList
 */
public class DownCheckListResponse extends BaseResponse {
    private Body body;//返回数据

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body {
        private List<T_Check> inventoryList;//盘点单

        public List<T_Check> getInventoryList() {
            return inventoryList;
        }

        public void setInventoryList(List<T_Check> inventoryList) {
            this.inventoryList = inventoryList;
        }
    }
}
