/*
 * Runs the inbound scanning screen for one receiving bill, which arrives as an extra on the
 * launching Intent. Locally saved scan rows and unique-barcode records are loaded from SQLite, and
 * the bill's expected lines are downloaded from the server. Each scan goes through scan(), which
 * takes a shelf code or hands a goods code to scanBusiness or scanabroad; those add quantities, or
 * remove them when the delete box is ticked, and box or assembly codes are first expanded into
 * several SKU lines. Three shared maps hold the state: billGoodsDic keeps expected and scanned
 * totals per SKU, scanGoodsDic keeps saved rows per SKU plus shelf, and uniqueBarcodeMap keeps
 * unique codes already counted. SumQty redraws both counters after each change, and main must be
 * set by loadData before any query runs.
 */
package talrovik.tebuwms.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.talrovik.framesdk.base.BaseScanActivity;
import com.talrovik.framesdk.utils.AlertUtil;
import com.talrovik.framesdk.utils.CommUtil;
import com.talrovik.framesdk.utils.OKClientUtil;
import com.talrovik.framesdk.utils.ObjectCallback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.apache.commons.collections4.map.CaseInsensitiveMap;

import talrovik.tebuwms.R;
import talrovik.tebuwms.bean.db.T_In;
import talrovik.tebuwms.bean.db.T_InGoodsDetail;
import talrovik.tebuwms.bean.db.T_InGoodsDetail_Table;
import talrovik.tebuwms.bean.db.T_Shelf;
import talrovik.tebuwms.bean.db.T_Shelf_Table;
import talrovik.tebuwms.bean.db.T_UniqueBarcode;
import talrovik.tebuwms.bean.db.T_UniqueBarcode_Table;
import talrovik.tebuwms.bean.dbbusiness.AssemblyBoxItemInfo;
import talrovik.tebuwms.bean.dbbusiness.BoxAnalysis;
import talrovik.tebuwms.bean.dbbusiness.NewBrandParse;
import talrovik.tebuwms.bean.dbbusiness.ZeroDetail;
import talrovik.tebuwms.bean.request.AssemblyBoxRequest;
import talrovik.tebuwms.bean.request.DownInGoodsDetailRequest;
import talrovik.tebuwms.bean.response.AssemblyBoxResponse;
import talrovik.tebuwms.bean.response.BaseResponse;
import talrovik.tebuwms.bean.response.DownInGoodsDetailResponse;
import talrovik.tebuwms.common.AnalysisUtils;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.common.ToastUtil;
import talrovik.tebuwms.common.UniqueBarcodeEnum;

/**
 * 入库扫描页
 */
public class InScanActivity extends BaseScanActivity {
    /**
     * 单号
     */
    @BindView(R.id.tv_billno)
    TextView tvBillNo;

    /**
     * Shows the bill's warehouse name, written once in loadData.
     */
    @BindView(R.id.tv_scanncount)
    TextView tvWarehouse;

    /**
     * Shows the bill remark, or "--" when the remark is null or empty.
     */
    @BindView(R.id.tv_remark)
    TextView tvRemark;

    /**
     * These three labels show the item code, colour name and size name of the row last added or
     * reduced, written by showControl and blanked by clearControl before each goods scan.
     */
    @BindView(R.id.tv_patterncode)
    TextView tvPatterncode;

    @BindView(R.id.tv_colorcode)
    TextView tvColorcode;

    @BindView(R.id.tv_sizecode)
    TextView tvSizecode;

    /**
     * 输入库位
     */
    @BindView(R.id.et_shelf)
    EditText etShelf;

    /**
     * 条码
     */
    @BindView(R.id.et_barcode)
    EditText etBarcode;

    /**
     * 勾选删除按钮
     */
    @BindView(R.id.checkbox)
    CheckBox ckIsDel;

    /**
     * 未勾选时尺码3A按00处理
     */
    @BindView(R.id.ckJun)
    CheckBox ckJun;

    /**
     * Unique barcodes already counted for this bill, keyed by barcode text regardless of case.
     * Each value is the saved T_UniqueBarcode row, so removing a code means deleting that row and
     * the map entry together, as clearScanned, scanAboradDelete and scandelete do.
     */
    Map<String, T_UniqueBarcode> uniqueBarcodeMap = new CaseInsensitiveMap<>();
    /**
     * 入库单据对象
     */
    private T_In main;

    /**
     * 单据下载明细字典对象
     */
    private Map<String, T_InGoodsDetail> billGoodsDic = new CaseInsensitiveMap<>();

    /**
     * 扫描明细字典对象
     */
    private Map<String, T_InGoodsDetail> scanGoodsDic = new CaseInsensitiveMap<>();

    /**
     * 扫描总数
     */
    private int scanTotal = 0;

    /**
     * 应扫数量
     */
    private int shouldTotal = 0;

    /**
     * 异步处理
     */
    private Handler mHandler;

    /**
     * Shelf row matched for the current shelf code in the bill's warehouse. It is replaced by a
     * shelf scan in scan() and reset to null at the start of each checkShelf, so a failed check
     * leaves it null and scan() stops before counting goods.
     */
    private T_Shelf shelf;

    /**
     * Only read in onActivityResult for request 4, and that branch does nothing while it is null.
     */
    private T_InGoodsDetail mSelectDetail = null;

    /**
     * Newest modified rows come first. The same ordering is used by all three status-0 row queries
     * in loadData, refreshData and clearScanned.
     */
    private OrderBy orderBy = OrderBy.fromProperty(T_InGoodsDetail_Table.modifyDate).descending();


    /**
     * 控件初始化
     */
    @Override
    protected void initView() {

        // The title carries the screen name and the logged-in user on two lines, at 15sp.
        setCustomTitleText("入库扫描"+"\n"+"登录名："+GlobalVariable.UserName,15);

        //设置按钮文字
        mBtn_1.setText("统计");
        mBtn_2.setText("清空");
        mBtn_3.setText("返回");
        // Button 4 is hidden, so the clear action in onBtn_4 is reached here only through button
        // 2.
        mBtn_4.setVisibility(View.GONE);


        // Counter 1 shows scanTotal and counter 2 shows shouldTotal. SumQty writes both, and
        // onBtn_1 parses them back as integers.
        mTitle_1.setText("已扫数");
        mTitle_2.setText("应扫数");

        mHandler = new Handler();

        CommUtil.getInstance().closeKeyboard(this, etShelf);
        CommUtil.getInstance().closeKeyboard(this, etBarcode);

        this.setKeyboard(true);
    }

    /**
     * Writes the title into the view with id toolbar, cast to TextView, and wires the back and
     * keyboard icons. The null checks let a layout that lacks either icon still work.
     */
    protected void setCustomTitleText(String txt, int textSize) {
        TextView textView = (TextView) findViewById(R.id.toolbar);
        textView.setText(txt);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize); //设置文字大小


