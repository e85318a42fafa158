/*
 * Names a source shelf code, a target shelf code and a warehouse id for a one-key move, with no
 * goods list. The two codes are set independently, so nothing here stops the source and the target
 * being equal.
 */
package talrovik.tebuwms.bean.request;

public class UpOneKeyMoveRequest {
    private String sourceShelfCode;//源库位
    private String targetShelfCode;//目标库位
    private int warehouseId;//仓库ID

    public String getSourceShelfCode() {
        return sourceShelfCode;
    }

    public void setSourceShelfCode(String sourceShelfCode) {
        this.sourceShelfCode = sourceShelfCode;
    }

    public String getTargetShelfCode() {
        return targetShelfCode;
    }

    public void setTargetShelfCode(String targetShelfCode) {
        this.targetShelfCode = targetShelfCode;
    }

    public int getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(int warehouseId) {
        this.warehouseId = warehouseId;
    }
}
