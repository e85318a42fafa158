/*
 * Runs the scanning screen for one sow list: each scanned piece or box is matched against the
 * list's rows and booked as scanned, or taken back off when the delete box is ticked. loadData
 * fills the shared state from the local database, or from the server through GetSowScanTask. scan
 * then routes each code either to scanBusiness, which cuts a fixed-length code into item, colour
 * and size, or to scanabroad, which relies on AnalysisUtils.parseNewBrand. Both paths look rows up
 * through isMatch in billGoodsDic (all rows) and scanGoodsDic (scanned rows), store changes with
 * DBFlow, record one-piece codes in uniqueBarcodeMap, and show and speak the matched row's lane.
 * Box codes are expanded locally by AnalysisUtils.isBox or through the AssemblyBox web service,
 * checked entry by entry and only then applied SKU by SKU; SumQty refreshes the two counters, and
 * an OK return from the totals screen reloads the maps through refreshData.
 */
package talrovik.tebuwms.ui.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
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
import android.widget.Toast;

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
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.apache.commons.collections4.map.CaseInsensitiveMap;
import org.json.JSONArray;
import org.json.JSONObject;

import talrovik.tebuwms.R;
import talrovik.tebuwms.bean.db.T_OutGoodsDetail;
import talrovik.tebuwms.bean.db.T_SowList;
import talrovik.tebuwms.bean.db.T_SowScan;
import talrovik.tebuwms.bean.db.T_SowScan_Table;
import talrovik.tebuwms.bean.db.T_UniqueBarcode;
import talrovik.tebuwms.bean.dbbusiness.AssemblyBoxItemInfo;
import talrovik.tebuwms.bean.dbbusiness.BoxAnalysis;
import talrovik.tebuwms.bean.dbbusiness.NewBrandParse;
import talrovik.tebuwms.bean.dbbusiness.ZeroDetail;
import talrovik.tebuwms.bean.request.AssemblyBoxRequest;
import talrovik.tebuwms.bean.response.AssemblyBoxResponse;
import talrovik.tebuwms.bean.response.BaseResponse;
import talrovik.tebuwms.common.AnalysisUtils;
import talrovik.tebuwms.common.FileUtility;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.common.HttpUtils;
import talrovik.tebuwms.common.ManageLog;
import talrovik.tebuwms.common.ToastUtil;
import talrovik.tebuwms.common.UniqueBarcodeEnum;

/**
 * Uses the inherited title, value and button widgets (mTitle_*, mValue_*, mBtn_*) and overrides
 * the BaseScanActivity hooks; mValue_1 and mValue_2 are also the figures handed to the totals
 * screen.
 */
public class SowScanActivity extends BaseScanActivity {

    @BindView(R.id.tv_billno)
    TextView tvBillNo;
    @BindView(R.id.et_barcode)
    EditText etBarcode;
    @BindView(R.id.tv_patterncode)
    TextView tvPatterncode;
    @BindView(R.id.tv_colorcode)
    TextView tvColorcode;
    @BindView(R.id.tv_sizecode)
    TextView tvSizecode;
    @BindView(R.id.tv_warehouse)
    TextView tvWarehouse;
    @BindView(R.id.tv_passageway)
    TextView tvPassageWay;

    /**
     * When unchecked, a size code of "3a" or "3A" is booked as "00" in every add and delete path,
     * local or network; when checked the size is kept as scanned.
     */
    @BindView(R.id.ckJun)
    CheckBox ckJun;

    @BindView(R.id.tv_remark)
    TextView tvRemark;
    /**
     * When checked, each scan removes the piece or box from the scanned data instead of adding it;
     * scanBusiness and scanabroad read it on every scan, so a toggle applies from the next code.
     */
    @BindView(R.id.checkbox)
    CheckBox ckIsDel;

    /**
     * 播种单
     */
    private T_SowList main;

    private String logFilePath;
    /**
     * Id of the list from the SOWLIST extra; it filters the local T_SowScan rows and fills the
     * download URL. It stays 0 when the extra is missing.
     */
    private int sowId;
    /**
     * Every row of the list, keyed case-insensitively by item code + colour code + size code; rows
     * sharing a key collapse to the last one put. Used to check that a scan belongs to the list
     * and how many pieces it may take.
     */
    private Map<String, T_SowScan> billGoodsDic = new CaseInsensitiveMap<>();
    /**
     * The rows with status 1, under the same key form as billGoodsDic. For rows loaded from the
     * database both maps hold the same object, which is why the add and delete paths compare the
     * bill row with the scanned row before changing a count a second time.
     */
    private Map<String, T_SowScan> scanGoodsDic = new CaseInsensitiveMap<>();
    /**
     * All rows of the list as loaded or downloaded; its size is the should-scan counter.
     * refreshData does not reload it.
     */
    private List<T_SowScan> mDataList = new ArrayList<>();
    /**
     * One-piece barcodes booked during this activity's lifetime, each paired with its saved
     * T_UniqueBarcode row so a delete or clear can remove it. It starts empty, so codes booked in
     * an earlier session are not in it.
     */
    public Map<String, T_UniqueBarcode> uniqueBarcodeMap = new CaseInsensitiveMap<>();
    private int scannedNum = 0;
    private int shouldTotal = 0;
    private ProgressDialog progressDialog;
    private Handler mHandler;
    private T_OutGoodsDetail mSelectDetail = null;

    TextToSpeech textToSpeech;//TTS服务类

