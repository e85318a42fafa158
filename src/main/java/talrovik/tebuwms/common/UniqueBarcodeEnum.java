/*
 * Enumerates the scanning and moving screens. Each constant pairs a Chinese display name with a
 * distinct integer code from 1 to 11, read back through getName and getValue.
 */
package talrovik.tebuwms.common;

public enum UniqueBarcodeEnum {
    // 入库扫描
    InScanActivity("入库扫描", 1),
    // 出库扫描
    OutScanActivity("出库扫描", 2),
    // 出库打包
    OutPackgeActivity("出库打包", 3),
    // 一步移仓
    OneStepMoveActivity("一步移仓", 4),
    // 盘点扫描
    CheckScanActivity("盘点扫描", 5),
    // 移仓下架
    MoveDownActivity("移仓下架", 6),
    // 移仓上架
    MoveUpActivity("移仓上架", 7),
    //上架移仓通知明细
    MoveNotifiUp("上架移仓通知明细", 8),
    //下架移仓通知明细
    MoveNotifiDown("下架移仓通知明细", 9),
    //零码打包
    ZeroCodePackageActivity("零码打包", 10),
    //播种扫描
    SowScanActivity("播种扫描", 11);

    // 成员变量
    private String name;
    /**
     * The codes are assigned by hand in declaration order. A new constant needs the next unused
     * number to keep the codes distinct.
     */
    private int value;

    // 构造
    UniqueBarcodeEnum(String name, int value) {
        this.name = name;
        this.value = value;
    }

    // 取得名称、值
    public String getName() {
        return this.name;
    }

    public int getValue() {
        return this.value;
    }
}
