/*
 * Records a one-step shelf move on a scanner screen: the operator picks a warehouse, scans a
 * source shelf that is checked against the local database, then scans goods barcodes that are
 * parsed into item, colour, size and quantity and added to or removed from local T_OneStepMove
 * rows. scanGoodsDic mirrors those rows in memory, keyed by item+colour+size+shelf, and
 * uniqueBarcodeMap mirrors this screen's T_UniqueBarcode rows so a unique code is counted once.
 * Each scan flows from scan() through scanBusiness, scanabroad, ShowDialog or the server lookup in
 * onLineAnalysis, and ends in scanAdd or scanDelete, which write the database and then call
 * showControl and SumQty. loadData and onActivityResult rebuild the goods map from the database,
 * so a restart or a return from the detail screen resumes from the stored rows.
 */
package talrovik.tebuwms.ui.view;

import android.app.AlertDialog;
import android.content.Context;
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
import talrovik.tebuwms.bean.db.T_OneStepMove;
import talrovik.tebuwms.bean.db.T_OneStepMove_Table;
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

public class OneStepMoveActivity extends BaseScanActivity {
    /**
     * Keys are the plain concatenation itemCode+colorCode+sizeCode+sourceShelfCode, e.g.
     * "A100"+"01"+"M"+"S-01" gives "A10001MS-01", and matching ignores case. Values are the same
     * row objects that were saved, so changing one and calling update() writes it back.
     */
    public Map<String, T_OneStepMove> scanGoodsDic = new CaseInsensitiveMap<>();

    @BindView(R.id.tvShelfCode)
    EditText tvShelfCode;//库位
    @BindView(R.id.tv_scanCode)
    EditText tvScanCode;//扫描码
    @BindView(R.id.tv_sizecode)
    TextView tv_sizecode;
    @BindView(R.id.tv_colorcode)
    TextView tv_colorcode;
    @BindView(R.id.tv_patterncode)
    TextView tv_patterncode;
    @BindView(R.id.cksplitbox)
    CheckBox cksplitbox;
    @BindView(R.id.ckJun)
    CheckBox ckJun;
    @BindView(R.id.checkbox)
    CheckBox ckDelete;
    /**
     * Rebuilt from zero on every SumQty call rather than adjusted per scan.
     */
    private int total;
    /**
     * Maps a raw scanned code to its saved T_UniqueBarcode row for this screen; presence means the
     * code is already counted, which scanAdd rejects and scanDelete requires.
     */
    private Map<String, T_UniqueBarcode> uniqueBarcodeMap = new CaseInsensitiveMap<>();
    @BindView(R.id.sp_warehouse)
    Spinner spWarehouse;
    @Override
    public int getLayoutId() {
        return R.layout.activity_one_step_move;
    }

    /**
     * ArrayAdapter shows each warehouse through its toString(), and getSelectedItem() returns the
     * T_Warehouse itself.
     */
    ArrayAdapter<T_Warehouse> mWarehouseAdaper;

