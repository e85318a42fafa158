/*
 * Runs a handheld scanning screen for taking goods down from shelves for a warehouse move: the
 * operator scans a shelf code, then goods barcodes, and each barcode is parsed into item, color
 * and size lines whose quantities are added or, in delete mode, subtracted. Counts are kept per
 * item, color, size and shelf in T_MoveDownBean rows, saved to the local SQLite database as they
 * change and mirrored in scanGoodsDic. One-piece unique codes are recorded in T_UniqueBarcode so a
 * piece cannot be counted twice. scan picks a parser (scanBusiness, scanabroad, or a server lookup
 * through onLineAnalysis), and each of these ends in scanAdd or scanDelete, which update the
 * store, the detail labels and the running total. Saved rows are reloaded in loadData and again
 * when the detail screen returns.
 */
package talrovik.tebuwms.ui.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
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
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.apache.commons.collections4.map.CaseInsensitiveMap;

import talrovik.tebuwms.R;
import talrovik.tebuwms.bean.db.T_MoveDownBean;
import talrovik.tebuwms.bean.db.T_MoveDownBean_Table;
import talrovik.tebuwms.bean.db.T_Shelf;
import talrovik.tebuwms.bean.db.T_Shelf_Table;
import talrovik.tebuwms.bean.db.T_UniqueBarcode;
import talrovik.tebuwms.bean.db.T_UniqueBarcode_Table;
import talrovik.tebuwms.bean.db.T_Warehouse;
import talrovik.tebuwms.bean.db.T_Warehouse_Table;
import talrovik.tebuwms.bean.dbbusiness.AssemblyBoxItemInfo;
import talrovik.tebuwms.bean.dbbusiness.NewBrandParse;
import talrovik.tebuwms.bean.dbbusiness.ZeroDetail;
import talrovik.tebuwms.bean.request.AssemblyBoxRequest;
import talrovik.tebuwms.bean.response.AssemblyBoxResponse;
import talrovik.tebuwms.common.AnalysisUtils;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.common.ToastUtil;
import talrovik.tebuwms.common.UniqueBarcodeEnum;
import talrovik.tebuwms.ui.adapter.SpGoodListAdapter;

/**
 * 移仓下架
 */
public class MoveDownActivity extends BaseScanActivity {
    /**
     * Dialog listing the items of a multi-item box; kept in a field so the list's click handler
     * can dismiss it before applying the chosen item.
     */
    private AlertDialog alertDialog;
    private AlertDialog.Builder builder;
    @BindView(R.id.tvShelfCode)
    EditText tvShelfCode;
    @BindView(R.id.tv_scanCode)
    EditText tvScanCode;
    /**
     * Running sum of quantities across all rows, recomputed from zero by SumQty and shown in
     * mValue_1.
     */
    private int total = 0;
    /**
     * Scanned rows keyed by item code + color code + size code + shelf code, e.g. item "A1", color
     * "02", size "M", shelf "S01" gives "A102MS01"; the case-insensitive map makes "a102ms01" hit
     * the same row. Each value is the same object that was saved to the database, so changing it
     * and calling update() keeps the map and the table in step.
     */
    private Map<String, T_MoveDownBean> scanGoodsDic = new CaseInsensitiveMap<>();
    /**
     * Unique piece codes already counted on this screen, keyed by the raw scanned code regardless
     * of case; filled from the database in loadData and kept in step by scanAdd, scanDelete and
     * clearScanned.
     */
    private Map<String, T_UniqueBarcode> uniqueBarcodeMap = new CaseInsensitiveMap<>();
    /**
     * When checked, every scan path calls scanDelete instead of scanAdd.
     */
    @BindView(R.id.checkbox)
    CheckBox ckDelete;
    /**
     * When unchecked, size code "3a" coming from box contents is rewritten to "00" before
     * counting, so those pieces land on a different row key.
     */
    @BindView(R.id.ckJun)
    CheckBox ckJun;
    @BindView(R.id.sp_warehouse)
    Spinner spWarehouse;
    ArrayAdapter<T_Warehouse> mWarehouseAdaper;
    @BindView(R.id.tv_patterncode)
    TextView tv_patterncode;
    @BindView(R.id.tv_colorcode)
    TextView tv_colorcode;
    @BindView(R.id.tv_sizecode)
    TextView tv_sizecode;
    /**
     * Split-box mode: a unique piece code is expanded into its per-size quantities, and the
     * duplicate check for it moves from scanAdd/scanDelete into scanBusiness.
     */
    @BindView(R.id.cksplitbox)
    CheckBox cksplitbox;

