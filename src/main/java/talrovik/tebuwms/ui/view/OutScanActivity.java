/*
 * Runs the outbound scanning screen for one job: it loads the job's unconfirmed scan rows (status
 * 0) and its recorded unique barcodes from the local DBFlow database, then downloads the job's
 * expected detail lines from the server. State lives in two case-insensitive maps keyed by item
 * code + color code + size code: billGoodsDic holds the expected lines with their remaining
 * quantity and an in-memory running scanned count, and scanGoodsDic holds the persisted scan rows.
 * Each barcode is routed by brand to scanBusiness or scanabroad, then to an add or a delete path
 * depending on ckIsDel. Box barcodes are broken into per-size quantities, locally or through the
 * AssemblyBox request, and fed back line by line into those paths. SumQty redraws the totals after
 * every change, and refreshData rebuilds both maps after a clear or after returning from the list
 * screen.
 */
package talrovik.tebuwms.ui.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.talrovik.framesdk.base.BaseScanActivity;
import com.talrovik.framesdk.configure.FrameGlobalVariable;
import com.talrovik.framesdk.utils.AlertUtil;
import com.talrovik.framesdk.utils.CommUtil;
import com.talrovik.framesdk.utils.OKClientUtil;
import com.talrovik.framesdk.utils.ObjectCallback;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.apache.commons.collections4.map.CaseInsensitiveMap;

import talrovik.tebuwms.R;
import talrovik.tebuwms.bean.db.T_Out;
import talrovik.tebuwms.bean.db.T_OutGoodsDetail;
import talrovik.tebuwms.bean.db.T_OutGoodsDetail_Table;
import talrovik.tebuwms.bean.db.T_UniqueBarcode;
import talrovik.tebuwms.bean.db.T_UniqueBarcode_Table;
import talrovik.tebuwms.bean.dbbusiness.AssemblyBoxItemInfo;
import talrovik.tebuwms.bean.dbbusiness.BoxAnalysis;
import talrovik.tebuwms.bean.dbbusiness.NewBrandParse;
import talrovik.tebuwms.bean.dbbusiness.ZeroDetail;
import talrovik.tebuwms.bean.request.AssemblyBoxRequest;
import talrovik.tebuwms.bean.request.DownOutGoodsDetailRequest;
import talrovik.tebuwms.bean.response.AssemblyBoxResponse;
import talrovik.tebuwms.bean.response.BaseResponse;
import talrovik.tebuwms.bean.response.DownOutGoodsDetailResponse;
import talrovik.tebuwms.common.AnalysisUtils;
import talrovik.tebuwms.common.FileUtility;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.common.ToastUtil;
import talrovik.tebuwms.common.UniqueBarcodeEnum;

/**
 * Overrides the BaseScanActivity hooks (initView, loadData, scan, the four button handlers, close,
 * getLayoutId); mTitle_*, mValue_* and mBtn_* are inherited fields. mValue_1 shows the expected
 * total and mValue_2 the scanned total.
 */
public class OutScanActivity extends BaseScanActivity {