        ImageView imgView = (ImageView) findViewById(R.id.iv_back);
        if (imgView != null) {
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnBack();
                }
            });
        }

        ImageView iv_keyboard = (ImageView) findViewById(R.id.iv_keyboard);
        if (iv_keyboard != null) {
            iv_keyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnKeyboard();
                }
            });
        }
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {

        // Any exception thrown while setting up, including one from main.getId() when no bill
        // extra was passed, closes the progress dialog and plays an error. The download callback
        // reports its own failures because it runs after this method has returned.
        try {
            AlertUtil.showNoButtonProgressDialog(this, "正在加载单据信息...");
            // The bill arrives as a Serializable extra under "CheckMain". When it is missing, the
            // header labels stay blank and the first query below throws into the catch.
            main = (T_In) getIntent().getSerializableExtra("CheckMain");

            if (main != null) {

                tvBillNo.setText(main.getInjobNoticeNo());
                tvWarehouse.setText(main.getWarehouseName());

                String remark = main.getRemark();
                if (TextUtils.isEmpty(remark)) {
                    tvRemark.setText("--");
                } else {
                    tvRemark.setText(remark);
                }
            }


            // Status-0 rows of this bill are the scans saved so far. Each row is keyed by item,
            // colour, size and shelf, so one SKU on two shelves gives two entries.
            List<T_InGoodsDetail> mDataList = SQLite.select().
                    from(T_InGoodsDetail.class).
                    where(T_InGoodsDetail_Table.status.eq(0)).
                    and(T_InGoodsDetail_Table.jobId.eq(main.getId())).
                    orderBy(orderBy).
                    queryList();


            for (T_InGoodsDetail tmp : mDataList) {
                // Example: item ABC123456789, colour 0101, size M on shelf A01 gives the key
                // ABC1234567890101MA01. The map ignores case when looking up this key.
                final String str = tmp.getItemCode() + tmp.getColorCode() + tmp.getSizeCode();
                final String key = str + tmp.getShelfCode();
                scanGoodsDic.put(key, tmp);  //加入到已扫明细中
            }

            // Unique codes saved with this screen's flag for this bill are reloaded, so a repeat
            // scan is still refused after the screen is reopened.
            List<T_UniqueBarcode> uniqueBarcodeList =SQLite.select().from(T_UniqueBarcode.class)
                    .where(T_UniqueBarcode_Table.jobId.eq(main.getId()))
                    .and(T_UniqueBarcode_Table.flag.eq(UniqueBarcodeEnum.InScanActivity.getValue()))
                    .queryList();

            for (T_UniqueBarcode item : uniqueBarcodeList) {
                uniqueBarcodeMap.put(item.getBarCode(),item);
            }

            // The expected lines are downloaded every time the screen opens. Until the reply
            // arrives, billGoodsDic and shouldTotal stay empty, so a goods scan made earlier finds
            // no bill line.
            DownInGoodsDetailRequest request = new DownInGoodsDetailRequest();
            request.setInjobNoticeId(main.getId());
            String json = GsonUtils.toJson(request);
            OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/injobNoticeDetail/download", GlobalVariable.mapToken, json,
                    new ObjectCallback<DownInGoodsDetailResponse>() {
                                 @Override
                                 public void onUi(DownInGoodsDetailResponse detailResponse) {
                                     AlertUtil.dismissProgressDialog();
                                     // Only a true status fills the maps and redraws the counters.
                                     // A false status plays the server message and leaves
                                     // billGoodsDic empty.
                                     if (detailResponse.isStatus()) {
                                         for (DownInGoodsDetailResponse.InNoticeDetail itemDetail : detailResponse.getBody().getDetails()) {
                                             T_InGoodsDetail goodsDetail = new T_InGoodsDetail();
                                             goodsDetail.setColorCode(itemDetail.getColorCode());
                                             goodsDetail.setColorName(itemDetail.getColorName());
                                             goodsDetail.setSizeCode(itemDetail.getSizeCode());
                                             goodsDetail.setSizeName(itemDetail.getSizeName());
                                             goodsDetail.setShouldScan(itemDetail.getShouldScan());
                                             goodsDetail.setItemCode(itemDetail.getItemCode());
                                             goodsDetail.setScanned(0);

                                             // Seeds the bill line's scanned count with the sum of
                                             // all local rows with the same item, colour and size,
                                             // whatever their shelf.
                                             for (T_InGoodsDetail detail : mDataList) {
                                                 if (detail.getItemCode().equals(goodsDetail.getItemCode()) &&
                                                         detail.getColorCode().equals(goodsDetail.getColorCode()) &&
                                                         detail.getSizeCode().equals(goodsDetail.getSizeCode())) {
                                                     goodsDetail.setScanned(goodsDetail.getScanned() + detail.getScanned());
                                                 }
                                             }

                                             // Server lines for the same SKU are merged. The first
                                             // line keeps its object, and later ones only add
                                             // their shouldScan; for example, lines of 5 and 3
                                             // give one entry of 8. The scanned seed therefore
                                             // comes only from the first object. A key that is
                                             // empty is not mapped, but its quantity still counts
                                             // in shouldTotal.
                                             String key = itemDetail.getItemCode() + itemDetail.getColorCode() + itemDetail.getSizeCode();
                                             if (!key.equals("")) {
                                                 if (billGoodsDic.containsKey(key)) {
                                                     T_InGoodsDetail tmp = billGoodsDic.get(key);
                                                     tmp.setShouldScan(tmp.getShouldScan() + itemDetail.getShouldScan());
                                                 } else {
                                                     billGoodsDic.put(key, goodsDetail);
                                                 }
                                             }
                                             shouldTotal += itemDetail.getShouldScan();
                                         }
                                         // Runs once after all lines are merged, so both counters
                                         // show the downloaded totals together with the saved
                                         // rows.
                                         SumQty();
                                     } else {
                                         AnalysisUtils.playError(InScanActivity.this, "出现异常！原因：" + detailResponse.getMessage());
                                     }
                                 }

                                 @Override
                                 public void onFailed(Call call, IOException e) {
                                     AlertUtil.dismissProgressDialog();
                                     AnalysisUtils.playError(InScanActivity.this, ("出现异常！原因：" + e.getMessage()));
                                 }
                             }
            );
            // checkShelf resets shelf and, for an unknown code, moves focus back to the shelf
            // field. A typed shelf is therefore re-checked each time the barcode field gains
            // focus.
            etBarcode.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    // 库位已输入时，条码获得焦点先校验库位
                    if (!etShelf.getText().toString().equals("")) {
                        checkShelf();
                    }
                }
            });
            // Either Enter on key-down or the Done action sends the field text to scan. Returning
            // false in every case leaves the event to the default handling, and an empty field is
            // not submitted.
            etBarcode.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    if (TextUtils.isEmpty(etBarcode.getText().toString())) {
                        return false;
                    }
                    scan(etBarcode.getText().toString());
                }
                return false;
            });
        } catch (Exception ex) {
            AlertUtil.dismissProgressDialog();
            AnalysisUtils.playError(this, ("初始化数据出现异常，原因：" + ex.getMessage()));
        }
    }

    /**
     * Rebuilds scanGoodsDic from the database and downloads the bill lines again; it runs after
     * clearing and after the list screen returns OK. Unlike loadData, it first empties both maps
     * and shouldTotal, and it leaves uniqueBarcodeMap and the field listeners as they were.
     */
    private void refreshData() {
        try {

            AlertUtil.showNoButtonProgressDialog(this, "正在加载单据信息...");


            List<T_InGoodsDetail> mDataList = SQLite.select().
                    from(T_InGoodsDetail.class).
                    where(T_InGoodsDetail_Table.status.eq(0)).
                    and(T_InGoodsDetail_Table.jobId.eq(main.getId())).
                    orderBy(orderBy).
                    queryList();

            // Cleared before refilling, so rows deleted elsewhere do not linger in the map or in
            // scanTotal.
            scanGoodsDic.clear();
            for (T_InGoodsDetail tmp : mDataList) {
                final String str = tmp.getItemCode() + tmp.getColorCode() + tmp.getSizeCode();
                final String key = str + tmp.getShelfCode();
                scanGoodsDic.put(key, tmp);  //加入到已扫明细中
            }

            shouldTotal = 0;
            // Both are emptied now rather than in the callback. While the request is pending, a
            // goods scan finds no bill line, and shouldTotal reads 0 if SumQty runs.
            billGoodsDic.clear();
            DownInGoodsDetailRequest request = new DownInGoodsDetailRequest();
            request.setInjobNoticeId(main.getId());
            String json = GsonUtils.toJson(request);
            OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/injobNoticeDetail/download", GlobalVariable.mapToken, json,
                    new ObjectCallback<DownInGoodsDetailResponse>() {
                        @Override
                        public void onUi(DownInGoodsDetailResponse detailResponse) {
                            AlertUtil.dismissProgressDialog();
                            if (detailResponse.isStatus()) {
                                for (DownInGoodsDetailResponse.InNoticeDetail itemDetail : detailResponse.getBody().getDetails()) {
                                    T_InGoodsDetail goodsDetail = new T_InGoodsDetail();
                                    goodsDetail.setColorCode(itemDetail.getColorCode());
                                    goodsDetail.setColorName(itemDetail.getColorName());
                                    goodsDetail.setSizeCode(itemDetail.getSizeCode());
                                    goodsDetail.setSizeName(itemDetail.getSizeName());
                                    goodsDetail.setShouldScan(itemDetail.getShouldScan());
                                    goodsDetail.setItemCode(itemDetail.getItemCode());
                                    goodsDetail.setScanned(0);

                                    // The seed works as in loadData: a bill line's scanned count
                                    // is the sum of its rows on every shelf, for example 2 on one
                                    // shelf and 3 on another gives 5.
                                    for (T_InGoodsDetail detail : mDataList) {
                                        if (detail.getItemCode().equals(goodsDetail.getItemCode()) &&
                                                detail.getColorCode().equals(goodsDetail.getColorCode()) &&
                                                detail.getSizeCode().equals(goodsDetail.getSizeCode())) {
                                            goodsDetail.setScanned(goodsDetail.getScanned() + detail.getScanned());
                                        }
                                    }

                                    String key = itemDetail.getItemCode() + itemDetail.getColorCode() + itemDetail.getSizeCode();

                                    if (!key.equals("")) {
                                        if (billGoodsDic.containsKey(key)) {
                                            T_InGoodsDetail tmp = billGoodsDic.get(key);
                                            tmp.setShouldScan(tmp.getShouldScan() + itemDetail.getShouldScan());
                                        } else {
                                            billGoodsDic.put(key, goodsDetail);
                                        }
                                    }
                                    // The sum covers every downloaded line, including lines merged
                                    // into one entry and lines whose key is empty.
                                    shouldTotal += itemDetail.getShouldScan();
                                }
                                SumQty();
                            } else {
                                AnalysisUtils.playError(InScanActivity.this, "出现异常！原因：" + detailResponse.getMessage());
                            }
                        }

                        @Override
                        public void onFailed(Call call, IOException e) {
                            AlertUtil.dismissProgressDialog();
                            AnalysisUtils.playError(InScanActivity.this, ("出现异常！原因：" + e.getMessage()));
                        }
                    }
            );
        } catch (Exception ex) {
            AlertUtil.dismissProgressDialog();
            AnalysisUtils.playError(this, ("初始化数据出现异常，原因：" + ex.getMessage()));
        }
    }


    /**
     * 扫描结果
     *
     * @param barcode 条码信息
     */
    @Override
    protected void scan(String barcode) {

        try {
            // Empty input is ignored. A null barcode would throw here and be reported by the catch
            // below.
            if (barcode.equals("")) {
                return;
            }

            //库位扫描
            T_Shelf tmp = SQLite.select().
                    from(T_Shelf.class).
                    where(T_Shelf_Table.shelfCode.eq(barcode)).
                    and(T_Shelf_Table.warehouseId.eq(main.getWarehouseId())).
                    querySingle();

            // A code matching a shelf in the bill's warehouse is always taken as a shelf scan and
            // counts no goods. Focus then moves to the barcode field, ready for goods.
            if (tmp != null) {
                etShelf.setText(barcode);
                etShelf.clearFocus();

                etBarcode.requestFocus();
                shelf = new T_Shelf();
                shelf = tmp;
                return;
            }

            // A goods code is refused when no shelf object is held and the shelf field is
            // empty. The typed shelf is then validated, so shelf matches the shelf field.
            if (this.shelf == null && etShelf.getText().toString().equals("")) {
                AnalysisUtils.playError(this, "库位未扫描");
                return;
            }
            checkShelf();
            if (this.shelf == null) {
                return;
            }
            // The scanned code is written back into the field because scanBusiness reads the
            // barcode from the field, not from this parameter.
            etBarcode.setText(barcode);
            clearControl();

            // 根据业务类型进行业务处理

            if (GlobalVariable.brandKey.equals("1")) {

                scanBusiness();
            } else if (GlobalVariable.brandKey.equals("2"))  // 新品牌条码
            {
                scanabroad(barcode);
            } else {
                AnalysisUtils.getBrandType(barcode);
                if (AnalysisUtils.brandType == 2) {
                    scanabroad(barcode);
                } else if (AnalysisUtils.brandType == 1) {
                    scanBusiness();
                } else {
                    AnalysisUtils.playError(this, "条码扫描错误");
                }
            }
        } catch (Exception ex) {
            AnalysisUtils.playError(this, "扫描条码出现异常，原因：" + ex.getMessage());
        }
    }


    /**
     * 按钮1单击事件
     */
    @Override
    protected void onBtn_1() {
        // Opens the list screen with request code 3; when it returns RESULT_OK, onActivityResult
        // reloads through refreshData. The counts are parsed back from the counter labels, so a
        // label that is not a number lands in the catch. For example, should 20 and scanned 12
        // gives diffCount 8.
        try {
            Intent intent = new Intent(this, InScanListActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString("billNo", main.getInjobNoticeNo());
            int scanCount = Integer.parseInt(mValue_1.getText().toString());
            bundle.putInt("scanCount", scanCount);
            int shouldCount = Integer.parseInt(mValue_2.getText().toString());
            bundle.putInt("diffCount", shouldCount - scanCount);
            bundle.putInt("jobId", main.getId());

            intent.putExtras(bundle);
            startActivityForResult(intent, 3);
        } catch (Exception ex) {
            AnalysisUtils.playError(this, ("统计出现异常，原因：" + ex.getMessage()));
        }
    }


    /**
     * 按钮2单击事件
     */
    @Override
    protected void onBtn_2() {

        // Both this button and the hidden button 4 lead to the same confirmed clear.
        this.clearScanned();
    }


    /**
     * 按钮3单击事件
     */
    @Override
    protected void onBtn_3() {

        try {
            close();
        } catch (Exception ex) {
            AnalysisUtils.playError(this, ("返回出现异常，原因：" + ex.getMessage()));
        }
    }


    @Override
    protected void onBtn_4() {
        //清空数据
        this.clearScanned();
    }


    /**
     * 清空已扫数据
     */
    private void clearScanned() {
        // Nothing is deleted unless the user confirms; cancel only closes the dialog.
        AlertUtil.showAlert(this, R.string.dialog_title, "您确定要清空数据？？", R.string.ok, v -> {
            // Every status-0 row of this bill is deleted. Each code in a row's comma-separated
            // scanCode removes the matching unique record and map entry, so only unique codes
            // listed in some row's scanCode are removed.
            List<T_InGoodsDetail> mDataList = SQLite.select()
                    .from(T_InGoodsDetail.class)
                    .where(T_InGoodsDetail_Table.status.eq(0))
                    .and(T_InGoodsDetail_Table.jobId.eq(main.getId()))
                    .orderBy(orderBy)
                    .queryList();
            for (T_InGoodsDetail item : mDataList) {
                item.delete();

                // Example: scanCode "X1,X2" splits into X1 and X2, and each is looked up in
                // uniqueBarcodeMap regardless of case.
                String[] scanCodes = item.getScanCode().split(",");
                for (String scancode : scanCodes) {
                    if (uniqueBarcodeMap.containsKey(scancode)) {
                        uniqueBarcodeMap.get(scancode).delete();
                        uniqueBarcodeMap.remove(scancode);
                    }
                }
            }

            // refreshData finds no rows left, so every bill line's scanned seed returns to 0 and
            // both maps are rebuilt from scratch.
            refreshData();
            clearControl();
            etShelf.setText("");
            etBarcode.setText("");
            etShelf.requestFocus();
            ToastUtil.showMessage("清空完毕");
            AlertUtil.dismissDialog();
        }, R.string.cancel, v -> AlertUtil.dismissDialog());
    }

    /**
     * 普通业务 扫描
     */
    private void scanBusiness() {
        // Reads the code and the shelf from the fields rather than from parameters, so scan must
        // have written both first. An empty shelf here sends focus back to the shelf field.
        String colorCode = "", sizeCode = "", strBarCode = "", itemCode = "", strShelfCode = "";
        String strCode = etBarcode.getText().toString();
        strShelfCode = etShelf.getText().toString();

        if (strShelfCode.length() < 1) {
            AnalysisUtils.playError(this, "库位不能为空");
            etBarcode.setText("");
            etBarcode.clearFocus();
            etShelf.requestFocus();
            return;
        }
        // The code's length fixes where item, colour and size sit. Lengths 25 and 19 give a
        // 12-char item, a 4-char colour and a 3-char size. Lengths 24 and 18 give the same with a
        // 2-char size, and lengths 15 and 14 use an 8-char item instead. For example, a 19-char
        // code splits at 12 and 16 into chars 0-11, 12-15 and 16-18. Any characters after the size
        // are kept in strBarCode.
        if (strCode.length() == 25 || strCode.length() == 19) {
            itemCode = strCode.substring(0, 12);
            colorCode = strCode.substring(12, 16);
            sizeCode = strCode.substring(16, 19);
        } else if (strCode.length() == 24 || strCode.length() == 18) {
            itemCode = strCode.substring(0, 12);
            colorCode = strCode.substring(12, 16);
            sizeCode = strCode.substring(16, 18);
        } else if (strCode.length() == 15) {
            itemCode = strCode.substring(0, 8);
            colorCode = strCode.substring(8, 12);
            sizeCode = strCode.substring(12, 15);
        } else if (strCode.length() == 14) {
            itemCode = strCode.substring(0, 8);
            colorCode = strCode.substring(8, 12);
            sizeCode = strCode.substring(12, 14);
        } else if (strCode.length() == 12) {
            // A 12-char code is only an item code, and any other length is used whole as item,
            // colour and size alike.
            itemCode = strCode;
        } else {
            itemCode = strCode;
            colorCode = strCode;
            sizeCode = strCode;
        }
        // The scanned size is mapped by getSizeCodeByScanSizeCode, and strBarCode is the code with
        // that segment swapped for the mapped size. When the size segment does not start inside
        // the code, String.replaceAll replaces it instead, treating the scanned size as a regular
        // expression.
        String scanSizeCode = sizeCode;
        sizeCode = AnalysisUtils.getSizeCodeByScanSizeCode(sizeCode);
        int sizeStart = itemCode.length() + colorCode.length();
        strBarCode = sizeStart < strCode.length() ? strCode.substring(0, sizeStart) + sizeCode + strCode.substring(sizeStart + scanSizeCode.length()) : strCode.replaceAll(scanSizeCode, sizeCode);

        // With the box unticked, a mapped size of 3a or 3A becomes 00 in both sizeCode and
        // strBarCode. When no size segment sits inside the code, strBarCode becomes just "00".
        if (!ckJun.isChecked()) {

            if (sizeCode.equals("3a") || sizeCode.equals("3A")) {
                strBarCode = sizeStart < strBarCode.length() ? strBarCode.substring(0, sizeStart) + "00" + strBarCode.substring(sizeStart + sizeCode.length()) : "00";
                sizeCode = "00";
            }
        }
        // An add passes qty 0, which addScanGoods turns into 1, and isParse 0 to mark a single
        // scanned code. A delete removes exactly 1 piece.
        if (!ckIsDel.isChecked()) {
            addScanGoods(strBarCode, itemCode, colorCode, sizeCode, 0, 0);
        } else {
            scandelete(strBarCode, itemCode, colorCode, sizeCode, 1);
        }
    }

    /**
     * For new-rule codes, matches on item and size only and returns the first such entry in map
     * order, so colour is ignored. Otherwise, looks up the item+colour+size key directly. It is
     * called only with billGoodsDic, whose keys carry no shelf part.
     */
    private T_InGoodsDetail isMatch(NewBrandParse newBrandParse, Map<String, T_InGoodsDetail> scanGoodsDic) {

        if (newBrandParse.isNewRule) {
            for (String key : scanGoodsDic.keySet()) {
                T_InGoodsDetail detail = scanGoodsDic.get(key);
                if (detail.getItemCode().equals(newBrandParse.itemInfo.getItemCode()) && detail.getSizeCode().equals(newBrandParse.itemInfo.getSizeCode())) {
                    return detail;
                }
            }
            return null;
        } else {
            final String key = newBrandParse.itemInfo.getItemCode() + newBrandParse.itemInfo.getColorCode() + newBrandParse.itemInfo.getSizeCode();
            T_InGoodsDetail goodsDetail = scanGoodsDic.get(key);
            return goodsDetail;
        }
    }

    /**
     * Matches in the same way, but the row must also sit on shelfCode. The direct branch appends
     * the shelf to the key, just as scanGoodsDic keys are built.
     */
    private T_InGoodsDetail checkScanGoods(NewBrandParse newBrandParse, Map<String, T_InGoodsDetail> scanGoodsDic, String shelfCode) {

        if (newBrandParse.isNewRule) {
            for (String key : scanGoodsDic.keySet()) {
                T_InGoodsDetail detail = scanGoodsDic.get(key);
                if (detail.getItemCode().equals(newBrandParse.itemInfo.getItemCode()) && detail.getSizeCode().equals(newBrandParse.itemInfo.getSizeCode()) && detail.getShelfCode().equals(shelfCode)) {
                    return detail;
                }
            }
            return null;
        } else {
            final String key = newBrandParse.itemInfo.getItemCode() + newBrandParse.itemInfo.getColorCode() + newBrandParse.itemInfo.getSizeCode();
            T_InGoodsDetail goodsDetail = scanGoodsDic.get(key + shelfCode);
            return goodsDetail;
        }
    }

    /**
     * 新品牌条码扫描
     */
    private void scanabroad(String barcode) {

        // qrCode 1 means the parse succeeded; any other value plays qrMessage and changes nothing.
        // Each accepted scan moves exactly one piece.
        NewBrandParse newBrandParse = AnalysisUtils.parseNewBrand(barcode);
        if (newBrandParse.qrCode == 1) {
            if (ckIsDel.isChecked()) {
                scanAboradDelete(barcode, newBrandParse, 1);
            } else {
                scanAboradAdd(barcode, newBrandParse, 1);
            }
        } else {
            AnalysisUtils.playError(this, newBrandParse.qrMessage);
        }
    }

    /**
     * 新品牌条码加货
     *
     * @param scancode
     * @param newBrandParse
     * @param qty
     */
    private void scanAboradAdd(String scancode, NewBrandParse newBrandParse, int qty) {
        // The shelf comes from the field, which scan has just validated. The key from the parsed
        // codes names both the new scanGoodsDic entry and the unique record.
        String strshelf = etShelf.getText().toString();

        final String key = newBrandParse.itemInfo.getItemCode() + newBrandParse.itemInfo.getColorCode() + newBrandParse.itemInfo.getSizeCode();

        //唯一码验证
        //是否再次扫描

        if (newBrandParse.isUnque)
        {
            if (uniqueBarcodeMap.containsKey(scancode))
            {
                AnalysisUtils.playRepeatScan(this, "同一件商品不能重复扫描");
                return;
            }
        }

        //查询单据明细下载

        T_InGoodsDetail goodsDetail = isMatch(newBrandParse, billGoodsDic);
        if (goodsDetail != null) {       //扫描商品在上游单据中

            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            // The existing row on this shelf, if any, is updated; otherwise a new row is saved
            // below.
            T_InGoodsDetail detail = checkScanGoods(newBrandParse, scanGoodsDic, strshelf);

            // The limit is the bill line's total shouldScan, compared with the bill line's
            // scanned count across all shelves.
            int subQty = goodsDetail.getShouldScan();
            // Example: with shouldScan 10 and 10 already scanned across all shelves, 10 + 1 > 10
            // refuses the scan, even on a shelf that has no row yet.
            if (goodsDetail.getScanned() + qty > subQty) {
                AnalysisUtils.playError(this, "该商品超过了应扫数量");
                return;
            }
            if (detail != null)      //已扫商品包含当前扫描商品
            {
                detail.setScanTime(df.format(new Date()));
                detail.setScanTimeShow(df2.format(new Date()));
                detail.setScanned(detail.getScanned() + qty);
                // scanCode collects every code counted into this row, separated by commas, and
                // clearScanned splits it to find unique records.
                detail.setScanCode(detail.getScanCode() + "," + scancode);
                detail.setModifyDate(System.currentTimeMillis());
                detail.update();
            } else                            //已扫商品不包含当前扫描商品
            {
                // The new row copies the bill line's shouldScan and is saved with status 0 and
                // this bill's id, the fields that loadData, refreshData and clearScanned query by.
                T_InGoodsDetail it2 = new T_InGoodsDetail();
                it2.setColorCode(goodsDetail.getColorCode());
                it2.setColorName(goodsDetail.getColorName());
                it2.setSizeCode(newBrandParse.itemInfo.getSizeCode());
                it2.setSizeName(newBrandParse.itemInfo.getSizeName());
                it2.setShouldScan(goodsDetail.getShouldScan());
                it2.setShelfCode(strshelf);
                it2.setItemCode(newBrandParse.itemInfo.getItemCode());         //取解析出的itemcode
                it2.setScanTime(df.format(new Date()));
                it2.setScanTimeShow(df2.format(new Date()));
                it2.setScanned(qty);
                it2.setScanCode(scancode);
                it2.setModifyDate(System.currentTimeMillis());
                it2.setJobId(main.getId());
                it2.setShelfId(shelf.getShelfId());
                it2.setStatus(0);
                it2.save();
                // Stored under key plus shelf, so the next direct lookup in checkScanGoods finds
                // this row.
                scanGoodsDic.put(key + strshelf, it2);
                detail = it2;
            }
            // The record keeps the SKU key and this screen's flag, so loadData reloads it only for
            // this screen and this bill.
            if (newBrandParse.isUnque) {
                T_UniqueBarcode tmp = new T_UniqueBarcode();
                tmp.setBarCode(scancode);
                tmp.setJobId(main.getId());
                tmp.setScanSKu(key);
                tmp.setFlag(UniqueBarcodeEnum.InScanActivity.getValue());
                tmp.save();
                uniqueBarcodeMap.put(scancode,tmp);
            }
            //更新扫描数量
            goodsDetail.setScanned(goodsDetail.getScanned() + qty);
            //显示扫描信息字段
            showControl(detail);
            ///扫描总数
            SumQty();
        } else                    //不存在单据上游中
        {
            // Nothing is saved when the SKU is not on the bill, and the counters are not redrawn.
            AnalysisUtils.playError(this, "上游单据中找不到sku:" + key);
        }
    }

    /**
     * A 12-char first argument returns the first entry whose item code equals it, in map order,
     * whatever its colour and size. Any other length looks str up as a key. addScanGoods passes
     * the barcode here, so only a 12-char item-only code takes the scanning route.
     */
    private T_InGoodsDetail isMatch(String itemcode, String str, Map<String, T_InGoodsDetail> scanGoodsDic) {
        T_InGoodsDetail goodsDetail = null;
        if (itemcode.length() == 12) {
            for (String key : scanGoodsDic.keySet()) {
                T_InGoodsDetail detail = scanGoodsDic.get(key);
                if (detail.getItemCode().equals(itemcode)) {
                    goodsDetail = detail;
                    break;
                }
            }
        } else {
            goodsDetail = scanGoodsDic.get(str);
        }
        return goodsDetail;
    }

    /**
     * Works in the same way, but the scanning route also requires the row to sit on shelftCode.
     * scandelete passes str with the shelf already appended.
     */
    private T_InGoodsDetail isMatch(String itemcode, String shelftCode, String str, Map<String, T_InGoodsDetail> scanGoodsDic) {
        T_InGoodsDetail goodsDetail = null;
        if (itemcode.length() == 12) {
            for (String key : scanGoodsDic.keySet()) {
                T_InGoodsDetail detail = scanGoodsDic.get(key);
                if (detail.getItemCode().equals(itemcode) && detail.getShelfCode().equals(shelftCode)) {
                    goodsDetail = detail;
                    break;
                }
            }
        } else {
            goodsDetail = scanGoodsDic.get(str);
        }
        return goodsDetail;
    }

    /**
     * @param barCode  条码信息
     * @param itemCode 商品编码
     * @param colorCode 颜色编码
     * @param sizeCode  尺码
     * @param qty      数量
     * @param isParse  是否拆包
     *
     *
     *                 添加扫描商品
     */
    private void addScanGoods(String barCode, String itemCode, String colorCode, String sizeCode, int qty, int isParse) {
        // str becomes the SKU key without the shelf. For an item-only scan, it is built from the
        // bill line's colour and size; otherwise it is key.
        String str = "";
        String strshelf = etShelf.getText().toString();

        final String key = itemCode + colorCode + sizeCode;

        //唯一码验证
        if (isParse == 0) {
            // For a single code (isParse 0), 24- and 25-char codes are checked for repeats. For a
            // box or assembly line (isParse 1), only 24-char ones are checked, because one 25-char
            // code feeds several lines and its record is saved after the first.
            if ((barCode.length() == 24 || barCode.length() == 25) && uniqueBarcodeMap.containsKey(barCode)) {
                AnalysisUtils.playRepeatScan(this, "同一件商品不能重复扫描");
                return;
            }
        } else {
            if (barCode.length() == 24 && uniqueBarcodeMap.containsKey(barCode)) {
                AnalysisUtils.playRepeatScan(this, "同一件商品不能重复扫描");
                return;
            }
        }


        //判断单据明细中存不存在这一SKU

        T_InGoodsDetail tmp = isMatch(barCode, key, billGoodsDic);

        // tmp is the bill line: found by item code alone for a 12-char code, otherwise by the full
        // SKU key regardless of case.
        if (tmp != null) //存在此单据明细
        {
            // A qty of 0 means one piece from a single scan, while box and assembly lines arrive
            // with their own counts.
            qty = qty == 0 ? 1 : qty;

            if (barCode.length() == 12) {
                str = barCode + tmp.getColorCode() + tmp.getSizeCode();
            } else {
                str = key;
            }

            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            // When a row for this SKU and shelf already exists, it is raised; otherwise a new row
            // is saved in the else branch.
            if (scanGoodsDic.containsKey(str + strshelf)) {
                T_InGoodsDetail it = scanGoodsDic.get(str + strshelf);   //获取当前已经被扫描的该商品过的
                if (it == null) {
                    return;
                }

                // A row already above the bill quantity blocks further adds to it until it is
                // reduced or cleared.
                if (it.getScanned() > tmp.getShouldScan()) {
                    AnalysisUtils.playError(this, "存在已扫数量大于应扫的商品,请先执行删除操作/清空操作");
                    return;
                }

                // The limit is the bill line's total over all shelves. When it is exceeded, a 24-,
                // 18- or 12-char code is refused, and any other code that isBox expands goes to
                // scattered to be checked line by line. For example, should 6 and scanned 5 with
                // qty 2 gives 7 > 6.
                int subqty = tmp.getShouldScan();
                if (tmp.getScanned() + qty > subqty) //如果是大于了请求数量
                {
                    if (barCode.length() == 24 || barCode.length() == 18 || barCode.length() == 12) {
                        AnalysisUtils.playError(this, "该商品超过了应扫数量");
                        return;
                    } else {
                        BoxAnalysis boxAnalysisResult = AnalysisUtils.isBox(barCode);
                        if (boxAnalysisResult.boxZeroList != null && boxAnalysisResult.boxZeroList.size() > 0) {
                            scattered(barCode, itemCode, colorCode, str);
                            return;
                        }
                        AnalysisUtils.playError(this, "该商品超过了应扫数量");
                        return;
                    }
                }
                it.setScanTime(df.format(new Date()));
                it.setScanTimeShow(df2.format(new Date()));
                it.setScanned(it.getScanned() + qty);
                // A code is added to this row's list only once, so a box code feeding several
                // pieces of this SKU appears here one time.
                if (!Arrays.asList(it.getScanCode().split(",")).contains(barCode))
                    it.setScanCode(it.getScanCode() + "," + barCode);
                tmp.setScanned(tmp.getScanned() + qty);
                it.setModifyDate(System.currentTimeMillis());
                it.update();

                // A 24- or 25-char code gets a unique record the first time it is counted,
                // whatever isParse is. The containsKey check keeps one record when a box code
                // feeds several lines.
                if (barCode.length() == 24 || barCode.length() == 25) {
                    if (!uniqueBarcodeMap.containsKey(barCode)) {
                        T_UniqueBarcode tmp2 = new T_UniqueBarcode();
                        tmp2.setBarCode(barCode);
                        tmp2.setJobId(main.getId());
                        tmp2.setScanSKu(str);
                        tmp2.setFlag(UniqueBarcodeEnum.InScanActivity.getValue());
                        tmp2.save();

                        //添加到map中
                        uniqueBarcodeMap.put(barCode,tmp2);
                    }
                }

                showControl(it);
            } else                                                                      //已扫描列表中没有该商品
            {
                // A new row faces the same all-shelf limit, but an over-limit code here is refused
                // outright, with no retry as a box.
                if (tmp.getScanned() + qty > tmp.getShouldScan()) //如果是大于了请求数量
                {
                    AnalysisUtils.playError(this, "该商品超过了应扫数量");
                    return;
                }
                T_InGoodsDetail it2 = new T_InGoodsDetail();
                it2.setColorCode(tmp.getColorCode());
                it2.setColorName(tmp.getColorName());
                it2.setSizeCode(tmp.getSizeCode());
                it2.setSizeName(tmp.getSizeName());
                it2.setShouldScan(tmp.getShouldScan());
                it2.setShelfCode(strshelf);
                it2.setItemCode(tmp.getItemCode());
                it2.setScanTime(df.format(new Date()));
                it2.setScanTimeShow(df2.format(new Date()));
                it2.setScanned(qty);
                it2.setScanCode(barCode);
                it2.setModifyDate(System.currentTimeMillis());
                it2.setJobId(main.getId());
                // shelf is set here because scan returns before any add path when checkShelf finds
                // nothing.
                it2.setShelfId(shelf.getShelfId());
                it2.setStatus(0);
                it2.save();

                if (barCode.length() == 24 || barCode.length() == 25) {
                    if (!uniqueBarcodeMap.containsKey(barCode)) {
                        T_UniqueBarcode tmp2 = new T_UniqueBarcode();
                        tmp2.setBarCode(barCode);
                        tmp2.setJobId(main.getId());
                        tmp2.setScanSKu(str);
                        tmp2.setFlag(UniqueBarcodeEnum.InScanActivity.getValue());
                        tmp2.save();

                        uniqueBarcodeMap.put(barCode,tmp2);
                    }
                }

                // The bill line is raised after the row is saved, so the next limit check for this
                // SKU includes this qty.
                tmp.setScanned(tmp.getScanned() + qty);
                scanGoodsDic.put(str + strshelf, it2);
                showControl(it2);
            }
            // Runs for both the existing-row and new-row paths, and also clears the barcode field.
            SumQty();
        } else {   //不存在单据中,解析成箱

            // For codes not found on the bill, 24-char codes, 12-char codes and 18-char codes not
            // starting with "SO" are refused. Every other code goes to scattered for box or
            // assembly expansion, with key passed as the SKU.
            if (barCode.length() == 24 || (barCode.length() == 18 && !barCode.startsWith("SO")) || barCode.length() == 12) {
                AnalysisUtils.playError(this, "单据明细中不存在扫描条码商品");
                return;
            }

            scattered(barCode, itemCode, colorCode, key);

        }
    }


    /**
     * 新品牌条码减货
     *
     * @param scancode
     * @param newBrandParse
     * @param qty
     */

    private void scanAboradDelete(String scancode, NewBrandParse newBrandParse, int qty) {
        // Removes qty pieces of the parsed SKU from its row on the current shelf. A unique code
        // must already be in uniqueBarcodeMap, and its record is deleted once the row is lowered.
        String strshelf = etShelf.getText().toString();
        final String key = newBrandParse.itemInfo.getItemCode() + newBrandParse.itemInfo.getColorCode() + newBrandParse.itemInfo.getSizeCode();

        if (newBrandParse.isUnque) {


            if (!uniqueBarcodeMap.containsKey(scancode)) {
                AnalysisUtils.playError(this, "此唯一码未扫描");
                return;
            } else {
                T_InGoodsDetail detail = checkScanGoods(newBrandParse, scanGoodsDic, strshelf);
                if (detail != null) {
                    // A result below zero is refused and nothing changes. Exactly zero deletes the
                    // row and its map entry, and anything above zero updates the row in place.
                    if ((detail.getScanned() - qty) < 0) {
                        AnalysisUtils.playError(this, "已扫数量小于删减数量,不能执行删减");
                        return;
                    } else if ((detail.getScanned() - qty) == 0)//扫描数量为0则删除这条信息
                    {
                        detail.delete();
                        // The map key is rebuilt from the row's stored codes plus the shelf, which
                        // is how loadData keys rows read from the database.
                        String str = detail.getItemCode() + detail.getColorCode() + detail.getSizeCode();
                        scanGoodsDic.remove(str + strshelf);
                    } else          //修改已扫数量
                    {
                        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                        detail.setScanTime(df.format(new Date()));
                        detail.setScanTimeShow(df2.format(new Date()));
                        detail.setScanned(detail.getScanned() - qty);
                        detail.setModifyDate(System.currentTimeMillis());
                        detail.update();
                    }

                    // The record exists because the outer branch has just checked containsKey for
                    // this code.
                    T_UniqueBarcode uniqueBarcode = uniqueBarcodeMap.get(scancode);
                    uniqueBarcode.delete();

                    uniqueBarcodeMap.remove(scancode);
                    // The bill line is found again through isMatch and lowered by the same qty, so
                    // later adds see the freed room under shouldScan.
                    reduceBillScanned(isMatch(newBrandParse, billGoodsDic), qty);
                    // The row object keeps its codes after delete(), so the labels can still show
                    // what was removed.
                    showControl(detail);
                    SumQty();
                } else {
                    AnalysisUtils.playError(this, "已扫数据未包含sku" + key + "不能删除");
                    return;
                }
            }
        } else {

            // Non-unique codes skip the unique check and only need a row for the SKU on this
            // shelf.
            T_InGoodsDetail detail = checkScanGoods(newBrandParse, scanGoodsDic, strshelf);
            if (detail != null) {
                if ((detail.getScanned() - qty) < 0) {
                    AnalysisUtils.playError(this, "已扫数量小于删减数量,不能执行删减");
                    return;
                } else if ((detail.getScanned() - qty) == 0)//扫描数量为0则删除这条信息
                {
                    detail.delete();
                    String str = detail.getItemCode() + detail.getColorCode() + detail.getSizeCode();
                    scanGoodsDic.remove(str + strshelf);
                } else          //修改已扫数量
                {
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                    SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                    detail.setScanTime(df.format(new Date()));
                    detail.setScanTimeShow(df2.format(new Date()));
                    detail.setScanned(detail.getScanned() - qty);
                    detail.setModifyDate(System.currentTimeMillis());
                    detail.update();
                }

                reduceBillScanned(isMatch(newBrandParse, billGoodsDic), qty);
                showControl(detail);
                SumQty();
            } else {
                AnalysisUtils.playError(this, "已扫数据未包含sku" + key + "不能删除");
                return;
            }

        }
    }

    /**
     * @param scancode
     * @param itemCode
     * @param colorCode
     * @param sizeCode
     * @param qty
     * 删减货方法
     */
    private void scandelete(String scancode, String itemCode, String colorCode, String sizeCode, int qty) {
        // qty is 1 for a single scan, or a line count when boxParse_del or netParseBarCode_del
        // calls with a box or assembly code.
        String strshelf = etShelf.getText().toString();
        final String key = itemCode + colorCode + sizeCode;

        // A 25-char code is not checked here; boxParse_del checks it before expanding a box.
        if (scancode.length() == 24)        //唯一码须已扫描才能减货
        {
            if (!uniqueBarcodeMap.containsKey(scancode)) {
                AnalysisUtils.playError(this, "此唯一码未扫描");
                return;
            }
        }
        // The key passed already ends with the shelf. A 12-char code instead matches the first row
        // of that item on this shelf.
        T_InGoodsDetail tmp = isMatch(scancode, strshelf, key + strshelf, scanGoodsDic);
        if (tmp != null) {
            String str = "";
            if (scancode.length() == 12) {
                str = scancode + tmp.getColorCode() + tmp.getSizeCode();
            } else {
                str = key;
            }

            // When the row has too few pieces, 24-, 18- and 12-char codes are refused, and other
            // codes that isBox expands are removed line by line through boxParse_del. A code that
            // is not a box falls through with the row unchanged, but the unique-record, label and
            // counter steps below still run.
            if (tmp.getScanned() - qty < 0) {
                if (scancode.length() == 24 || scancode.length() == 18 || scancode.length() == 12) {
                    AnalysisUtils.playError(this, "已扫数量小于删减数量,不能执行删减");
                    return;
                } else {
                    BoxAnalysis boxAnalysisResult = AnalysisUtils.isBox(scancode);
                    if (boxAnalysisResult.boxZeroList != null && boxAnalysisResult.boxZeroList.size() > 0) {
                        boxParse_del(scancode, itemCode, strshelf);
                        return;
                    }
                }
            } else if ((tmp.getScanned() - qty) == 0)//扫描数量为0则删除这条信息
            {
                // At zero the row and its map entry go, and the bill line found by str is lowered.
                // reduceBillScanned ignores a null bill line.
                tmp.delete();
                scanGoodsDic.remove(str + strshelf);
                reduceBillScanned(billGoodsDic.get(str), qty);
            } else          //修改已扫数量
            {
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                tmp.setScanTime(df.format(new Date()));
                tmp.setScanTimeShow(df2.format(new Date()));
                tmp.setScanned(tmp.getScanned() - qty);
                tmp.setModifyDate(System.currentTimeMillis());
                tmp.update();
                reduceBillScanned(billGoodsDic.get(str), qty);
            }

            // The unique record is removed only when one exists, so a code without a record passes
            // without error.
            if (scancode.length() == 24 || scancode.length() == 25) {
                T_UniqueBarcode tmp2 = uniqueBarcodeMap.get(scancode);

                if(tmp2 != null)
                {
                    tmp2.delete();
                    uniqueBarcodeMap.remove(scancode);
                }
            }

            showControl(tmp);
            SumQty();
        } else {
            // With no row found, 24-, 18- and 12-char codes are refused. Any other code goes to
            // boxParse_del, which tries local box parsing first and then the assembly service.
            if (scancode.length() == 24 || scancode.length() == 18 || scancode.length() == 12) {
                AnalysisUtils.playError(this, "已扫数据未包含sku" + key + "不能删除");
                return;
            } else {
                boxParse_del(scancode, itemCode, strshelf);
            }
        }
    }

    /**
     * Lowers the bill line's scanned count after shelf rows are reduced.
     */
    private void reduceBillScanned(T_InGoodsDetail billGoods, int qty) {
        // A null bill line is skipped, as when the SKU no longer exists in billGoodsDic after a
        // refresh.
        if (billGoods != null) {
            billGoods.setScanned(billGoods.getScanned() - qty);
        }
    }

    /**
     * 更新操作小信息
     *
     * @param detail
     */
    private void showControl(T_InGoodsDetail detail) {
        tvPatterncode.setText(detail.getItemCode());
        tvColorcode.setText(detail.getColorName());
        tvSizecode.setText(detail.getSizeName());
    }

    /**
     * 清空  显示的相关信息
     */
    private void clearControl() {
        tvPatterncode.setText("");
        tvColorcode.setText("");
        tvSizecode.setText("");
    }

    /**
     * scancode ;扫描的商品条码; itemCode 扫描的商品编码 ;colorCode 扫描商品颜色;key 当前sku
     * 拆箱 处理
     */
    private void scattered(String scancode, String itemCode, String colorCode, String key) {
        //是否为箱码
        BoxAnalysis boxAnalysisResult = AnalysisUtils.isBox(scancode); //判断是否为箱码，

        // A box code found by isBox is checked in two passes. First, every line must exist on the
        // bill and fit under shouldScan, and the first failing line stops the check with its
        // message. Only when all lines pass is each line with a positive count added, with isParse
        // 1.
        if (boxAnalysisResult.boxZeroList != null && boxAnalysisResult.boxZeroList.size() > 0) //箱码
        {
            // The repeat check for 25-char box codes is made once here, because addScanGoods skips
            // it for isParse 1.
            if (scancode.length() == 25 && uniqueBarcodeMap.containsKey(scancode)) {
                AnalysisUtils.playRepeatScan(this, "同一件商品不能重复扫描");
                return;
            }
            BaseResponse response = new BaseResponse();

            response.setStatus(true);

            for (ZeroDetail zero : boxAnalysisResult.boxZeroList) //箱码中的明细数量（多个sku）
            {
                String str1 = zero.getSizeCode();

                if (!ckJun.isChecked()) {

                    if (str1.equals("3a") || str1.equals("3A")) {
                        str1 = "00";
                    }
                }

                int qtyInBox = zero.getQty();                                   //查看箱中条码条件
                // The box SKU combines the scanned item and colour with each line's size. For
                // example, item ABC123456789, colour 0101 and a 3A line with the box unticked give
                // ABC123456789010100.
                String skuInBox = itemCode + colorCode + str1;                  //解析中的sku

                boolean is = false;
                is = billGoodsDic.containsKey(skuInBox) || billGoodsDic.containsKey(skuInBox.toLowerCase());
                if (!is)  //如果单据中不存在请求的解析sku..验证skuInbox
                {
                    response.setStatus(false);
                    response.setMessage("上游单据明细中不包含SKU: " + skuInBox);

                    break;
                } else {
                    //获取此商品的应扫的数量。减去已扫的数量。
                    T_InGoodsDetail billGoods = billGoodsDic.get(skuInBox);

                    //在该单据中拥有这个商品,比较已扫数量+当前此扫描箱数量是否大于应扫数量
                    int totalQtyAfterScan = billGoods.getScanned() + qtyInBox;

                    // Example: shouldScan 10, 7 scanned and a line of 4 gives 11 > 10, so nothing
                    // from the box is added.
                    if (totalQtyAfterScan > billGoods.getShouldScan())  //超过应扫数量的话报错
                    {
                        response.setStatus(false);
                        response.setMessage("SKU:" + skuInBox + "超出上游单据明细中应扫数量");
                        break;
                    }
                }
            }

            if (response.isStatus()) //如果验证通过
            {
                for (ZeroDetail zero : boxAnalysisResult.boxZeroList) //遍历条码箱中明细数量 数量
                {
                    String str1 = zero.getSizeCode();
                    if (!ckJun.isChecked()) {
                        if (str1.equals("3a") || str1.equals("3A")) {
                            str1 = "00";
                        }
                    }
                    int qtyInBox = zero.getQty();
                    // Lines with a zero count pass the check but add nothing.
                    if (qtyInBox > 0) {
                        addScanGoods(scancode, itemCode, colorCode, str1, qtyInBox, 1);
                    }
                }
            } else {
                AnalysisUtils.playError(this, response.getMessage());
                return;
            }
        } else  //非箱码，远程解析组单
        {
            //无法识别的码,远程访问解析接口
            if (!(scancode.length() == 24 || scancode.length() == 18 && !scancode.startsWith("SO")))
            {
                // Codes that are not boxes go to the assembly service, except 24-char codes and
                // 18-char codes not starting with "SO". && binds tighter than ||, so the test
                // reads as 24, or 18 and not SO.
                netParseBarCode(scancode);
            } else {
                AnalysisUtils.playError(this, "不存 在对应的条码解析");
                return;
            }
        }
    }

    /**
     * 网络接口进行组单解析
     *
     * @param scanCode
     */

    private void netParseBarCode(String scanCode) {
        // Asks the server to expand an assembly code. The reply is handled later in the callback,
        // so this method returns before any goods are added.
        AssemblyBoxRequest assemblyBoxRequest = new AssemblyBoxRequest();
        assemblyBoxRequest.setAssemblyBoxNo(scanCode);
        String scanCodePostJsonStr = GsonUtils.toJson(assemblyBoxRequest);
        OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/AssemblyBox", GlobalVariable.mapToken, scanCodePostJsonStr,
                new ObjectCallback<AssemblyBoxResponse>() {
                    @Override
                    public void onUi(AssemblyBoxResponse assemblyBoxResponse) {
                        AlertUtil.dismissProgressDialog();
                        if (assemblyBoxResponse.isStatus()) {
                            BaseResponse response = new BaseResponse();
                            response.setStatus(true);
                            // A null body is reported, and nothing is added.
                            if (assemblyBoxResponse.getBody() == null) {
                                AnalysisUtils.playError(InScanActivity.this, "接口返回数据为空");
                                return;
                            }
                            // Uses the same two passes as scattered: each assembly line must be on
                            // the bill and fit under shouldScan, and the first failure stops the
                            // check.
                            for (AssemblyBoxItemInfo parseInfo : assemblyBoxResponse.getBody().getItemList()) //所有解析记录
                            {
                                String itemCode = parseInfo.getItemCode();
                                String colorCode = parseInfo.getColorCode();
                                // Sizes are lower-cased before the key is built. billGoodsDic
                                // ignores case, so the key still matches bill sizes in upper case.
                                String sizeCode = parseInfo.getSizeCode().toLowerCase();

                                if (!ckJun.isChecked()) {

                                    if (sizeCode.equals("3a") || sizeCode.equals("3A")) {
                                        sizeCode = "00";
                                    }
                                }
                                String skuInComponent = itemCode + colorCode + sizeCode;
                                int qtyInComponent = parseInfo.getQty();

                                boolean is = false;
                                is = billGoodsDic.containsKey(skuInComponent) || billGoodsDic.containsKey(skuInComponent.toLowerCase());

                                if (!is) //单据明细中不包含此sku
                                {
                                    response.setStatus(false);
                                    response.setMessage("上游单据明细中不包含SKU:" + skuInComponent);
                                    break;
                                } else {

                                    //获取此商品的应扫的数量。减去已扫的数量。
                                    T_InGoodsDetail billGoods = billGoodsDic.get(skuInComponent);

                                    //在该单据中拥有这个商品,比较已扫数量+当前此扫描箱数量是否大于应扫数量
                                    int totalQtyAfterScan = billGoods.getScanned() + qtyInComponent;

                                    if (totalQtyAfterScan > billGoods.getShouldScan()) {
                                        response.setStatus(false);
                                        response.setMessage("SKU:" + skuInComponent + "超出上游单据明细中应扫数量");
                                        break;
                                    }

                                }
                            }

                            // An empty item list is treated like a failed check and plays the
                            // response message instead of adding.
                            if (assemblyBoxResponse.getBody().getItemList() != null && assemblyBoxResponse.getBody().getItemList().size() > 0 && response.isStatus()) {
                                for (AssemblyBoxItemInfo parseInfo : assemblyBoxResponse.getBody().getItemList()) {
                                    // 循环进行扫描
                                    if (parseInfo.getQty() > 0) {
                                        String sizeCode = parseInfo.getSizeCode().toLowerCase();
                                        // Testing only lower-case 3a is enough here because the
                                        // size was lower-cased on the line above.
                                        if (!ckJun.isChecked() && sizeCode.equals("3a")) {
                                            sizeCode = "00";
                                        }
                                        // Each line is added with the assembly code as its barcode
                                        // and isParse 1, so every line of one 25-char code passes
                                        // the repeat check.
                                        addScanGoods(scanCode, parseInfo.getItemCode(), parseInfo.getColorCode(), sizeCode, parseInfo.getQty(), 1);
                                    }
                                }
                            } else {
                                AnalysisUtils.playError(InScanActivity.this, response.getMessage());
                            }
                        } else {
                            AnalysisUtils.playError(InScanActivity.this, "出现异常！原因：" + assemblyBoxResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(Call call, IOException e) {
                        AlertUtil.dismissProgressDialog();
                        AnalysisUtils.playError(InScanActivity.this, ("出现异常！原因：" + e.getMessage()));
                    }
                });
        // This runs at once, before the reply arrives. Each successful add in the callback redraws
        // the counters itself.
        SumQty();
    }

    /**
     * 网络接口进行组单解析 - 减货
     *
     * @param scanCode
     * @param strshelf
     */

    private void netParseBarCode_del(String scanCode, String strshelf) {
        // Mirrors netParseBarCode for removal: each assembly line must have a row on strshelf
        // holding at least its count. Only then does each positive line go through scandelete with
        // the assembly code.
        AssemblyBoxRequest assemblyBoxRequest = new AssemblyBoxRequest();
        assemblyBoxRequest.setAssemblyBoxNo(scanCode);
        String scanCodePostJsonStr = GsonUtils.toJson(assemblyBoxRequest);
        OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/AssemblyBox", GlobalVariable.mapToken, scanCodePostJsonStr,
                new ObjectCallback<AssemblyBoxResponse>() {
                    @Override
                    public void onUi(AssemblyBoxResponse assemblyBoxResponse) {
                        AlertUtil.dismissProgressDialog();
                        if (assemblyBoxResponse.isStatus()) {
                            BaseResponse response = new BaseResponse();
                            response.setStatus(true);
                            if (assemblyBoxResponse.getBody() == null) {
                                AnalysisUtils.playError(InScanActivity.this, "接口返回数据为空");
                                return;
                            }
                            for (AssemblyBoxItemInfo parseInfo : assemblyBoxResponse.getBody().getItemList()) //所有解析记录
                            {
                                String itemCode = parseInfo.getItemCode();
                                String colorCode = parseInfo.getColorCode();
                                String sizeCode = parseInfo.getSizeCode().toLowerCase();

                                if (!ckJun.isChecked()) {

                                    if (sizeCode.equals("3a") || sizeCode.equals("3A")) {
                                        sizeCode = "00";
                                    }
                                }

                                String skuInComponent = itemCode + colorCode + sizeCode;
                                int qtyInComponent = parseInfo.getQty();

                                // Only the current shelf is searched, because the key ends with
                                // strshelf.
                                boolean is = false;
                                is = scanGoodsDic.containsKey(skuInComponent + strshelf);

                                if (!is) //当前已扫商品中没有在请求中的商品
                                {
                                    response.setStatus(false);
                                    response.setMessage("已扫描商品中不包含SKU:" + skuInComponent);
                                    break;
                                } else {

                                    //获取已扫的此商品
                                    T_InGoodsDetail alreadyScanGoods = scanGoodsDic.get(skuInComponent + strshelf);

                                    //已扫数量减去当前删减数量
                                    int totalQtyAfterScan = alreadyScanGoods.getScanned() - qtyInComponent;

                                    // Example: a row of 2 and an assembly line of 3 gives -1, so
                                    // nothing from the assembly is removed.
                                    if (totalQtyAfterScan < 0) //当前已扫中数量不足删减的话，则不满足
                                    {
                                        response.setStatus(false);
                                        response.setMessage("SKU:" + skuInComponent + "删除数量超出已扫数量");
                                        break;
                                    }

                                }
                            }

                            if (assemblyBoxResponse.getBody().getItemList() != null && assemblyBoxResponse.getBody().getItemList().size() > 0 && response.isStatus()) {
                                for (AssemblyBoxItemInfo parseInfo : assemblyBoxResponse.getBody().getItemList()) {
                                    // 循环进行减货扫描
                                    if (parseInfo.getQty() > 0) {
                                        String sizeCode = parseInfo.getSizeCode().toLowerCase();
                                        // Lower-case 3a suffices because the size was lower-cased
                                        // above, matching the rewrite made in the check pass.
                                        if (!ckJun.isChecked() && sizeCode.equals("3a")) {
                                            sizeCode = "00";
                                        }
                                        scandelete(scanCode, parseInfo.getItemCode(), parseInfo.getColorCode(), sizeCode, parseInfo.getQty());
                                    }
                                }
                            } else {
                                AnalysisUtils.playError(InScanActivity.this, response.getMessage());
                            }
                        } else {
                            AnalysisUtils.playError(InScanActivity.this, "出现异常！原因：" + assemblyBoxResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(Call call, IOException e) {
                        AlertUtil.dismissProgressDialog();
                        AnalysisUtils.playError(InScanActivity.this, ("出现异常！原因：" + e.getMessage()));
                    }
                });
    }

    /**
     * 组合减货实现
     *
     * @param scancode
     * @param itemCode
     * @param strshelf
     */
    private void boxParse_del(String scancode, String itemCode, String strshelf) {
        // A 25-char box code needs a unique record before anything is removed.
        BoxAnalysis boxAnalysisResult = AnalysisUtils.isBox(scancode);

        if (boxAnalysisResult.boxZeroList != null && boxAnalysisResult.boxZeroList.size() > 0) { //箱码


            if (scancode.length() == 25 && !uniqueBarcodeMap.containsKey(scancode)) {
                AnalysisUtils.playError(this, "此唯一码未扫描");
                return;
            }
            //解析箱码
            BaseResponse response = new BaseResponse();

            response.setStatus(true);

            // Unlike scattered, the 3a-to-00 rewrite is stored back into each ZeroDetail, so the
            // removal pass below reuses the mapped size.
            for (int i = 0; i < boxAnalysisResult.boxZeroList.size(); i++) {
                ZeroDetail zero = boxAnalysisResult.boxZeroList.get(i);

                if (!ckJun.isChecked()) {

                    if (zero.getSizeCode().equals("3a") || zero.getSizeCode().equals("3A")) {
                        zero.setSizeCode("00");
                    }
                }

                String sizeCode = zero.getSizeCode(); //箱内解析一个sku子条
                int qtyInBox = zero.getQty();         //箱内 获取当前sku的数量

                // The colour comes from the box parse result rather than from scanBusiness's
                // split, and the lookup key ends with the shelf.
                String skuInBox = itemCode + boxAnalysisResult.getM_colorCode() + sizeCode; //箱内解析出来的sku代码

                boolean is = false;
                is = scanGoodsDic.containsKey(skuInBox +strshelf);

                if (!is) //要删除的数据不包含此sku
                {
                    response.setStatus(false);
                    response.setMessage("已扫描商品中不包含SKU:" + skuInBox);
                    break;
                } else {
                    //获取已扫的此商品
                    T_InGoodsDetail billGoods = scanGoodsDic.get(skuInBox + strshelf);

                    //已扫数量减去箱内数量
                    int totalQtyAfterScan = billGoods.getScanned() - qtyInBox;

                    if (totalQtyAfterScan < 0)  //当前已扫中数量不足删减的话，则不满足
                    {
                        response.setStatus(false);
                        response.setMessage("SKU:" + skuInBox + "删除数量超出已扫数量");
                        break;
                    }
                }
            }

            // Each box line is then removed through scandelete with the box code. For a 25-char
            // code, the first call deletes the unique record, and later calls find none.
            if (boxAnalysisResult.boxZeroList.size() > 0 && response.isStatus()) {

                for (int i = 0; i < boxAnalysisResult.boxZeroList.size(); i++) {
                    ZeroDetail zero = boxAnalysisResult.boxZeroList.get(i);

                    // 循环进行减货
                    scandelete(scancode, itemCode, boxAnalysisResult.getM_colorCode(),zero.getSizeCode(),zero.getQty());
                }

            } else {
                // A failed check removes nothing and plays the message of the first failing line.
                AnalysisUtils.playError(this, response.getMessage());
            }
        }
        else                                      //是否有为其他商品或者其他解析
        {
            //无法识别的码,远程访问解析接口
            netParseBarCode_del(scancode,strshelf);
        }
    }



    /**
     * Clears shelf first, so any failure leaves it null and scan stops. On success it holds the
     * row for the typed code in the bill's warehouse, and an empty field is reported without a
     * query.
     */
    private void checkShelf() {
        shelf = null;
        String barcode = etShelf.getText().toString();
        if (barcode.equals("")) {
            AnalysisUtils.playError(this, "库位为空！！");
            return;
        }
        shelf = SQLite.select().
                from(T_Shelf.class).
                where(T_Shelf_Table.shelfCode.eq(barcode)).
                and(T_Shelf_Table.warehouseId.eq(main.getWarehouseId())).
                querySingle();

        if (shelf == null) {
            AnalysisUtils.playError(this, "库位不存在");
            etBarcode.clearFocus();
            etShelf.requestFocus();
        }
    }

    /**
     * 退出
     */
    @Override
    protected void close() {
        // RESULT_OK with an empty Intent is returned before finishing, whether the user leaves by
        // the button or by the back icon.
        setResult(RESULT_OK, new Intent());
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Results other than RESULT_OK return before the base class is called.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 4 && data != null) {

            // Request 4 replaces the selected row's scanned count with Qty, 1 when absent, after
            // checking it against the row's shouldScan. The bill line's scanned count is left
            // unchanged.
            int qty = data.getIntExtra("Qty", 1);

            if (mSelectDetail != null) {

                if (qty > mSelectDetail.getShouldScan()) {
                    AnalysisUtils.playError(this, "该商品超过了应扫数量");
                    return;
                }

                mSelectDetail.setScanned(qty);
                mSelectDetail.update();
                SumQty();
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            // Request 3 is the list screen opened by onBtn_1. Reloading picks up rows changed
            // there and resets the bill seeds.
            refreshData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * scanTotal is rebuilt from scratch over every row in scanGoodsDic, so rows of 3 and 4 give 7.
     * shouldTotal is only displayed, never recomputed here.
     */
    private void SumQty() {

        scanTotal = 0;

        mValue_2.setText(String.valueOf(shouldTotal));

        for (String key : scanGoodsDic.keySet()) {
            T_InGoodsDetail detail = scanGoodsDic.get(key);
            scanTotal += detail.getScanned();
        }
        mValue_1.setText(String.valueOf(scanTotal));

        //扫描完一次之后需要将ET置空，便于下次的扫描
        etBarcode.setText("");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_in_scan;
    }
}
