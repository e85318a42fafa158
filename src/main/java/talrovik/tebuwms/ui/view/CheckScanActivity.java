/*
 * Runs a warehouse stock-count screen. The operator scans a shelf code and then item barcodes, and
 * each scan adds to a per-item, per-shelf count kept in a local DBFlow table; with the delete box
 * ticked, it subtracts instead. scan decides whether a code is a shelf or an item barcode and
 * sends item barcodes to a parser picked by GlobalVariable.brandKey. Every parser path ends in
 * scanAdd or scanDelete, though combination-box codes first go through a choice dialog or an
 * online lookup. Two case-insensitive maps cache the stored detail rows and the scanned unique
 * barcodes, so every add, delete and clear changes both the map and the table. loadData fills the
 * maps from the bill passed in as CheckMain, and returning from the summary screen reloads them.
 */
package talrovik.tebuwms.ui.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.apache.commons.collections4.map.CaseInsensitiveMap;

import talrovik.tebuwms.R;
import talrovik.tebuwms.bean.db.T_Check;
import talrovik.tebuwms.bean.db.T_CheckGoodsDetail;
import talrovik.tebuwms.bean.db.T_CheckGoodsDetail_Table;
import talrovik.tebuwms.bean.db.T_Shelf;
import talrovik.tebuwms.bean.db.T_Shelf_Table;
import talrovik.tebuwms.bean.db.T_UniqueBarcode;
import talrovik.tebuwms.bean.db.T_UniqueBarcode_Table;
import talrovik.tebuwms.bean.dbbusiness.AssemblyBoxItemInfo;
import talrovik.tebuwms.bean.dbbusiness.NewBrandParse;
import talrovik.tebuwms.bean.dbbusiness.ZeroDetail;
import talrovik.tebuwms.bean.request.AssemblyBoxRequest;
import talrovik.tebuwms.bean.response.AssemblyBoxResponse;
import talrovik.tebuwms.common.AnalysisUtils;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.common.UniqueBarcodeEnum;
import talrovik.tebuwms.ui.adapter.SpGoodListAdapter;

//盘点
public class CheckScanActivity extends BaseScanActivity {

    @BindView(R.id.et_barcode)
    EditText etBarcode;
    @BindView(R.id.et_shelf)
    EditText etShelf;
    /**
     * When unchecked, size code "3a" in box-split and online-box results is rewritten to "00"/"无".
     * Its state is also passed to parseTebu.
     */
    @BindView(R.id.ckJun)
    CheckBox ckJun;

    @BindView(R.id.tv_patterncode)
    TextView tv_patterncode;
    @BindView(R.id.tv_colorcode)
    TextView tv_colorcode;
    @BindView(R.id.tv_sizecode)
    TextView tv_sizecode;
    @BindView(R.id.tv_billno)
    TextView tvBillNo;
    @BindView(R.id.tv_warehouse)
    TextView tvWarehouse;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    /**
     * Ticked, it turns every scan path from adding quantities into subtracting them.
     */
    @BindView(R.id.checkbox)
    CheckBox ckDelete;
    /**
     * Count bill from the CheckMain extra. Its id scopes every stored detail and unique-barcode
     * row, and its warehouse id scopes every shelf lookup.
     */
    T_Check main;
    /**
     * Shelf row last matched by checkShelf or scan. checkShelf resets it to null before each
     * lookup, so a failed lookup leaves it null.
     */
    private T_Shelf shelf;
    //扫描sku
    private Map<String, T_CheckGoodsDetail> scanGoodsDic = new CaseInsensitiveMap<>();
    //扫描条码
    private Map<String, T_UniqueBarcode> uniqueBarcodeMap = new CaseInsensitiveMap<>();

    ProgressDialog progressDialog;