    @Override
    protected void initView() {
        //设置自定义标题名称
        setCustomTitleText("一步移仓\n登录名：" + GlobalVariable.UserName, 15);

        //设置按钮和统计栏名称
        mBtn_1.setText("统计");
        mBtn_2.setText("清空");
        mBtn_3.setText("返回");
        // The fourth button is hidden and onBtn_4 is empty; mTitle_1 labels the count that SumQty
        // writes into mValue_1.
        mBtn_4.setVisibility(View.GONE);
        mTitle_1.setText("已扫描");
        mTitle_2.setText("");

        CommUtil.getInstance().closeKeyboard(this, tvShelfCode);
        CommUtil.getInstance().closeKeyboard(this, tvScanCode);
        setKeyboard(true);
        // Focus decides meaning: scan() treats input as a shelf code while this field is focused
        // and as a goods code while the scan field is.
        tvShelfCode.requestFocus();
        // Guards entry to the goods field: an empty shelf sends focus back, and an invalid one is
        // handled inside checkShelf, which moves focus itself, so the bare return adds nothing
        // further.
        tvScanCode.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (TextUtils.isEmpty(tvShelfCode.getText().toString())) {
                    AnalysisUtils.playError(OneStepMoveActivity.this, "源库位不能为空");
                    tvShelfCode.requestFocus();
                } else {
                    //库位是否合法，true:合法，false:不合法
                    if (!checkShelf(tvShelfCode.getText().toString())) {
                        return;
                    }
                }
            }
        });
        // Fires on the IME done action or on the Enter key-down; empty text is ignored, and
        // returning false leaves the event unconsumed.
        tvScanCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                //回车键触发事件
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (null != keyEvent && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && KeyEvent.ACTION_DOWN == keyEvent.getAction())) {
                    if (TextUtils.isEmpty(tvScanCode.getText().toString())) {
                        return false;
                    }
                    //扫描条码逻辑
                    scan(tvScanCode.getText().toString());
                }
                return false;
            }
        });
    }

    @Override
    protected void close() {
    }

    /**
     * 设置自定义标题名称，设置监听
     *
     * @param title
     * @param size
     */
    protected void setCustomTitleText(String title, int size) {
        // The toolbar is cast and used without a null check, while the back and keyboard icons are
        // optional and only wired when present.
        TextView toolbar = (TextView) findViewById(R.id.toolbar);
        toolbar.setText(title);
        toolbar.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        if (iv_back != null)
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnBack();
                }
            });
        ImageView iv_keyboard = (ImageView) findViewById(R.id.iv_keyboard);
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
        //填充下拉仓库
        List<T_Warehouse> mWarehouse = SQLite.select().from(T_Warehouse.class).where(T_Warehouse_Table.orgId.eq(GlobalVariable.OrgId)).queryList();
        mWarehouseAdaper = new ArrayAdapter<T_Warehouse>(this, R.layout.my_simple_spinner_item, mWarehouse);
        mWarehouseAdaper.setDropDownViewResource(R.layout.my_drop_down_item);
        spWarehouse.setAdapter(mWarehouseAdaper);
        spWarehouse.setSelection(0);

        // Loads only unique codes flagged for this screen; if the same code appears twice,
        // ignoring case, the first row read is kept.
        List<T_UniqueBarcode> UniqueBarcodes = SQLite.select().from(T_UniqueBarcode.class).where(T_UniqueBarcode_Table.flag.eq(UniqueBarcodeEnum.OneStepMoveActivity.getValue())).queryList();
        for (T_UniqueBarcode item : UniqueBarcodes) {
            String uniqueCode = item.getBarCode();
            if (!uniqueBarcodeMap.containsKey(uniqueCode))
                uniqueBarcodeMap.put(uniqueCode, item);
        }

        // Every stored move row is reloaded, with no status filter, and the shelf of the last row
        // returned is restored so scanning continues on the goods field.
        List<T_OneStepMove> list = SQLite.select().from(T_OneStepMove.class).queryList();
        if (list != null && list.size() > 0) {
            for (T_OneStepMove record : list) {
                String sku = record.getItemCode() + record.getColorCode() + record.getSizeCode() + record.getSourceShelfCode();
                scanGoodsDic.put(sku, record);
            }
            tvShelfCode.setText(list.get(list.size() - 1).getSourceShelfCode());
            tvScanCode.requestFocus();

        }
        // Shows the restored total and also clears the scan field.
        SumQty();
    }

    @Override
    protected void scan(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        if (tvShelfCode.hasFocus()) {//库位输入框
            // Exact string match, so only this literal code is refused as a source shelf.
            if (code.equals("MOV-ZONE")) {
                AnalysisUtils.playError(OneStepMoveActivity.this, "库位不能为临时移仓区");
                return;
            }
            // The text is set before validation, so a rejected shelf stays visible while focus
            // returns to the shelf field.
            tvShelfCode.setText(code);
            //库位是否合法，true:合法，false:不合法
            if (checkShelf(code)) {
                tvScanCode.requestFocus();
            } else {
                tvShelfCode.requestFocus();
            }
        } else if (tvScanCode.hasFocus()) {
            tvScanCode.setText(code);
            // Clears the item display first, so a failed parse leaves no stale item on screen.
            clearControl();
            // brandKey "1" always uses the Tebu parser and "2" the international one; any other
            // value lets AnalysisUtils.getBrandType classify the code into its static brandType,
            // where 2 and 1 pick the parsers and anything else is an error.
            if (GlobalVariable.brandKey.equals("1")) {
                scanBusiness();
            } else if (GlobalVariable.brandKey.equals("2")) {
                scanabroad(code);
            } else {
                AnalysisUtils.getBrandType(code);
                if (AnalysisUtils.brandType == 2) {
                    scanabroad(code);
                    return;
                } else if (AnalysisUtils.brandType == 1) {
                    scanBusiness();
                    return;
                }
                AnalysisUtils.playError(OneStepMoveActivity.this, "条码扫描错误");
            }

        }
    }

    //检测库位信息
    private boolean checkShelf(String shelfCode) {
        // The shelf must exist in the selected warehouse; the same code in another warehouse
        // fails. A missing warehouse selection returns false without moving focus.
        T_Warehouse t_warehouse = (T_Warehouse) spWarehouse.getSelectedItem();
        if (t_warehouse != null) {
            T_Shelf shelf = SQLite.select().from(T_Shelf.class).where(T_Shelf_Table.shelfCode.eq(shelfCode), T_Shelf_Table.warehouseId.eq(t_warehouse.getId())).querySingle();
            if (shelf == null) {
                AnalysisUtils.playError(this, "库位不存在");
                tvScanCode.clearFocus();
                tvShelfCode.requestFocus();
                return false;
            }
            return true;
        }
        AnalysisUtils.playError(this, "仓库未选择");
        return false;
    }

    //品牌条码扫描逻辑
    private void scanBusiness() {
        // Reads both fields instead of taking the code as a parameter, so scan() must have written
        // tvScanCode before calling this.
        String shelfCode = tvShelfCode.getText().toString();
        String code = tvScanCode.getText().toString();
        if (shelfCode.length() < 1) {
            AnalysisUtils.playError(OneStepMoveActivity.this, "库位不能为空");
            return;
        }

        boolean isJun = ckJun.isChecked();
        boolean isSplit = cksplitbox.isChecked();

        // parseTebu gets the size-3a flag and split mode as 1 or 0. qrCode 1 means success;
        // codeType 1 is a single item or an assembly box with an item list, codeType 2 is a box,
        // and any other type goes to the server lookup.
        NewBrandParse newBrandParse = AnalysisUtils.parseTebu(code, isJun, isSplit ? 1 : 0);
        if (newBrandParse.qrCode == 1) {
            if (newBrandParse.codeType == 1) {
                if (newBrandParse.assemblyBoxItemInfos != null) {
                    //一件箱码多商品
                    ShowDialog(newBrandParse, newBrandParse.assemblyBoxItemInfos);
                } else {
                    if (ckDelete.isChecked()) {
                        scanDelete(code, newBrandParse, 1);
                    } else {
                        scanAdd(code, newBrandParse, 1);
                    }
                }
            } else if (newBrandParse.codeType == 2) {
                if (isSplit) {
                    //拆箱
                    if (ckDelete.isChecked()) {
                        // For split boxes the unique-code and quantity checks run once here,
                        // before the per-size loop, because scanAdd and scanDelete skip the unique
                        // check for split boxes; canDeleteBox compares every size against the
                        // scanned quantities, looked up by key with 0 when absent, so a delete is
                        // refused before any size is changed.
                        if (!uniqueBarcodeMap.containsKey(code) && newBrandParse.isUnque) {
                            AnalysisUtils.playError(this, "此唯一码未扫描");
                            return;
                        }
                        if (!AnalysisUtils.canDeleteBox(newBrandParse, ckJun.isChecked(), shelfCode, key -> scanGoodsDic.containsKey(key) ? scanGoodsDic.get(key).getQty() : 0)) {
                            AnalysisUtils.playError(this, "已扫数量小于删减数量,不能执行删减");
                            return;
                        }
                    } else {
                        if (uniqueBarcodeMap.containsKey(code) && newBrandParse.isUnque) {
                            AnalysisUtils.playRepeatScan(this, "同一件商品不能重复扫描");
                            return;
                        }
                    }
                    // Each size entry overwrites the size on the shared itemInfo, so each call
                    // below hits a different sku. Example: sizes S qty 2, M qty 0, L qty 3 add 2
                    // to A100/01/S and 3 to A100/01/L, skip M, and append the box code to both
                    // rows' scanCode.
                    List<ZeroDetail> zeroList = newBrandParse.boxAnalysis.boxZeroList;
                    for (int i = 0; i < zeroList.size(); i++) {
                        ZeroDetail item = zeroList.get(i);
                        // Without the 3a option, size "3a" is stored as size "00" named "无"; the
                        // change is written into the parsed entry itself.
                        if (!ckJun.isChecked() && item.getSizeCode().equals("3a")) {
                            item.setSizeCode("00");
                            item.setSizeName("无");
                        }
                        String sizeCode = item.getSizeCode();
                        String sizeName = item.getSizeName();
                        int count = item.getQty();
                        newBrandParse.itemInfo.setSizeCode(sizeCode);
                        newBrandParse.itemInfo.setSizeName(sizeName);
                        if (count > 0) {
                            if (ckDelete.isChecked()) {
                                scanDelete(code, newBrandParse, count);
                            } else {
                                scanAdd(code, newBrandParse, count);
                            }
                        }
                    }
                } else {
                    //整箱+1
                    if (ckDelete.isChecked()) {
                        // An unsplit box counts as one unit of the parsed item, whatever the box
                        // holds.
                        scanDelete(code, newBrandParse, 1);
                    } else {
                        scanAdd(code, newBrandParse, 1);
                    }

                }
            } else {
                onLineAnalysis(code);
            }
        } else {
            AnalysisUtils.playError(OneStepMoveActivity.this, newBrandParse.qrMessage);
        }
    }

    /**
     * Lists the items of an assembly box; choosing one dismisses the dialog, replaces the parsed
     * itemInfo with the choice, and adds or deletes one unit. The item code, not the scanned
     * barcode, is passed as the scan code, so unique-code checks and the stored scanCode use the
     * item code.
     */
    public void ShowDialog(NewBrandParse newBrandParse, List<AssemblyBoxItemInfo> infos) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.activity_spgood_list, null);

        ListView myListview = (ListView) layout.findViewById(R.id.formcustomspinner_list);
        final SpGoodListAdapter adapter = new SpGoodListAdapter(this, infos);
        myListview.setAdapter(adapter);
        myListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (alertDialog != null)
                    alertDialog.dismiss();
                AssemblyBoxItemInfo item = (AssemblyBoxItemInfo) adapter.getItem(i);
                newBrandParse.itemInfo = item;
                if (ckDelete.isChecked()) {
                    scanDelete(item.getItemCode(), newBrandParse, 1);
                } else {
                    scanAdd(item.getItemCode(), newBrandParse, 1);
                }
            }
        });
        builder = new AlertDialog.Builder(this);  //先得到构造器
        builder.setView(layout);
        alertDialog = builder.create(); //创建对话框
        alertDialog.show();
    }

    /**
     * Kept as fields so the list click listener can dismiss the dialog it belongs to.
     */
    private AlertDialog.Builder builder;
    private AlertDialog alertDialog;

    //国际品牌扫描逻辑
    private void scanabroad(String code) {
        // International codes always count one unit per scan; a failed parse plays its qrMessage.
        NewBrandParse newBrandParse = AnalysisUtils.parseNewBrand(code);
        if (newBrandParse.qrCode == 1) {
            if (ckDelete.isChecked()) {
                scanDelete(code, newBrandParse, 1);
            } else {
                scanAdd(code, newBrandParse, 1);
            }
        } else {
            AnalysisUtils.playError(OneStepMoveActivity.this, newBrandParse.qrMessage);
        }
    }

    //条码解析获取条码的商品和数量信息
    private void onLineAnalysis(String code) {
        //创建请求对象并设置数据
        AssemblyBoxRequest req = new AssemblyBoxRequest();
        // The box number is the scanned code, sent as JSON with the token map to the AssemblyBox
        // endpoint.
        req.setAssemblyBoxNo(code);

        //将请求对象转换成json数据
        String json = GsonUtils.toJson(req);

        //发送Post请求，获取响应结果
        OKClientUtil.getInstance().doPostJson(
                GlobalVariable.WebURL + "api/pda/AssemblyBox",
                GlobalVariable.mapToken,
                json,
                new ObjectCallback<AssemblyBoxResponse>() {
                    @Override
                    public void onUi(AssemblyBoxResponse res) {
                        // The checkboxes are read when the response arrives, not when the code was
                        // scanned. A successful reply with no items does nothing and shows no
                        // message.
                        if (res.isStatus()) {
                            if (res.getBody().getItemList() != null && res.getBody().getItemList().size() > 0) {
                                //请求成功后解析返回的json数据show数据
                                for (AssemblyBoxItemInfo item : res.getBody().getItemList()) {
                                    if (item.getQty() > 0) {
                                        if (!ckJun.isChecked() && item.getSizeCode().equals("3a")) {
                                            item.setSizeCode("00");
                                            item.setSizeName("无");
                                        }
                                        // A fresh parse result per line with isUnque false, so the
                                        // unique-code rules in scanAdd and scanDelete are skipped
                                        // for server-resolved boxes; lines with qty 0 or less are
                                        // ignored.
                                        NewBrandParse newBrandParse = new NewBrandParse();
                                        newBrandParse.isUnque = false;
                                        AssemblyBoxItemInfo itemInfo = new AssemblyBoxItemInfo();
                                        itemInfo.setItemCode(item.getItemCode());
                                        itemInfo.setColorCode(item.getColorCode());
                                        itemInfo.setColorName(item.getColorName());
                                        itemInfo.setSizeCode(item.getSizeCode());
                                        itemInfo.setSizeName(item.getSizeName());
                                        newBrandParse.itemInfo = itemInfo;
                                        if (ckDelete.isChecked()) {
                                            scanDelete(code, newBrandParse, item.getQty());
                                        } else {
                                            scanAdd(code, newBrandParse, item.getQty());
                                        }
                                    }
                                }
                            }
                        } else {
                            AnalysisUtils.playError(OneStepMoveActivity.this, "出现异常！原因：" + res.getMessage());
                            return;
                        }
                    }

                    @Override
                    public void onFailed(Call call, IOException e) {
                        AnalysisUtils.playError(OneStepMoveActivity.this, "出现异常！原因：" + e.getMessage());
                        return;
                    }
                });
    }

    //组装商品添加逻辑
    private void scanAdd(String code, NewBrandParse newBrandParse, int qty) {
        String shelfCode = tvShelfCode.getText().toString();
        // sku omits the shelf; it is stored as the row's barcode and the unique row's scanSKu,
        // while the map key appends the shelf.
        String sku = newBrandParse.itemInfo.getItemCode() + newBrandParse.itemInfo.getColorCode() + newBrandParse.itemInfo.getSizeCode();
        // Split boxes are exempt because scanBusiness checked the code once before its loop, and
        // the unique row saved on the first size would otherwise block the later sizes.
        if (newBrandParse.isUnque && (newBrandParse.codeType != 2 || !cksplitbox.isChecked()) && uniqueBarcodeMap.containsKey(code)) {
            AnalysisUtils.playRepeatScan(this, "同一件商品不能重复扫描");
            return;
        }
        T_OneStepMove bean;
        // Example: A100/01/M on S-01 already at qty 3 with scanCode "X"; scanning Y for qty 2
        // gives qty 5 and scanCode "X,Y". New rows start with status 0, which onBtn_1 looks for.
        if (scanGoodsDic.containsKey(sku + shelfCode)) {
            bean = scanGoodsDic.get(sku + shelfCode);
            //累加数量
            bean.setQty(bean.getQty() + qty);
            bean.setScanCode(bean.getScanCode() + "," + code);
            bean.update();
        } else {
            bean = new T_OneStepMove();
            bean.setColorCode(newBrandParse.itemInfo.getColorCode());
            bean.setColorName(newBrandParse.itemInfo.getColorName());
            bean.setSizeCode(newBrandParse.itemInfo.getSizeCode());
            bean.setSizeName(newBrandParse.itemInfo.getSizeName());
            bean.setItemCode(newBrandParse.itemInfo.getItemCode());
            bean.setSourceShelfCode(shelfCode);
            bean.setStatus(0);
            bean.setQty(qty);
            bean.setScanCode(code);
            bean.setBarcode(sku);
            bean.save();
            scanGoodsDic.put(sku + shelfCode, bean);
        }
        // The unique row is saved only after the goods row; in a split box it is written on the
        // first size and left alone on the rest.
        if (newBrandParse.isUnque && !uniqueBarcodeMap.containsKey(code)) {
            T_UniqueBarcode item = new T_UniqueBarcode();
            item.setBarCode(code);
            item.setJobId(0);
            item.setScanSKu(sku);
            item.setFlag(UniqueBarcodeEnum.OneStepMoveActivity.getValue());
            item.save();
            uniqueBarcodeMap.put(code, item);
        }
        // Every successful add ends by refreshing the display and total, which also empties the
        // scan field for the next scan.
        showControl(bean);
        SumQty();
    }

    //组装商品删除逻辑
    private void scanDelete(String scode, NewBrandParse newBrandParse, int qty) {
        String shelfCode = tvShelfCode.getText().toString();
        String sku = newBrandParse.itemInfo.getItemCode() + newBrandParse.itemInfo.getColorCode() + newBrandParse.itemInfo.getSizeCode();
        // As in scanAdd, split boxes (codeType 2) are left out because scanBusiness checks them before the loop.
        // The first size's delete removes the unique code, so a check here would fail the
        // remaining sizes.
        if (newBrandParse.isUnque && (newBrandParse.codeType != 2 || !cksplitbox.isChecked()) && !uniqueBarcodeMap.containsKey(scode)) {
            AnalysisUtils.playError(OneStepMoveActivity.this, "此唯一码未扫描");
            return;
        }
        // The row must exist for this sku on the current shelf. Example: qty 3, deleting 3 removes
        // the row and its map entry, deleting 2 leaves 1, deleting 4 is refused.
        if (scanGoodsDic.containsKey(sku + shelfCode)) {
            T_OneStepMove record = scanGoodsDic.get(sku + shelfCode);
            if (record.getQty() - qty < 0) {
                AnalysisUtils.playError(OneStepMoveActivity.this, "已扫数量小于删减数量,不能执行删减");
                return;
            }
            if (record.getQty() - qty == 0) {
                record.delete();
                scanGoodsDic.remove(sku + shelfCode);
            } else {
                // scanCode is not shortened here; clearScanned only deletes codes still present in
                // uniqueBarcodeMap, so leftover codes are skipped there.
                record.setQty(record.getQty() - qty);
                record.update();
            }
            // The unique row is removed after the first successful decrement, which is why
            // split-box deletes are checked before the loop rather than here.
            if (newBrandParse.isUnque) {
                T_UniqueBarcode item = uniqueBarcodeMap.get(scode);
                if (item != null) {
                    item.delete();
                    uniqueBarcodeMap.remove(scode);
                }
            }
            // Still shows the record when it was just deleted, because the object remains in
            // memory.
            showControl(record);
            SumQty();
            return;

        } else {
            AnalysisUtils.playError(OneStepMoveActivity.this, "已扫数据未包含sku" + sku + "不能删除");
        }
    }

    /**
     * Shows item code, colour name and size name of the row just changed.
     */
    private void showControl(T_OneStepMove bean) {
        tv_patterncode.setText(bean.getItemCode());
        tv_colorcode.setText(bean.getColorName());
        tv_sizecode.setText(bean.getSizeName());
    }

    private void clearControl() {
        tv_patterncode.setText("");
        tv_colorcode.setText("");
        tv_sizecode.setText("");
    }

    @Override
    protected void onBtn_1() {
        try {
            boolean b = SQLite.select().from(T_OneStepMove.class).where(T_OneStepMove_Table.status.eq(0)).hasData();
            if (b) {
                Intent intent = new Intent(OneStepMoveActivity.this, OneStepMoveDetailActivity.class);
                T_Warehouse t_warehouse = (T_Warehouse) spWarehouse.getSelectedItem();

                intent.putExtra("warehouseid", t_warehouse.getId());
                intent.putExtra("warehouseName", t_warehouse.getPhyWarehouseName());
                startActivityForResult(intent, 3);
            } else {
                AnalysisUtils.playError(OneStepMoveActivity.this, "至少扫描一条才能统计");
            }
        } catch (Exception ex) {
            AnalysisUtils.playError(OneStepMoveActivity.this, "统计出现异常，原因：" + ex.getMessage());
        }
    }

    @Override
    protected void onBtn_2() {
        // clearScanned only shows a confirmation here; the deletion runs in its OK handler.
        try {
            clearScanned();
        } catch (Exception e) {
            AnalysisUtils.playError(OneStepMoveActivity.this, "清空出现异常，原因：" + e.getMessage());

        }
    }

    @Override
    protected void onBtn_3() {
        this.finish();
    }

    @Override
    protected void onBtn_4() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 3 && resultCode == RESULT_OK) {
            scanGoodsDic.clear();
            List<T_OneStepMove> list = SQLite.select().from(T_OneStepMove.class).queryList();
            if (list != null && list.size() > 0) {
                for (T_OneStepMove record : list) {
                    String sku = record.getItemCode() + record.getColorCode() + record.getSizeCode() + record.getSourceShelfCode();
                    scanGoodsDic.put(sku, record);
                }
                tvShelfCode.setText(list.get(list.size() - 1).getSourceShelfCode());
                tvScanCode.setText("");
                tvScanCode.requestFocus();
            } else {
                // With no rows left the screen returns to its start state: 3a option on, split and
                // delete off, both fields empty, focus on the shelf.
                ckJun.setChecked(true);
                cksplitbox.setChecked(false);
                ckDelete.setChecked(false);
                tvScanCode.setText("");
                tvShelfCode.setText("");
                tvShelfCode.requestFocus();
            }
            SumQty();
            clearControl();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sums qty over every map entry, across all shelves, shows it in mValue_1, and empties the
     * scan field; each add, delete, reload and clear path ends here.
     */
    private void SumQty() {
        total = 0;
        for (String sku : scanGoodsDic.keySet()) {
            T_OneStepMove record = scanGoodsDic.get(sku);
            int qty = record.getQty();
            total += qty;
        }
        mValue_1.setText(total + "");
        tvScanCode.setText("");
    }

    private void clearScanned() {
        if (scanGoodsDic.size() < 0) {
            return;
        }
        // OK deletes every scanned row and its unique codes; cancel only closes the dialog.
        AlertUtil.showAlert(this, R.string.dialog_title, "您确定要清空数据？？", R.string.ok,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (String sku : scanGoodsDic.keySet()) {
                            T_OneStepMove record = scanGoodsDic.get(sku);
                            // Example: scanCode "U1,U2,A100" deletes the unique rows for U1 and U2
                            // if they are in the map and ignores A100.
                            String[] str = record.getScanCode().split(",");
                            for (String item : str) {
                                if (uniqueBarcodeMap.containsKey(item)) {
                                    T_UniqueBarcode uniqueBarcode = uniqueBarcodeMap.get(item);
                                    uniqueBarcode.delete();
                                    uniqueBarcodeMap.remove(item);
                                }
                            }
                            record.delete();
                        }
                        // Cleared after the loop so iteration over the key set is not disturbed.
                        scanGoodsDic.clear();
                        ToastUtil.showMessage("清空完毕");
                        tvScanCode.setText("");
                        tvShelfCode.setText("");
                        tvShelfCode.requestFocus();
                        tv_colorcode.setText("");
                        tv_patterncode.setText("");
                        tv_sizecode.setText("");
                        // Delete and split modes reset, while the 3a option keeps its state.
                        ckDelete.setChecked(false);
                        cksplitbox.setChecked(false);
                        SumQty();
                        AlertUtil.dismissDialog();
                    }
                }, R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertUtil.dismissDialog();

                    }
                });
    }
}