    /**
     * Sets up the title, labels and buttons, then binds the barcode field and the text-to-speech
     * engine. Button 4 is hidden and onBtn_4 does nothing.
     */
    @Override
    protected void initView() {

        setCustomTitleText("播种扫描\n登录名：" + GlobalVariable.UserName, 15);
        mBtn_4.setVisibility(View.GONE);

        mTitle_1.setText("应扫数");
        mTitle_2.setText("已扫数");
        mBtn_1.setText("统计");
        mBtn_2.setText("清空");
        mBtn_3.setText("返回");

        mHandler = new Handler();
        CommUtil.getInstance().closeKeyboard(this, etBarcode);
        setKeyboard(true);
        etBarcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // && binds tighter than ||, so the test reads: Done action, or a non-null Enter
                // key event on key down. An empty field is ignored.
                if (actionId == EditorInfo.IME_ACTION_DONE || event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (TextUtils.isEmpty(etBarcode.getText().toString())) {
                        return false;
                    }
                    scan(etBarcode.getText().toString());
                }
                // Returning false leaves the event unconsumed in every case, so the editor's
                // default handling still runs.
                return false;
            }
        });

        //Tts初始化
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i == TextToSpeech.SUCCESS) {
                    int result = textToSpeech.setLanguage(Locale.SIMPLIFIED_CHINESE);
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "The language specified is not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                }
            }
        });
    }

    /**
     * 设置自定义的标题栏
     */
    protected void setCustomTitleText(String title, int textSize) {

        TextView textView = findViewById(R.id.toolbar);
        textView.setText(title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        ImageView iv_Back = findViewById(R.id.iv_back);
        if (iv_Back != null) {
            iv_Back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnBack();
                }
            });
        }

        ImageView iv_keyboard = findViewById(R.id.iv_keyboard);
        if (iv_keyboard != null) {
            iv_keyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnKeyboard();
                }
            });
        }
    }

    @Override
    protected void loadData() {
        try {
            main = (T_SowList) getIntent().getSerializableExtra("SOWLIST");
            if (main != null) {
                tvBillNo.setText(main.getSowNo());
                sowId = main.getId();
                tvRemark.setText(main.getRemarks());
            }

            List<T_SowScan> list = SQLite.select().from(T_SowScan.class).where(T_SowScan_Table.sowId.eq(sowId)).queryList();
            if (list != null && list.size() > 0) {
                mDataList.addAll(list);
                for (T_SowScan s : list) {
                    // Key example: item "ITEM0001", colour "0100", size "M" give "ITEM00010100M";
                    // every lookup in this class rebuilds keys by the same concatenation.
                    String key = s.getItemCode() + s.getColorCode() + s.getSizeCode();
                    billGoodsDic.put(key, s);
                    // Status 1 marks a row already scanned; status 0 rows live in billGoodsDic
                    // only.
                    if (s.getStatus() == 1) {
                        scanGoodsDic.put(key, s);
                    }
                }
                SumQty();
            } else {
                new GetSowScanTask(this).execute();
            }
        } catch (Exception ex) {
            progressDialog.dismiss();
            AnalysisUtils.playError(SowScanActivity.this, "初始化数据出现异常，原因：" + ex.getMessage());
        }
    }

    /**
     * Rebuilds both maps from the rows now stored for this list, so database changes made by this
     * screen or after the totals screen are picked up. mDataList is kept as is, so the should-scan
     * counter keeps its value.
     */
    private void refreshData() {
        try {
            List<T_SowScan> list = SQLite.select().from(T_SowScan.class).where(T_SowScan_Table.sowId.eq(sowId)).queryList();
            scanGoodsDic.clear();
            billGoodsDic.clear();
            for (T_SowScan s : list) {
                String key = s.getItemCode() + s.getColorCode() + s.getSizeCode();
                if (s.getStatus() == 1) {
                    scanGoodsDic.put(key, s);
                }
                billGoodsDic.put(key, s);
            }
            shouldTotal = 0;
            SumQty();
        } catch (Exception ex) {
            AlertUtil.dismissProgressDialog();
            AnalysisUtils.playError(SowScanActivity.this, "初始化数据出现异常，原因：" + ex.getMessage());
        }

    }

    @Override
    protected void scan(String strScan) {
        try {
            if (strScan.equals("")) {
                return;
            }
            // Every scan funnels here. The code is echoed in the field and the previous item's
            // details are cleared before parsing, so a failed scan leaves the detail area blank.
            etBarcode.requestFocus();
            etBarcode.setText(strScan);
            clearControl();
            // brandKey "1" forces the fixed-length parser and "2" the brand parser; any other
            // value lets AnalysisUtils.getBrandType classify each code, and its result is read
            // from the static brandType.
            if (GlobalVariable.brandKey.equals("1")) {
                scanBusiness(strScan);
            } else if (GlobalVariable.brandKey.equals("2")) {
                scanabroad(strScan);
            } else {
                AnalysisUtils.getBrandType(strScan);
                if (AnalysisUtils.brandType == 2) {
                    scanabroad(strScan);
                } else if (AnalysisUtils.brandType == 1) {
                    scanBusiness(strScan);
                } else {
                    AnalysisUtils.playError(SowScanActivity.this, "条码扫描错误");
                }
            }
        } catch (Exception e) {
            AnalysisUtils.playError(SowScanActivity.this, "扫描条码出现异常，原因：" + e.getMessage());
        }
    }

    @Override
    protected void onBtn_1() {
        try {
            Intent intent = new Intent(SowScanActivity.this, SowTotalActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("sowNo", main.getSowNo());
            bundle.putInt("scanCount", Integer.parseInt(mValue_1.getText().toString()));
            bundle.putInt("diffCount", Integer.parseInt(mValue_1.getText().toString()) - Integer.parseInt(mValue_2.getText().toString()));
            bundle.putInt("sowId", main.getId());
            intent.putExtras(bundle);
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            AnalysisUtils.playError(SowScanActivity.this, "统计出现异常，原因：" + e.getMessage());
        }

    }

    @Override
    protected void onBtn_2() {
        try {
            clearScanned();
        } catch (Exception e) {
            AnalysisUtils.playError(SowScanActivity.this, "清空出现异常，原因：" + e.getMessage());
        }

    }

    @Override
    protected void onBtn_3() {
        try {
            close();
        } catch (Exception e) {
            AnalysisUtils.playError(SowScanActivity.this, "返回出现异常，原因：" + e.getMessage());
        }

    }

    @Override
    protected void onBtn_4() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sow_scan;
    }

    /**
     * 清空已扫数量
     **/
    private void clearScanned() {
        // With no scanned rows there is nothing to clear. Otherwise, after confirmation, every
        // status 1 row of this bill is set back to 0 with no count, the unique codes booked in
        // this session are released, and the maps are reloaded.
        if (scanGoodsDic.keySet().size() == 0) {
            return;
        }
        AlertUtil.showAlert(this, R.string.dialog_title, "您确定要清空数据？？", R.string.ok, view -> {
            // The status 1 rows are re-read from the database rather than taken from the map, so
            // every stored scanned row of this list is reset.
            List<T_SowScan> sowscans = SQLite.select().from(T_SowScan.class).where(T_SowScan_Table.status.eq(1), T_SowScan_Table.sowId.eq(sowId)).queryList();
            for (T_SowScan sowscan : sowscans) {
                if (sowscan.getStatus() == 1) {
                    sowscan.setStatus(0);
                    sowscan.setScanned(0);
                    sowscan.update();
                }
            }
            for (T_UniqueBarcode uniqueBarcode : uniqueBarcodeMap.values()) {
                uniqueBarcode.delete();
            }
            uniqueBarcodeMap.clear();
            // refreshData runs after the reset, so scanGoodsDic comes back empty and the scanned
            // counter drops to 0.
            refreshData();
            clearControl();
            etBarcode.setText("");
            etBarcode.requestFocus();
            ToastUtil.showMessage("清空完毕");
            AlertUtil.dismissDialog();
        }, R.string.cancel, (v) -> AlertUtil.dismissDialog());
    }

    /**
     * 业务点单扫码处理
     */
    private void scanBusiness(String strCode) {
        String itemcode = "";
        String colorCode = "";
        String sizecode = "";
        if (strCode.length() == 25 || strCode.length() == 19) {
            itemcode = strCode.substring(0, 12);
            colorCode = strCode.substring(12, 16);
            sizecode = strCode.substring(16, 19);
        } else if (strCode.length() == 24 || strCode.length() == 18) {
            itemcode = strCode.substring(0, 12);
            colorCode = strCode.substring(12, 16);
            sizecode = strCode.substring(16, 18);
        } else if (strCode.length() == 15) {
            itemcode = strCode.substring(0, 8);
            colorCode = strCode.substring(8, 12);
            sizecode = strCode.substring(12, 15);
        } else if (strCode.length() == 14) {
            itemcode = strCode.substring(0, 8);
            colorCode = strCode.substring(8, 12);
            sizecode = strCode.substring(12, 14);
        } else if (strCode.length() == 12) {
            itemcode = strCode;
        } else {
            itemcode = strCode;
            colorCode = strCode;
            sizecode = strCode;
        }
        // The scanned size is translated by AnalysisUtils; when the result differs only by case,
        // the scanned spelling is kept.
        String newSizeCode = AnalysisUtils.getSizeCodeByScanSizeCode(sizecode);
        if (newSizeCode.toLowerCase().equals(sizecode.toLowerCase())) {
            newSizeCode = sizecode;
        }
        // newBarCode carries the translated size, so duplicate checks and the unique-code book see
        // the mapped form.
        String newBarCode = strCode.replaceAll(sizecode, newSizeCode);
        // 3a becomes 00 in both the size and the code. For a 14-char code, item 8 + colour 4 gives
        // sizeStart 12, so chars 12 and 13 become "00" and anything after them is kept. When
        // sizeStart is not inside the code, the code becomes just "00".
        if (!ckJun.isChecked() && (newSizeCode.equals("3a") || newSizeCode.equals("3A"))) {
            int sizeStart = itemcode.length() + colorCode.length();
            newBarCode = sizeStart < newBarCode.length() ? newBarCode.substring(0, sizeStart) + "00" + newBarCode.substring(sizeStart + 2) : "00";
            newSizeCode = "00";
        }
        String logMessage = "扫描条码:" + newBarCode;
        FileUtility.writeLog(logFilePath, logMessage);
        // The delete path passes count 1, so one scan removes one piece; the add path passes count
        // 0, which addScanGoods treats as one piece, and from 0 marks a direct scan.
        if (!ckIsDel.isChecked()) {
            addScanGoods(newBarCode, itemcode, colorCode, newSizeCode, 0, 0);
        } else {
            scandelete(newBarCode, itemcode, colorCode, newSizeCode, 1);
        }

    }

    /**
     * Codes for the brand parser: qrCode 1 means the parse worked; otherwise its qrMessage is
     * played and nothing changes. Each scan counts as one piece.
     */
    private void scanabroad(String strCode) {
        NewBrandParse brandParse = AnalysisUtils.parseNewBrand(strCode);
        if (brandParse.qrCode == 1) {
            if (ckIsDel.isChecked()) {
                scanAboradDelete(strCode, brandParse, 1);
            } else {
                scanAboradAdd(strCode, brandParse, 1);
            }
        } else {
            AnalysisUtils.playError(SowScanActivity.this, brandParse.qrMessage);
        }
    }

    /**
     * 是否匹配
     **/
    private T_SowScan isMatch(NewBrandParse brandParse, Map<String, T_SowScan> map) {

        T_SowScan matchGoods = null;
        if (brandParse.isNewRule){
            for (String s : map.keySet()) {
                T_SowScan item = map.get(s);
                if (item.getItemCode().equals(brandParse.itemInfo.getItemCode()) && item.getSizeCode().equals(brandParse.itemInfo.getSizeCode())) {
                    return item;
                }
            }
            return null;
        }else{
            matchGoods = map.get(brandParse.itemInfo.getItemCode() + brandParse.itemInfo.getColorCode() + brandParse.itemInfo.getSizeCode());
        }
        return matchGoods;
    }

    /**
     * 是否匹配
     **/
    private T_SowScan isMatch(String strCode, String scanSku, String itemCode, String colorCode, String sizeCode,
                                           Map<String, T_SowScan> map) {
        T_SowScan matchGoods = null;
        if (strCode.length() == 12) {
            for (String s : map.keySet()) {
                T_SowScan item = map.get(s);
                if (item.getItemCode().equals(strCode)) {
                    return item;
                }
            }
        } else {
            // The exact SKU row wins; otherwise the first row in map order with the same item code.
            if (map.containsKey(scanSku)) {
                return map.get(scanSku);
            }
            for (String s : map.keySet()) {
                T_SowScan item = map.get(s);
                if ((item.getItemCode().equals(itemCode) && item.getColorCode().equals(colorCode) && item.getSizeCode().equals(sizeCode))
                        || (item.getItemCode().equals(itemCode) && item.getColorCode().equals(colorCode))
                        || item.getItemCode().equals(itemCode)) {
                    return item;
                }
            }
        }
        return matchGoods;
    }

    /**
     * 添加扫描商品
     **/
    private void addScanGoods(String barcode, String itemCode, String colorCode, String sizeCode, int count, int from) {
        String scanSku = itemCode + colorCode + sizeCode;
        // Direct scans reject any 24- or 25-char code already booked. Box entries skip the 25-char
        // test because each entry of one box calls here with the same code: the first entry books
        // it and the rest must still pass. scattered checks a 25-char box code once before
        // expanding it.
        if (from == 0) {
            if ((barcode.length() == 24 || barcode.length() == 25) && uniqueBarcodeMap.containsKey(barcode)) {
                AnalysisUtils.playRepeatScan(SowScanActivity.this, "同一件商品不能重复扫描");
                return;
            }
        } else {
            if (barcode.length() == 24 && uniqueBarcodeMap.containsKey(barcode)) {
                AnalysisUtils.playRepeatScan(SowScanActivity.this, "同一件商品不能重复扫描");
                return;
            }
        }
        T_SowScan matchGoods = isMatch(barcode, scanSku, itemCode, colorCode, sizeCode, billGoodsDic);
        if (matchGoods != null) {
            if (count == 0) {//单一条码
                count = 1;
            }
            //处理款号扫描新商品超扫
            if (barcode.length() == 12)
                scanSku = barcode + matchGoods.getColorCode() + matchGoods.getSizeCode();
            if (scanGoodsDic.containsKey(scanSku)) {//已扫列表包含本条记录
                T_SowScan scanItem = scanGoodsDic.get(scanSku);
                if (scanItem == null) {
                    return;
                }
                showControl(scanItem);
                // A row already past its limit is shown but left untouched.
                if (scanItem.getScanned() > matchGoods.getShouldScan()) {
                    return;
                }
                int shouldScanCount = matchGoods.getShouldScan();
                //散码超扫
                if (matchGoods.getScanned() + count > shouldScanCount) {
                    if (barcode.length() == 24 || barcode.length() == 18 || barcode.length() == 12)
                        return;
                    BoxAnalysis box = AnalysisUtils.isBox(barcode);
                    if (box.boxZeroList != null && box.boxZeroList.size() > 0) {
                        scattered(barcode, itemCode, colorCode, scanSku);
                    }
                    return;
                }
                String logMessage = "添加=>款号:" + scanItem.getItemCode() +
                        "颜色:" + scanItem.getColorCode() +
                        "尺码:" + scanItem.getSizeCode() +
                        "已扫:" + scanItem.getScanned() +
                        "应扫:" + matchGoods.getShouldScan() +
                        "数量:" + count;
                FileUtility.writeLog(logFilePath, logMessage);
                scanItem.setScanned(scanItem.getScanned() + count);
                scanItem.setBarCode(scanItem.getBarCode() + "," + barcode);
                // The bill row's running count, unless the scanned row is the bill row itself.
                if (matchGoods != scanItem) matchGoods.setScanned(matchGoods.getScanned() + count);
                scanItem.update();

                // Only 24- and 25-char codes are booked as unique: the record is saved with this
                // list's id and the scan key, and kept in the map for later duplicate and delete
                // checks.
                if ((barcode.length() == 24 || barcode.length() == 25) && !uniqueBarcodeMap.containsKey(barcode)) {
                    T_UniqueBarcode uniqueBarcode = new T_UniqueBarcode();
                    uniqueBarcode.setBarCode(barcode);
                    uniqueBarcode.setJobId(main.getId());
                    uniqueBarcode.setScanSKu(scanSku);
                    uniqueBarcode.setFlag(UniqueBarcodeEnum.SowScanActivity.getValue());
                    uniqueBarcode.save();
                    uniqueBarcodeMap.put(barcode, uniqueBarcode);
                }
                showControl(scanItem);
            } else {
                // First piece of this SKU: the bill row itself becomes the scanned row, stamped
                // with the code, status 1 and the current user, and is entered in scanGoodsDic
                // under scanSku.
                matchGoods.setBarCode(barcode);
                matchGoods.setStatus(1);
                matchGoods.setScanUser(FrameGlobalVariable.UserCode);
                matchGoods.setScanUserName(GlobalVariable.UserName);
                matchGoods.setScanned(matchGoods.getScanned() + count);
                matchGoods.update();
                String logMessage = "添加=>款号:" + matchGoods.getItemCode() +
                        "颜色:" + matchGoods.getColorCode() +
                        "尺码:" + matchGoods.getSizeCode() +
                        "已扫:0" +
                        "应扫:" + matchGoods.getShouldScan() +
                        "数量:" + count;
                FileUtility.writeLog(logFilePath, logMessage);
                if ((barcode.length() == 24 || barcode.length() == 25) && !uniqueBarcodeMap.containsKey(barcode)) {
                    T_UniqueBarcode uniqueBarcode = new T_UniqueBarcode();
                    uniqueBarcode.setBarCode(barcode);
                    uniqueBarcode.setJobId(main.getId());
                    uniqueBarcode.setScanSKu(scanSku);
                    uniqueBarcode.setFlag(UniqueBarcodeEnum.SowScanActivity.getValue());
                    uniqueBarcode.save();
                    uniqueBarcodeMap.put(barcode, uniqueBarcode);
                }
                scanGoodsDic.put(scanSku, matchGoods);
                showControl(matchGoods);
            }
            SumQty();
        } else {
            // Unknown single-piece codes (24 chars, 18 chars not starting "SO", 12 chars) are
            // rejected; anything else may be a box and goes to scattered.
            if (barcode.length() == 24 || ((barcode.length() == 18 && !barcode.startsWith("SO")) || barcode.length() == 12)) {
                AnalysisUtils.playError(SowScanActivity.this, "单据明细中不存在扫描条码商品");
                return;
            }
            scattered(barcode, itemCode, colorCode, scanSku);
        }

    }

    /**
     * 添加扫描商品
     **/
    private void scanAboradAdd(String barcode, NewBrandParse brandParse, int count) {
        String sku = brandParse.itemInfo.getItemCode() + brandParse.itemInfo.getColorCode() + brandParse.itemInfo.getSizeCode();
        if (brandParse.isUnque && uniqueBarcodeMap.containsKey(barcode)) {
            AnalysisUtils.playRepeatScan(SowScanActivity.this, "同一件商品不能重复扫描");
            return;
        }
        T_SowScan matchGoods = isMatch(brandParse, billGoodsDic);
        if (matchGoods != null) { //明细包含款号,判断已扫表是否包含该款
            T_SowScan scanGood = isMatch(brandParse, scanGoodsDic);
            if (scanGood != null) {//明细和已扫表都包含该商品
                int shouldScanCount = matchGoods.getShouldScan();
                // The limit is checked on the bill row; with shouldScan 1, any second piece of the
                // SKU is refused here.
                if (matchGoods.getScanned() + count > shouldScanCount) {
                    AnalysisUtils.playError(SowScanActivity.this, "该商品超过了应扫数量");
                    return;
                }
                scanGood.setScanned(scanGood.getScanned() + count);
                scanGood.update();
            } else {//明细库包含,已扫表不包含
                if (matchGoods.getScanned() + count > matchGoods.getShouldScan()) {
                    AnalysisUtils.playError(SowScanActivity.this, "该商品超过了应扫数量");
                    return;
                }
                // The scanned record is stored over the bill row (same _id), keeping its lane and
                // bill fields, and is marked scanned by this user as in addScanGoods.
                scanGood = new T_SowScan();
                scanGood.set_id(matchGoods.get_id());
                scanGood.setSowNo(matchGoods.getSowNo());
                scanGood.setOrgId(matchGoods.getOrgId());
                scanGood.setItemName(matchGoods.getItemName());
                scanGood.setPassAgeWay(matchGoods.getPassAgeWay());
                scanGood.setCreateTime(matchGoods.getCreateTime());
                scanGood.setScanUser(FrameGlobalVariable.UserCode);
                scanGood.setScanUserName(GlobalVariable.UserName);
                scanGood.setColorCode(matchGoods.getColorCode());
                scanGood.setColorName(matchGoods.getColorName());
                scanGood.setSizeCode(brandParse.itemInfo.getSizeCode());
                scanGood.setSizeName(brandParse.itemInfo.getSizeName());
                scanGood.setShouldScan(matchGoods.getShouldScan());
                scanGood.setItemCode(brandParse.itemInfo.getItemCode());
                scanGood.setScanned(count);
                scanGood.setBarCode(barcode);
                scanGood.setSowId(sowId);
                scanGood.setId(matchGoods.getId());
                scanGood.setStatus(1);
                scanGood.save();
                scanGoodsDic.put(sku, scanGood);
            }
            //判断是否保存唯一码
            if (brandParse.isUnque) {
                T_UniqueBarcode uniqueBarcode = new T_UniqueBarcode();
                uniqueBarcode.setBarCode(barcode);
                uniqueBarcode.setJobId(main.getId());
                uniqueBarcode.setScanSKu(sku);
                uniqueBarcode.setFlag(UniqueBarcodeEnum.SowScanActivity.getValue());
                uniqueBarcode.save();
                uniqueBarcodeMap.put(barcode, uniqueBarcode);
            }
            // The bill row's running count, unless the scanned row is the bill row itself.
            if (matchGoods != scanGood) matchGoods.setScanned(matchGoods.getScanned() + count);
            showControl(scanGood);
            SumQty();
        } else {
            AnalysisUtils.playError(SowScanActivity.this, "上游单据中找不到sku:" + sku);
        }

    }

    /**
     * 扫描删除
     **/
    private void scandelete(String barcode, String itemCode, String colorCode, String sizeCode, int count) {
        String sku = itemCode + colorCode + sizeCode;
        if (barcode.length() == 24 && !uniqueBarcodeMap.containsKey(barcode)) {
            AnalysisUtils.playError(SowScanActivity.this, "此唯一码未扫描");
            return;
        }
        T_SowScan matchGoods = isMatch(barcode, sku, itemCode, colorCode, sizeCode, scanGoodsDic);
        if (matchGoods != null) {
            //如果条码为12位且数据库包含该款号处理已扫商品key
            String skuKey = sku;
            if (barcode.length() == 12)
                skuKey = barcode + matchGoods.getColorCode() + matchGoods.getSizeCode();
            // The whole row is unmarked (status 0), leaves the scanned map and loses count.
            matchGoods.setStatus(0);
            matchGoods.setScanned(matchGoods.getScanned() - count);
            matchGoods.update();
            scanGoodsDic.remove(skuKey);
            // For a box code only the first entry's call finds the booking; later entries of the
            // same box see null and skip it.
            if (barcode.length() == 24 || barcode.length() == 25) {
                T_UniqueBarcode uniqueBarcode = uniqueBarcodeMap.get(barcode);
                if (uniqueBarcode != null) {
                    uniqueBarcode.delete();
                    uniqueBarcodeMap.remove(barcode);
                }
            }
            showControl(matchGoods);
            SumQty();
        } else {
            if (barcode.length() == 24 || (barcode.length() == 18) || (barcode.length() == 12)) {
                AnalysisUtils.playError(SowScanActivity.this, "已扫数据未包含sku" + sku + "不能删除");
                return;
            }
            boxParse_del(barcode, itemCode);
        }
    }

    /**
     * 扫描删除
     **/
    private void scanAboradDelete(String barcode, NewBrandParse brandParse, int count) {
        String sku = brandParse.itemInfo.getItemCode() + brandParse.itemInfo.getColorCode() + brandParse.itemInfo.getSizeCode();

        if (brandParse.isUnque && !uniqueBarcodeMap.containsKey(barcode)) {
            AnalysisUtils.playError(SowScanActivity.this, "此唯一码未扫描");
            return;
        }
        T_SowScan matchGoods = isMatch(brandParse, scanGoodsDic);
        if (matchGoods != null) {
            // Removing the last piece unmarks the scanned row, which is the bill row, and drops its
            // map entry. A partial removal only lowers the count.
            if (matchGoods.getScanned() - count < 0) {
                AnalysisUtils.playError(SowScanActivity.this, "已扫数量小于删减数量,不能执行删减");
                return;
            } else if (matchGoods.getScanned() - count == 0) {
                matchGoods.setScanned(0);
                matchGoods.setStatus(0);
                matchGoods.update();
                // Removed as a row: an entry added in this session is keyed with the parsed colour.
                scanGoodsDic.values().remove(matchGoods);
            } else {
                matchGoods.setScanned(matchGoods.getScanned() - count);
                matchGoods.update();
            }
            // The bill row's running count, unless the scanned row is the bill row itself.
            T_SowScan billGoods = isMatch(brandParse, billGoodsDic);
            // billGoods comes from billGoodsDic by the same rule; for rows loaded from the
            // database it is the scanned row itself.
            if (billGoods != matchGoods) billGoods.setScanned(billGoods.getScanned() - count);
            if (brandParse.isUnque) {
                T_UniqueBarcode uniqueBarcode = uniqueBarcodeMap.get(barcode);
                uniqueBarcode.delete();
                uniqueBarcodeMap.remove(barcode);
            }
            showControl(matchGoods);
            SumQty();
        } else {
            AnalysisUtils.playError(SowScanActivity.this, "已扫数据未包含sku" + sku + "不能删除");
        }
    }

    /**
     * Shows the row's item code, colour name, size name and lane, and speaks the lane text through
     * TTS.
     */
    private void showControl(T_SowScan scanItem) {
        tvPatterncode.setText(scanItem.getItemCode());
        tvColorcode.setText(scanItem.getColorName());
        tvSizecode.setText(scanItem.getSizeName());
        tvPassageWay.setText(scanItem.getPassAgeWay());
        speakOut(scanItem.getPassAgeWay());
    }

    //TTS播报
    private void speakOut(String text) {
        if (textToSpeech != null) {
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        }
    }

    @Override
    protected void onDestroy() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Blanks the detail labels; speech already playing is not stopped.
     */
    private void clearControl() {
        tvPatterncode.setText("");
        tvColorcode.setText("");
        tvSizecode.setText("");
        tvPassageWay.setText("");
    }

    /**
     * Handles a code that is not a known single-piece SKU. If AnalysisUtils.isBox yields a size
     * list, the box is applied all-or-nothing: every entry is checked first, then each entry with
     * a positive quantity goes to addScanGoods with from 1. Otherwise 24-char and non-"SO" 18-char
     * codes are refused and the rest are sent to the AssemblyBox service.
     */
    private void scattered(String barcode, String itemCode, String colorCode, String sku) {
        BoxAnalysis boxAnalysis = AnalysisUtils.isBox(barcode);
        if (boxAnalysis.boxZeroList != null && boxAnalysis.boxZeroList.size() > 0) {//是箱码
            if (barcode.length() == 25 && uniqueBarcodeMap.containsKey(barcode)) {
                AnalysisUtils.playRepeatScan(SowScanActivity.this, "同一件商品不能重复扫描");
                return;
            }
            BaseResponse response = new BaseResponse();
            response.setStatus(true);
            // Check pass: each size must exist in the bill under the caller's item and colour and
            // fit within shouldScan; a box listing size S qty 2 against a row with shouldScan 1
            // and scanned 0 fails with 0+2 > 1. The first failure stops the loop and its message
            // is played.
            for (ZeroDetail item : boxAnalysis.boxZeroList) {
                String sizeScanCode = item.getSizeCode();
                if (!ckJun.isChecked() && (sizeScanCode.equals("3a") || sizeScanCode.equals("3A"))) {
                    sizeScanCode = "00";
                }
                int count = item.getQty();
                String key = itemCode + colorCode + sizeScanCode;
                if (!billGoodsDic.containsKey(key)) {
                    response.setStatus(false);
                    response.setMessage("上游单据明细中不包含SKU:" + key);
                    break;
                }
                T_SowScan scanGood = billGoodsDic.get(key);
                if (scanGood.getScanned() + count > scanGood.getShouldScan()) {
                    response.setStatus(false);
                    response.setMessage("SKU:" + key + "超出上游单据明细中应扫数量");
                    break;
                }
            }
            if (response.isStatus()) {

                // Apply pass: the same 3a mapping as the check pass keeps keys in step;
                // zero-quantity entries are skipped.
                for (ZeroDetail item : boxAnalysis.boxZeroList) {
                    String sizeCode = item.getSizeCode();
                    if (!ckJun.isChecked() && (sizeCode.equals("3a") || sizeCode.equals("3A"))) {
                        sizeCode = "00";
                    }
                    int count = item.getQty();
                    if (count > 0) {
                        addScanGoods(barcode, itemCode, colorCode, sizeCode, count, 1);
                    }
                }
            } else {
                AnalysisUtils.playError(SowScanActivity.this, response.getMessage());
            }
        } else {
            if (barcode.length() == 24 || (barcode.length() == 18 && !barcode.startsWith("SO"))) {
                AnalysisUtils.playError(SowScanActivity.this, "不存在对应的条码解析");
                return;
            }
            netParseBarCode(barcode);
        }

    }

    /**
     * 解析箱码接口
     */
    private void netParseBarCode(String barcode) {
        AssemblyBoxRequest assemblyRequest = new AssemblyBoxRequest();
        assemblyRequest.setAssemblyBoxNo(barcode);
        String requestJson = GsonUtils.toJson(assemblyRequest);
        OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/AssemblyBox", GlobalVariable.mapToken, requestJson, new ObjectCallback<AssemblyBoxResponse>() {

            @Override
            public void onUi(AssemblyBoxResponse response) {
                AlertUtil.dismissProgressDialog();
                if (response.isStatus()) {
                    BaseResponse baseResponse = new BaseResponse();
                    baseResponse.setStatus(true);
                    if (response.getBody() == null) {
                        AnalysisUtils.playError(SowScanActivity.this, "接口返回数据为空");
                        return;
                    }
                    for (AssemblyBoxItemInfo item : response.getBody().getItemList()) {
                        String itemCode = item.getItemCode();
                        String colorCode = item.getColorCode();
                        // Sizes are lowercased, so the 3a test only meets the lowercase form;
                        // lookups still match rows stored in upper case because the maps ignore
                        // case.
                        String sizeScanCode = item.getSizeCode().toLowerCase();
                        if (!ckJun.isChecked() && (sizeScanCode.equals("3a") || sizeScanCode.equals("3A"))) {
                            sizeScanCode = "00";
                        }
                        String key = itemCode + colorCode + sizeScanCode;
                        int count = item.getQty();
                        if (!billGoodsDic.containsKey(key)) {//明细中不包含
                            baseResponse.setStatus(false);
                            baseResponse.setMessage("上游单据明细中不包含SKU:" + key);
                            break;
                        } else {
                            T_SowScan scanGood = billGoodsDic.get(key);
                            if (scanGood.getScanned() + count > scanGood.getShouldScan()) {//单据明细中已扫数量大于应扫数量
                                baseResponse.setStatus(false);
                                baseResponse.setMessage("SKU:" + key + "超出上游单据明细中应扫数量");
                                break;
                            }
                        }
                    }
                    if (response.getBody().getItemList() != null && response.getBody().getItemList().size() > 0) {
                        if (baseResponse.isStatus()) {
                            for (AssemblyBoxItemInfo item : response.getBody().getItemList()) {
                                if (item.getQty() > 0) {
                                    String sizeCode = item.getSizeCode().toLowerCase();
                                    if (!ckJun.isChecked() && sizeCode.equals("3a")) {
                                        sizeCode = "00";
                                    }
                                    addScanGoods(barcode, item.getItemCode(), item.getColorCode(), sizeCode, item.getQty(), 1);
                                }
                            }
                        } else {
                            AnalysisUtils.playError(SowScanActivity.this, baseResponse.getMessage());
                        }
                    } else {
                        AnalysisUtils.playError(SowScanActivity.this, baseResponse.getMessage());
                    }
                } else {
                    AnalysisUtils.playError(SowScanActivity.this, "出现异常！" + "原因：" + response.getMessage());
                }
            }

            @Override
            public void onFailed(Call call, IOException e) {
                AlertUtil.dismissProgressDialog();
                AnalysisUtils.playError(SowScanActivity.this, "出现异常！" + "原因：" + e.getMessage());
            }
        });
        // Runs as soon as the request call returns; after a successful reply each matched
        // addScanGoods call refreshes the counters itself.
        SumQty();

    }

    /**
     * 解析箱码接口
     */
    private void netParseBarCode_del(String barcode) {
        AssemblyBoxRequest assemblyRequest = new AssemblyBoxRequest();
        assemblyRequest.setAssemblyBoxNo(barcode);
        String requestJson = GsonUtils.toJson(assemblyRequest);
        OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/AssemblyBox", GlobalVariable.mapToken, requestJson, new ObjectCallback<AssemblyBoxResponse>() {

            @Override
            public void onUi(AssemblyBoxResponse response) {
                AlertUtil.dismissProgressDialog();
                if (response.isStatus()) {
                    BaseResponse baseResponse = new BaseResponse();
                    baseResponse.setStatus(true);
                    if (response.getBody() == null) {
                        AnalysisUtils.playError(SowScanActivity.this, "接口返回数据为空");
                        return;
                    }
                    for (AssemblyBoxItemInfo item : response.getBody().getItemList()) {
                        String itemCode = item.getItemCode();
                        String colorCode = item.getColorCode();
                        String sizeScanCode = item.getSizeCode().toLowerCase();
                        if (!ckJun.isChecked() && (sizeScanCode.equals("3a") || sizeScanCode.equals("3A"))) {
                            sizeScanCode = "00";
                        }
                        String key = itemCode + colorCode + sizeScanCode;
                        int count = item.getQty();
                        if (!scanGoodsDic.containsKey(key)) {//已扫中不包含
                            baseResponse.setStatus(false);
                            baseResponse.setMessage("已扫描商品中不包含SKU:" + key);
                            break;
                        } else {
                            T_SowScan scanGood = scanGoodsDic.get(key);
                            if (scanGood.getScanned() - count < 0) {//已扫数量小于删除数量
                                baseResponse.setStatus(false);
                                baseResponse.setMessage("SKU:" + key + "删除数量超出已扫数量");
                                break;
                            }
                        }
                    }
                    if (response.getBody().getItemList() != null && response.getBody().getItemList().size() > 0) {
                        if (baseResponse.isStatus()) {
                            for (AssemblyBoxItemInfo item : response.getBody().getItemList()) {
                                if (item.getQty() > 0) {
                                    String sizeCode = item.getSizeCode().toLowerCase();
                                    if (!ckJun.isChecked() && sizeCode.equals("3a")) {
                                        sizeCode = "00";
                                    }
                                    scandelete(barcode, item.getItemCode(), item.getColorCode(), sizeCode, item.getQty());
                                }
                            }
                        } else {
                            AnalysisUtils.playError(SowScanActivity.this, baseResponse.getMessage());
                        }
                    } else {
                        AnalysisUtils.playError(SowScanActivity.this, baseResponse.getMessage());
                    }
                } else {
                    AnalysisUtils.playError(SowScanActivity.this, "出现异常！" + "原因：" + response.getMessage());
                }
            }

            @Override
            public void onFailed(Call call, IOException e) {
                AlertUtil.dismissProgressDialog();
                AnalysisUtils.playError(SowScanActivity.this, "出现异常！" + "原因：" + e.getMessage());
            }
        });
    }

    /**
     * 解析箱码并删除
     */
    private void boxParse_del(String barcode, String itemCode) {
        BoxAnalysis boxAnalysis = AnalysisUtils.isBox(barcode);
        if (boxAnalysis.boxZeroList != null && boxAnalysis.boxZeroList.size() > 0) {//是箱码
            if (barcode.length() == 25 && !uniqueBarcodeMap.containsKey(barcode)) {
                AnalysisUtils.playError(SowScanActivity.this, "此唯一码未扫描");
                return;
            }
            BaseResponse response = new BaseResponse();
            response.setStatus(true);
            for (int i = 0; i < boxAnalysis.boxZeroList.size(); i++) {
                ZeroDetail item = boxAnalysis.boxZeroList.get(i);
                if (!ckJun.isChecked() && (item.getSizeCode().equals("3a") || item.getSizeCode().equals("3A"))) {
                    // The size is rewritten in the box list itself, so the removal pass below
                    // reuses the mapped size without repeating the 3a test.
                    item.setSizeCode("00");
                }
                String skuKey = itemCode + boxAnalysis.getM_colorCode() + item.getSizeCode();
                if (!scanGoodsDic.containsKey(skuKey)) {
                    response.setStatus(false);
                    response.setMessage("已扫描商品中不包含SKU:" + skuKey);
                    break;
                }
                //获取已扫数量
                T_SowScan scanItem = scanGoodsDic.get(skuKey);
                if (scanItem.getScanned() - item.getQty() < 0) {
                    response.setStatus(false);
                    response.setMessage("SKU:" + skuKey + "删除数量超出已扫数量");
                    break;
                }
            }
            // Unlike the add path, zero-quantity entries are passed on too; each call takes its
            // row out of scanGoodsDic and sets it back to status 0.
            if (boxAnalysis.boxZeroList.size() > 0 && response.isStatus()) {
                for (int i = 0; i < boxAnalysis.boxZeroList.size(); i++) {
                    ZeroDetail io = boxAnalysis.boxZeroList.get(i);
                    scandelete(barcode, itemCode, boxAnalysis.getM_colorCode(), io.getSizeCode(), io.getQty());
                }

            } else {
                AnalysisUtils.playError(SowScanActivity.this, response.getMessage());
            }
        } else {
            netParseBarCode_del(barcode);
        }
    }


    @Override
    protected void close() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 3:
                if (resultCode == RESULT_OK) {
                    refreshData();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * mValue_1 shows the number of list rows and mValue_2 the number of distinct scanned keys, so
     * it counts SKUs rather than pieces; onBtn_1 reads both back.
     */
    private void SumQty() {
        scannedNum = 0;
        mValue_1.setText(String.valueOf(mDataList.size()));
        mValue_2.setText(String.valueOf(scanGoodsDic.size()));
    }

    /**
     * GetSowScanTask 获取扫描列表
     **/
    class GetSowScanTask extends AsyncTask<Void, Integer, Integer> {
        private Context context;

        GetSowScanTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the download and stores the dialog in the activity's
            // field so the later steps can close it.
            progressDialog = AlertUtil.showNoButtonProgressDialog(context, "正在加载单据信息...");
        }

        @Override
        protected Integer doInBackground(Void... params) {

            int result = 0;
            try {
                publishProgress(1);
                // One request for page 1 with up to 2000 rows, formatted with this list's id.
                String json = HttpUtils.doGetNew(GlobalVariable.WebURL + String.format("api/returnsow/viewRule/%s?pageStart=1&pageNumber=2000", sowId));
                mDataList.clear();
                // Earlier rows in mDataList are dropped first; an empty reply returns 2 before any
                // parsing.
                if (TextUtils.isEmpty(json)) {
                    return 2;
                }
                if (TextUtils.isEmpty(json)) {
                    result = 0;
                } else {
                    JSONObject obj = new JSONObject(json);
                    // Expected reply: a boolean status and a body whose list field is a JSON array
                    // of rows; a false status leaves the list empty and yields 2.
                    if (obj.getBoolean("status")) {
                        String body = obj.getString("body");
                        JSONObject objBody = new JSONObject(body);
                        String list = objBody.getString("list");
                        JSONArray array = new JSONArray(list);
                        for (int i = 0; i < array.length(); i++) {
                            // Each row starts unscanned (status 0) and is saved to the database,
                            // so later openings load it instead of downloading.
                            T_SowScan sow = new T_SowScan();
                            JSONObject ro = (JSONObject) array.opt(i);
                            sow.setId(ro.getInt("id"));
                            sow.setSowId(sowId);
                            sow.setSowNo(ro.getString("sowNo"));
                            sow.setOrgId(String.valueOf(ro.getInt("orgId")));
                            sow.setItemCode(ro.getString("itemCode"));
                            sow.setItemName(ro.getString("itemName"));
                            sow.setColorCode(ro.getString("colorCode"));
                            sow.setColorName(ro.getString("colorName"));
                            sow.setSizeCode(ro.getString("sizeCode"));
                            sow.setSizeName(ro.getString("sizeName"));
                            sow.setPassAgeWay(ro.getString("passAgeWay"));
                            sow.setCreateTime(ro.getString("createTime"));
                            sow.setStatus(0);
                            // Each row is one piece, as the totals screen shows.
                            sow.setShouldScan(1);
                            sow.save();
                            mDataList.add(sow);
                            String key = sow.getItemCode() + sow.getColorCode() + sow.getSizeCode();
                            // Rows go into billGoodsDic only; scanGoodsDic stays empty until
                            // pieces are scanned.
                            billGoodsDic.put(key, sow);
                        }
                        publishProgress(2);
                    }
                    if (mDataList == null || mDataList.size() <= 0) {
                        result = 2;
                    } else {
                        result = 1;
                    }
                }
                return result;
            } catch (Exception e) {
                progressDialog.dismiss();
                ManageLog.errorLog("获取盘点单列表接口有误：" + e.getMessage());
                result = 0;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            progressDialog.dismiss();
            if (result == 1) {
                SumQty();
            } else if (result == 2) {
                Toast.makeText(context, "获取播种列表失败,播种明细为空", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, "获取播种列表失败,播种明细为空", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progresses) {
            if (progresses[0] == 1) {
                AlertUtil.setNoButtonMessage("正在获取播种列表信息...");
            }
        }
    }
}