    @BindView(R.id.tv_billno)
    TextView tvBillNo;
    @BindView(R.id.tv_warehouse)
    TextView tvWarehouse;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_patterncode)
    TextView tvPatterncode;
    @BindView(R.id.tv_colorcode)
    TextView tvColorcode;
    @BindView(R.id.tv_sizecode)
    TextView tvSizecode;
    /**
     * When checked, every scan goes to the delete paths (scandelete, scanAboradDelete,
     * boxParse_del) instead of the add paths.
     */
    @BindView(R.id.checkbox)
    CheckBox ckIsDel;
    /**
     * When unchecked, a size code of "3a" or "3A" is rewritten to "00" in every parsing path
     * (single barcodes, local box lines and server box lines), so SKU keys built from scans then
     * match bill keys that use "00".
     */
    @BindView(R.id.ckJun)
    CheckBox ckJun;
    //输入框
    @BindView(R.id.et_barcode)
    EditText etBarcode;

    /**
     * Created in initView; not otherwise used in this class.
     */
    private Handler mHandler;
    /**
     * Held in a field only by loadData so its callbacks and catch block can dismiss it;
     * refreshData and the box lookups use AlertUtil's own dialog instead.
     */
    private ProgressDialog progressDialog;
    /**
     * Per-job log file under FrameGlobalVariable.logPath, named after the job number; every
     * download line, add and delete is appended here.
     */
    private String logFilePath;
    /**
     * Job passed in through the "CheckMain" intent extra; its id scopes every database query,
     * download request and saved row, and its job number names the log file and is sent to the
     * list screen.
     */
    private T_Out main;
    //待扫商品 key SKU
    private Map<String, T_OutGoodsDetail> billGoodsDic = new CaseInsensitiveMap<>();
    //已扫商品
    private Map<String, T_OutGoodsDetail> scanGoodsDic = new CaseInsensitiveMap<>();
    /**
     * Barcodes already used by this job on this screen, keyed by the full barcode text and
     * ignoring case. It is filled at load time and kept in step with the database as scans add or
     * remove T_UniqueBarcode rows. The add paths check it to reject a repeated piece, and the
     * delete paths check it before removing one.
     */
    public Map<String, T_UniqueBarcode> uniqueBarcodeMap = new CaseInsensitiveMap<>();
    //扫描数量
    private int scannedNum = 0;
    //应扫数量
    private int shouldTotal = 0;
    private T_OutGoodsDetail mSelectDetail = null;

    /**
     * Runs before loadData; it sets a two-line title with the user name, starts with the soft
     * keyboard hidden, hides the fourth button, and turns Enter or Done in the barcode field into
     * a scan.
     */
    @Override
    protected void initView() {
        setCustomTitleText("出库扫描\n登录名：" + GlobalVariable.UserName, 15);
        //设置默认不显示小键盘
        CommUtil.getInstance().closeKeyboard(this, etBarcode);
        setKeyboard(true);
        mHandler = new Handler();
        mBtn_4.setVisibility(View.GONE);
        etBarcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts both the IME Done action and a hardware Enter key, but only on
                // ACTION_DOWN, so a scanner that sends Enter as a down/up pair triggers a single
                // scan rather than two.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // An empty field is ignored; returning false in every case lets the default
                    // editor handling continue.
                    if (TextUtils.isEmpty(etBarcode.getText().toString()))
                        return false;
                    scan(etBarcode.getText().toString());
                }
                return false;
            }
        });
    }

    /**
     * Sets the toolbar text with its size in sp. The back and keyboard icons get listeners only
     * when the layout contains them, so a layout without either icon does not fail here.
     */
    protected void setCustomTitleText(String strText, int textSize) {
        TextView toolbar = (TextView) findViewById(R.id.toolbar);
        toolbar.setText(strText);
        toolbar.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        ImageView imageView = findViewById(R.id.iv_back);
        if (imageView != null)
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnBack();
                }
            });
        ImageView iv_keyboard = findViewById(R.id.iv_keyboard);
        if (iv_keyboard != null)
            iv_keyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnKeyboard();
                }
            });
    }


    /**
     * Sets up the labels, reads the job from the intent and restores local state before the
     * download. The server reply then builds billGoodsDic and shouldTotal, using the restored rows
     * to seed each expected line's running scanned count. Errors during setup or the request
     * appear through AnalysisUtils.playError and dismiss the progress dialog.
     */
    @Override
    protected void loadData() {
        try {
            progressDialog = AlertUtil.showNoButtonProgressDialog(this, "正在加载单据信息...");
            //初始化View
            mTitle_1.setText("应扫数");
            mTitle_2.setText("已扫数");
            mBtn_1.setText("统计");
            mBtn_2.setText("清空");
            mBtn_3.setText("返回");
            //初始化数据
            main = ((T_Out) getIntent().getSerializableExtra("CheckMain"));
            if (main != null) {
                this.tvBillNo.setText(main.getOutJobNo());
                this.tvWarehouse.setText(main.getWarehouseName());
                this.tvRemark.setText(main.getRemark());
            }
            logFilePath = FrameGlobalVariable.logPath + "/" + main.getOutJobNo() + ".txt";
            //下载未确认数据放到已扫字典
            List<T_OutGoodsDetail> mDataList = SQLite.select().from(T_OutGoodsDetail.class)
                    .where(T_OutGoodsDetail_Table.status.eq(0)).and(T_OutGoodsDetail_Table.jobId.eq(main.getId()))
                    .queryList();
            // Rows still at status 0 for this job are scans that have not been confirmed; they are
            // loaded into scanGoodsDic under the same item+color+size key the add paths use. A
            // later row with the same key replaces an earlier one in the map.
            T_OutGoodsDetail checkGoods;
            for (T_OutGoodsDetail bean : mDataList) {
                checkGoods = bean;
                String key = checkGoods.getItemCode() + checkGoods.getColorCode() + checkGoods.getSizeCode();
                scanGoodsDic.put(key, checkGoods);
            }

            // Restores the unique barcodes saved for this job under this screen's flag, so the
            // duplicate-piece check still holds after the screen is reopened.
            List<T_UniqueBarcode> uniqueBarcodes = SQLite.select().from(T_UniqueBarcode.class)
                    .where(T_UniqueBarcode_Table.jobId.eq(main.getId()))
                    .and(T_UniqueBarcode_Table.flag.eq(UniqueBarcodeEnum.OutScanActivity.getValue()))
                    .queryList();
            for (T_UniqueBarcode bean : uniqueBarcodes) {
                uniqueBarcodeMap.put(bean.getBarCode(), bean);
            }
            // Requests the job's detail lines by job id; the reply is handled in onUi, and a
            // network failure in onFailed.
            DownOutGoodsDetailRequest request = new DownOutGoodsDetailRequest();
            request.setOutjobOrder(main.getId());
            String json = GsonUtils.toJson(request);
            Log.e("talrovikUpjson",json);
            OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/outjobOrderDetail/download", GlobalVariable.mapToken, json, new ObjectCallback<DownOutGoodsDetailResponse>() {
                @Override
                public void onUi(DownOutGoodsDetailResponse response) {
                    progressDialog.dismiss();
                    if (response.isStatus()) {
                        T_OutGoodsDetail goodsDetail;
                        T_OutGoodsDetail checkGoodsDetailInfo;
                        int qtyC;
                        String key;
                        // Each downloaded line becomes a T_OutGoodsDetail that carries the server
                        // id, codes and names, and is logged before it is merged into
                        // billGoodsDic.
                        for (DownOutGoodsDetailResponse.BodyBean.DetailsBean details : response.getBody().getDetails()) {
                            String strDownInfo = "上游单据明细:款号:" + details.getItemCode() + "颜色码:" + details.getColorCode() + "颜色:" + details.getColorName() + "尺码:" + details.getSizeCode()
                                    + "尺码名称:" + details.getSizeName() + "ID:" + details.getId() + "应扫数量:" + details.getNumber() + "已扫数量:" + details.getScanNumber();
                            FileUtility.writeLog(logFilePath, strDownInfo);
                            goodsDetail = new T_OutGoodsDetail();
                            goodsDetail.setColorCode(details.getColorCode());
                            goodsDetail.setColorName(details.getColorName());
                            goodsDetail.setSizeCode(details.getSizeCode());
                            goodsDetail.setSizeName(details.getSizeName());
                            goodsDetail.setItemCode(details.getItemCode());
                            goodsDetail.setId(details.getId());
                            goodsDetail.setScanned(0);
                            //查找数据库相同数据重新赋值
                            for (T_OutGoodsDetail checkGoodsDetail : mDataList) {
                                if (checkGoodsDetail.getItemCode().equals(goodsDetail.getItemCode()) && checkGoodsDetail.getColorCode().equals(goodsDetail.getColorCode()) && checkGoodsDetail.getSizeCode().equals(goodsDetail.getSizeCode())) {
                                    goodsDetail.setScanned(checkGoodsDetail.getScanned());
                                    break;
                                }
                            }
                            // The remaining quantity is the ordered number minus what the server
                            // already counts as scanned; for example, number 10 and scanNumber 4
                            // give shouldScan 6 and add 6 to shouldTotal.
                            qtyC = details.getNumber() - details.getScanNumber();
                            goodsDetail.setShouldScan(qtyC);
                            shouldTotal += qtyC;
                            key = details.getItemCode() + details.getColorCode() + details.getSizeCode();
                            Log.e("====>", key);
                            //这种情况 是商品明细里面有相同的
                            if (!key.equals("")) {
                                if (billGoodsDic.containsKey(key)) {
                                    checkGoodsDetailInfo = billGoodsDic.get(key);
                                    // A key present in the map with a null value ends the whole
                                    // callback, which leaves the remaining lines unprocessed and
                                    // skips SumQty.
                                    if (checkGoodsDetailInfo == null)
                                        return;
                                    checkGoodsDetailInfo.setShouldScan(checkGoodsDetailInfo.getShouldScan() + qtyC);
                                } else {
                                    billGoodsDic.put(key, goodsDetail);
                                }
                            }
                        }
                        // Redraws the expected and scanned totals once every line is merged.
                        SumQty();
                    } else
                        AnalysisUtils.playError(OutScanActivity.this, "出现异常！原因：" + response.getMessage());
                }

                @Override
                public void onFailed(Call call, IOException e) {
                    progressDialog.dismiss();
                    AnalysisUtils.playError(OutScanActivity.this, "出现异常！原因：" + e.getMessage());
                }
            });
        } catch (Exception ex) {
            progressDialog.dismiss();
            AnalysisUtils.playError(this, "初始化数据出现异常，原因：" + ex.getMessage());
        }
    }


    /**
     * Rebuilds state from scratch after a clear or after the list screen returns. It reloads
     * status-0 rows into scanGoodsDic, resets shouldTotal and billGoodsDic, and downloads and
     * merges the detail lines exactly as loadData does. uniqueBarcodeMap is not reloaded here;
     * callers keep it current in memory.
     */
    private void refreshData() {
        try {
            AlertUtil.showNoButtonProgressDialog(this, "正在加载单据信息...");
            //下载未确认数据放到已扫字典
            List<T_OutGoodsDetail> mDataList = SQLite.select().from(T_OutGoodsDetail.class)
                    .where(T_OutGoodsDetail_Table.status.eq(0)).and(T_OutGoodsDetail_Table.jobId.eq(main.getId()))
                    .queryList();
            scanGoodsDic.clear();
            for (T_OutGoodsDetail checkGoods : mDataList) {
                String key = checkGoods.getItemCode() + checkGoods.getColorCode() + checkGoods.getSizeCode();
                scanGoodsDic.put(key, checkGoods);
            }
            //清空所有保存数据
            shouldTotal = 0;
            // Without these resets, a second download would add every line's quantity again to
            // shouldTotal and to any entry whose key still existed.
            billGoodsDic.clear();

            DownOutGoodsDetailRequest request = new DownOutGoodsDetailRequest();
            request.setOutjobOrder(main.getId());
            String json = GsonUtils.toJson(request);
            OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/outjobOrderDetail/download",GlobalVariable.mapToken,json,new ObjectCallback<DownOutGoodsDetailResponse>(){
                @Override
                public void onUi(DownOutGoodsDetailResponse response) {
                    AlertUtil.dismissProgressDialog();
                    if (response.isStatus()) {
                        T_OutGoodsDetail goodsDetail;
                        T_OutGoodsDetail checkGoodsDetailInfo;
                        int qtyC;
                        String key;
                        for (DownOutGoodsDetailResponse.BodyBean.DetailsBean details : response.getBody().getDetails()) {
                            String strDownInfo = "上游单据明细:款号:" + details.getItemCode() + "颜色码:" + details.getColorCode() + "颜色:" + details.getColorName() + "尺码:" + details.getSizeCode()
                                    + "尺码名称:" + details.getSizeName() + "ID:" + details.getId() + "应扫数量:" + details.getNumber() + "已扫数量:" + details.getScanNumber();
                            FileUtility.writeLog(logFilePath, strDownInfo);
                            goodsDetail = new T_OutGoodsDetail();
                            goodsDetail.setColorCode(details.getColorCode());
                            goodsDetail.setColorName(details.getColorName());
                            goodsDetail.setSizeCode(details.getSizeCode());
                            goodsDetail.setSizeName(details.getSizeName());
                            goodsDetail.setItemCode(details.getItemCode());
                            goodsDetail.setId(details.getId());
                            goodsDetail.setScanned(0);
                            //查找数据库相同数据重新赋值
                            for (T_OutGoodsDetail checkGoodsDetail : mDataList) {
                                if (checkGoodsDetail.getItemCode().equals(goodsDetail.getItemCode()) && checkGoodsDetail.getColorCode().equals(goodsDetail.getColorCode()) && checkGoodsDetail.getSizeCode().equals(goodsDetail.getSizeCode())) {
                                    goodsDetail.setScanned(checkGoodsDetail.getScanned());
                                    break;
                                }
                            }
                            qtyC = details.getNumber() - details.getScanNumber();
                            goodsDetail.setShouldScan(qtyC);
                            shouldTotal += qtyC;

                            key = details.getItemCode() + details.getColorCode() + details.getSizeCode();
                            Log.e("====>", key);
                            //这种情况 是商品明细里面有相同的
                            if (!key.equals("")) {
                                if (billGoodsDic.containsKey(key)) {
                                    checkGoodsDetailInfo = billGoodsDic.get(key);
                                    if (checkGoodsDetailInfo == null)
                                        return;
                                    checkGoodsDetailInfo.setShouldScan(checkGoodsDetailInfo.getShouldScan() + qtyC);
                                } else {
                                    billGoodsDic.put(key, goodsDetail);
                                }
                            }
                        }
                        SumQty();
                    } else
                        AnalysisUtils.playError(OutScanActivity.this, "出现异常！原因：" + response.getMessage());
                }

                @Override
                public void onFailed(Call call, IOException e) {
                    AlertUtil.dismissProgressDialog();
                    AnalysisUtils.playError(OutScanActivity.this, "出现异常！原因：" + e.getMessage());
                }
            });
        } catch (Exception ex) {
            AlertUtil.dismissProgressDialog();
            AnalysisUtils.playError(this, "初始化数据出现异常，原因：" + ex.getMessage());
        }
    }

    /**
     * Puts the barcode into the field, clears the item display, then dispatches by
     * GlobalVariable.brandKey: "1" goes to scanBusiness, "2" goes to scanabroad, and any other
     * value asks AnalysisUtils to classify the barcode. Any exception thrown while handling the
     * scan is shown as an error instead of propagating.
     */
    @Override
    protected void scan(String barCode) {
        try {
            if (barCode.equals(""))
                return;
            etBarcode.requestFocus();
            etBarcode.setText(barCode);
            clearControl();
            if (GlobalVariable.brandKey.equals("1")) {
                scanBusiness(barCode);
            } else if (GlobalVariable.brandKey.equals("2")) {
                scanabroad(barCode);
            } else {
                // getBrandType leaves its result in the static AnalysisUtils.brandType, which the
                // next lines read, so this call has to come first; a type other than 1 or 2 is
                // reported as a barcode error.
                AnalysisUtils.getBrandType(barCode);
                if (AnalysisUtils.brandType == 2)
                    scanabroad(barCode);
                else if (AnalysisUtils.brandType == 1)
                    scanBusiness(barCode);
                else
                    AnalysisUtils.playError(this, "条码扫描错误");
            }

        } catch (Exception ex) {
            AnalysisUtils.playError(this, "扫描条码出现异常，原因：" + ex.getMessage());
        }
    }

    /**
     * Opens the list screen with the job number, id and counts, using request code 3 so
     * onActivityResult refreshes on return. The counts are parsed from the displayed totals that
     * SumQty wrote; for example, 20 expected and 7 scanned give scanCount 20 and diffCount 13.
     */
    @Override
    protected void onBtn_1() {
        try {
            Intent intent = new Intent(this, OutScanListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("billNo", main.getOutJobNo());
            bundle.putInt("scanCount", Integer.parseInt(mValue_1.getText().toString()));
            bundle.putInt("diffCount", Integer.parseInt(mValue_1.getText().toString()) - Integer.parseInt(mValue_2.getText().toString()));
            bundle.putInt("jobId", main.getId());
            intent.putExtras(bundle);
            startActivityForResult(intent, 3);
        } catch (Exception ex) {
            AnalysisUtils.playError(this, "统计出现异常，原因：" + ex.getMessage());
        }
    }

    @Override
    protected void onBtn_2() {
        try {
            clearScanned();
        } catch (Exception ex) {
            AnalysisUtils.playError(this, "清空出现异常，原因：" + ex.getMessage());
        }
    }

    @Override
    protected void onBtn_3() {
        try {
            close();
        } catch (Exception ex) {
            AnalysisUtils.playError(this, "返回出现异常，原因：" + ex.getMessage());
        }
    }

    @Override
    protected void onBtn_4() {
    }

    /**
     * 清空
     */
    private void clearScanned() {
        // Does nothing when no scan rows exist; otherwise it asks for confirmation before deleting
        // anything.
        if (scanGoodsDic.keySet().size() == 0)
            return;
        AlertUtil.showAlert(OutScanActivity.this, R.string.dialog_title, "您确定要清空数据？？", R.string.ok, v -> {
            // Deletes every unconfirmed row of this job from the database rather than only the
            // rows in scanGoodsDic, so duplicate-key rows hidden by the map are removed as well.
            List<T_OutGoodsDetail> mDataList = SQLite.select().from(T_OutGoodsDetail.class).where(T_OutGoodsDetail_Table.status.eq(0))
                    .and(T_OutGoodsDetail_Table.jobId.eq(main.getId())).queryList();
            for (T_OutGoodsDetail model : mDataList) {
                model.delete();
                // scanCode holds every barcode added to the row, joined by commas; only the ones
                // recorded in uniqueBarcodeMap have a T_UniqueBarcode to delete, and all other
                // entries are skipped.
                String[] scanCodeArr = model.getScanCode().split(",");
                for (String items : scanCodeArr) {
                    if (uniqueBarcodeMap.containsKey(items)) {
                        T_UniqueBarcode uBelement = uniqueBarcodeMap.get(items);
                        uBelement.delete();
                        uniqueBarcodeMap.remove(items);
                    }
                }
            }
            // Rebuilds both maps and shouldTotal from the now-empty local rows and a fresh
            // download, which also resets each expected line's running scanned count to 0.
            refreshData();
            clearControl();
            etBarcode.setText("");
            etBarcode.requestFocus();
            ToastUtil.showMessage("清空完毕");
            AlertUtil.dismissDialog();
        }, R.string.cancel, v -> AlertUtil.dismissDialog());

    }

    /**
     * Splits a fixed-format barcode into item, color and size by its length, as the comments below
     * list. For lengths 25 and 24, only the first 19 or 18 characters form the SKU, but the whole
     * barcode is kept as the unique key. For example, a 14-character barcode gives item =
     * characters 0–7, color = 8–11 and size = 12–13.
     */
    private void scanBusiness(String barCode) {
        String itemCode;
        String colorCode;
        String sizeCode;
        //25/19位：十二位品号、四位颜色码（数字颜色码）、三位尺码（字母尺码）
        //24/18位：十二位品号、四位颜色码（数字颜色码）、二位尺码
        //15位：八位品号、四位颜色码（数字颜色码）、三位尺码（字母尺码）
        //14位：八位品号、四位颜色码（数字颜色码）、二位尺码
        //12位：十二位品号
        if (barCode.length() == 25 || barCode.length() == 19) {
            itemCode = barCode.substring(0, 12);
            colorCode = barCode.substring(12, 16);
            sizeCode = barCode.substring(16, 19);
        } else if (barCode.length() == 24 || barCode.length() == 18) {
            itemCode = barCode.substring(0, 12);
            colorCode = barCode.substring(12, 16);
            sizeCode = barCode.substring(16, 18);
        } else if (barCode.length() == 15) {
            itemCode = barCode.substring(0, 8);
            colorCode = barCode.substring(8, 12);
            sizeCode = barCode.substring(12, 15);
        } else if (barCode.length() == 14) {
            itemCode = barCode.substring(0, 8);
            colorCode = barCode.substring(8, 12);
            sizeCode = barCode.substring(12, 14);
        } else if (barCode.length() == 12) {
            itemCode = barCode;
            colorCode = "";
            sizeCode = "";
        } else {
            itemCode = barCode;
            colorCode = itemCode;
            sizeCode = itemCode;
        }

        // The scanned size is normalized through AnalysisUtils, but if the result differs only in
        // letter case, the scanned spelling is kept.
        String scanSizeCode = sizeCode;
        sizeCode = AnalysisUtils.getSizeCodeByScanSizeCode(scanSizeCode);
        //仅大小写不同时保留扫描到的尺码
        if (sizeCode.toLowerCase().equals(scanSizeCode.toLowerCase()))
            sizeCode = scanSizeCode;
        //将修改好的尺码码 进行替换条码
        int sizeStart = itemCode.equals(barCode) ? 0 : itemCode.length() + colorCode.length();
        // sizeStart is where the size sits in the barcode: item length + color length, for example
        // 12 + 4 = 16 for lengths 18, 19, 24 and 25. It is 0 when the item is the whole barcode.
        // The barcode is rewritten with the normalized size so the logged and stored barcode
        // carries it. An empty size (the 12-character case) skips the rewrite.
        if (!scanSizeCode.isEmpty() && barCode.startsWith(scanSizeCode, sizeStart))
            barCode = barCode.substring(0, sizeStart) + sizeCode + barCode.substring(sizeStart + scanSizeCode.length());

        // With ckJun unchecked, a size of "3a"/"3A" becomes "00" in both the barcode and sizeCode;
        // both codes have two characters, so the barcode length and its later length checks stay
        // the same.
        if (!ckJun.isChecked()) {
            if (sizeCode.equals("3a") || sizeCode.equals("3A")) {
                if (barCode.startsWith(sizeCode, sizeStart))
                    barCode = barCode.substring(0, sizeStart) + "00" + barCode.substring(sizeStart + sizeCode.length());
                sizeCode = "00";
            }
        }
        //写入日志
        String sp = "扫描条码:" + barCode;
        FileUtility.writeLog(logFilePath, sp);

        // A single-piece add passes qty 0, which addScanGoods counts as 1, and sign 0; a delete
        // always removes one piece.
        if (!ckIsDel.isChecked())
            addScanGoods(barCode, itemCode, colorCode, sizeCode, 0, 0);
        else
            scandelete(barCode, itemCode, colorCode, sizeCode, 1);
    }

    /**
     * Parsing is delegated to AnalysisUtils.parseNewBrand; qrCode 1 means the parse succeeded, and
     * any other value shows the parser's message.
     */
    private void scanabroad(String barcode) {
        NewBrandParse parseData = AnalysisUtils.parseNewBrand(barcode);
        if (parseData.qrCode == 1) {
            if (ckIsDel.isChecked()) {
                scanAboradDelete(barcode, parseData, 1);
            } else {
                scanAboradAdd(barcode, parseData, 1);
            }
        } else {
            AnalysisUtils.playError(this, parseData.qrMessage);
        }
    }


    /**
     * 是否匹配上
     */
    private T_OutGoodsDetail isMatch(NewBrandParse parseData, Map<String, T_OutGoodsDetail> dic) {
        // Under the new rule, the match uses item code and size code only and ignores color,
        // returning the first hit in map order; otherwise it is a direct key lookup, which ignores
        // case because the maps are case-insensitive. It returns null when nothing matches.
        T_OutGoodsDetail mainInfo;
        if (parseData.isNewRule) {
            for (String key : dic.keySet()) {
                mainInfo = dic.get(key);
                if (mainInfo.getItemCode().equals(parseData.itemInfo.getItemCode()) && mainInfo.getSizeCode().equals(parseData.itemInfo.getSizeCode()))
                    return mainInfo;
            }
        } else {
            mainInfo = dic.get(parseData.itemInfo.getItemCode() + parseData.itemInfo.getColorCode() + parseData.itemInfo.getSizeCode());
            return mainInfo;
        }
        return null;
    }

    /**
     * SKU是否匹配上
     */
    private T_OutGoodsDetail isMatch(String barCode, String SKU, Map<String, T_OutGoodsDetail> dic) {
        // A 12-character barcode is matched by item code alone (case-sensitive), taking the first
        // entry found; every other barcode is looked up by its SKU key.
        T_OutGoodsDetail mainInfo = null;
        //单sku相同处理逻辑
        if (barCode.length() == 12) {
            for (String item : dic.keySet()) {
                mainInfo = dic.get(item);
                if (mainInfo.getItemCode().equals(barCode))
                    return mainInfo;
            }
        } else {
            mainInfo = dic.get(SKU);
            return mainInfo;
        }
        return null;
    }

    /**
     * 添加已扫数据
     *
     * @param qty  数量，为0时按1件处理
     * @param sign 0：单件扫描；其他：拆箱添加
     */
    private void addScanGoods(String scanCode, String itemCode, String colorCode, String sizeCode, int qty, int sign) {
        // Adds qty pieces for one SKU, checked against the expected line in billGoodsDic. It
        // either updates the existing scan row or creates a new one, and in both cases it persists
        // the row, bumps the expected line's running count, records 24/25-character barcodes as
        // unique, and redraws. A barcode not in the bill is handed to the box handling unless its
        // length rules that out.
        String SKU = itemCode + colorCode + sizeCode;
        // Single scans reject a repeated 24- or 25-character barcode. Box lines (sign not 0) check
        // only 24 because scattered already checked a 25-character box, and the first line
        // recorded here would otherwise block that same box's remaining size lines.
        if (sign == 0) {
            if (scanCode.length() == 24 || scanCode.length() == 25) {
                if (uniqueBarcodeMap.containsKey(scanCode)) {
                    //之前扫描过
                    AnalysisUtils.playRepeatScan(this, "同一件商品不能重复扫描");
                    return;
                }
            }
        } else {
            if (scanCode.length() == 24) {
                if (uniqueBarcodeMap.containsKey(scanCode)) {
                    //之前扫描过
                    AnalysisUtils.playRepeatScan(this, "同一件商品不能重复扫描");
                    return;
                }
            }
        }
        T_OutGoodsDetail scanCheckGoodsInfo;
        T_OutGoodsDetail billCheckGoods;
        //从上游单据明细取SKU应扫数
        billCheckGoods = isMatch(scanCode, SKU, billGoodsDic);

        if (billCheckGoods != null) {
            // qty 0 stands for a single piece.
            if (qty == 0)
                qty = 1;
            //单sku相同处理逻辑
            if (scanCode.length() == 12) {
                SKU = scanCode + billCheckGoods.getColorCode() + billCheckGoods.getSizeCode();
            }

            //判断已扫数量大于应扫数量时抛出异常提示：存在已扫数量大于应扫的商品，请先执行删除操作/清空操作
            if (scanGoodsDic.containsKey(SKU)) {
                scanCheckGoodsInfo = scanGoodsDic.get(SKU);
                if (scanCheckGoodsInfo == null)
                    return;
                // Compares the persisted row's count with the bill line's remaining quantity; a
                // row already above it blocks further adds until it is reduced.
                if (scanCheckGoodsInfo.getScanned() > billCheckGoods.getShouldScan()) {
                    AnalysisUtils.playError(this, "存在已扫数量大于应扫的商品,请先执行删除操作/清空操作");
                    return;
                }
                //当前已扫+需要添加的数量 超过应扫数量按照之前的自行车逻辑添加
                int shouldScan = billCheckGoods.getShouldScan();
                // The limit uses the bill line's in-memory running count; for example, shouldScan
                // 5, scanned 4 and qty 2 give 6 > 5. Barcodes of length 24, 18 or 12 fail
                // outright. Other lengths are retried as a box through scattered when
                // AnalysisUtils.isBox yields box lines, and fail otherwise.
                if (billCheckGoods.getScanned() + qty > shouldScan) {
                    if (scanCode.length() == 24 || scanCode.length() == 18 || scanCode.length() == 12) {
                        AnalysisUtils.playError(this, "该商品超过了应扫数量");
                        return;
                    }
                    BoxAnalysis boxResult = AnalysisUtils.isBox(scanCode);
                    //外箱明细有数量为0时 转成自行车添加
                    if (boxResult.boxZeroList != null && boxResult.boxZeroList.size() > 0) {
                        scattered(scanCode, itemCode, colorCode, SKU);
                        return;
                    }
                    AnalysisUtils.playError(this, "该商品超过了应扫数量");
                    return;
                }
                String sp = "添加=>款号:" + scanCheckGoodsInfo.getItemCode() + "颜色:" + scanCheckGoodsInfo.getColorCode() + "尺码:" + scanCheckGoodsInfo.getSizeCode() + "已扫:" + scanCheckGoodsInfo.getScanned() + "应扫:" + billCheckGoods.getShouldScan() + "数量:" + qty;
                FileUtility.writeLog(logFilePath, sp);
                // The barcode is appended to the row's comma-joined scanCode, which clearScanned
                // later splits to find unique barcodes; update persists the new count.
                scanCheckGoodsInfo.setScanned(scanCheckGoodsInfo.getScanned() + qty);
                scanCheckGoodsInfo.setScanCode(scanCheckGoodsInfo.getScanCode() + "," + scanCode);

                // Keeps the bill line's running count in step, because the limit checks read that
                // count rather than the row.
                billCheckGoods.setScanned(billCheckGoods.getScanned() + qty);
                scanCheckGoodsInfo.update();
                // Only 24- and 25-character barcodes are recorded as unique pieces; a box barcode
                // reaching here through several size lines is recorded once.
                if (scanCode.length() == 24 || scanCode.length() == 25) {
                    if (!uniqueBarcodeMap.containsKey(scanCode)) {
                        T_UniqueBarcode uniqueBarcode = new T_UniqueBarcode();
                        uniqueBarcode.setBarCode(scanCode);
                        uniqueBarcode.setJobId(main.getId());
                        uniqueBarcode.setScanSKu(SKU);
                        uniqueBarcode.setFlag(UniqueBarcodeEnum.OutScanActivity.getValue());
                        uniqueBarcode.save();
                        uniqueBarcodeMap.put(scanCode, uniqueBarcode);
                    }
                }
                showControl(scanCheckGoodsInfo);
            } else {
                //判断当前已扫数量是否超过应扫数量
                if ((billCheckGoods.getScanned() + qty) > billCheckGoods.getShouldScan()) {
                    AnalysisUtils.playError(this, "该商品超过了应扫数量");
                    return;
                } else {
                    scanCheckGoodsInfo = new T_OutGoodsDetail();
                    scanCheckGoodsInfo.setColorCode(billCheckGoods.getColorCode());
                    scanCheckGoodsInfo.setColorName(billCheckGoods.getColorName());
                    scanCheckGoodsInfo.setSizeCode(billCheckGoods.getSizeCode());
                    scanCheckGoodsInfo.setSizeName(billCheckGoods.getSizeName());
                    scanCheckGoodsInfo.setShouldScan(billCheckGoods.getShouldScan());
                    scanCheckGoodsInfo.setItemCode(billCheckGoods.getItemCode());
                    scanCheckGoodsInfo.setScanned(qty);
                    scanCheckGoodsInfo.setScanCode(scanCode);
                    scanCheckGoodsInfo.setJobId(main.getId());
                    scanCheckGoodsInfo.setId(billCheckGoods.getId());
                    scanCheckGoodsInfo.setStatus(0);
                    scanCheckGoodsInfo.save();
                    String sp = "添加=>款号:" + scanCheckGoodsInfo.getItemCode() + "颜色:" + scanCheckGoodsInfo.getColorCode() + "尺码:" + scanCheckGoodsInfo.getSizeCode() + "已扫:0" + "应扫:" + billCheckGoods.getShouldScan() + "数量:" + qty;
                    FileUtility.writeLog(logFilePath, sp);
                    if (scanCode.length() == 24 || scanCode.length() == 25) {
                        if (!uniqueBarcodeMap.containsKey(scanCode)) {
                            T_UniqueBarcode uniqueBarcode = new T_UniqueBarcode();
                            uniqueBarcode.setBarCode(scanCode);
                            uniqueBarcode.setJobId(main.getId());
                            uniqueBarcode.setScanSKu(SKU);
                            uniqueBarcode.setFlag(UniqueBarcodeEnum.OutScanActivity.getValue());
                            uniqueBarcode.save();
                            uniqueBarcodeMap.put(scanCode, uniqueBarcode);
                        }
                    }
                    billCheckGoods.setScanned(billCheckGoods.getScanned() + qty);
                    scanGoodsDic.put(SKU, scanCheckGoodsInfo);
                    showControl(scanCheckGoodsInfo);
                }
            }
            // Redraws totals for both the update and the new-row branch; failed checks return
            // before this.
            SumQty();
        } else {
            //24位、非SO开头的18位及12位条码不做外箱解析
            if (scanCode.length() == 24 || (scanCode.length() == 18 && !scanCode.startsWith("SO")) || scanCode.length() == 12) {
                AnalysisUtils.playError(this, "单据明细中不存在扫描条码商品");
                return;
            } else
                scattered(scanCode, itemCode, colorCode, SKU);
        }
    }

    /**
     * Adds qty pieces for a barcode read by parseNewBrand. Both lookups go through the rule-aware
     * isMatch, so a new-rule barcode matches ignoring color. The limit check uses the bill line's
     * running count, the same as in addScanGoods.
     */
    private void scanAboradAdd(String barcode, NewBrandParse parse, int qty) {
        String sku = parse.itemInfo.getItemCode() + parse.itemInfo.getColorCode() + parse.itemInfo.getSizeCode();

        if (parse.isUnque) {
            if (uniqueBarcodeMap.containsKey(barcode)) {
                //之前扫描过
                AnalysisUtils.playRepeatScan(this, "同一件商品不能重复扫描");
                return;
            }
        }
        T_OutGoodsDetail mainInfo = isMatch(parse, billGoodsDic);
        if (mainInfo != null) {
            T_OutGoodsDetail mainInfo1 = isMatch(parse, scanGoodsDic);
            if (mainInfo1 != null) {
                int shouldScan = mainInfo.getShouldScan();
                if (mainInfo.getScanned() + qty > shouldScan) {
                    AnalysisUtils.playError(this, "该商品超过了应扫数量");
                    return;
                }
                mainInfo1.setScanned(mainInfo1.getScanned() + qty);
                mainInfo1.setScanCode(mainInfo1.getScanCode() + "," + barcode);
                mainInfo1.update();
            } else {
                if ((mainInfo.getScanned() + qty) > mainInfo.getShouldScan()) {
                    AnalysisUtils.playError(this, "该商品超过了应扫数量");
                    return;
                } else {
                    // A new row takes color from the bill line but item and size from the parsed
                    // barcode, so under the new rule it carries the bill line's color; its map key
                    // is built from these stored fields.
                    mainInfo1 = new T_OutGoodsDetail();
                    mainInfo1.setColorCode(mainInfo.getColorCode());
                    mainInfo1.setColorName(mainInfo.getColorName());
                    mainInfo1.setSizeCode(parse.itemInfo.getSizeCode());
                    mainInfo1.setSizeName(parse.itemInfo.getSizeName());
                    mainInfo1.setShouldScan(mainInfo.getShouldScan());
                    mainInfo1.setItemCode(parse.itemInfo.getItemCode());
                    mainInfo1.setScanned(qty);
                    mainInfo1.setScanCode(barcode);
                    mainInfo1.setJobId(main.getId());
                    mainInfo1.setId(mainInfo.getId());
                    mainInfo1.setStatus(0);
                    mainInfo1.save();
                    scanGoodsDic.put(mainInfo1.getItemCode() + mainInfo1.getColorCode() + mainInfo1.getSizeCode(), mainInfo1);
                }
            }
            // The unique barcode is recorded after either branch succeeds, so a failed limit check
            // records nothing.
            if (parse.isUnque) {
                T_UniqueBarcode uniqueBarcode = new T_UniqueBarcode();
                uniqueBarcode.setBarCode(barcode);
                uniqueBarcode.setJobId(main.getId());
                uniqueBarcode.setScanSKu(sku);
                uniqueBarcode.setFlag(UniqueBarcodeEnum.OutScanActivity.getValue());
                uniqueBarcode.save();
                uniqueBarcodeMap.put(barcode, uniqueBarcode);
            }

            // The bill line's running count rises only after the row has been saved or updated.
            mainInfo.setScanned(mainInfo.getScanned() + qty);
            showControl(mainInfo1);
            SumQty();
        } else {
            AnalysisUtils.playError(this, "上游单据中找不到sku:" + sku);
        }
    }


    /**
     * 删除扫完数据
     */
    private void scandelete(String barCode, String itemCode, String colorCode, String sizeCode, int qty) {
        // Removes qty pieces from the scan row that matches the barcode. The count left decides
        // the outcome: below zero is refused or redirected to box deletion, zero deletes the row
        // and its key, and more than zero updates it. For example, scanned 3 and qty 1 leave 2.
        // Each removal also lowers the bill line's running count and drops the barcode's unique
        // record.
        String SKU = itemCode + colorCode + sizeCode;
        // A 24-character barcode can only be removed if it was recorded when added.
        if (barCode.length() == 24) {
            if (!uniqueBarcodeMap.containsKey(barCode)) {
                AnalysisUtils.playError(this, "此唯一码未扫描");
                return;
            }
        }
        T_OutGoodsDetail billCheckGoodsInfo;
        billCheckGoodsInfo = isMatch(barCode, SKU, scanGoodsDic);
        if (billCheckGoodsInfo != null) {
            //单sku相同处理逻辑
            if (barCode.length() == 12) {
                // As in addScanGoods, a 12-character barcode's key is rebuilt from the matched row
                // so the map removal and the bill lookup use the stored key.
                SKU = barCode + billCheckGoodsInfo.getColorCode() + billCheckGoodsInfo.getSizeCode();
            }
            //已扫数量小于删除数量则不能删除
            if ((billCheckGoodsInfo.getScanned() - qty) < 0) {
                if (barCode.length() == 24 || barCode.length() == 18 || barCode.length() == 12) {
                    AnalysisUtils.playError(this, "已扫数量小于删减数量,不能执行删减");
                    return;
                }
                BoxAnalysis boxResult = AnalysisUtils.isBox(barCode);
                //外箱明细有数量为0时 转成拆箱删除
                if (boxResult.boxZeroList != null && boxResult.boxZeroList.size() > 0) {
                    boxParse_del(barCode, itemCode);
                    return;
                }
            } else if ((billCheckGoodsInfo.getScanned() - qty) == 0) {
                // At exactly zero the row is deleted from the database and the map;
                // decreaseBillScanned ignores a missing bill line.
                billCheckGoodsInfo.delete();
                scanGoodsDic.remove(SKU);
                decreaseBillScanned(billGoodsDic.get(SKU), qty);

            } else {
                String sp = "删除=>款号:" + billCheckGoodsInfo.getItemCode() + "颜色:" + billCheckGoodsInfo.getColorCode() + "尺码:" + billCheckGoodsInfo.getSizeCode() + "已扫:" + billCheckGoodsInfo.getScanned() + "数量:" + qty;
                FileUtility.writeLog(logFilePath, sp);
                billCheckGoodsInfo.setScanned(billCheckGoodsInfo.getScanned() - qty);
                billCheckGoodsInfo.update();
                decreaseBillScanned(billGoodsDic.get(SKU), qty);
            }
            // Removes the unique record of a 24- or 25-character barcode once its piece is gone,
            // so it can be scanned again.
            if (barCode.length() == 24 || barCode.length() == 25) {
                T_UniqueBarcode uBelement = uniqueBarcodeMap.get(barCode);
                if (uBelement != null) {
                    uBelement.delete();
                    uniqueBarcodeMap.remove(barCode);
                }
            }
            showControl(billCheckGoodsInfo);
            SumQty();
        } else {//sku不存在时，外箱条码插值操作
            //24、18、12位条码不做外箱解析
            if (barCode.length() != 24 && barCode.length() != 18 && barCode.length() != 12)
                boxParse_del(barCode, itemCode);
            else
                AnalysisUtils.playError(this, "已扫数据未包含sku" + SKU + "不能删除");
        }
    }

    /**
     * Mirrors scanAboradAdd for deletion; the row is found with the rule-aware isMatch, and its
     * map key is rebuilt from the row's own fields before removal.
     */
    private void scanAboradDelete(String barcode, NewBrandParse parse, int qty) {
        String sku = parse.itemInfo.getItemCode() + parse.itemInfo.getColorCode() + parse.itemInfo.getSizeCode();

        if (parse.isUnque) {
            if (!uniqueBarcodeMap.containsKey(barcode)) {
                AnalysisUtils.playError(this, "此唯一码未扫描");
                return;
            }
        }
        T_OutGoodsDetail mainInfo = isMatch(parse, scanGoodsDic);
        if (mainInfo != null) {
            if ((mainInfo.getScanned() - qty) < 0) {
                AnalysisUtils.playError(this, "已扫数量小于删减数量,不能执行删减");
                return;
            } else if ((mainInfo.getScanned() - qty) == 0) {
                mainInfo.delete();
                String key = mainInfo.getItemCode() + mainInfo.getColorCode() + mainInfo.getSizeCode();
                scanGoodsDic.remove(key);
            } else {
                mainInfo.setScanned(mainInfo.getScanned() - qty);
                mainInfo.update();
            }
            // The bill line is found with the same rule as the scan row, so the new-rule match
            // ignores color here too.
            decreaseBillScanned(isMatch(parse, billGoodsDic), qty);

            if (parse.isUnque) {
                // The isUnque check at the top guarantees this entry exists.
                T_UniqueBarcode uBelement = uniqueBarcodeMap.get(barcode);
                uBelement.delete();
                uniqueBarcodeMap.remove(barcode);
            }
            showControl(mainInfo);
            SumQty();
        } else {
            AnalysisUtils.playError(this, "已扫数据未包含sku" + sku + "不能删除");
        }
    }

    /**
     * 显示控件
     */
    private void showControl(T_OutGoodsDetail itemInfo) {
        // Shows the item code with the color and size names, not their codes.
        tvPatterncode.setText(itemInfo.getItemCode());
        tvColorcode.setText(itemInfo.getColorName());
        tvSizecode.setText(itemInfo.getSizeName());
    }

    /**
     * 清空控件
     */
    private void clearControl() {
        tvPatterncode.setText("");
        tvColorcode.setText("");
        tvSizecode.setText("");
    }


    /**
     * 自行车解析条码
     */
    private void scattered(String barCode, String itemCode, String colorCode, String SKU) {
        //拆箱并添加数据
        BoxAnalysis boxResult = AnalysisUtils.isBox(barCode);
        // Handles a box barcode that isBox can break down locally, in two passes. First every box
        // line is checked against billGoodsDic, stopping at the first missing SKU or overflow;
        // only if all pass is each line with qty > 0 added through addScanGoods with sign 1. For
        // example, lines S×2 and M×3 against shouldScan 2 and 2 fail on M, so nothing is added.
        if (boxResult.boxZeroList != null && boxResult.boxZeroList.size() > 0) {
            //条码已经扫描
            if (barCode.length() == 25) {
                if (uniqueBarcodeMap.containsKey(barCode)) {
                    AnalysisUtils.playRepeatScan(this, "同一件商品不能重复扫描");
                    return;
                }
            }
            // BaseResponse serves only as a status-and-message holder for the first pass.
            BaseResponse result = new BaseResponse();
            result.setStatus(true);
            int qty;
            String sizeCodeTemp;
            for (ZeroDetail item : boxResult.boxZeroList) {
                sizeCodeTemp = item.getSizeCode();
                if (!ckJun.isChecked()) {
                    if (sizeCodeTemp.equals("3a") || sizeCodeTemp.equals("3A"))
                        sizeCodeTemp = "00";
                }
                qty = item.getQty();
                // The SKU parameter is overwritten for each box line, using the scanned item and
                // color with the line's size.
                SKU = itemCode + colorCode + sizeCodeTemp;
                if (billGoodsDic.containsKey(SKU)) {
                    T_OutGoodsDetail mainInfo = billGoodsDic.get(SKU);
                    if (mainInfo.getScanned() + qty > mainInfo.getShouldScan()) {
                        result.setStatus(false);
                        result.setMessage("SKU:" + SKU + "超出上游单据明细中应扫数量");
                        break;
                    }
                } else {
                    result.setStatus(false);
                    result.setMessage("上游单据明细中不包含SKU:" + SKU);
                    break;
                }
            }
            if (result.isStatus()) {
                for (ZeroDetail item : boxResult.boxZeroList) {
                    sizeCodeTemp = item.getSizeCode();
                    if (!ckJun.isChecked()) {
                        if (sizeCodeTemp.equals("3a") || sizeCodeTemp.equals("3A"))
                            sizeCodeTemp = "00";
                    }
                    qty = item.getQty();
                    // Lines with zero quantity pass validation but add nothing.
                    if (qty > 0)
                        addScanGoods(barCode, itemCode, colorCode, sizeCodeTemp, qty, 1);
                }
            } else {
                AnalysisUtils.playError(this, result.getMessage());
            }
        } else {
            // When no local breakdown exists, the box is looked up on the server, except for a
            // 24-character barcode or an 18-character one not starting with "SO".
            if ((barCode.length() != 24) && !(barCode.length() == 18 && !barCode.startsWith("SO"))) {
                netParseBarCode(barCode);
            } else {
                AnalysisUtils.playError(OutScanActivity.this, "不存在对应的条码解析");
            }
        }
    }

    /**
     * 外箱条码网络解析
     *
     * @param scanCode 外箱条码
     */
    private void netParseBarCode(String scanCode) {
        //获取外箱条码明细
        AssemblyBoxRequest request = new AssemblyBoxRequest();
        // Asks the server for the box contents and, in the callback, applies the same two-pass
        // validate-then-add used by scattered, using the item, color and size of each returned
        // line. SumQty below runs as soon as the request is sent, before the reply; each
        // successful add inside the callback redraws again.
        request.setAssemblyBoxNo(scanCode);
        String json = GsonUtils.toJson(request);
        OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/AssemblyBox", GlobalVariable.mapToken, json, new ObjectCallback<AssemblyBoxResponse>() {
            @Override
            public void onUi(AssemblyBoxResponse response) {
                AlertUtil.dismissProgressDialog();
                if (response.isStatus()) {
                    BaseResponse result = new BaseResponse();
                    result.setStatus(true);
                    int qty;
                    String SKU;
                    String skuTemp;
                    String colorCodeTemp;
                    String sizeCodeTemp;
                    // A reply with no body is reported and nothing is added.
                    if (response.getBody() == null) {
                        AnalysisUtils.playError(OutScanActivity.this, "接口返回数据为空");
                        return;
                    }

                    for (AssemblyBoxItemInfo item : response.getBody().getItemList()) {
                        skuTemp = item.getItemCode();
                        colorCodeTemp = item.getColorCode();
                        // Sizes are lower-cased before the key is built; the maps ignore case, so
                        // this does not change which line matches.
                        sizeCodeTemp = item.getSizeCode().toLowerCase();
                        if (!ckJun.isChecked()) {
                            if (sizeCodeTemp.equals("3a") || sizeCodeTemp.equals("3A"))
                                sizeCodeTemp = "00";
                        }
                        SKU = skuTemp + colorCodeTemp + sizeCodeTemp;
                        qty = item.getQty();
                        if (billGoodsDic.containsKey(SKU)) {
                            T_OutGoodsDetail mainInfo = billGoodsDic.get(SKU);
                            if (mainInfo.getScanned() + qty > mainInfo.getShouldScan()) {
                                result.setStatus(false);
                                result.setMessage("SKU:" + SKU + "超出上游单据明细中应扫数量");
                                break;
                            }
                        } else {
                            result.setStatus(false);
                            result.setMessage("上游单据明细中不包含SKU:" + SKU);
                            break;
                        }
                    }
                    // The add pass runs only when the list is non-empty and every line passed
                    // validation.
                    if (response.getBody().getItemList() != null && response.getBody().getItemList().size() > 0 && result.isStatus()) {
                        for (AssemblyBoxItemInfo item : response.getBody().getItemList()) {
                            sizeCodeTemp = item.getSizeCode().toLowerCase();
                            if (!ckJun.isChecked()) {
                                if (sizeCodeTemp.equals("3a") || sizeCodeTemp.equals("3A"))
                                    sizeCodeTemp = "00";
                            }
                            if (item.getQty() > 0)
                                addScanGoods(scanCode, item.getItemCode(), item.getColorCode(), sizeCodeTemp, item.getQty(), 1);
                        }
                    } else
                        AnalysisUtils.playError(OutScanActivity.this, result.getMessage());
                } else
                    AnalysisUtils.playError(OutScanActivity.this, "出现异常！原因：" + response.getMessage());
            }

            @Override
            public void onFailed(Call call, IOException e) {
                AlertUtil.dismissProgressDialog();
                AnalysisUtils.playError(OutScanActivity.this, "出现异常！原因：" + e.getMessage());
            }
        });
        SumQty();
    }

    /**
     * 外箱条码网络解析(删除情况)
     *
     * @param scanCode 外箱条码
     */
    private void netParseBarCode_del(String scanCode) {
        //获取外箱条码明细
        AssemblyBoxRequest request = new AssemblyBoxRequest();
        // Deletion counterpart of netParseBarCode: it validates every returned line against
        // scanGoodsDic (the scanned count must not drop below zero) and, only if all pass, removes
        // each line with qty > 0 through scandelete.
        request.setAssemblyBoxNo(scanCode);
        String json = GsonUtils.toJson(request);
        OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/AssemblyBox", GlobalVariable.mapToken, json, new ObjectCallback<AssemblyBoxResponse>() {
            @Override
            public void onUi(AssemblyBoxResponse response) {
                AlertUtil.dismissProgressDialog();
                if (response.isStatus()) {
                    BaseResponse result = new BaseResponse();
                    result.setStatus(true);
                    String skuTemp;
                    String colorCodeTemp;
                    String sizeCodeTemp;
                    String SKU;
                    int qty;

                    // A reply with no body is reported and nothing is removed.
                    if (response.getBody() == null) {
                        AnalysisUtils.playError(OutScanActivity.this, "接口返回数据为空");
                        return;
                    }
                    for (AssemblyBoxItemInfo item : response.getBody().getItemList()) {
                        skuTemp = item.getItemCode();
                        colorCodeTemp = item.getColorCode();
                        sizeCodeTemp = item.getSizeCode().toLowerCase();
                        if (!ckJun.isChecked()) {
                            if (sizeCodeTemp.equals("3a") || sizeCodeTemp.equals("3A"))
                                sizeCodeTemp = "00";
                        }
                        SKU = skuTemp + colorCodeTemp + sizeCodeTemp;
                        qty = item.getQty();
                        if (scanGoodsDic.containsKey(SKU)) {
                            T_OutGoodsDetail mainInfo = scanGoodsDic.get(SKU);
                            if (mainInfo.getScanned() - qty < 0) {
                                result.setStatus(false);
                                result.setMessage("SKU:" + SKU + "删除数量超出已扫数量");
                                break;
                            }
                        } else {
                            result.setStatus(false);
                            result.setMessage("已扫描商品中不包含SKU:" + SKU);
                            break;
                        }
                    }

                    if (response.getBody().getItemList() != null && response.getBody().getItemList().size() > 0 && result.isStatus()) {
                        for (AssemblyBoxItemInfo item : response.getBody().getItemList()) {
                            sizeCodeTemp = item.getSizeCode().toLowerCase();
                            if (!ckJun.isChecked()) {
                                if (sizeCodeTemp.equals("3a") || sizeCodeTemp.equals("3A"))
                                    sizeCodeTemp = "00";
                            }
                            if (item.getQty() > 0)
                                scandelete(scanCode, item.getItemCode(), item.getColorCode(), sizeCodeTemp, item.getQty());
                        }
                    } else
                        AnalysisUtils.playError(OutScanActivity.this, result.getMessage());
                } else
                    AnalysisUtils.playError(OutScanActivity.this, "出现异常！原因：" + response.getMessage());
            }

            @Override
            public void onFailed(Call call, IOException e) {
                AlertUtil.dismissProgressDialog();
                AnalysisUtils.playError(OutScanActivity.this, "出现异常！原因：" + e.getMessage());
            }
        });
    }

    /**
     * Deletion counterpart of scattered for boxes isBox can break down; otherwise the server
     * lookup is used. A 25-character box must have been recorded before. Keys use the color from
     * the box analysis rather than a color parsed from the barcode.
     */
    private void boxParse_del(String barCode, String itemCode) {
        //拆箱并删除数据
        BoxAnalysis boxResult = AnalysisUtils.isBox(barCode);
        if (boxResult.boxZeroList != null && boxResult.boxZeroList.size() > 0) {
            //唯一码未扫描
            if (barCode.length() == 25) {
                if (!uniqueBarcodeMap.containsKey(barCode)) {
                    AnalysisUtils.playError(this, "此唯一码未扫描");
                    return;
                }
            }
            BaseResponse result = new BaseResponse();
            result.setStatus(true);
            T_OutGoodsDetail mainInfo;
            String key;
            for (ZeroDetail item : boxResult.boxZeroList) {
                if (!ckJun.isChecked()) {
                    // The size is rewritten on the box line itself, so the second pass passes the
                    // converted size to scandelete.
                    if (item.getSizeCode().equals("3a") || item.getSizeCode().equals("3A"))
                        item.setSizeCode("00");
                }
                key = itemCode + boxResult.getM_colorCode() + item.getSizeCode();
                if (scanGoodsDic.containsKey(key)) {
                    mainInfo = scanGoodsDic.get(key);
                    if (mainInfo.getScanned() - item.getQty() < 0) {
                        result.setStatus(false);
                        result.setMessage("SKU:" + key + "删除数量超出已扫数量");
                        break;
                    }
                } else {
                    result.setStatus(false);
                    result.setMessage("已扫描商品中不包含SKU:" + key);
                    break;
                }
            }
            // Runs only after every line passed; each scandelete call removes that line's
            // quantity, and the first call also drops the 25-character box's unique record.
            if (boxResult.boxZeroList.size() > 0 && result.isStatus()) {
                for (ZeroDetail item : boxResult.boxZeroList)
                    scandelete(barCode, itemCode, boxResult.getM_colorCode(), item.getSizeCode(), item.getQty());
            } else
                AnalysisUtils.playError(this, result.getMessage());
        } else {
            netParseBarCode_del(barCode);
        }
    }

    /**
     * Returns RESULT_OK to the caller before finishing.
     */
    @Override
    protected void close() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Only a RESULT_OK from request 3 (the list screen opened by onBtn_1) triggers refreshData,
     * since rows may have changed there; any other result returns before the super call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 3:
                if (resultCode == RESULT_OK)
                    refreshData();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lowers an expected line's running count; a null line is ignored, and the count is not
     * clamped at zero.
     */
    private void decreaseBillScanned(T_OutGoodsDetail billInfo, int qty) {
        if (billInfo != null)
            billInfo.setScanned(billInfo.getScanned() - qty);
    }

    /**
     * The expected total is shown as computed at download time, while the scanned total is summed
     * from scanGoodsDic on every call; for example, rows of 2 and 3 show 5. Clearing the field
     * readies it for the next scan.
     */
    private void SumQty() {
        scannedNum = 0;
        mValue_1.setText(String.valueOf(shouldTotal));
        T_OutGoodsDetail sub;
        for (String key : scanGoodsDic.keySet()) {
            sub = scanGoodsDic.get(key);
            scannedNum += sub.getScanned();
        }
        mValue_2.setText(String.valueOf(scannedNum));
        etBarcode.setText("");
    }


    /**
     * Layout inflated for this screen; it must contain every view bound above.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_out_scan;
    }
}