    /**
     * Relabels the base screen's buttons (statistics, clear, back), hides the fourth button and
     * the list, and uses the two summary rows for the total quantity and the current shelf's
     * quantity.
     */
    @Override
    protected void initView() {
        setCustomTitleText("盘点扫描\n登录名：" + GlobalVariable.UserName, 15);
        mBtn_1.setText("统计");
        mBtn_2.setText("清空");
        mBtn_3.setText("返回");
        mBtn_4.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mTitle_1.setText("合计数：");
        mTitle_1.setTextSize(14);
        mTitle_2.setText("库位数：");
        mTitle_2.setTextSize(14);
        mValue_1.setTextSize(14);
        mValue_2.setTextSize(14);

        CommUtil.getInstance().closeKeyboard(this, etShelf);
        CommUtil.getInstance().closeKeyboard(this, etBarcode);
        setKeyboard(true);

        // When the barcode field takes focus while a shelf code is typed, the shelf is checked
        // first, so an unknown shelf sends focus back before any barcode is read.
        etBarcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!etShelf.getText().toString().equals("")) {
                        checkShelf();
                    }
                }
            }
        });

        etBarcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the soft keyboard Done action and a hardware Enter key-down. Empty
                // text is ignored, and every branch returns false, so default editor handling
                // still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (TextUtils.isEmpty(etBarcode.getText().toString())) {
                        return false;
                    }
                    scan(etBarcode.getText().toString());
                }
                return false;
            }
        });
    }

    /**
     * Sets the toolbar text at the given size in sp and hooks the back and keyboard icons only
     * when the layout contains them.
     */
    protected void setCustomTitleText(String text, int textSize) {
        TextView textView = (TextView) findViewById(R.id.toolbar);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        ImageView img_back = (ImageView) findViewById(R.id.iv_back);
        if (img_back != null) {
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnBack();
                }
            });
        }
        ImageView img_k = (ImageView) findViewById(R.id.iv_keyboard);
        if (img_k != null) {
            img_k.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnKeyboard();
                }
            });
        }

    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        // main is used below without a null check, so the stored-row queries depend on the
        // CheckMain extra being present.
        main = (T_Check) intent.getSerializableExtra("CheckMain");
        if (main != null) {
            tvBillNo.setText(main.getInventoryNo());
            tvWarehouse.setText(main.getWarehouseName());
            tvRemark.setText(main.getRemark());
        }

        //加载未上传已扫数据
        List<T_CheckGoodsDetail> listGd = SQLite.select().from(T_CheckGoodsDetail.class)
                .where(T_CheckGoodsDetail_Table.status.eq(0), T_CheckGoodsDetail_Table.jobId.eq(main.getId())).queryList();
        // Rebuilds the in-memory index from this job's status-0 detail rows. The key is
        // item+color+size+shelf, e.g. item "A100", color "01", size "M" on shelf "S1" gives
        // "A10001MS1"; the map ignores case, so "a10001ms1" finds the same row.
        for (T_CheckGoodsDetail gd : listGd) {
            String sku = gd.getItemCode() + gd.getColorCode() + gd.getSizeCode();
            String key = sku + gd.getShelfCode();
            scanGoodsDic.put(key, gd);
        }

        //加载唯一码处理表数据
        List<T_UniqueBarcode> listUnique = SQLite.select().from(T_UniqueBarcode.class)
                .where(T_UniqueBarcode_Table.jobId.eq(main.getId())
                        , T_UniqueBarcode_Table.flag.eq(UniqueBarcodeEnum.CheckScanActivity.getValue()))
                .queryList();
        // Unique barcodes are keyed by the raw scanned code and limited to rows whose flag marks
        // this screen, so other screens' records in the same table stay out.
        for (T_UniqueBarcode unique : listUnique) {
            uniqueBarcodeMap.put(unique.getBarCode(), unique);
        }

        // Shows the restored totals at once; it also clears the barcode field.
        SumQty();
    }

    /**
     * Returns true only when the typed shelf code exists in the bill's warehouse. On failure it
     * plays an error and moves focus back to the shelf field.
     */
    private boolean checkShelf() {
        shelf = null;
        String shelfCode = etShelf.getText().toString();
        if (shelfCode.equals("")) {
            return false;
        }
        if ((shelf = SQLite.select().from(T_Shelf.class)
                .where(T_Shelf_Table.shelfCode.eq(shelfCode)
                        , T_Shelf_Table.warehouseId.eq(main.getWarehouseId())).querySingle()) == null) {
            AnalysisUtils.playError(this, "库位不存在");
            etBarcode.clearFocus();
            etShelf.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Every scanned code is first tried as a shelf code of the bill's warehouse. Only when that
     * fails is it treated as an item barcode.
     */
    @Override
    protected void scan(String code) {
        try {
            if (code.equals("")) {
                return;
            }
            //判断是否扫描的库位
            T_Shelf sourceShelf = SQLite.select().from(T_Shelf.class)
                    .where(T_Shelf_Table.shelfCode.eq(code), T_Shelf_Table.warehouseId.eq(main.getWarehouseId())).querySingle();
            // A shelf scan switches the current shelf. SumQty then recomputes the shelf subtotal
            // for the new code and empties the barcode field.
            if (sourceShelf != null) {
                etShelf.setText(code);
                etShelf.clearFocus();
                etBarcode.requestFocus();
                SumQty();
                shelf = new T_Shelf();
                shelf = sourceShelf;
            } else {
                // A barcode is refused only when neither a matched shelf nor typed shelf text
                // exists; either one is enough to go on.
                if (shelf == null && etShelf.getText().toString().equals("")) {
                    AnalysisUtils.playError(this, "库位未扫描");
                    return;
                }
                // The code is written into the barcode field because scanBusiness reads it from
                // there rather than from the argument.
                etBarcode.setText(code);
                clearControl();
                // brandKey "1" and "2" force a parser. Any other value lets
                // AnalysisUtils.getBrandType classify the code, and the result is read from its
                // static brandType field.
                if (GlobalVariable.brandKey.equals("1")) {
                    scanBusiness();
                } else if (GlobalVariable.brandKey.equals("2")) {
                    scanabroad(code);
                } else {
                    AnalysisUtils.getBrandType(code);
                    if (AnalysisUtils.brandType == 2) {
                        scanabroad(code);
                    } else if (AnalysisUtils.brandType == 1) {
                        scanBusiness();
                    } else {
                        AnalysisUtils.playError(this, "条码扫描错误");
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception thrown on the scan path, including database errors, is turned into an
            // error sound and message, so one failed scan does not close the screen.
            AnalysisUtils.playError(this, "扫描条码出现异常，原因：" + ex.getMessage());
        }
    }

    /**
     * Parses the barcode in the field with parseTebu, then splits by codeType: 1 means a box-spec
     * code, 2 a single piece or unique code, and anything else goes to the online combination-box
     * lookup.
     */
    private void scanBusiness() {
        String barCode = etBarcode.getText().toString();
        // Checks the shelf text again because scan lets a barcode through when only the shelf
        // field is missing but a shelf row is still held.
        if (etShelf.getText().toString().length() < 1) {
            AnalysisUtils.playError(this, "库位不能为空");
            etBarcode.setText("");
            etBarcode.clearFocus();
            etShelf.requestFocus();
            return;
        }
        NewBrandParse parse = AnalysisUtils.parseTebu(barCode,
                ckJun.isChecked(), main.getIsBoxSplit());

        // qrCode 1 means the parse succeeded; any other value carries the reason in qrMessage.
        if (parse.qrCode == 1) {
            if (parse.codeType == 1)//含箱规
            {
                //判断是否有多比组装箱，若有则显示对话框
                if (parse.assemblyBoxItemInfos != null) {
                    // Combination-box items wait for the operator to pick one in the dialog, so
                    // nothing is counted here.
                    ShowDialog(parse, parse.assemblyBoxItemInfos);
                    return;
                }

                if (ckDelete.isChecked()) {
                    //删减单个
                    scanDelete(barCode, parse, 1);
                } else {
                    //增加单个
                    scanAdd(barCode, parse, 1);
                }
            } else if (parse.codeType == 2)//单件或唯一码
            {
                // For bills with box splitting, one code can expand into several size lines in
                // boxZeroList, each counted with its own quantity.
                if (main.getIsBoxSplit() == 1) {
                    //判断唯一是否已扫
                    if (ckDelete.isChecked()) {
                        // The unique-code check is done once here, before the loop. scanAdd and
                        // scanDelete skip it for codeType 2, which lets them be called once per
                        // size line with the same code.
                        if (parse.isUnque) {
                            if (!uniqueBarcodeMap.containsKey(barCode)) {
                                AnalysisUtils.playError(this, "此唯一码未扫描");
                                return;
                            }
                        }
                    } else {
                        if (parse.isUnque) {
                            if (uniqueBarcodeMap.containsKey(barCode)) {
                                AnalysisUtils.playRepeatScan(this, "同一件商品不能重复扫描");
                                return;
                            }
                        }
                    }
                    // Each size line reuses parse.itemInfo, with its size overwritten, so scanAdd
                    // builds the sku from the current line. For example, lines M×2 and L×1 give
                    // two calls, with qty 2 and then qty 1.
                    List<ZeroDetail> list = parse.boxAnalysis.boxZeroList;
                    for (int j = 0; j < list.size(); j++) {
                        ZeroDetail item = list.get(j);
                        if (!ckJun.isChecked() && item.getSizeCode().equals("3a")) {
                            item.setSizeCode("00");
                            item.setSizeName("无");
                        }
                        String sizeColor = item.getSizeCode();
                        String sizeName = item.getSizeName();
                        int box = item.getQty();
                        parse.itemInfo.setSizeCode(sizeColor);
                        parse.itemInfo.setSizeName(sizeName);
                        // Lines with a zero or negative quantity are skipped, so they neither
                        // create nor change a row.
                        if (box > 0) {
                            if (ckDelete.isChecked()) {
                                //删减
                                scanDelete(barCode, parse, box);
                            } else {
                                //增加
                                scanAdd(barCode, parse, box);
                            }
                        }
                    }
                } else {
                    // Without box splitting, each scan counts one piece of the parsed item.
                    if (ckDelete.isChecked()) {
                        //删减单个
                        scanDelete(barCode, parse, 1);
                    } else {
                        //增加单个
                        scanAdd(barCode, parse, 1);
                    }
                }

            } else {
                onLineAnalysis(barCode);
            }
        } else {
            // Plays the parser's own failure message.
            AnalysisUtils.playError(this, parse.qrMessage);
        }
    }

    //选择对话框
    private AlertDialog alertDialog;
    private AlertDialog.Builder builder;


    /**
     * Shows the combination-box items in a list dialog. Picking one closes the dialog and counts
     * one piece of that item on the current shelf.
     */
    public void ShowDialog(NewBrandParse newBrandParse, final List<AssemblyBoxItemInfo> itemInfos) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.activity_spgood_list, null);
        ListView list = (ListView) layout.findViewById(R.id.formcustomspinner_list);
        final SpGoodListAdapter adapter = new SpGoodListAdapter(this, itemInfos);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                AssemblyBoxItemInfo item = (AssemblyBoxItemInfo) adapter.getItem(position);
                // Replaces the parsed item with the picked one, so the sku comes from the choice.
                newBrandParse.itemInfo = item;
                if (ckDelete.isChecked()) {
                    // The picked item's code is passed as the scan code; it is stored in the row
                    // and, for a unique parse, keys the unique-barcode record.
                    scanDelete(item.getItemCode(), newBrandParse, 1);
                } else {
                    scanAdd(item.getItemCode(), newBrandParse, 1);
                }
            }
        });
        builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Parses with parseNewBrand and counts one piece per scan, added or subtracted by the delete
     * box.
     */
    private void scanabroad(String code) {
        NewBrandParse parse = AnalysisUtils.parseNewBrand(code);
        if (parse.qrCode == 1) {
            if (ckDelete.isChecked()) {
                scanDelete(code, parse, 1);
            } else {
                scanAdd(code, parse, 1);
            }
        } else {
            AnalysisUtils.playError(this, parse.qrMessage);
        }
    }

    //组装箱在线接口解析
    private void onLineAnalysis(final String scanCode) {
        // Sends the scanned code to the server's AssemblyBox endpoint and counts every returned
        // item line in the callback.
        AssemblyBoxRequest request = new AssemblyBoxRequest();
        request.setAssemblyBoxNo(scanCode);
        String json = GsonUtils.toJson(request);
        // The request is asynchronous, so the shelf, delete-box and ckJun states are read when the
        // reply arrives, not when the code was scanned.
        OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/AssemblyBox", GlobalVariable.mapToken, json, new ObjectCallback<AssemblyBoxResponse>() {
            @Override
            public void onUi(AssemblyBoxResponse response) {
                // A null reply, a false status or a missing body each stop with an error; nothing
                // is counted.
                if (response == null || !response.isStatus()) {
                    AnalysisUtils.playError(CheckScanActivity.this, "出现异常！原因：" + (response == null ? "" : response.getMessage()));
                } else {
                    if (response.getBody() == null) {
                        AnalysisUtils.playError(CheckScanActivity.this, "出现异常！原因：" + response.getMessage());
                    } else {
                        if (response.getBody().getItemList() != null) {
                            if (response.getBody().getItemList().size() > 0) {
                                // Each line with a positive quantity is counted on its own with
                                // that quantity. An empty or missing item list counts nothing and
                                // shows no message.
                                for (AssemblyBoxItemInfo list : response.getBody().getItemList()) {
                                    if (list.getQty() > 0) {
                                        if (!ckJun.isChecked() && list.getSizeCode().equals("3a")) {
                                            list.setSizeCode("00");
                                            list.setSizeName("无");
                                        }
                                        // A fresh parse with isUnque false means no unique-barcode
                                        // record is written for online box contents.
                                        NewBrandParse parse = new NewBrandParse();
                                        parse.isUnque = false;
                                        AssemblyBoxItemInfo itemInfo = new AssemblyBoxItemInfo();
                                        itemInfo.setItemCode(list.getItemCode());
                                        itemInfo.setColorCode(list.getColorCode());
                                        itemInfo.setColorName(list.getColorName());
                                        itemInfo.setSizeCode(list.getSizeCode());
                                        itemInfo.setSizeName(list.getSizeName());

                                        parse.itemInfo = itemInfo;

                                        if (ckDelete.isChecked()) {
                                            //删减
                                            scanDelete(scanCode, parse, list.getQty());
                                        } else {
                                            //增加
                                            scanAdd(scanCode, parse, list.getQty());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(Call call, IOException e) {
                // A network failure only reports the exception message; no row changes.
                AnalysisUtils.playError(CheckScanActivity.this, "出现异常！原因：" + e.getMessage());
            }
        });

    }

    //增加商品
    private void scanAdd(String scanCode, NewBrandParse brandParse, int qty) {
        // Adds qty to the row for the sku on the current shelf, creating and saving the row if
        // needed. For unique codes it also stores one unique-barcode record, then refreshes the
        // item labels and totals.
        String shelfCode = etShelf.getText().toString();
        String sku = brandParse.itemInfo.getItemCode()
                + brandParse.itemInfo.getColorCode()
                + brandParse.itemInfo.getSizeCode();
        //判断是否条码重复扫描
        if (brandParse.isUnque) {
            // codeType 2 skips this duplicate check because scanBusiness did it before its
            // per-size loop.
            if (brandParse.codeType != 2) {
                if (uniqueBarcodeMap.containsKey(scanCode)) {
                    AnalysisUtils.playRepeatScan(this, "同一件商品不能重复扫描");
                    return;
                }
            }
        }
        T_CheckGoodsDetail gd;
        // Scan times are stored as yyyyMMddHHmmss strings, e.g. 20240105093000.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        //判断字典中是否包含sku
        if (scanGoodsDic.containsKey(sku + shelfCode)) {
            // The cached object is the same one stored in the table, so update() writes the new
            // quantity straight to its row.
            gd = scanGoodsDic.get(sku + shelfCode);
            gd.setScanTime(df.format(new Date()));// new Date()为获取当前系统时间
            // Example: a row at 3 with qty 2 becomes 5.
            gd.setQty(gd.getQty() + qty);
            gd.update();
        } else {
            // A new row starts with status 0, which is what loadData, the statistics button and
            // the reload after the summary screen select.
            gd = new T_CheckGoodsDetail();
            gd.setColorCode(brandParse.itemInfo.getColorCode());
            gd.setColorName(brandParse.itemInfo.getColorName());
            gd.setSizeCode(brandParse.itemInfo.getSizeCode());
            gd.setSizeName(brandParse.itemInfo.getSizeName());
            gd.setShelfCode(shelfCode);
            gd.setItemCode(brandParse.itemInfo.getItemCode());
            gd.setScanTime(df.format(new Date()));
            gd.setJobId(main.getId());
            gd.setStatus(0);
            gd.setQty(qty);
            //扫描编码
            gd.setScanCode(scanCode);
            //扫描sku
            gd.setBarcode(sku);
            gd.save();

            // The map entry is added only after save(), so the cache never holds a row the table
            // lacks.
            scanGoodsDic.put(sku + shelfCode, gd);
        }

        //唯一码保存扫描记录
        if (brandParse.isUnque) {
            //条码重复扫描检测
            if (!uniqueBarcodeMap.containsKey(scanCode)) {
                // The unique record is written only if absent, so repeated calls in the box-split
                // loop leave one record per code.
                T_UniqueBarcode u = new T_UniqueBarcode();
                u.setBarCode(scanCode);
                u.setJobId(main.getId());
                u.setScanSKu(sku);
                u.setFlag(UniqueBarcodeEnum.CheckScanActivity.getValue());
                u.save();
                uniqueBarcodeMap.put(scanCode, u);
            }
        }
        // showControl uses the row, whose color and size are shown by name.
        showControl(gd);
        SumQty();
    }

    //删减商品
    private void scanDelete(String scanCode, NewBrandParse brandParse, int qty) {
        // Subtracts qty from the sku's row on the current shelf. The row is deleted when it
        // reaches zero, and the call is refused if it would go negative.
        String shelfCode = etShelf.getText().toString();
        String sku = brandParse.itemInfo.getItemCode()
                + brandParse.itemInfo.getColorCode()
                + brandParse.itemInfo.getSizeCode();
        //判断唯一码是否已扫描
        if (brandParse.isUnque) {
            // As in scanAdd, codeType 2 relies on the check already done in scanBusiness.
            if (brandParse.codeType != 2) {
                if (!uniqueBarcodeMap.containsKey(scanCode)) {
                    AnalysisUtils.playError(this, "此唯一码未扫描");
                    return;
                }
            }
        }
        T_CheckGoodsDetail gd;
        if (scanGoodsDic.containsKey(sku + shelfCode)) {
            gd = scanGoodsDic.get(sku + shelfCode);
            // Example: a row at 3 becomes 2 when removing 1, is deleted when removing 3, and is
            // refused when removing 4.
            if (gd.getQty() - qty < 0) {
                AnalysisUtils.playError(this, "已扫数量小于删减数量,不能执行删减");
                return;
            } else if (gd.getQty() - qty == 0) {
                //已扫数量为0，直接删除
                gd.delete();
                scanGoodsDic.remove(sku + shelfCode);
            } else {
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                gd.setScanTime(df.format(new Date()));// new Date()为获取当前系统时间
                gd.setQty(gd.getQty() - qty);
                gd.update();
            }
            //删除唯一码扫描记录
            if (brandParse.isUnque) {
                // In the box-split loop, the first matching line removes the unique record; later
                // lines find null and skip.
                T_UniqueBarcode u = uniqueBarcodeMap.get(scanCode);
                if (u != null) {
                    u.delete();
                    uniqueBarcodeMap.remove(scanCode);
                }
            }
        } else {
            // Deleting from a sku that has no row on this shelf is refused and changes nothing.
            AnalysisUtils.playError(this, "已扫数据未包含sku" + sku + "不能删除");
            return;
        }
        showControl(gd);
        SumQty();
    }

    private void showControl(T_CheckGoodsDetail g) {
        tv_patterncode.setText(g.getItemCode());
        tv_colorcode.setText(g.getColorName());
        tv_sizecode.setText(g.getSizeName());
    }

    /**
     * Clears the item labels before parsing, so a failed scan does not leave the previous item
     * shown.
     */
    private void clearControl() {
        tv_patterncode.setText("");
        tv_colorcode.setText("");
        tv_sizecode.setText("");
    }

    /**
     * Sums all cached rows into the total and rows on the trimmed shelf text into the shelf
     * subtotal. For example, S1:2 and S2:3 with shelf S1 show 5 and 2; with no shelf text the
     * subtotal is 0.
     */
    private void SumQty() {
        int sum = 0;
        int shelfSum = 0;
        String shelf = etShelf.getText().toString().trim();
        for (String key : scanGoodsDic.keySet()) {
            T_CheckGoodsDetail g = scanGoodsDic.get(key);

            sum += g.getQty();

            if (!TextUtils.isEmpty(shelf)) {
                if (g.getShelfCode().equals(shelf)) {
                    shelfSum += g.getQty();
                }
            }
        }
        mValue_1.setText(String.valueOf(sum));
        mValue_2.setText(String.valueOf(shelfSum));
        // Every caller gets an emptied barcode field, ready for the next scan.
        etBarcode.setText("");
    }

    @Override
    protected void onBtn_1() {
        //统计
        try {
            // Opens the summary screen only if this job still has status-0 rows in the table,
            // checked directly rather than through the cache.
            if (SQLite.select().from(T_CheckGoodsDetail.class)
                    .where(T_CheckGoodsDetail_Table.status.eq(0)
                            , T_CheckGoodsDetail_Table.jobId.eq(main.getId())).hasData()) {
                Intent intent = new Intent(this, CheckScanDetailActivity.class);
                intent.putExtra("CheckMain", main);
                // Request code 3 is the one onActivityResult matches to reload the caches.
                startActivityForResult(intent, 3);
            } else {
                AnalysisUtils.playError(this, "至少扫描一条才能统计");
            }
        } catch (Exception ex) {
            AnalysisUtils.playError(this, "删除出现异常，原因：" + ex.getMessage());
        }
    }

    @Override
    protected void onBtn_2() {
        try {
            // After confirmation, deletes from the table every cached detail and unique-barcode
            // row, clears both maps and the form, and sends focus back to the shelf field.
            AlertUtil.showAlert(this, R.string.dialog_title, "确认要清空吗？",
                    R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only rows held in the maps are deleted, i.e. this job's status-0
                            // details and this screen's unique records.
                            for (String key : scanGoodsDic.keySet()) {
                                T_CheckGoodsDetail g = scanGoodsDic.get(key);
                                g.delete();
                            }
                            scanGoodsDic.clear();

                            //删除唯一码扫描记录
                            for (String key : uniqueBarcodeMap.keySet()) {
                                T_UniqueBarcode u = uniqueBarcodeMap.get(key);
                                u.delete();
                            }
                            uniqueBarcodeMap.clear();

                            etBarcode.setText("");
                            etShelf.setText("");
                            ckDelete.setChecked(false);
                            tv_colorcode.setText("");
                            tv_patterncode.setText("");
                            tv_sizecode.setText("");
                            SumQty();
                            etShelf.requestFocus();
                            AlertUtil.dismissDialog();

                        }
                    }, R.string.cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertUtil.dismissDialog();
                        }
                    });
        } catch (Exception ex) {
            AnalysisUtils.playError(this, "清空出现异常，原因：" + ex.getMessage());
        }
    }

    @Override
    protected void onBtn_3() {
        try {
            // Closes the screen without touching stored rows; unsent counts stay in the table for
            // the next loadData.
            finish();
        } catch (Exception ex) {
            AnalysisUtils.playError(this, "上传出现异常，原因："+ex.getMessage());
        }
    }

    @Override
    protected void onBtn_4() {

    }

    @Override
    protected void close() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_scan;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // After the summary screen returns OK, both maps are rebuilt from the table, so they match
        // whatever rows are now stored for this job.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            List<T_CheckGoodsDetail> list = SQLite.select().from(T_CheckGoodsDetail.class)
                    .where(T_CheckGoodsDetail_Table.status.eq(0)
                            , T_CheckGoodsDetail_Table.jobId.eq(main.getId())).queryList();
            // The map is cleared first, so keys of rows no longer stored or no longer at status 0
            // are dropped.
            scanGoodsDic.clear();
            for (T_CheckGoodsDetail gd : list) {
                String sku = gd.getItemCode() + gd.getColorCode() + gd.getSizeCode();
                String key = sku + gd.getShelfCode();
                scanGoodsDic.put(key, gd);
            }
            // Unique records are reloaded with the same job and screen-flag filter as loadData.
            uniqueBarcodeMap.clear();
            List<T_UniqueBarcode> listUnique = SQLite.select().from(T_UniqueBarcode.class)
                    .where(T_UniqueBarcode_Table.jobId.eq(main.getId())
                            , T_UniqueBarcode_Table.flag.eq(UniqueBarcodeEnum.CheckScanActivity.getValue()))
                    .queryList();
            for (T_UniqueBarcode unique : listUnique) {
                uniqueBarcodeMap.put(unique.getBarCode(), unique);
            }
            SumQty();
            etBarcode.clearFocus();
            etShelf.requestFocus();
        }
    }
}
