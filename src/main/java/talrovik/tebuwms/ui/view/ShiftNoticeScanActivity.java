/*
 * Drives a two-phase stock-move scan for one shift notice: items are taken down from source
 * shelves, then put up onto target shelves. Notice lines come from the local DBFlow table, or from
 * the server on first use, where they are saved as "down" rows. Each accepted down scan raises
 * that row's scanQty and creates or grows an "up" row for its target shelf, so put-up work only
 * exists for goods already taken down. A scan flows through scan(), then the shelf check, then
 * parsing by brand key, then scanAdd_down or scanAdd_up. The field tag selects which in-memory
 * maps, which shelf column and which DB rows every step uses. Upload sends the down rows, then
 * deletes the notice's local rows.
 */
package talrovik.tebuwms.ui.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.talrovik.framesdk.base.BaseScanActivity;
import com.talrovik.framesdk.utils.AlertUtil;
import com.talrovik.framesdk.utils.CommUtil;
import com.talrovik.framesdk.utils.OKClientUtil;
import com.talrovik.framesdk.utils.ObjectCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.apache.commons.collections4.map.CaseInsensitiveMap;

import talrovik.tebuwms.R;
import talrovik.tebuwms.bean.db.T_ShiftNoticeDetail;
import talrovik.tebuwms.bean.db.T_ShiftNoticeDetail_Table;
import talrovik.tebuwms.bean.db.T_UniqueBarcode;
import talrovik.tebuwms.bean.db.T_UniqueBarcode_Table;
import talrovik.tebuwms.bean.dbbusiness.AssemblyBoxItemInfo;
import talrovik.tebuwms.bean.dbbusiness.NewBrandParse;
import talrovik.tebuwms.bean.dbbusiness.ZeroDetail;
import talrovik.tebuwms.bean.request.AssemblyBoxRequest;
import talrovik.tebuwms.bean.request.NotifalDtailRequest;
import talrovik.tebuwms.bean.request.UpLoadNotifiDetailRequest;
import talrovik.tebuwms.bean.response.AssemblyBoxResponse;
import talrovik.tebuwms.bean.response.BaseResponse;
import talrovik.tebuwms.bean.response.NotiDetailResponse;
import talrovik.tebuwms.bean.response.UpNotifiDetailResponse;
import talrovik.tebuwms.common.AnalysisUtils;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.common.ToastUtil;
import talrovik.tebuwms.common.UniqueBarcodeEnum;
import talrovik.tebuwms.ui.adapter.NotifiScanAdapter;
import talrovik.tebuwms.ui.adapter.SpGoodListAdapter;

public class ShiftNoticeScanActivity extends BaseScanActivity {
    /**
     * Shelf input for the current phase; scan() only accepts a value that appears in the phase's
     * shelf column of mDataList.
     */
    @BindView(R.id.et_shelf)
    EditText et_shelf;
    @BindView(R.id.et_scan_code)
    EditText et_scan_code;
    @BindView(R.id.btnupordown)
    Button btnUporDown;
    /**
     * When unchecked, size code "3a" is rewritten to "00" on the box paths; its state is also
     * passed to AnalysisUtils.parseTebu.
     */
    @BindView(R.id.ckJun)
    CheckBox ckJun;

    @BindView(R.id.tvType)
    TextView tvType;

    /**
     * Replaced with a new adapter on every SumQty call and every phase switch, so holding a
     * reference to an older instance shows stale rows.
     */
    private NotifiScanAdapter mAdapter;
    private AlertDialog alertDialog;
    private AlertDialog.Builder builder;
    private ProgressDialog progressDialog;

    /**
     * Filled from the intent extra "mainid"; initData, scanAdd_down, scanAdd_up and upload pass it
     * to Integer.parseInt, so it must be numeric.
     */
    private String shiftMainid="";
    private String warehouseId="";
    private String warehouseName="";
    /**
     * Either "down" or "up", and flipped only by btnUporDown; every scan, check and total branches
     * on it.
     */
    private String tag="down";

    /**
     * Rows of the current phase with status 0 for this notice; SumQty reloads it from the DB after
     * each change, so it is not kept in step by hand.
     */
    private List<T_ShiftNoticeDetail> mDataList = new ArrayList<>();
    /**
     * Keyed by itemCode+colorCode+sizeCode+sourceShelfCode, e.g. "A1"+"01"+"M"+"S3" gives
     * "A101MS3". CaseInsensitiveMap makes "a101ms3" match too. The values are the same row objects
     * that get updated and saved.
     */
    private Map<String, T_ShiftNoticeDetail> scanGoodsDic_down = new CaseInsensitiveMap<>(); //待下架商品
    /**
     * Barcode to its saved repeat-check record for down scans; only parses flagged isUnque add
     * entries.
     */
    private Map<String, T_UniqueBarcode> uniqueBarcodeMap_down = new CaseInsensitiveMap<>(); //防重

    /**
     * Same SKU key as the down map, but it ends with targetShelfCode, because up scans are made at
     * the target shelf.
     */
    private Map<String, T_ShiftNoticeDetail> scanGoodsDic_up = new CaseInsensitiveMap<>(); //待上架商品
    private Map<String, T_UniqueBarcode> uniqueBarcodeMap_up = new CaseInsensitiveMap<>(); //防重

    @Override
    public int getLayoutId() {
        return R.layout.activity_notifi_scan;
    }

