/*
 * Reply of the warehouse and region sync, where one body carries two independent lists:
 * T_Warehouse rows under phyWarehouse and T_Region rows under region. One call fills both, and
 * either list can be null without the other being null.
 */
package talrovik.tebuwms.bean.response;

import java.util.List;

import talrovik.tebuwms.bean.db.T_Region;
import talrovik.tebuwms.bean.db.T_Warehouse;

/**
 * 同步仓库和库区 api/pda/warehouseAndRegion/sync
 */
public class SyncWarehouseAndRegionResponse extends BaseResponse {
    private Body body;//返回数据

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body {
        private List<T_Warehouse> phyWarehouse;//仓库
        private List<T_Region> region;//库区

        public List<T_Warehouse> getPhyWarehouse() {
            return phyWarehouse;
        }

        public void setPhyWarehouse(List<T_Warehouse> phyWarehouse) {
            this.phyWarehouse = phyWarehouse;
        }

        public List<T_Region> getRegion() {
            return region;
        }

        public void setRegion(List<T_Region> region) {
            this.region = region;
        }
    }
}
