/*
 * Uploads scan counts for one order id. Each ScanDetailListBean pairs a detail id with its scanned
 * quantity.
 */
package talrovik.tebuwms.bean.request;

import java.util.List;

public class UpOutScanRequest {
    private int id;
    private List<ScanDetailListBean> scanDetailList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<ScanDetailListBean> getScanDetailList() {
        return scanDetailList;
    }

    public void setScanDetailList(List<ScanDetailListBean> scanDetailList) {
        this.scanDetailList = scanDetailList;
    }

    /**
     * Static nested class, so it can be created without an outer instance, as in new
     * UpOutScanRequest.ScanDetailListBean(). Both of its ints default to 0.
     */
    public static class ScanDetailListBean {
        private int detailId;
        private int scanned;

        public int getDetailId() {
            return detailId;
        }

        public void setDetailId(int detailId) {
            this.detailId = detailId;
        }

        public int getScanned() {
            return scanned;
        }

        public void setScanned(int scanned) {
            this.scanned = scanned;
        }
    }
}