    @Override
    protected void initView() {
        // Title and column headers start in the down phase, matching the initial tag; the toggle
        // listener rewrites them for up.
        setCustomTitleText("\u79fb\u4ed3\u901a\u77e5\u4e0b\u67b6\u626b\u63cf\n\u767b\u5f55\u540d\uff1a"+ GlobalVariable.UserName,15);
        shiftMainid=getIntent().getStringExtra("mainid");
        warehouseId=getIntent().getStringExtra("warehouseId");
        warehouseName=getIntent().getStringExtra("warehouseName");
        setHeaderTitle(R.id.tv_0, "\u4e0b\u67b6\u5e93\u4f4d", 80);
        setHeaderTitle(R.id.tv_1, "\u5f85\u4e0b\u67b6", 60);
        setHeaderTitle(R.id.tv_2, "\u5df2\u4e0b\u67b6", 60);
        setHeaderTitle(R.id.tv_3, "\u6b3e\u53f7", 150);
        setHeaderTitle(R.id.tv_4, "\u989c\u8272", 140);
        setHeaderTitle(R.id.tv_5, "\u5c3a\u7801", 100);
        mTitle_1.setText("\u5f85\u4e0b\u67b6\uff1a");
        mTitle_2.setText("\u5df2\u626b\u63cf(\u4e0b\u67b6)");
        mBtn_1.setText("\u4e0a\u4f20");
        mBtn_2.setText("\u6e05\u7a7a");
        mBtn_3.setText("\u8fd4\u56de");
        // The fourth button is hidden, and onBtn_4 does nothing.
        mBtn_4.setVisibility(View.GONE);

        CommUtil.getInstance().closeKeyboard(this, et_shelf);
        CommUtil.getInstance().closeKeyboard(this, et_scan_code);

        setKeyboard(true);

        et_shelf.requestFocus();

        //扫码输入框获取焦点时，库位为空则回到库位输入框
        et_scan_code.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus){
                if (TextUtils.isEmpty(et_shelf.getText().toString().trim())){
                    AnalysisUtils.playError(this, "\u8bf7\u5148\u8f93\u5165\u5e93\u4f4d");
                    et_shelf.requestFocus();
                }
            }
        });
        // Both the DONE action and an ENTER key-down hand the field text to scan(); returning
        // false in every case leaves the default editor handling in place.
        et_scan_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {//actionId为DONE，或按下回车键时触发
                    //处理事件
                    if (TextUtils.isEmpty(et_scan_code.getText().toString())) {
                        return false;
                    }
                    // scan() decides from focus whether this text is a shelf or a goods code; this
                    // field normally has focus here.
                    scan(et_scan_code.getText().toString());
                }
                return false;
            }
        });

        // Switching phase reloads the status-0 rows of the new phase, resets the headers, clears
        // both inputs and returns focus to the shelf field. The next scan therefore has to be a
        // shelf from the new phase's column.
        btnUporDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag.equals("down")){
                    tag="up";
                    setCustomTitleText("\u79fb\u4ed3\u901a\u77e5\u4e0a\u67b6\u626b\u63cf\n\u767b\u5f55\u540d\uff1a"+ GlobalVariable.UserName,15);
                    btnUporDown.setText("\u5207\u6362\u4e0b\u67b6");
                    setHeaderTitle(R.id.tv_0, "\u4e0a\u67b6\u5e93\u4f4d", 80);
                    setHeaderTitle(R.id.tv_1, "\u5f85\u4e0a\u67b6", 60);
                    setHeaderTitle(R.id.tv_2, "\u5df2\u4e0a\u67b6", 60);
                    // Up rows exist only after down scans have created them, so this list can be
                    // empty even when the down list is not.
                    mDataList = SQLite.select().from(T_ShiftNoticeDetail.class)
                            .where(T_ShiftNoticeDetail_Table.status.eq(0),T_ShiftNoticeDetail_Table.shiftMainId.eq(shiftMainid),T_ShiftNoticeDetail_Table.tag.eq("up"))
                            .queryList();
                    mAdapter = new NotifiScanAdapter(ShiftNoticeScanActivity.this);
                    mListView.setAdapter(mAdapter);
                    et_shelf.requestFocus();
                    et_shelf.setFocusable(true);
                }else {
                    tag="down";
                    setCustomTitleText("\u79fb\u4ed3\u901a\u77e5\u4e0b\u67b6\u626b\u63cf\n\u767b\u5f55\u540d\uff1a"+ GlobalVariable.UserName,15);
                    btnUporDown.setText("\u5207\u6362\u4e0a\u67b6");
                    setHeaderTitle(R.id.tv_0, "\u4e0b\u67b6\u5e93\u4f4d", 80);
                    setHeaderTitle(R.id.tv_1, "\u5f85\u4e0b\u67b6", 60);
                    setHeaderTitle(R.id.tv_2, "\u5df2\u4e0b\u67b6", 60);
                    mDataList = SQLite.select().from(T_ShiftNoticeDetail.class)
                            .where(T_ShiftNoticeDetail_Table.status.eq(0),T_ShiftNoticeDetail_Table.shiftMainId.eq(shiftMainid),T_ShiftNoticeDetail_Table.tag.eq("down"))
                            .queryList();
                    mAdapter = new NotifiScanAdapter(ShiftNoticeScanActivity.this);
                    mListView.setAdapter(mAdapter);
                }

                et_scan_code.setText("");
                et_shelf.setText("");
                et_shelf.requestFocus();
                et_shelf.setFocusable(true);
                // SumQty below reloads mDataList and builds yet another adapter, so the adapter
                // set in the branches above is replaced straight away.
                mAdapter.notifTagChanged(mDataList,tag);
                SumQty();
            }
        });
    }

    /**
     * 自定义标题
     *
     * @param title 标题
     */
    protected void setCustomTitleText(String title, int size) {
        // The views are looked up on each call, so the back and keyboard icons are rebound
        // whenever the title changes; the null checks let layouts without those icons still work.
        TextView tv_title = findViewById(R.id.toolbar);
        tv_title.setText(title);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        ImageView iv_back = findViewById(R.id.iv_back);
        if (iv_back != null) {
            iv_back.setOnClickListener(new View.OnClickListener() {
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
        // Local down rows are used first; the server is asked only when this notice has no
        // status-0 down rows stored.
        mDataList = SQLite.select().from(T_ShiftNoticeDetail.class)
                .where(T_ShiftNoticeDetail_Table.status.eq(0),T_ShiftNoticeDetail_Table.shiftMainId.eq(shiftMainid),T_ShiftNoticeDetail_Table.tag.eq("down"))
                .queryList();
        if (mDataList==null||mDataList.size()==0){
            // The request body carries only the notice id taken from the intent.
            NotifalDtailRequest notifalDtailRequest=new NotifalDtailRequest(shiftMainid);
            String json= GsonUtils.toJson(notifalDtailRequest);

            progressDialog = AlertUtil.showNoButtonProgressDialog(ShiftNoticeScanActivity.this, "\u6b63\u5728\u83b7\u53d6\u6570\u636e...");
            OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/shiftNoticeDetail", GlobalVariable.mapToken, json, new ObjectCallback<NotiDetailResponse>() {
                @Override
                public void onUi(NotiDetailResponse responseResult) {
                    // The dialog is dismissed before the status is checked, so it closes on
                    // success and on a server-side failure alike.
                    progressDialog.dismiss();
                    if (responseResult.isStatus()) {
                        List<T_ShiftNoticeDetail> list = responseResult.getBody().getShiftReceiptDetails();
                        for (T_ShiftNoticeDetail item : list) {
                            if (item.getQty() > 0) {//只保留数量大于0的数据
                                // Each kept line becomes a new local row with status 0 and tag
                                // "down"; rows are saved one by one, so a failure partway leaves
                                // the earlier rows stored.
                                T_ShiftNoticeDetail shiftNoticeDetail = new T_ShiftNoticeDetail();
                                shiftNoticeDetail.setStatus(0);
                                shiftNoticeDetail.setItemCode(item.getItemCode());
                                shiftNoticeDetail.setColorCode(item.getColorCode());
                                shiftNoticeDetail.setColorName(item.getColorName());
                                shiftNoticeDetail.setSizeCode(item.getSizeCode());
                                shiftNoticeDetail.setSizeName(item.getSizeName());
                                shiftNoticeDetail.setDetailId(item.getDetailId());
                                shiftNoticeDetail.setSourceShelfCode(item.getSourceShelfCode());
                                shiftNoticeDetail.setTargetShelfCode(item.getTargetShelfCode());
                                shiftNoticeDetail.setQty(item.getQty());
                                shiftNoticeDetail.setScanQty(item.getScanQty());
                                shiftNoticeDetail.setShiftMainId(shiftMainid);
                                shiftNoticeDetail.setTag("down");
                                // Stored barcode is SKU plus source shelf, e.g. "A1"+"01"+"M" with
                                // shelf "S3" gives "A101MS3", the same string initData uses as the
                                // down map key.
                                String barcode=item.getItemCode()+item.getColorCode()+item.getSizeCode();
                                shiftNoticeDetail.setBarcode(barcode+item.getSourceShelfCode());
                                shiftNoticeDetail.save();
                            }
                        }
                        // SumQty runs first because it reloads mDataList from the DB; initData
                        // then sees the rows just saved. With the order swapped, initData would
                        // get the empty list from before the request.
                        SumQty();
                        initData(mDataList);
                    } else {
                        // On failure nothing is saved, so the next loadData asks the server again.
                        AnalysisUtils.playError(ShiftNoticeScanActivity.this, "\u83b7\u53d6\u901a\u77e5\u5931\u8d25\uff01\u539f\u56e0\uff1a" + responseResult.getMessage());
                    }
                }

                @Override
                public void onFailed(Call call, IOException e) {
                    progressDialog.dismiss();
                    AnalysisUtils.playError(ShiftNoticeScanActivity.this, "\u51fa\u73b0\u5f02\u5e38\uff01\u539f\u56e0\uff1a" + e.getMessage());
                }
            });
        }else {
            // Stored rows already exist, so the maps are built from them before the totals are
            // shown.
            initData(mDataList);
            SumQty();
        }
    }

    /**
     * Fills the four lookup maps from the DB. For a duplicate key the first row wins, because put
     * only happens when the key is absent, and later rows with that key are left out of the map.
     */
    private void initData(List<T_ShiftNoticeDetail> detaillist){
        //待下架SKU信息$SKU 库位,信息
        for (T_ShiftNoticeDetail item : detaillist) {
            String key = item.getItemCode() + item.getColorCode() + item.getSizeCode()+item.getSourceShelfCode();
            if (!scanGoodsDic_down.containsKey(key)) {
                scanGoodsDic_down.put(key, item);
            }
        }

        // Up rows from an earlier session for this notice are loaded too, so down scans keep
        // growing the same up rows instead of making new ones.
        List<T_ShiftNoticeDetail> uplist = SQLite.select().from(T_ShiftNoticeDetail.class)
                .where(T_ShiftNoticeDetail_Table.status.eq(0),T_ShiftNoticeDetail_Table.shiftMainId.eq(shiftMainid),T_ShiftNoticeDetail_Table.tag.eq("up"))
                .queryList();
        for (T_ShiftNoticeDetail item : uplist) {
            String key = item.getItemCode() + item.getColorCode() + item.getSizeCode()+item.getTargetShelfCode();
            if (!scanGoodsDic_up.containsKey(key)) {
                scanGoodsDic_up.put(key, item);
            }
        }

        //重复校验码down
        List<T_UniqueBarcode> uniqueBarcodeList_down = SQLite.select().from(T_UniqueBarcode.class)
                .where(T_UniqueBarcode_Table.flag.eq(UniqueBarcodeEnum.MoveNotifiDown.getValue()), T_UniqueBarcode_Table.jobId.eq(Integer.parseInt(shiftMainid)))
                .queryList();
        // Repeat-check records are scoped by flag and by jobId, the numeric notice id, so down and
        // up scans of one barcode are tracked apart.
        for (T_UniqueBarcode item : uniqueBarcodeList_down) {
            if (!uniqueBarcodeMap_down.containsKey(item.getBarCode())) {
                uniqueBarcodeMap_down.put(item.getBarCode(), item);
            }
        }

        //重复校验码up
        List<T_UniqueBarcode> uniqueBarcodeList_up = SQLite.select().from(T_UniqueBarcode.class)
                .where(T_UniqueBarcode_Table.flag.eq(UniqueBarcodeEnum.MoveNotifiUp.getValue()), T_UniqueBarcode_Table.jobId.eq(Integer.parseInt(shiftMainid)))
                .queryList();
        for (T_UniqueBarcode item : uniqueBarcodeList_up) {
            if (!uniqueBarcodeMap_up.containsKey(item.getBarCode())) {
                uniqueBarcodeMap_up.put(item.getBarCode(), item);
            }
        }
    }

    @Override
    protected void scan(String code) {
        // Empty input is ignored, so a blank scan changes neither focus nor data.
        if(TextUtils.isEmpty(code)){
            return;
        }

        // With the shelf field focused, the code is taken as a shelf and kept only when
        // checkOutShelf finds it; focus then moves to the goods field.
        if (et_shelf.hasFocus()) {
            if (checkOutShelf(code)) {
                et_shelf.setText(code);
                et_shelf.clearFocus();
                et_scan_code.requestFocus();
            }
        } else if (et_scan_code.hasFocus()) {
            // The shelf text is checked again because it may have been typed or changed by hand
            // after the last scan; if it fails, focus goes back to the shelf field and the goods
            // code is dropped.
            if (!checkOutShelf(et_shelf.getText().toString())) {
                et_scan_code.clearFocus();
                et_shelf.requestFocus();
            } else {
                et_scan_code.setText(code);
                //情况一：用户类型是1 按照用户类型解析
                if (GlobalVariable.brandKey.equals("1")) {
                    // A global brand key of "1" always uses the barcode parser in scanBusiness,
                    // and "2" always uses scanabroad.
                    scanBusiness();
                } else if (GlobalVariable.brandKey.equals("2")) {
                    scanabroad(code);
                }
                //情况二：用户类型是0 按照二维码决定
                else {
                    // Any other brand key lets the code pick the parser: getBrandType sets the
                    // static AnalysisUtils.brandType, which is read straight after.
                    AnalysisUtils.getBrandType(code);
                    if (AnalysisUtils.brandType == 2) {
                        scanabroad(code);
                    } else if (AnalysisUtils.brandType == 1) {
                        scanBusiness();
                    } else {
                        // A brandType other than 1 or 2 rejects the scan.
                        AnalysisUtils.playError(this, "\u6761\u7801\u626b\u63cf\u9519\u8bef");
                    }
                }
            }
        }
    }

    /**
     * 检验库位
     *
     * @param code 扫描的内容
     */
    private boolean checkOutShelf(String code) {

        // Plain linear search with case-sensitive equals over mDataList. In down the source column
        // is compared, in up the target column. For example, "S3" passes in down only if some row
        // has sourceShelfCode "S3".
        boolean is=false;
        if (tag.equals("down")){
            for (T_ShiftNoticeDetail item : mDataList) {
                if (item.getSourceShelfCode().equals(code)) {
                    is=true;
                    break;
                }
            }
        }else {
            for (T_ShiftNoticeDetail item : mDataList) {
                if (item.getTargetShelfCode().equals(code)) {
                    is=true;
                    break;
                }
            }
        }

        // Every rejection reports an error here, so callers only move focus.
        if (!is){
            AnalysisUtils.playError(this, "\u8be5\u5e93\u4f4d\u4e0d\u5728\u5217\u8868\u4e2d");
        }
        return is;
    }

    /**
     * Handles barcodes parsed by parseTebu: codeType 1 is a single item or a choice of items,
     * codeType 2 is a box, and any other type is sent to the server as an assembly box number.
     */
    private void scanBusiness() {
        String outShelf = et_shelf.getText().toString();
        String code = et_scan_code.getText().toString();

        // Shelf text is read again from the field because this runs after focus handling and uses
        // the field, not a parameter.
        if (outShelf.length() < 1) {
            AnalysisUtils.playError(this, "\u5e93\u4f4d\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }

        NewBrandParse newBrandParse = AnalysisUtils.parseTebu(code, ckJun.isChecked(), 1);
        // A qrCode other than 1 means parsing failed, and its qrMessage is shown as the error.
        if (newBrandParse.qrCode == 1) {
            if (newBrandParse.codeType == 1) {
                //解析出多个SKU时，弹出Dialog供选择
                if (newBrandParse.assemblyBoxItemInfos != null) {
                    // Several candidate SKUs mean the user must pick one; nothing is counted until
                    // a row in the dialog is tapped.
                    ShowDialog(newBrandParse, newBrandParse.assemblyBoxItemInfos);
                } else {
                    if (tag.equals("down")){
                        scanAdd_down(code, newBrandParse, 1);
                    }else {
                        scanAdd_up(code, newBrandParse, 1);
                    }
                }

            } else if (newBrandParse.codeType == 2) {
                //盒验证物品
                BaseResponse response = checkBox(newBrandParse, outShelf);
                // The box is first checked as one unit of the parsed SKU at this shelf.
                if (response.isStatus()) {
                    // Box scans must check repeats here, since scanAdd_down and scanAdd_up skip
                    // their own repeat check when codeType is 2.
                    if (newBrandParse.isUnque && (tag.equals("down") ? uniqueBarcodeMap_down : uniqueBarcodeMap_up).containsKey(code)) {
                        AnalysisUtils.playRepeatScan(this, "\u540c\u4e00\u4ef6\u5546\u54c1\u4e0d\u80fd\u91cd\u590d\u626b\u63cf");
                        return;
                    }
                    if (tag.equals("down")){
                        scanAdd_down(code, newBrandParse, 1);
                    }else {
                        scanAdd_up(code, newBrandParse, 1);
                    }
                } else {
                    //盒子未通过校验时检查0尺码
                    List<ZeroDetail> zeroDetails = newBrandParse.boxAnalysis.boxZeroList;
                    // A box that fails the single-unit check is retried as its zero-size
                    // breakdown; with no breakdown the scan ends with no message.
                    if (zeroDetails != null && zeroDetails.size() > 0) {
                        if (tag.equals("down")){
                            //0尺码TAG检查
                            if (newBrandParse.isUnque && uniqueBarcodeMap_down.containsKey(code)) {
                                AnalysisUtils.playRepeatScan(this, "\u540c\u4e00\u4ef6\u5546\u54c1\u4e0d\u80fd\u91cd\u590d\u626b\u63cf");
                                return;
                            }
                        }else {
                            //0尺码TAG检查
                            if (newBrandParse.isUnque && uniqueBarcodeMap_up.containsKey(code)) {
                                AnalysisUtils.playRepeatScan(this, "\u540c\u4e00\u4ef6\u5546\u54c1\u4e0d\u80fd\u91cd\u590d\u626b\u63cf");
                                return;
                            }
                        }
                        //检查数量
                        List<AssemblyBoxItemInfo> itemInfos = new ArrayList<>();
                        // All sizes are checked together first, so the box is either counted for
                        // every size or for none.
                        for (ZeroDetail item : zeroDetails) {
                            AssemblyBoxItemInfo info = new AssemblyBoxItemInfo();
                            info.setItemCode(newBrandParse.itemInfo.getItemCode());
                            info.setColorCode(newBrandParse.itemInfo.getColorCode());
                            info.setSizeCode(item.getSizeCode());
                            info.setQty(item.getQty());
                            // The "3a" to "00" mapping is applied to the check list here and again
                            // to the ZeroDetail items below, so the checked key and the counted
                            // key agree.
                            if (!ckJun.isChecked() && item.getSizeCode().equals("3a")) {
                                info.setSizeCode("00");
                            }
                            itemInfos.add(info);
                        }
                        // checkQty only reads the maps, so a rejection leaves no partial counts
                        // behind.
                        BaseResponse checkResult = checkQty(itemInfos, outShelf);
                        if (!checkResult.isStatus()) {
                            AnalysisUtils.playError(this, checkResult.getMessage());
                            return;
                        }
                        //待出库信息存在计算0尺码
                        for (int i = 0; i < zeroDetails.size(); i++) {
                            ZeroDetail item = zeroDetails.get(i);
                            if (!ckJun.isChecked() && item.getSizeCode().equals("3a")) {
                                item.setSizeCode("00");
                                item.setSizeName("\u65e0");
                            }
                            String zeroSizeCode = item.getSizeCode();
                            String zeroSizeName = item.getSizeName();
                            int zeroQty = item.getQty();
                            // The same parse object is reused and its size overwritten on each
                            // pass; scanAdd_down and scanAdd_up read the size from itemInfo, so
                            // each call counts the current size.
                            newBrandParse.itemInfo.setSizeCode(zeroSizeCode);
                            newBrandParse.itemInfo.setSizeName(zeroSizeName);
                            // Sizes with qty 0 are skipped. For a unique code, the first call
                            // saves the repeat record, and later sizes still pass because codeType
                            // 2 skips the repeat check in scanAdd_down and scanAdd_up.
                            if (zeroQty > 0) {
                                if (tag.equals("down")){
                                    scanAdd_down(code, newBrandParse, zeroQty);
                                }else {
                                    scanAdd_up(code, newBrandParse, zeroQty);
                                }
                            }
                        }
                    }
                }
            } else {
                //线上组装盒解析
                onLineAnalysis(code);
            }
        } else {
            AnalysisUtils.playError(this, newBrandParse.qrMessage);
        }
    }

    /**
     * 通过弹窗信息完成扫码
     */
    public void ShowDialog(NewBrandParse parse, List<AssemblyBoxItemInfo> dtos) {
        // The candidate list is shown in a plain dialog; the dialog and its builder are stored in
        // fields so the item listener can dismiss it.
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.activity_spgood_list, null);
        ListView mListView = view.findViewById(R.id.formcustomspinner_list);
        final SpGoodListAdapter adapter = new SpGoodListAdapter(this, dtos);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                // The chosen item replaces parse.itemInfo. Its item code, not the scanned text, is
                // passed as scanCode, so any repeat record and the appended scan code use the item
                // code.
                AssemblyBoxItemInfo dto = (AssemblyBoxItemInfo) adapter.getItem(position);
                parse.itemInfo = dto;
                if (tag.equals("down")){
                    scanAdd_down(dto.getItemCode(), parse, 1);
                }else {
                    scanAdd_up(dto.getItemCode(), parse, 1);
                }
            }
        });
        builder = new AlertDialog.Builder(this);
        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     *  扫描国际/新码/库存码
     *
     * @param code 扫描的内容
     */
    private void scanabroad(String code) {
        // Codes parsed by parseNewBrand always count one unit; there is no box or multi-choice
        // handling on this path.
        NewBrandParse newBrandParse = AnalysisUtils.parseNewBrand(code);
        if (newBrandParse.qrCode == 1){
            if (tag.equals("down")){
                scanAdd_down(code, newBrandParse, 1);
            }else {
                scanAdd_up(code, newBrandParse, 1);
            }
        }
        else {
            AnalysisUtils.playError(this, newBrandParse.qrMessage);
        }
    }

    /**
     * 检查扫描数量是否超过待出货数量
     *
     * @param itemInfos 解析得到的组装盒信息
     * @param shelfCode 当前出库库位
     */
    private BaseResponse checkQty(List<AssemblyBoxItemInfo> itemInfos, String shelfCode) {
        // Starts as success and stops at the first item that fails. An item fails if its SKU plus
        // shelf is absent from the phase map, or if it would exceed the row quantity: a row with
        // qty 5 and scanQty 3 rejects an item qty of 3, since 6 > 5. Nothing is changed.
        BaseResponse response = new BaseResponse();
        response.setStatus(true);
        if (tag.equals("down")){
            for (AssemblyBoxItemInfo itemInfo : itemInfos) {
                String key = itemInfo.getItemCode() + itemInfo.getColorCode() + itemInfo.getSizeCode();
                if (!scanGoodsDic_down.containsKey(key + shelfCode)) {
                    response.setStatus(false);
                    // The message shows the SKU key without the shelf, although the lookup
                    // includes it.
                    response.setMessage("\u5f85\u4e0b\u67b6\u5546\u54c1\u4e0d\u5305\u542bSKU:" + key);
                    break;
                } else {
                    T_ShiftNoticeDetail scanGood = scanGoodsDic_down.get(key + shelfCode);
                    if ((scanGood.getScanQty() + itemInfo.getQty()) > scanGood.getQty()) {
                        response.setStatus(false);
                        response.setMessage("\u626b\u63cf\u6570\u91cf\u8d85\u51fa\u5f85\u4e0b\u67b6\u6570\u91cf,SKU:" + key);
                        break;
                    }
                }
            }
        }else {
            for (AssemblyBoxItemInfo itemInfo : itemInfos) {
                String key = itemInfo.getItemCode() + itemInfo.getColorCode() + itemInfo.getSizeCode();
                if (!scanGoodsDic_up.containsKey(key + shelfCode)) {
                    response.setStatus(false);
                    response.setMessage("\u5f85\u4e0a\u67b6\u67b6\u5546\u54c1\u4e0d\u5305\u542bSKU:" + key);
                    break;
                } else {
                    T_ShiftNoticeDetail scanGood = scanGoodsDic_up.get(key + shelfCode);
                    if ((scanGood.getScanQty() + itemInfo.getQty()) > scanGood.getQty()) {
                        response.setStatus(false);
                        response.setMessage("\u626b\u63cf\u6570\u91cf\u8d85\u51fa\u5f85\u4e0a\u67b6\u6570\u91cf,SKU:" + key);
                        break;
                    }
                }
            }
        }
        return response;
    }

    /**
     * 盒子校验数量
     */
    private BaseResponse checkBox(NewBrandParse parse,String shelfCode) {
        // Same rule as checkQty, applied to the single parsed SKU with a fixed quantity of one.
        BaseResponse response = new BaseResponse();
        response.setStatus(true);
        if (tag.equals("down")){
            String key = parse.itemInfo.getItemCode() + parse.itemInfo.getColorCode() + parse.itemInfo.getSizeCode();
            if (!scanGoodsDic_down.containsKey(key + shelfCode)) {
                response.setStatus(false);
                response.setMessage("\u5f85\u4e0b\u67b6\u5546\u54c1\u4e0d\u5305\u542bSKU:" + key);
            } else {
                T_ShiftNoticeDetail scanGood = scanGoodsDic_down.get(key + shelfCode);
                if ((scanGood.getScanQty() + 1) > scanGood.getQty()) {
                    response.setStatus(false);
                    response.setMessage("\u626b\u63cf\u6570\u91cf\u8d85\u51fa\u5f85\u4e0b\u67b6\u6570\u91cf,SKU:" + key);
                }
            }
        }else {
            String key = parse.itemInfo.getItemCode() + parse.itemInfo.getColorCode() + parse.itemInfo.getSizeCode();
            if (!scanGoodsDic_up.containsKey(key + shelfCode)) {
                response.setStatus(false);
                response.setMessage("\u5f85\u4e0a\u67b6\u5546\u54c1\u4e0d\u5305\u542bSKU:" + key);
            } else {
                T_ShiftNoticeDetail scanGood = scanGoodsDic_up.get(key + shelfCode);
                if ((scanGood.getScanQty() + 1) > scanGood.getQty()) {
                    response.setStatus(false);
                    response.setMessage("\u626b\u63cf\u6570\u91cf\u8d85\u51fa\u5f85\u4e0a\u67b6\u6570\u91cf,SKU:" + key);
                }
            }
        }

        return response;
    }

    /**
     * 线上组装盒解析
     */
    private void onLineAnalysis(String assemblyBoxNo) {
        // Asks the server to expand an assembly box number into SKU lines; the result arrives on
        // the UI callback and reads the shelf field at that moment.
        AssemblyBoxRequest request = new AssemblyBoxRequest();
        request.setAssemblyBoxNo(assemblyBoxNo);
        String json = GsonUtils.toJson(request);
        OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/AssemblyBox", GlobalVariable.mapToken, json, new ObjectCallback<AssemblyBoxResponse>() {
            @Override
            public void onUi(AssemblyBoxResponse assemblyBoxResponse) {
                if (assemblyBoxResponse.isStatus()) {
                    // A successful reply with a null or empty item list does nothing and shows no
                    // message.
                    if (assemblyBoxResponse.getBody().getItemList() != null && assemblyBoxResponse.getBody().getItemList().size() > 0) {
                        //先批量检查数量
                        ArrayList<AssemblyBoxItemInfo> itemInfos = new ArrayList<>();
                        // Response items are normalised in place and put in the check list. Items
                        // with qty 0 are included, so a SKU absent from the notice rejects the
                        // whole box even when its quantity is zero.
                        for (AssemblyBoxItemInfo item : assemblyBoxResponse.getBody().getItemList()) {
                            if (!ckJun.isChecked() && item.getSizeCode().equals("3a")) {
                                item.setSizeCode("00");
                            }
                            itemInfos.add(item);
                        }
                        // The whole box is checked before any item is counted, so a failing SKU
                        // leaves every row unchanged.
                        BaseResponse checkResult = checkQty(itemInfos, et_shelf.getText().toString().trim());
                        if (!checkResult.isStatus()) {
                            AnalysisUtils.playError(ShiftNoticeScanActivity.this, checkResult.getMessage());
                            return;
                        }
                        //逐个记录扫描
                        for (AssemblyBoxItemInfo item : assemblyBoxResponse.getBody().getItemList()) {
                            //过滤0数量SKU
                            if (item.getQty() > 0) {
                                if (!ckJun.isChecked() && item.getSizeCode().equals("3a")) {
                                    item.setSizeCode("00");
                                    item.setSizeName("\u65e0");
                                }
                                NewBrandParse newBrandParse = new NewBrandParse();
                                // isUnque is false here, so neither the repeat check nor a repeat
                                // record applies; only the quantity limit stops a second scan of
                                // the same box.
                                newBrandParse.isUnque = false;
                                AssemblyBoxItemInfo itemInfo = new AssemblyBoxItemInfo();
                                itemInfo.setItemCode(item.getItemCode());
                                itemInfo.setColorCode(item.getColorCode());
                                itemInfo.setColorName(item.getColorName());
                                itemInfo.setSizeCode(item.getSizeCode());
                                itemInfo.setSizeName(item.getSizeName());
                                newBrandParse.itemInfo = itemInfo;
                                if (tag.equals("down")){
                                    // The box number is stored as scanCode on each row it touches.
                                    scanAdd_down(assemblyBoxNo, newBrandParse, item.getQty());
                                }else {
                                    scanAdd_up(assemblyBoxNo, newBrandParse, item.getQty());
                                }
                            }
                        }
                    }
                } else {
                    AnalysisUtils.playError(ShiftNoticeScanActivity.this, "\u51fa\u73b0\u5f02\u5e38\uff01\u539f\u56e0\uff1a" + assemblyBoxResponse.getMessage());
                }
            }

            @Override
            public void onFailed(Call call, IOException e) {
                AnalysisUtils.playError(ShiftNoticeScanActivity.this, "\u51fa\u73b0\u5f02\u5e38\uff01\u539f\u56e0\uff1a" + e.getMessage());
            }
        });
    }

    /**
     * down扫描中完成扫描数量、备注扫码信息的增减
     *
     * @param scanCode 扫码
     * @param newBrandParse 扫码解析信息
     * @param qty 扫描数量
     */
    private void scanAdd_down(String scanCode, NewBrandParse newBrandParse, int qty) {
        // Counts qty units of the parsed SKU at the shelf in the field. It updates and saves the
        // down row, creates or grows the matching up row for the target shelf, and saves a repeat
        // record for unique codes.
        String outShelf = et_shelf.getText().toString();
        String itemCode = newBrandParse.itemInfo.getItemCode();
        String colorCode = newBrandParse.itemInfo.getColorCode();
        String sizeCode = newBrandParse.itemInfo.getSizeCode();
        String key = itemCode + colorCode + sizeCode;
        // Box scans (codeType 2) bypass this check because scanBusiness already checked them, and
        // the zero-size path calls this once per size with the same code.
        if (newBrandParse.isUnque && newBrandParse.codeType != 2 && uniqueBarcodeMap_down.containsKey(scanCode)) {
            AnalysisUtils.playRepeatScan(this, "\u540c\u4e00\u4ef6\u5546\u54c1\u4e0d\u80fd\u91cd\u590d\u626b\u63cf");
            return;
        }

        //检查扫描数量是否超数量
        if (scanGoodsDic_down.containsKey(key + outShelf)) {
            // The key joins the SKU with the shelf text exactly as typed or scanned.
            T_ShiftNoticeDetail scanGood = scanGoodsDic_down.get(key + outShelf);
            // Example: a row with qty 5 and scanQty 4 rejects qty 2, since 6 > 5, and leaves
            // everything unchanged.
            if ((scanGood.getScanQty() + qty) > scanGood.getQty()) {
                AnalysisUtils.playError(this, "\u626b\u63cf\u6570\u91cf\u8d85\u51fa\u5f85\u4e0b\u67b6\u6570\u91cf");
                return;
            }
            scanGood.setScanQty(scanGood.getScanQty() + qty);
            // scanCode keeps a comma-joined list of the codes counted on this row; onBtn_2 splits
            // it to find the repeat records it must delete.
            scanGood.setScanCode(scanGood.getScanCode() + "," + scanCode);
            scanGood.update();

            //新增目的库位上架信息
            if (scanGoodsDic_up.containsKey(key+scanGood.getTargetShelfCode())){
                // An up row for this SKU and target shelf already exists, so only its expected qty
                // grows by this scan's qty.
                T_ShiftNoticeDetail detail = scanGoodsDic_up.get(key+scanGood.getTargetShelfCode());
                detail.setQty(detail.getQty() + qty);
                detail.update();
            }else {
                T_ShiftNoticeDetail upDetail=new T_ShiftNoticeDetail();
                // A new up row expects the down row's running scanned total, which equals qty on
                // the first scan, e.g. 2 after a first scan of 2.
                upDetail.setQty(scanGood.getScanQty());
                upDetail.setScanQty(0);

                upDetail.setItemCode(scanGood.getItemCode());
                upDetail.setSizeCode(scanGood.getSizeCode());
                upDetail.setColorCode(scanGood.getColorCode());
                upDetail.setColorName(scanGood.getColorName());
                upDetail.setSizeName(scanGood.getSizeName());
                upDetail.setTargetShelfCode(scanGood.getTargetShelfCode());
                upDetail.setSourceShelfCode(scanGood.getSourceShelfCode());
                upDetail.setDetailId(scanGood.getDetailId());
                // Up rows store the SKU key without a shelf as barcode, unlike down rows, which
                // add the source shelf.
                upDetail.setBarcode(key);
                upDetail.setShiftMainId(shiftMainid);
                upDetail.setTag("up");
                upDetail.setScanCode(scanCode);

                upDetail.save();
                // Registering under SKU plus target shelf lets later down scans grow this row and
                // lets up scans at that shelf find it.
                scanGoodsDic_up.put(key+scanGood.getTargetShelfCode(),upDetail);
            }

            //建立防重关系
            if (newBrandParse.isUnque && !uniqueBarcodeMap_down.containsKey(scanCode)) {
                T_UniqueBarcode t_uniqueBarcode = new T_UniqueBarcode();
                t_uniqueBarcode.setBarCode(scanCode);
                t_uniqueBarcode.setJobId(Integer.parseInt(shiftMainid));
                t_uniqueBarcode.setScanSKu(key);
                t_uniqueBarcode.setFlag(UniqueBarcodeEnum.MoveNotifiDown.getValue());
                t_uniqueBarcode.save();
                uniqueBarcodeMap_down.put(scanCode, t_uniqueBarcode);
            }

            // Totals and the list are rebuilt from the DB after each accepted scan.
            SumQty();
        } else {
            AnalysisUtils.playError(this, "\u5f85\u4e0b\u67b6\u5546\u54c1\u4e0d\u5305\u542bsku:" + key);
        }
    }

    /**
     * up扫描中完成扫描数量、备注扫码信息的增减
     *
     * @param scanCode 扫码
     * @param newBrandParse 扫码解析信息
     * @param qty 扫描数量
     */
    private void scanAdd_up(String scanCode, NewBrandParse newBrandParse, int qty) {
        // Counts qty units against an existing up row. The shelf field holds a target shelf in
        // this phase, and the row must already exist, which only happens after down scans.
        String outShelf = et_shelf.getText().toString();
        String itemCode = newBrandParse.itemInfo.getItemCode();
        String colorCode = newBrandParse.itemInfo.getColorCode();
        String sizeCode = newBrandParse.itemInfo.getSizeCode();
        String key = itemCode + colorCode + sizeCode;
        // Same repeat rule as down, but checked against the up map, so a code taken down can still
        // be scanned once when put up.
        if (newBrandParse.isUnque && newBrandParse.codeType != 2 && uniqueBarcodeMap_up.containsKey(scanCode)) {
            AnalysisUtils.playRepeatScan(this, "\u540c\u4e00\u4ef6\u5546\u54c1\u4e0d\u80fd\u91cd\u590d\u626b\u63cf");
            return;
        }

        //检查扫描数量是否超数量
        if (scanGoodsDic_up.containsKey(key + outShelf)) {
            // Up rows are found by SKU plus target shelf, the key scanAdd_down registered them
            // under.
            T_ShiftNoticeDetail scanGood = scanGoodsDic_up.get(key + outShelf);
            // The limit is the up row's qty, which equals the units taken down so far for that SKU
            // and target shelf.
            if ((scanGood.getScanQty() + qty) > scanGood.getQty()) {
                AnalysisUtils.playError(this, "\u626b\u63cf\u6570\u91cf\u8d85\u51fa\u5f85\u4e0a\u67b6\u6570\u91cf");
                return;
            }
            scanGood.setScanQty(scanGood.getScanQty() + qty);
            scanGood.setScanCode(scanGood.getScanCode() + "," + scanCode);
            scanGood.update();

            //建立防重关系
            if (newBrandParse.isUnque && !uniqueBarcodeMap_up.containsKey(scanCode)) {
                T_UniqueBarcode t_uniqueBarcode = new T_UniqueBarcode();
                t_uniqueBarcode.setBarCode(scanCode);
                t_uniqueBarcode.setJobId(Integer.parseInt(shiftMainid));
                t_uniqueBarcode.setScanSKu(key);
                t_uniqueBarcode.setFlag(UniqueBarcodeEnum.MoveNotifiUp.getValue());
                t_uniqueBarcode.save();
                uniqueBarcodeMap_up.put(scanCode, t_uniqueBarcode);
            }

            SumQty();
        } else {
            AnalysisUtils.playError(this, "\u5f85\u4e0a\u67b6\u5546\u54c1\u4e0d\u5305\u542bsku:" + key);
        }
    }

    @Override
    protected void onBtn_1() {
        try {
            // The upload is allowed only when some put-up has been scanned; the total is read from
            // the DB, not from the maps.
            int upCount = 0;
            List<T_ShiftNoticeDetail> upList = SQLite.select().from(T_ShiftNoticeDetail.class)
                    .where(T_ShiftNoticeDetail_Table.status.eq(0),T_ShiftNoticeDetail_Table.shiftMainId.eq(shiftMainid),T_ShiftNoticeDetail_Table.tag.eq("up"))
                    .queryList();
            for (T_ShiftNoticeDetail item : upList) {
                upCount=upCount+item.getScanQty();
            }
            if (upCount==0){
                AnalysisUtils.playError(this, "\u5f85\u4e0a\u67b6\u6570\u91cf\u4e3a0\uff0c\u65e0\u6cd5\u4e0a\u4f20");
                return;
            }

            // Down rows are what gets uploaded; their scanned total is compared with the put-up
            // total.
            int count = 0;
            List<T_ShiftNoticeDetail> detailList = SQLite.select().from(T_ShiftNoticeDetail.class)
                    .where(T_ShiftNoticeDetail_Table.status.eq(0),T_ShiftNoticeDetail_Table.shiftMainId.eq(shiftMainid),T_ShiftNoticeDetail_Table.tag.eq("down"))
                    .queryList();
            for (T_ShiftNoticeDetail item : detailList) {
                count=count+item.getScanQty();
            }
            // A mismatch, e.g. 5 taken down but 3 put up, only asks for confirmation; confirming
            // uploads anyway.
            if (upCount!=count){
                AlertUtil.showAlert(this, R.string.dialog_title, "\u4e0a\u67b6\u5546\u54c1\u4e0e\u4e0b\u67b6\u5546\u54c1\u4e0d\u4e00\u81f4\uff0c\u662f\u5426\u7ee7\u7eed\u63d0\u4ea4\u4e0a\u4f20\uff1f", R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // upload is called before dismissDialog, so its progress dialog is opened
                        // while the confirm dialog is still showing.
                        upload(detailList);
                        AlertUtil.dismissDialog();
                    }
                }, R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertUtil.dismissDialog();
                    }
                });
            }else {
                AlertUtil.showAlert(this, R.string.dialog_title, "\u662f\u5426\u786e\u8ba4\u79fb\u4ed3\uff1f", R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        upload(detailList);
                        AlertUtil.dismissDialog();
                    }
                }, R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertUtil.dismissDialog();
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while reading or building the dialogs is reported instead of being
            // thrown.
            AnalysisUtils.playError(this, "\u6e05\u7a7a\u51fa\u73b0\u5f02\u5e38\uff0c\u539f\u56e0\uff1a" + e.getMessage());
        }
    }

    @Override
    protected void onBtn_2() {
        try {
            // After confirmation, up rows are deleted outright and down rows go back to scanQty 0;
            // in both phases the repeat records named in each row's scanCode are deleted.
            AlertUtil.showAlert(this, R.string.dialog_title, "\u786e\u5b9a\u8981\u6e05\u7a7a\u5417\uff1f", R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //上架清空
                    Iterator iterator=scanGoodsDic_up.keySet().iterator();
                    // An explicit iterator is used so entries can be removed during the loop;
                    // removing through the map here would throw ConcurrentModificationException.
                    while (iterator.hasNext()){
                        String key= (String) iterator.next();
                        T_ShiftNoticeDetail detail = scanGoodsDic_up.get(key);
                        //拆分重复检校关系并删除防重码
                        String scanCode = detail.getScanCode();
                        if (!TextUtils.isEmpty(scanCode)) {
                            // Splitting the comma-joined list can give an empty first element;
                            // containsKey filters that out, as well as codes that were never
                            // unique.
                            String[] scanArray = scanCode.split(",");
                            for (String code : scanArray) {
                                if (uniqueBarcodeMap_up.containsKey(code)) {
                                    uniqueBarcodeMap_up.get(code).delete();
                                    uniqueBarcodeMap_up.remove(code);
                                }
                            }
                        }
                        //清除待上架信息
                        detail.delete();
                        // Removing the map entry keeps scanGoodsDic_up in step with the deleted
                        // row, so the next down scan builds a fresh up row.
                        iterator.remove();
                    }

                    //下架清空
                    for (String key : scanGoodsDic_down.keySet()) {
                        // Down rows stay in both the map and the DB with their expected qty, so
                        // the notice can be scanned again from zero.
                        T_ShiftNoticeDetail detail = scanGoodsDic_down.get(key);
                        detail.setScanQty(0);
                        //拆分重复检校关系并删除防重码
                        String scanCode = detail.getScanCode();
                        if (!TextUtils.isEmpty(scanCode)) {
                            String[] scanArray = scanCode.split(",");
                            for (String code : scanArray) {
                                if (uniqueBarcodeMap_down.containsKey(code)) {
                                    uniqueBarcodeMap_down.get(code).delete();
                                    uniqueBarcodeMap_down.remove(code);
                                }
                            }
                        }
                        detail.setScanCode("");
                        detail.update();
                    }

                    // Totals and the list are rebuilt once, after both phases are cleared.
                    SumQty();
                    AlertUtil.dismissDialog();
                }
            }, R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertUtil.dismissDialog();
                }
            });
        } catch (Exception e) {
            AnalysisUtils.playError(this, "\u6e05\u7a7a\u51fa\u73b0\u5f02\u5e38\uff0c\u539f\u56e0\uff1a" + e.getMessage());
        }
    }

    @Override
    protected void onBtn_3() {
        close();
    }

    @Override
    protected void onBtn_4() {

    }

    @Override
    protected void close() {
        // Reports RESULT_OK with an empty intent to the caller, whatever was scanned.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Each down row with something scanned is sent under its own detailId with its scanned qty;
     * the up rows only gate the upload. The notice id and warehouseId must be numeric, or parsing
     * throws before any request is sent.
     */
    private void upload(List<T_ShiftNoticeDetail> detailList){
        // The progress dialog is stored in a field and dismissed in both callbacks.
        progressDialog = AlertUtil.showNoButtonProgressDialog(this, "\u6b63\u5728\u4e0a\u4f20\u901a\u77e5\u660e\u7ec6\uff0c\u8bf7\u7a0d\u5019...");
        UpLoadNotifiDetailRequest request=new UpLoadNotifiDetailRequest();
        request.setId(Integer.parseInt(shiftMainid));
        request.setWarehouseId(Long.parseLong(warehouseId));
        request.setWarehouseName(warehouseName);

        List<UpLoadNotifiDetailRequest.ShiftInfoUploadItem> itemList=new ArrayList<>();
        for (int i=0;i<detailList.size();i++){
            // Rows with nothing scanned are left out, so a partial move sends only the touched
            // lines.
            if (detailList.get(i).getScanQty() == 0) continue;
            UpLoadNotifiDetailRequest.ShiftInfoUploadItem shiftInfoUploadItem=new UpLoadNotifiDetailRequest.ShiftInfoUploadItem();
            shiftInfoUploadItem.setDetailId(detailList.get(i).getDetailId());
            shiftInfoUploadItem.setQty(detailList.get(i).getScanQty());
            itemList.add(shiftInfoUploadItem);
        }
        request.setItemList(itemList);

        String json=GsonUtils.toJson(request);
        OKClientUtil.getInstance().doPostJson(
                GlobalVariable.WebURL + "api/pda/shiftInfo/upload", GlobalVariable.mapToken, json,
                new ObjectCallback<UpNotifiDetailResponse>() {
                    @Override
                    public void onUi(UpNotifiDetailResponse response) {
                        progressDialog.dismiss();
                        if (response.isStatus()) {
                            // On success every local row of this notice is deleted, whatever its
                            // tag or status, so a later visit starts again from the server.
                            SQLite.delete(T_ShiftNoticeDetail.class)
                                    .where(T_ShiftNoticeDetail_Table.shiftMainId.eq(shiftMainid)).execute();
                            mDataList.clear();
                            mAdapter.notifyDataSetChanged();
                            ToastUtil.showMessage("\u4e0a\u4f20\u6210\u529f\uff01");
                            finish();
                        } else {
                            // On failure the local rows stay, so the scan can be uploaded again.
                            AnalysisUtils.playError(ShiftNoticeScanActivity.this, "\u4e0a\u4f20\u5931\u8d25\uff01\u539f\u56e0\uff1a" + response.getMessage());
                        }
                    }
                    @Override
                    public void onFailed(Call call, IOException e) {
                        progressDialog.dismiss();
                        AnalysisUtils.playError(ShiftNoticeScanActivity.this, "\u4e0a\u4f20\u51fa\u73b0\u5f02\u5e38\uff01\u539f\u56e0\uff1a" + e.getMessage());
                    }
                });
    }

    /**
     * Rebuilds the phase view from the DB. It sets the labels, reloads mDataList, sets a new
     * adapter and sums expected and scanned qty. For example, rows 5/2 and 3/3 show 8 and 5.
     */
    private void SumQty() {

        if (tag.equals("down")) {
            tvType.setText("\u4e0b\u67b6\u5e93\u4f4d");
            mTitle_1.setText("\u5f85\u4e0b\u67b6:");
            mTitle_2.setText("\u5df2\u626b\u63cf(\u4e0b\u67b6):");
            int SumQty = 0;
            int scanQty = 0;
             // mDataList is replaced here, so any caller that set it before calling this gets the
             // freshly loaded list.
             mDataList = SQLite.select().from(T_ShiftNoticeDetail.class)
                    .where(T_ShiftNoticeDetail_Table.status.eq(0), T_ShiftNoticeDetail_Table.shiftMainId.eq(shiftMainid), T_ShiftNoticeDetail_Table.tag.eq("down"))
                    .queryList();

            for (T_ShiftNoticeDetail item : mDataList) {
                if (item.tag.equals("down")){
                    scanQty = scanQty + item.scanQty;
                    SumQty =SumQty + item.qty;
                }
            }
            mAdapter = new NotifiScanAdapter(ShiftNoticeScanActivity.this);
            mListView.setAdapter(mAdapter);
            mAdapter.notifTagChanged(mDataList,"down");

            mValue_1.setText(String.valueOf(SumQty));
            mValue_2.setText(String.valueOf(scanQty));
        }else {
            tvType.setText("\u4e0a\u67b6\u5e93\u4f4d");
            mTitle_1.setText("\u5f85\u4e0a\u67b6:");
            mTitle_2.setText("\u5df2\u626b\u63cf(\u4e0a\u67b6):");
            int SumQty = 0;
            int scanQty = 0;
             // Up rows are totalled the same way; their qty is the amount taken down so far, not a
             // figure from the notice.
             mDataList = SQLite.select().from(T_ShiftNoticeDetail.class)
                    .where(T_ShiftNoticeDetail_Table.status.eq(0), T_ShiftNoticeDetail_Table.shiftMainId.eq(shiftMainid), T_ShiftNoticeDetail_Table.tag.eq("up"))
                    .queryList();

            for (T_ShiftNoticeDetail item : mDataList) {
                if (item.tag.equals("up")){
                    scanQty = scanQty + item.getScanQty();
                    SumQty =SumQty + item.qty;
                }
            }

            mAdapter = new NotifiScanAdapter(ShiftNoticeScanActivity.this);
            mListView.setAdapter(mAdapter);
            mAdapter.notifTagChanged(mDataList,"up");

            mValue_1.setText(String.valueOf(SumQty));
            mValue_2.setText(String.valueOf(scanQty));
        }

    }
}