    @Override
    public int getLayoutId() {
        return R.layout.activity_down_scan;
    }

    @Override
    protected void initView() {
        setCustomTitleText("移仓下架"
                + "\n" + "登录名：" + GlobalVariable.UserName, 15);
        // The three base-class buttons become statistics, clear and back; the fourth and the
        // second counter title are hidden.
        mBtn_1.setText("统计");
        mBtn_2.setText("清空");
        mBtn_3.setText("返回");
        mBtn_4.setVisibility(View.GONE);
        mTitle_1.setText("已扫描数：");
        mTitle_2.setVisibility(View.GONE);
        CommUtil.getInstance().closeKeyboard(this, tvShelfCode);
        CommUtil.getInstance().closeKeyboard(this, tvScanCode);
        setKeyboard(true);
        // Entering the barcode field with no shelf plays an error, wipes the field and sends focus
        // back to the shelf field. A view keeps one focus listener, so whichever of this and the
        // one set in loadData runs last is the one in effect.
        tvScanCode.setOnFocusChangeListener((view, focus) -> {
            // 限制库位不能为空
            if (focus && TextUtils.isEmpty(tvShelfCode.getText().toString().trim())) {
                AnalysisUtils.playError(MoveDownActivity.this, "库位不能为空");
                tvScanCode.setText("");
                tvShelfCode.requestFocus();
            }
        });
        tvScanCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Fires on the soft keyboard's Done action or on a hardware Enter key-down; the
                // key-up half of the same press is ignored so one press scans once. Returning
                // false leaves the event unconsumed.
                if (i == EditorInfo.IME_ACTION_DONE || (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && keyEvent
                        .getAction() == KeyEvent.ACTION_DOWN)) {
                    if (TextUtils.isEmpty(tvScanCode.getText().toString()))
                        return false;
                    scan(tvScanCode.getText().toString());
                }
                return false;
            }
        });
        // Focus starts on the shelf field so the first scan is normally a location.
        tvShelfCode.requestFocus();
    }

    /**
     * Sets the toolbar title in sp units and wires the back and keyboard icons; either icon may be
     * missing from the layout, hence the null checks.
     */
    protected void setCustomTitleText(String text, int textSize) {
        TextView tv = findViewById(R.id.toolbar);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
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
        if (iv_keyboard != null)
            iv_keyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnKeyboard();
                }
            });
    }

    @Override
    protected void loadData() {
        // Only warehouses of the logged-in organization are offered; the spinner preselects the
        // first, and scan, checkShelf and onBtn_1 all read the selection at the time of use.
        List<T_Warehouse> warehouseList = SQLite.select().from(T_Warehouse.class).where(T_Warehouse_Table.orgId
                .eq(GlobalVariable.OrgId)).queryList();
        mWarehouseAdaper = new ArrayAdapter<>(MoveDownActivity.this, R.layout.my_simple_spinner_item, warehouseList);
        mWarehouseAdaper.setDropDownViewResource(R.layout.my_drop_down_item);
        spWarehouse.setAdapter(mWarehouseAdaper);
        spWarehouse.setSelection(0);
        // Restores unique codes recorded by this screen only, filtered by its flag value; if the
        // same code appears twice, the first record stays in the map.
        List<T_UniqueBarcode> tempUniuqeList = SQLite.select().from(T_UniqueBarcode.class).where(T_UniqueBarcode_Table.flag.eq(UniqueBarcodeEnum
                .MoveDownActivity.getValue())).queryList();
        for (T_UniqueBarcode tempUnique : tempUniuqeList) {
            String uniqueBarCode = tempUnique.getBarCode();
            if (!uniqueBarcodeMap.containsKey(uniqueBarCode)) {
                uniqueBarcodeMap.put(uniqueBarCode, tempUnique);
            }
        }
        // Restores every saved row under the same composite key scanAdd builds, so later scans add
        // to these rows. The shelf field takes the last row's shelf and focus moves to the barcode
        // field, letting the operator continue where they stopped.
        List<T_MoveDownBean> temp = SQLite.select().from(T_MoveDownBean.class).queryList();
        if (temp != null && temp.size() > 0) {
            for (T_MoveDownBean tempItem : temp) {
                String code = tempItem.getItemCode() + tempItem.getColorCode() + tempItem.getSizeCode() + tempItem.getShelfCode();
                scanGoodsDic.put(code, tempItem);
            }
            tvShelfCode.setText(temp.get(temp.size() - 1).getShelfCode());
            tvScanCode.requestFocus();
        }
        // 获取焦点后验证库位
        tvScanCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if (focus) {
                    String shelfCode = tvShelfCode.getText().toString();
                    if (!TextUtils.isEmpty(shelfCode.trim())) {
                        checkShelf(shelfCode);
                    } else {
                        // 限制库位不能为空
                        AnalysisUtils.playError(MoveDownActivity.this, "库位不能为空");
                        tvScanCode.setText("");
                        tvShelfCode.requestFocus();
                    }
                }
            }
        });
        tvScanCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE || (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && keyEvent
                        .getAction() == KeyEvent.ACTION_DOWN)) {
                    if (TextUtils.isEmpty(tvScanCode.getText().toString()))
                        return false;
                    scan(tvScanCode.getText().toString());
                }
                return false;
            }
        });
        // Shows the restored total and empties the barcode field.
        SumQty();
    }

    @Override
    protected void scan(String shopCode) {
        try {
            if (TextUtils.isEmpty(shopCode))
                return;
            // getSelectedItem gives null when the spinner has no entries, e.g. no warehouse for
            // the organization, and nothing can then be checked.
            T_Warehouse selectedWarehouse = (T_Warehouse) spWarehouse.getSelectedItem();
            if (selectedWarehouse == null) {
                AnalysisUtils.playError(this, "仓库未选择");
                return;
            }
            // A code matching a shelf in the selected warehouse is taken as a location even though
            // it arrived through the barcode field, so the operator can switch shelves by
            // scanning; anything else is treated as goods and needs a shelf already set.
            T_Shelf shelfLoc = SQLite.select().from(T_Shelf.class).where(T_Shelf_Table.shelfCode.eq(shopCode), T_Shelf_Table.warehouseId.eq
                    (selectedWarehouse.getId())).querySingle();
            if (shelfLoc != null) {
                //说明是库位
                if (shopCode.equals("MOV-ZONE")) {
                    AnalysisUtils.playError(this, "库位不能为临时移仓区");
                    return;
                }
                tvShelfCode.setText(shopCode);
                tvShelfCode.clearFocus();
                tvScanCode.requestFocus();
            } else {
                String shelfCode = tvShelfCode.getText().toString();
                if (shelfCode.equals("")) {
                    AnalysisUtils.playError(this, "库位未扫描");
                    return;
                }
                // The parsers read the code back from tvScanCode, so it must be written there
                // before dispatch; clearControl blanks the labels so a failed parse does not leave
                // the previous item on display.
                tvScanCode.setText(shopCode);
                clearControl();
                // A brandKey of "1" or "2" forces one parser; any other value lets
                // AnalysisUtils.getBrandType classify the code, leaving its result in the static
                // brandType read right after.
                if (GlobalVariable.brandKey.equals("1"))//1索引直接解析
                {
                    scanBusiness();
                } else if (GlobalVariable.brandKey.equals("2"))//2索引直接解析
                {
                    scanabroad(shopCode);
                } else {//根据自动区分
                    AnalysisUtils.getBrandType(shopCode);
                    if (AnalysisUtils.brandType == 2) {
                        scanabroad(shopCode);
                    } else if (AnalysisUtils.brandType == 1) {
                        scanBusiness();
                    } else {
                        AnalysisUtils.playError(this, "条码扫描错误");
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception from lookup or parsing is reported with its message rather than ending
            // the screen.
            AnalysisUtils.playError(this, "扫描条码出现异常，原因：" + ex.getMessage());
        }

    }

    /**
     * Confirms that the given shelf code exists in the selected warehouse; on failure it moves
     * focus back to the shelf field and returns false. With no warehouse selected it plays an
     * error and also returns false.
     */
    private boolean checkShelf(String scanCode) {
        T_Warehouse selectedWarehouse = (T_Warehouse) spWarehouse.getSelectedItem();

        if (selectedWarehouse != null) {
            T_Shelf shelfLoc = SQLite.select().from(T_Shelf.class).where(T_Shelf_Table.shelfCode.eq(scanCode), T_Shelf_Table.warehouseId.eq
                    (selectedWarehouse.getId())).querySingle();
            if (shelfLoc == null) {
                AnalysisUtils.playError(MoveDownActivity.this, "库位不存在");
                tvScanCode.clearFocus();
                tvShelfCode.requestFocus();
                return false;
            }
            return true;
        } else {
            AnalysisUtils.playError(this, "仓库未选择");
        }
        return false;
    }

    /**
     * 商家条码扫描
     */
    private void scanBusiness() {
        // Reads the code that scan wrote into the field just before calling here.
        String shelfCode = tvShelfCode.getText().toString();
        String scanCode = tvScanCode.getText().toString();
        if (shelfCode.length() < 1) {
            AnalysisUtils.playError(this, "库位不能为空");
            return;
        }
        boolean isJun = ckJun.isChecked();
        //box 检查框
        boolean ckboxIsCkeck = cksplitbox.isChecked();
        // parseTebu takes the split-box choice as 1 or 0 next to the ckJun flag.
        int flag = 0;
        if (ckboxIsCkeck) flag = 1;
        NewBrandParse newBrandParse = AnalysisUtils.parseTebu(scanCode, isJun, flag);
        // qrCode 1 means the parse succeeded, otherwise qrMessage is played as the error. codeType
        // 1 is a box, 2 a single piece, and any other value goes to the server lookup.
        if (newBrandParse.qrCode == 1) {
            if (newBrandParse.codeType == 1) {//成品箱解析
                // A box that carries an item list needs the operator to pick one in ShowDialog;
                // otherwise the parsed item counts as one unit.
                if (newBrandParse.assemblyBoxItemInfos != null) {
                    ShowDialog(newBrandParse, newBrandParse.assemblyBoxItemInfos);
                } else {
                    if (ckDelete.isChecked()) {
                        scanDelete(scanCode, newBrandParse, 1);
                    } else {
                        scanAdd(scanCode, newBrandParse, 1);
                    }
                }
            } else if (newBrandParse.codeType == 2) {//成品件解析
                if (flag == 1 && ckboxIsCkeck) {//需要拆箱,唯一码的数量做为拆箱的数量
                    // The unique-code check is done here, once for the whole box. scanAdd and
                    // scanDelete skip it for split-box codeType 2, because they are called once per
                    // size line with the same scan code.
                    if (ckDelete.isChecked())//做为删除时必须检查此码是否已扫描了
                    {
                        if (newBrandParse.isUnque && !uniqueBarcodeMap.containsKey(scanCode)) {
                            AnalysisUtils.playError(this, "此唯一码未扫描");
                            return;
                        }
                        // canDeleteBox is handed a lookup returning the stored quantity for a row
                        // key, or 0 when absent, so the whole box can be compared against stored
                        // counts before any size line is subtracted.
                        if (!AnalysisUtils.canDeleteBox(newBrandParse, ckJun.isChecked(), shelfCode, key -> scanGoodsDic.containsKey(key) ? scanGoodsDic.get(key).getQty() : 0)) {
                            AnalysisUtils.playError(this, "已扫数量小于删减数量,不能执行删减");
                            return;
                        }
                    } else {
                        if (newBrandParse.isUnque && uniqueBarcodeMap.containsKey(scanCode)) {
                            AnalysisUtils.playRepeatScan(this, "同一件商品不能重复扫描");
                            return;
                        }
                    }
                    // Each size line reuses the same itemInfo: its size code and name are
                    // overwritten before every scanAdd/scanDelete call, so each line hits its own
                    // row. Zero-quantity lines are skipped. Example: lines M×2 and L×3 give two
                    // calls with the same scan code, adding 2 to the M row and 3 to the L row.
                    List<ZeroDetail> boxZeroList = newBrandParse.boxAnalysis.boxZeroList;
                    for (int i = 0; i < boxZeroList.size(); i++) {
                        ZeroDetail zeroDetail = boxZeroList.get(i);
                        if (!ckJun.isChecked()) {//不为军标时,sizeCode 改为00,把唯一码的箱码解析成00
                            if (zeroDetail.getSizeCode().equals("3a")) {
                                zeroDetail.setSizeCode("00");
                                zeroDetail.setSizeName("无");
                            }
                        }
                        String sizeCode = zeroDetail.getSizeCode();
                        String sizeName = zeroDetail.getSizeName();
                        int qty = zeroDetail.getQty();
                        newBrandParse.itemInfo.setSizeCode(sizeCode);
                        newBrandParse.itemInfo.setSizeName(sizeName);
                        if (qty > 0) {
                            if (ckDelete.isChecked()) {
                                scanDelete(scanCode, newBrandParse, qty);
                            } else {
                                scanAdd(scanCode, newBrandParse, qty);
                            }
                        }
                    }
                } else {
                    // Without split-box mode a piece counts as one unit.
                    if (ckDelete.isChecked()) {
                        scanDelete(scanCode, newBrandParse, 1);
                    } else {
                        scanAdd(scanCode, newBrandParse, 1);
                    }
                }
            } else//线上码
            {
                onLineAnalysis(scanCode);
            }
        } else {
            AnalysisUtils.playError(this, newBrandParse.qrMessage);
        }
    }

    /**
     * Lists the box's items; picking one dismisses the dialog and adds or removes one unit of that
     * item, passing the item code rather than the box barcode as the scan code, so that is the
     * code stored in the row and used for any unique-code bookkeeping.
     */
    public void ShowDialog(NewBrandParse newBrandParse, List<AssemblyBoxItemInfo> assemblyBoxItemInfos) {
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        //动态布局
        View dialogView = inflater.inflate(R.layout.activity_spgood_list, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.formcustomspinner_list);
        SpGoodListAdapter adapter = new SpGoodListAdapter(this, assemblyBoxItemInfos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                AssemblyBoxItemInfo assemblyBoxItemInfo = (AssemblyBoxItemInfo) adapter.getItem(position);
                newBrandParse.itemInfo = assemblyBoxItemInfo;
                if (ckDelete.isChecked()) {
                    scanDelete(assemblyBoxItemInfo.getItemCode(), newBrandParse, 1);
                } else {
                    scanAdd(assemblyBoxItemInfo.getItemCode(), newBrandParse, 1);
                }
            }
        });
        // A new builder and dialog are made on each call; the field holds only the latest one for
        // dismissal.
        builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Alternate parser path: each successful parse counts one unit, with no box or split-box
     * handling.
     */
    private void scanabroad(String shopCode) {
        NewBrandParse newBrandParse = AnalysisUtils.parseNewBrand(shopCode);
        if (newBrandParse.qrCode == 1) {
            if (ckDelete.isChecked()) {
                scanDelete(shopCode, newBrandParse, 1);
            } else {
                scanAdd(shopCode, newBrandParse, 1);
            }
        } else {
            AnalysisUtils.playError(this, newBrandParse.qrMessage);
        }
    }

    /**
     * 线上款条码解析
     *
     * @param assemblyCode 线上款箱子条码
     */
    private void onLineAnalysis(final String assemblyCode) {
        // Asks the server for a box's contents by posting its number as JSON with the session
        // token headers; the reply is handled in onUi and transport failures in onFailed.
        final AssemblyBoxRequest assemblyBoxRequest = new AssemblyBoxRequest();
        assemblyBoxRequest.setAssemblyBoxNo(assemblyCode);
        String requestJson = GsonUtils.toJson(assemblyBoxRequest);
        OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/AssemblyBox", GlobalVariable.mapToken, requestJson, new
                ObjectCallback<AssemblyBoxResponse>() {
                    @Override
                    public void onUi(AssemblyBoxResponse assemblyBoxResponse) {
                        if (assemblyBoxResponse.isStatus()) {
                            // A missing or empty item list ends quietly, with no count and no
                            // error.
                            if (assemblyBoxResponse.getBody().getItemList() != null && assemblyBoxResponse.getBody().getItemList().size() > 0) {
                                for (AssemblyBoxItemInfo temp : assemblyBoxResponse.getBody().getItemList()) {
                                    if (temp.getQty() > 0) {
                                        if (!ckJun.isChecked()) {//不为军标时,sizeCode 改为00,把线上款箱子系统解析出来的值改为00
                                            if (temp.getSizeCode().equals("3a")) {
                                                temp.setSizeCode("00");
                                                temp.setSizeName("无");
                                            }
                                        }
                                        // Each returned line becomes its own parse result with
                                        // isUnque false, so the unique-code checks and records in
                                        // scanAdd/scanDelete are skipped; in add mode the box
                                        // number is appended to each affected row's scan-code
                                        // list.
                                        NewBrandParse newBrandParse = new NewBrandParse();
                                        newBrandParse.isUnque = false;
                                        AssemblyBoxItemInfo itemInfo = new AssemblyBoxItemInfo();
                                        itemInfo.setItemCode(temp.getItemCode());
                                        itemInfo.setColorCode(temp.getColorCode());
                                        itemInfo.setColorName(temp.getColorName());
                                        itemInfo.setSizeCode(temp.getSizeCode());
                                        itemInfo.setSizeName(temp.getSizeName());
                                        newBrandParse.itemInfo = itemInfo;
                                        if (ckDelete.isChecked()) {
                                            scanDelete(assemblyCode, newBrandParse, temp.getQty());
                                        } else {
                                            scanAdd(assemblyCode, newBrandParse, temp.getQty());
                                        }
                                    }
                                }
                            }
                        } else {
                            AnalysisUtils.playError(MoveDownActivity.this, "出现异常！原因：" + assemblyBoxResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(Call call, IOException e) {
                        AnalysisUtils.playError(MoveDownActivity.this, "出现异常！原因：" + e.getMessage());
                    }
                });
    }

    /**
     * 新商家扫描解析结果后根据款号，颜色和size 做为主键汇总
     */
    private void scanAdd(String scanCode, NewBrandParse newBrandParse, int qty) {
        String shelfCode = tvShelfCode.getText().toString();
        // The item key leaves out the shelf; it is stored as the row's barcode and as the unique
        // record's SKU, while the map key appends the current shelf, so the same item on two
        // shelves gives two rows.
        String key = newBrandParse.itemInfo.getItemCode() + newBrandParse.itemInfo.getColorCode() + newBrandParse.itemInfo.getSizeCode();
        // Duplicate unique codes are refused here except for split-box pieces, which were
        // checked by the caller.
        if ((newBrandParse.codeType != 2 || !cksplitbox.isChecked()) && newBrandParse.isUnque && uniqueBarcodeMap.containsKey(scanCode)) {
            AnalysisUtils.playRepeatScan(this, "同一件商品不能重复扫描");
            return;
        }

        // Existing row: quantity grows and the scan code is appended after a comma, e.g. qty 3
        // plus a box of 2 gives 5 and scan codes "X,Y"; clearScanned later splits this list to
        // find unique codes.
        if (scanGoodsDic.containsKey(key + shelfCode)) {
            T_MoveDownBean goodDto = scanGoodsDic.get(key + shelfCode);
            goodDto.setQty(goodDto.getQty() + qty);
            goodDto.setScanCode(goodDto.getScanCode() + "," + scanCode);
            goodDto.update();
        } else {
            // A new row starts at status 0, the state onBtn_1 looks for, and is saved before it is
            // put in the map.
            T_MoveDownBean goodDto = new T_MoveDownBean();
            goodDto.setColorCode(newBrandParse.itemInfo.getColorCode());
            goodDto.setColorName(newBrandParse.itemInfo.getColorName());
            goodDto.setSizeCode(newBrandParse.itemInfo.getSizeCode());
            goodDto.setSizeName(newBrandParse.itemInfo.getSizeName());
            goodDto.setItemCode(newBrandParse.itemInfo.getItemCode());
            goodDto.setShelfCode(shelfCode);
            goodDto.setStatus(0);
            goodDto.setQty(qty);
            goodDto.setScanCode(scanCode);
            goodDto.setBarcode(key);
            goodDto.save();
            scanGoodsDic.put(key + shelfCode, goodDto);
        }
        // The containsKey guard keeps a split-box code, which arrives here once per size line,
        // from being recorded more than once.
        if (newBrandParse.isUnque && !uniqueBarcodeMap.containsKey(scanCode)) {
            //把唯一码存数据库
            T_UniqueBarcode uniqueBarcode = new T_UniqueBarcode();
            uniqueBarcode.setBarCode(scanCode);
            uniqueBarcode.setJobId(0);
            uniqueBarcode.setScanSKu(key);
            uniqueBarcode.setFlag(UniqueBarcodeEnum.MoveDownActivity.getValue());
            uniqueBarcode.save();
            uniqueBarcodeMap.put(scanCode, uniqueBarcode);
        }
        // Shows the row just changed; SumQty then refreshes the total and empties the barcode
        // field for the next scan.
        showControl(scanGoodsDic.get(key + shelfCode));
        SumQty();
    }

    /**
     * 删除
     *
     * @param scanCode
     * @param newBrandParse
     */
    private void scanDelete(String scanCode, NewBrandParse newBrandParse, int qty) {
        String shelfCode = tvShelfCode.getText().toString();
        String key = newBrandParse.itemInfo.getItemCode() + newBrandParse.itemInfo.getColorCode() + newBrandParse.itemInfo.getSizeCode();
        // Removing a unique piece requires it to have been recorded by an earlier add; split-box
        // pieces were already checked in scanBusiness.
        if ((newBrandParse.codeType != 2 || !cksplitbox.isChecked()) && newBrandParse.isUnque && !uniqueBarcodeMap.containsKey(scanCode)) {
            AnalysisUtils.playError(this, "此唯一码未扫描");
            return;
        }
        if (scanGoodsDic.containsKey(key + shelfCode)) {
            T_MoveDownBean goodDto = scanGoodsDic.get(key + shelfCode);
            // With 3 stored: removing 5 is refused, removing 3 deletes the row from both the
            // database and the map, removing 1 leaves 2.
            if (goodDto.getQty() - qty < 0) {
                AnalysisUtils.playError(MoveDownActivity.this, "已扫数量小于删减数量,不能执行删减");
                return;
            } else if (goodDto.getQty() - qty == 0) {
                goodDto.delete();
                scanGoodsDic.remove(key + shelfCode);
            } else {
                goodDto.setQty(goodDto.getQty() - qty);
                goodDto.update();
            }
            // The unique record is dropped only after the quantity change succeeds; for a
            // split-box code the first size line removes it and later lines find nothing to
            // delete.
            if (newBrandParse.isUnque) {
                //把唯一码数据库删除
                T_UniqueBarcode uniqueBarcode = uniqueBarcodeMap.get(scanCode);
                if (uniqueBarcode != null) {
                    uniqueBarcode.delete();
                    uniqueBarcodeMap.remove(scanCode);
                }
            }
            // goodDto keeps its fields after delete(), so the labels still show the item just
            // removed.
            showControl(goodDto);
            SumQty();
        } else {
            // No row exists for this item on the current shelf, so nothing changes.
            AnalysisUtils.playError(this, "已扫数据未包含sku" + key + "不能删除");
        }
    }

    /**
     * 款号、颜色、尺码显示控件
     *
     * @param item 下架数据集
     */
    private void showControl(T_MoveDownBean item) {
        tv_patterncode.setText(item.getItemCode());
        tv_colorcode.setText(item.getColorName());
        tv_sizecode.setText(item.getSizeName());
    }

    /**
     * 清空款号、颜色、尺码显示控件
     */
    private void clearControl() {
        tv_patterncode.setText("");
        tv_colorcode.setText("");
        tv_sizecode.setText("");
    }

    @Override
    protected void onBtn_1() {
        try {
            // Statistics open only when at least one stored row has status 0; the selected
            // warehouse's id and name go to the detail screen, and request code 3 lets
            // onActivityResult reload the rows when it returns OK.
            boolean IsExist = SQLite.select().from(T_MoveDownBean.class).where(T_MoveDownBean_Table.status.eq(0)).hasData();
            if (!IsExist) {
                AnalysisUtils.playError(this, "至少扫描一条才能统计");
                return;
            }
            T_Warehouse selectedWarehouse = (T_Warehouse) spWarehouse.getSelectedItem();
            Intent intent = new Intent(MoveDownActivity.this, MoveDownDetailActivity.class);
            intent.putExtra("warehouseid", selectedWarehouse.getId());
            intent.putExtra("warehouseName", selectedWarehouse.getPhyWarehouseName());
            startActivityForResult(intent, 3);
        } catch (Exception ex) {
            AnalysisUtils.playError(this, "统计出现异常，原因：" + ex.getMessage());
        }
    }

    @Override
    protected void onBtn_2() {
        try {
            // Clearing asks for confirmation first; the actual deletes happen in the dialog's OK
            // handler.
            clearScanned();
        } catch (Exception ex) {
            AnalysisUtils.playError(this, "清空出现异常，原因：" + ex.getMessage());
        }
    }

    @Override
    protected void onBtn_3() {
        finish();
    }

    /**
     * 清除本地数据
     */
    private void clearScanned() {
        if (scanGoodsDic.size() < 0) {
            return;
        }
        // On OK, each row's comma-separated scan codes are checked against the unique-code map so
        // matching unique records are deleted along with the row; then the map, fields and labels
        // are reset and delete and split-box modes are switched off.
        AlertUtil.showAlert(this, R.string.dialog_title, "您确定要清空数据？？", R.string.ok, view -> {
            for (String item : scanGoodsDic.keySet()) {
                T_MoveDownBean t_moveDownBean = scanGoodsDic.get(item);
                String[] scanCodes = t_moveDownBean.getScanCode().split(",");
                for (int j = 0; j < scanCodes.length; j++) {
                    String barCode = scanCodes[j];
                    if (uniqueBarcodeMap.containsKey(barCode)) {
                        //是唯一码先删除数据库，再删除集合内的唯一码
                        uniqueBarcodeMap.get(barCode).delete();
                        uniqueBarcodeMap.remove(barCode);
                    }
                }
                t_moveDownBean.delete();
            }
            scanGoodsDic.clear();
            ToastUtil.showMessage("清空完毕");
            tvScanCode.setText("");
            tvShelfCode.setText("");
            tvShelfCode.requestFocus();
            tv_colorcode.setText("");
            tv_patterncode.setText("");
            tv_sizecode.setText("");
            ckDelete.setChecked(false);//默认为添加模式
            cksplitbox.setChecked(false);
            SumQty();
            AlertUtil.dismissDialog();
        }, R.string.cancel, view -> AlertUtil.dismissDialog());
    }

    @Override
    protected void onBtn_4() {

    }

    @Override
    protected void close() {

    }

    /**
     * 扫描汇总
     */
    private void SumQty() {
        // Example: rows with 2 and 5 give 7. Also empties the barcode field, which every add,
        // delete and reload relies on to be ready for the next scan.
        total = 0;
        for (String item : scanGoodsDic.keySet()) {
            T_MoveDownBean goodDto = scanGoodsDic.get(item);
            total = total + goodDto.getQty();
        }
        mValue_1.setText(total + "");
        tvScanCode.setText("");
    }

    /**
     * 切换回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 3 reloads; the in-memory rows are discarded and
        // rebuilt from the database so the map matches whatever rows are stored when the detail
        // screen returns.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 3 && resultCode == RESULT_OK) {
            scanGoodsDic.clear();
            List<T_MoveDownBean> temp = SQLite.select().from(T_MoveDownBean.class).queryList();
            if (temp != null && temp.size() > 0) {
                for (T_MoveDownBean tempItem : temp) {
                    String code = tempItem.getItemCode() + tempItem.getColorCode() + tempItem.getSizeCode() + tempItem.getShelfCode();
                    scanGoodsDic.put(code, tempItem);
                }
                // As in loadData, the last stored row's shelf becomes the current shelf.
                tvShelfCode.setText(temp.get(temp.size() - 1).getShelfCode());
                tvScanCode.setText("");
                tvScanCode.requestFocus();
            } else {
                //默认为军标,下架不会默认装箱
                ckJun.setChecked(true);
                cksplitbox.setChecked(false);
                ckDelete.setChecked(false);//默认为添加模式
                // Fields are emptied and focus goes to the shelf field, as on a fresh start.
                tvScanCode.setText("");
                tvShelfCode.setText("");
                tvShelfCode.requestFocus();
            }
            SumQty();
            clearControl();
        }
        // Only OK results reach the base class, since the early return above skips it for any
        // other result.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
