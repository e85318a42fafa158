/*
 * Runs a put-away screen for moving stock onto shelves. The operator picks a warehouse, scans a
 * shelf code and then scans goods; each scan adds to a per-shelf SKU count, or subtracts from it
 * when the delete box is checked. Counts are stored as T_MoveUpBean rows and mirrored in
 * scanGoodsDic, keyed by item, color, size and shelf codes. Barcodes parsed as unique are stored
 * as T_UniqueBarcode rows and mirrored in uniqueBarcodeMap, which is what blocks repeat scans.
 * scan sends a code either to shelf validation or to one of three parsers, and every path ends in
 * scanAdd or scanDelete, which change database rows and maps together. The statistics button opens
 * MoveUpDetailActivity with request code 3, and when it returns, the count map is rebuilt from the
 * database.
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
import talrovik.tebuwms.bean.db.T_MoveUpBean;
import talrovik.tebuwms.bean.db.T_MoveUpBean_Table;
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

public class MoveUpActivity extends BaseScanActivity {
    /**
     * Running sum of every quantity in scanGoodsDic; only SumQty writes it, rebuilding it from
     * zero each time.
     */
    private int total=0;

    private AlertDialog.Builder builder;
    private AlertDialog alertDialog;

    /**
     * Key is itemCode+colorCode+sizeCode+shelfCode concatenated, compared ignoring case, so the
     * same SKU on two shelves gives two rows. Each entry is the same object that was saved or
     * loaded through DBFlow, so update() and delete() on it act on its database row.
     */
    private Map<String,T_MoveUpBean> scanGoodsDic=new CaseInsensitiveMap<>();
    /**
     * Unique barcodes already scanned on this screen, ignoring case. Used to reject a second add
     * of the same code and to require a code before it can be deleted.
     */
    private Map<String,T_UniqueBarcode> uniqueBarcodeMap=new CaseInsensitiveMap<>();

    @BindView(R.id.tv_scanCode)
    EditText tvScanCode;
    @BindView(R.id.checkbox)
    CheckBox ckDelete;
    @BindView(R.id.tvShelfCode)
    EditText tvShelfCode;

    @BindView(R.id.tv_patterncode)
    TextView tv_patterncode;
    @BindView(R.id.tv_colorcode)
    TextView tv_colorcode;
    @BindView(R.id.tv_sizecode)
    TextView tv_sizecode;

    @BindView(R.id.sp_warehouse)
    Spinner spWarehouse;
    @BindView(R.id.cksplitbox)
    CheckBox cksplitbox;
    /**
     * Lists the warehouses of the current organisation. The selected item supplies the warehouse
     * id used when looking up shelves and when opening the detail screen.
     */
    ArrayAdapter<T_Warehouse> mWarehouseAdaper;

    @BindView(R.id.ckJun)
    CheckBox ckJun;
    /**
     * Sets up the title and the bottom buttons, where button 1 is statistics, 2 clears and 3 goes
     * back. It also wires the scan field so that Enter or Done runs scan, and puts the cursor on
     * the shelf field first because goods need a shelf.
     */
    @Override
    protected void initView() {
        setCustomTitleText("移仓上架\n" +
                "登录名：" + GlobalVariable.UserName, 15);
        mBtn_1.setText("统计");
        mBtn_2.setText("清空");
        mBtn_3.setText("返回");
        mBtn_4.setVisibility(View.GONE);
        mTitle_1.setText("已扫描数：");
        mTitle_2.setVisibility(View.GONE);
        CommUtil.getInstance().closeKeyboard(this, tvShelfCode);
        CommUtil.getInstance().closeKeyboard(this, tvScanCode);
        setKeyboard(true);
        // Guards against scanning goods before a shelf: when the goods field gains focus while the
        // shelf field is blank, it plays an error and sends focus back to the shelf field.
        tvScanCode.setOnFocusChangeListener(((v, hasFocus) ->
        {
            if(hasFocus)
            {
                String shelfCode=tvShelfCode.getText().toString().trim();
                if(TextUtils.isEmpty(shelfCode))
                {
                    AnalysisUtils.playError(this,"库位不能为空");
                    tvScanCode.setText("");
                    tvShelfCode.requestFocus();
                }
            }
        }));
        tvScanCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the soft keyboard's Done action and a hardware Enter key-down, so a
                // scanner that ends its input with Enter is treated like Done. Returning false
                // lets the default editor handling continue.
                if (actionId == EditorInfo.IME_ACTION_DONE || (null != event
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode() &&
                        KeyEvent.ACTION_DOWN == event.getAction())) {
                    if(!TextUtils.isEmpty(tvScanCode.getText().toString()))
                    {
                        scan(tvScanCode.getText().toString());
                    }
                    return false;
                }
                return false;
            }
        });
        tvShelfCode.requestFocus();
    }


    /**
     * Writes the toolbar text at the given size in sp, then attaches back and keyboard handlers.
     * Those handlers are attached only when their icons exist in the current layout.
     */
    protected void setCustomTitleText(String text, int textSize) {
        TextView tv = (TextView) findViewById(R.id.toolbar);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        if (iv_back != null) {
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnBack();
                }
            });
        }

        ImageView iv_keyboard = (ImageView) findViewById(R.id.iv_keyboard);
        if (iv_keyboard != null) {
            iv_keyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnKeyboard();
                }
            });
        }
    }

    /**
     * Restores screen state from the local database. Android keeps only one focus listener and one
     * editor-action listener per view, so the listeners set here and those set in initView replace
     * each other, and whichever is set later is the one in effect.
     */
    @Override
    protected void loadData() {
        // Only warehouses whose orgId matches GlobalVariable.OrgId are listed. The text stored in
        // OrgId must parse as an integer, or Integer.valueOf throws.
        List<T_Warehouse> warehouseList = SQLite.select()
                .from(T_Warehouse.class)
                .where(T_Warehouse_Table.orgId.eq(Integer.valueOf(GlobalVariable.OrgId)))
                .queryList();
        mWarehouseAdaper = new ArrayAdapter<>(this, R.layout.my_simple_spinner_item, warehouseList);
        mWarehouseAdaper.setDropDownViewResource(R.layout.my_drop_down_item);
        spWarehouse.setAdapter(mWarehouseAdaper);
        spWarehouse.setSelection(0);

        // Reloads the unique codes recorded by this screen, found by the MoveUpActivity flag. The
        // first row wins for any barcode that appears twice.
        List<T_UniqueBarcode> uniqueBarcodeList = SQLite.select().from(T_UniqueBarcode.class)
                .where(T_UniqueBarcode_Table.flag.eq(UniqueBarcodeEnum.MoveUpActivity.getValue()))
                .queryList();
        for (T_UniqueBarcode unque:uniqueBarcodeList) {
            String barcode=unque.getBarCode();
            if (!uniqueBarcodeMap.containsKey(barcode))
            {
                uniqueBarcodeMap.put(barcode,unque);
            }
        }
        // Any rows still in the table from an earlier session are reloaded into the map under the
        // same composite key that scanAdd uses, so new scans merge into them.
        List<T_MoveUpBean> moveBeanList = SQLite.select()
                .from(T_MoveUpBean.class)
                .queryList();
        if(moveBeanList!=null&&moveBeanList.size()>0)
        {
            for (T_MoveUpBean moveBean:moveBeanList) {
                String keysting=moveBean.getItemCode()+moveBean.getColorCode()+moveBean.getSizeCode()+moveBean.getShelfCode();
                scanGoodsDic.put(keysting,moveBean);
            }
            // Puts back the shelf code of the last row in query order, so scanning can carry on at
            // that shelf.
            tvShelfCode.setText(moveBeanList.get(moveBeanList.size()-1).getShelfCode());
            tvScanCode.requestFocus();
        }
        // With this listener, moving into the goods field re-checks that an already-filled shelf
        // code exists in the selected warehouse. An empty shelf code is not checked here.
        tvScanCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                {
                    String shelfCode=tvShelfCode.getText().toString();
                    if(!TextUtils.isEmpty(shelfCode))
                    {
                        checkShelf(shelfCode);
                    }
                }
            }
        });
        tvScanCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || (null != event
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode() &&
                        KeyEvent.ACTION_DOWN == event.getAction())) {
                    if(!TextUtils.isEmpty(tvScanCode.getText().toString()))
                    {
                        scan(tvScanCode.getText().toString());
                    }
                    return false;
                }
                return false;
            }
        });
        // Shows the total of the reloaded rows and clears the scan field.
        SumQty();
    }

    /**
     * Receives both typed and hardware-scanned codes. An empty code is ignored.
     */
    @Override
    protected void scan(String code) {
        if(TextUtils.isEmpty(code))
            return;
        // A code is treated as goods only if it has no hyphen, the shelf field is not focused and
        // the goods field is focused. A code with no hyphen and neither field focused is dropped.
        // For example, "B-01-02" always becomes a shelf code, even while the goods field has
        // focus.
        if(!code.contains("-")&&!tvShelfCode.hasFocus()) {
            if (tvScanCode.hasFocus())
            {
                tvScanCode.setText(code);
                clearControl();
                    // GlobalVariable.brandKey forces the parser: "1" means business codes and "2"
                    // means international codes. Any other value lets AnalysisUtils.getBrandType
                    // classify the code and store the result in AnalysisUtils.brandType, which is
                    // read right after.
                    if(GlobalVariable.brandKey.equals("1"))
                    {
                        scanBusiness();
                    }else if(GlobalVariable.brandKey.equals("2")){
                        scanabroad(code);
                    }else {
                        AnalysisUtils.getBrandType(code);
                        if (AnalysisUtils.brandType == 2) {
                            //国际品牌
                            scanabroad(code);
                        } else if (AnalysisUtils.brandType == 1) {
                            //业务品牌
                            scanBusiness();
                        } else {
                            AnalysisUtils.playError(this, "条码扫描错误");
                        }
                    }
            }
        }else {
            // The temporary move zone is refused as a destination before the shelf field is even
            // updated.
            if (code.equals("MOV-ZONE")) {
                AnalysisUtils.playError(this, "库位不能为临时移仓区");
                return;
            }
            tvShelfCode.setText(code);
            // Focus goes to the goods field only for a shelf that exists, so the next scan is
            // taken as goods. Otherwise focus stays on the shelf field for a rescan.
            boolean isExist = checkShelf(code);
            if (isExist) {
                tvScanCode.requestFocus();
            }else{
                tvShelfCode.requestFocus();
            }
        }
    }

    /**
     * Returns true only when a warehouse is selected and a T_Shelf row matches both the code and
     * that warehouse's id. The same shelf code in another warehouse does not count.
     */
    private boolean checkShelf(String shelfCode) {
        T_Warehouse warehouse = (T_Warehouse)spWarehouse.getSelectedItem();
        if (warehouse == null)
        {
            AnalysisUtils.playError(this, "仓库未选择");
            return false;
        }
        T_Shelf shelf = SQLite.select()
                .from(T_Shelf.class)
                .where(T_Shelf_Table.shelfCode.eq(shelfCode),
                        T_Shelf_Table.warehouseId.eq(warehouse.getId()))
                .querySingle();
        if (shelf == null)
        {
            AnalysisUtils.playError(this, "库位不存在");
            tvScanCode.clearFocus();
            tvShelfCode.requestFocus();
            return false;
        }
        return true;
    }


    /**
     * 业务条码解析
     */
    private void scanBusiness()
    {
        // Both values are read from the fields at call time. scan has just written the scanned
        // code into the goods field.
        String shelfCode=tvShelfCode.getText().toString();
        String scanCode=tvScanCode.getText().toString();

        if(shelfCode.length()<1)
        {
            AnalysisUtils.playError(this, "库位不能为空");
            return;
        }
        // The Jun box and the split-box box change how parseTebu decodes the code. Split box is
        // passed as 1 when checked and 0 when not.
        boolean isJun = ckJun.isChecked();
        int splitBox=0;
        if(cksplitbox.isChecked())
            splitBox=1;
        NewBrandParse brandParse = AnalysisUtils.parseTebu(scanCode, isJun,splitBox);
        // Only a qrCode of 1 means a successful parse. The codeType decides the path: 1 is an
        // assembly box, 2 is a single piece, and any other type is resolved by the server.
        if (brandParse.qrCode == 1) {
            if(brandParse.codeType==1)
            {
                //合箱条码
                if(brandParse.assemblyBoxItemInfos!=null)
                {
                    // When the parse returns several candidate items, the operator chooses one in
                    // a dialog, and that choice is added or removed as one piece.
                    ShowDialog(brandParse,brandParse.assemblyBoxItemInfos);
                }else {
                    if (ckDelete.isChecked()) {
                        scanDelete(scanCode,brandParse, 1);
                    } else {
                        scanAdd(scanCode,brandParse, 1);
                    }
                }
            }else if(brandParse.codeType==2)
            {
                //单件码
                if(splitBox==1)
                {
                    // In split-box mode the unique-code checks are made here, once, before the
                    // loop. scanAdd and scanDelete skip them for codeType 2, so later size entries
                    // for the same code are not rejected by the code an earlier entry has just
                    // recorded.
                    if (ckDelete.isChecked()) {
                        if (brandParse.isUnque) {
                            //验证唯一码必须已扫描
                            if (!uniqueBarcodeMap.containsKey(scanCode)) {
                                AnalysisUtils.playError(this, "此唯一码未扫描");
                                return;
                            }
                        }
                        // canDeleteBox receives a lookup that returns the quantity already scanned
                        // for a key, or 0 for an unknown key. That lets it refuse the whole box up
                        // front rather than failing partway through the size loop.
                        if (!AnalysisUtils.canDeleteBox(brandParse, ckJun.isChecked(), shelfCode, key -> scanGoodsDic.containsKey(key) ? scanGoodsDic.get(key).getQty() : 0)) {
                            AnalysisUtils.playError(this, "已扫数量小于删减数量,不能执行删减");
                            return;
                        }
                    } else {
                        if (brandParse.isUnque) {
                            //验证唯一码重复扫描
                            if (uniqueBarcodeMap.containsKey(scanCode)) {
                                AnalysisUtils.playRepeatScan(this, "同一件商品不能重复扫描");
                                return;
                            }
                        }
                    }
                    // Each ZeroDetail gives a size and quantity inside the box, and each becomes
                    // its own add or delete against the shared itemInfo, whose size fields are
                    // overwritten for each entry.
                    List<ZeroDetail> zeroDetails = brandParse.boxAnalysis.boxZeroList;
                    for (int i = 0; i < zeroDetails.size(); i++) {
                        ZeroDetail zeroDetail = zeroDetails.get(i);
                        // Without the Jun box, size code "3a" is stored as "00" with the name "无",
                        // so those pieces count under that SKU instead.
                        if(!ckJun.isChecked())
                        {
                            if(zeroDetail.getSizeCode().equals("3a"))
                            {
                                zeroDetail.setSizeCode("00");
                                zeroDetail.setSizeName("无");
                            }
                        }

                        String sizeCode = zeroDetail.getSizeCode();
                        String sizeName = zeroDetail.getSizeName();
                        int qty = zeroDetail.getQty();
                        brandParse.itemInfo.setSizeCode(sizeCode);
                        brandParse.itemInfo.setSizeName(sizeName);
                        // Sizes with zero quantity are skipped, so a box with sizes M:2, L:0 and
                        // XL:1 makes two calls, with quantities 2 and 1.
                        if (qty > 0) {
                            if (ckDelete.isChecked()) {
                                scanDelete(scanCode,brandParse, qty);
                            } else {
                                scanAdd(scanCode,brandParse, qty);
                            }
                        }
                    }
                }else
                {
                    // When not splitting, a single-piece code counts as one unit, with the same
                    // unique-code rules applied inline.
                    if (ckDelete.isChecked()) {
                        if (brandParse.isUnque && !uniqueBarcodeMap.containsKey(scanCode)) {
                            AnalysisUtils.playError(this, "此唯一码未扫描");
                            return;
                        }
                        scanDelete(scanCode,brandParse, 1);
                    } else {
                        if (brandParse.isUnque && uniqueBarcodeMap.containsKey(scanCode)) {
                            AnalysisUtils.playRepeatScan(this, "同一件商品不能重复扫描");
                            return;
                        }
                        scanAdd(scanCode,brandParse, 1);
                    }
                }
            }
            else
            {
                // Codes the local parser cannot classify are sent to the server, which returns the
                // box contents asynchronously.
                onLineAnalysis(scanCode);
            }
        } else {
            AnalysisUtils.playError(this, brandParse.qrMessage);
        }
    }

    /**
     * 合箱条码解析
     */
    public void ShowDialog(NewBrandParse newBrandParse, List<AssemblyBoxItemInfo> itemInfos) {
        // Builds a fresh dialog on each call and stores it in the builder and alertDialog fields,
        // so the click handler dismisses the most recently shown dialog.
        final SpGoodListAdapter adapter;
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.activity_spgood_list, null);
        ListView m_List = (ListView) layout.findViewById(R.id.formcustomspinner_list);
        adapter = new SpGoodListAdapter(this, itemInfos);
        m_List.setAdapter(adapter);
        m_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                AssemblyBoxItemInfo model = (AssemblyBoxItemInfo) adapter.getItem(position);
                // The chosen entry replaces itemInfo on the shared parse result, so the SKU key is
                // built from the chosen item's codes.
                newBrandParse.itemInfo=model;
                if (ckDelete.isChecked()) {
                    // The item code, not the scanned barcode, is passed as the scan code.
                    // Unique-code checks and the scan-code trail in scanAdd and scanDelete
                    // therefore use that item code.
                    scanDelete(model.getItemCode(),newBrandParse, 1);
                } else {
                    scanAdd(model.getItemCode(),newBrandParse, 1);
                }
            }
        });
        builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Handles international-brand codes. A successful parse always moves exactly one unit, and a
     * failed parse plays its qrMessage.
     */
    private void scanabroad(String code) {
        NewBrandParse brandParse = AnalysisUtils.parseNewBrand(code);
        if (brandParse.qrCode == 1) {
            if (ckDelete.isChecked()) {
                scanDelete(code,brandParse, 1);
            } else {
                scanAdd(code,brandParse, 1);
            }
        } else {
            AnalysisUtils.playError(this, brandParse.qrMessage);
        }
    }


    /**
     * 解析线上条码
     */
    private void onLineAnalysis(String barCode)
    {
        // Posts the barcode as AssemblyBoxNo in a JSON body, sending the token headers in
        // GlobalVariable.mapToken.
        AssemblyBoxRequest request = new AssemblyBoxRequest();
        request.setAssemblyBoxNo(barCode);
        String jsonStr = GsonUtils.toJson(request);
        OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/AssemblyBox", GlobalVariable.mapToken, jsonStr, new ObjectCallback<AssemblyBoxResponse>() {
            @Override
            public void onUi(AssemblyBoxResponse assemblyBoxResponse) {
                // The delete box, the Jun box and the shelf field are read when the response
                // arrives, not when the code was scanned. Changing them while the request is in
                // flight changes where and how the quantities are applied.
                if (assemblyBoxResponse.isStatus()) {
                    if(assemblyBoxResponse.getBody().getItemList()!=null&&assemblyBoxResponse.getBody().getItemList().size()>0)
                    {
                        for (AssemblyBoxItemInfo item:assemblyBoxResponse.getBody().getItemList()) {
                            // Only lines with a positive quantity are applied. An empty or null
                            // item list does nothing and plays no error.
                            if (item.getQty()>0)
                            {  if(!ckJun.isChecked())
                                {
                                    if(item.getSizeCode().equals("3a"))
                                    {
                                        item.setSizeCode("00");
                                        item.setSizeName("无");
                                    }
                                }
                                // Each server line gets a new parse result marked not unique, so
                                // no T_UniqueBarcode row is written and no repeat check applies.
                                // Scanning the same box again adds its quantities again.
                                NewBrandParse newBrandParse=new NewBrandParse();
                                newBrandParse.isUnque=false;
                                AssemblyBoxItemInfo info=new AssemblyBoxItemInfo();
                                info.setItemCode(item.getItemCode());
                                info.setColorCode(item.getColorCode());
                                info.setColorName(item.getColorName());
                                info.setSizeCode(item.getSizeCode());
                                info.setSizeName(item.getSizeName());
                                newBrandParse.itemInfo= info;
                                if (ckDelete.isChecked()) {
                                    scanDelete(barCode,newBrandParse, item.getQty());
                                }else {
                                    scanAdd(barCode,newBrandParse,item.getQty());
                                }
                            }
                        }
                    }
                } else {
                    AnalysisUtils.playError(MoveUpActivity.this, "出现异常！原因：" + assemblyBoxResponse.getMessage());
                }
            }

            @Override
            public void onFailed(Call call, IOException e) {
                AnalysisUtils.playError(MoveUpActivity.this, "出现异常！原因：" + e.getMessage());
            }
        });
    }


    /**
     * Adds qty units of one SKU at the current shelf, writing the database row and the map
     * together. It then shows the SKU and refreshes the total, which also clears the scan field.
     */
    private void scanAdd(String code,NewBrandParse brandParse, int qty) {
        String shelfCode=tvShelfCode.getText().toString();
        // Example: item "A1", color "01", size "M" gives saveString "A101M". On shelf "B-01" the
        // map key is "A101MB-01", while the Barcode column stores only "A101M".
        String saveString=brandParse.itemInfo.getItemCode()+brandParse.itemInfo.getColorCode()+brandParse.itemInfo.getSizeCode();
        // 单件码以外的唯一码需要验证是不是重复扫描
        if (brandParse.isUnque &&brandParse.codeType!=2) {
            //验证唯一码重复扫描
            if (uniqueBarcodeMap.containsKey(code)) {
                AnalysisUtils.playRepeatScan(this, "同一件商品不能重复扫描");
                return;
            }
        }
        T_MoveUpBean moveBean;
        // Scanning the same SKU on the same shelf twice merges into one row. Starting at qty 1 and
        // scan code "X", a second scan of "X" gives qty 2 and scan code "X,X".
        if(scanGoodsDic.containsKey(saveString+shelfCode))
        {
            moveBean=scanGoodsDic.get(saveString+shelfCode);
            moveBean.setQty(moveBean.getQty()+qty);
            // The scan-code trail is the comma-separated list that clearScanned later splits to
            // find unique codes to delete.
            moveBean.setScanCode(moveBean.getScanCode()+","+code);
            moveBean.update();
        }
        else
        {
            moveBean=new T_MoveUpBean();
            moveBean.setColorCode(brandParse.itemInfo.getColorCode());
            moveBean.setColorName(brandParse.itemInfo.getColorName());
            moveBean.setSizeCode(brandParse.itemInfo.getSizeCode());
            moveBean.setSizeName(brandParse.itemInfo.getSizeName());
            moveBean.setItemCode(brandParse.itemInfo.getItemCode());
            moveBean.setShelfCode(shelfCode);
            // New rows start with status 0, which onBtn_1 tests for before opening the detail
            // screen.
            moveBean.setStatus(0);
            moveBean.setQty(qty);
            moveBean.setScanCode(code);
            moveBean.setBarcode(saveString);
            moveBean.save();
            scanGoodsDic.put(saveString+shelfCode,moveBean);
        }
        // A unique code is recorded only once. For split boxes that call this method once per
        // size, the first call creates the row and later calls find the code present and skip it.
        if(brandParse.isUnque )
        {
            if (!uniqueBarcodeMap.containsKey(code)) {
                T_UniqueBarcode unique = new T_UniqueBarcode();
                unique.setBarCode(code);
                unique.setJobId(0);
                unique.setScanSKu(saveString);
                unique.setFlag(UniqueBarcodeEnum.MoveUpActivity.getValue());
                unique.save();
                uniqueBarcodeMap.put(code, unique);
            }
        }
        showControl(moveBean);
        SumQty();
    }


    /**
     * Removes qty units of one SKU at the current shelf. The scan-code trail is not shortened, and
     * unique codes are unregistered only when the SKU row existed.
     */
    private void scanDelete(String code,NewBrandParse brandParse, int qty) {
        String shelfCode=tvShelfCode.getText().toString();
        String saveString=brandParse.itemInfo.getItemCode()+brandParse.itemInfo.getColorCode()+brandParse.itemInfo.getSizeCode();
        // 单件码以外的唯一码需要验证是否已经扫描
        if (brandParse.isUnque&&brandParse.codeType!=2) {
            //验证唯一码必须已扫描
            if (!uniqueBarcodeMap.containsKey(code)) {
                AnalysisUtils.playError(this, "此唯一码未扫描");
                return;
            }
        }
        if(scanGoodsDic.containsKey(saveString+shelfCode)) {
            T_MoveUpBean moveUpBean=scanGoodsDic.get(saveString+shelfCode);
            // Example: with 3 scanned, deleting 1 leaves 2, deleting 3 removes the row and its map
            // entry, and deleting 4 is refused with nothing changed.
            if(( moveUpBean.getQty() - qty)<0)
            {
                AnalysisUtils.playError(this, "已扫数量小于删减数量,不能执行删减");
                return;
            }else if(( moveUpBean.getQty() - qty)==0)
            {
                moveUpBean.delete();
                scanGoodsDic.remove(saveString+shelfCode);
            } else {
                moveUpBean.setQty(moveUpBean.getQty() - qty);
                moveUpBean.update();
            }
            // Removes the unique code's row and map entry when present. A later size entry for the
            // same code finds nothing and skips it.
            if (brandParse.isUnque)
            {
                T_UniqueBarcode unique = uniqueBarcodeMap.get(code);
                if(unique!=null)
                {
                    unique.delete();
                    uniqueBarcodeMap.remove(code);
                }
            }
            // The bean still holds its fields after delete(), so its SKU can still be shown after
            // its row is removed.
            showControl(moveUpBean);
            SumQty();
        }else {
            AnalysisUtils.playError(this, "已扫数据未包含sku" + saveString + "不能删除");
        }
    }


    /**
     * Shows the style code, color name and size name of the SKU last changed.
     */
    private void showControl(T_MoveUpBean moveUpBean)
    {
        tv_patterncode.setText(moveUpBean.getItemCode());
        tv_colorcode.setText(moveUpBean.getColorName());
        tv_sizecode.setText(moveUpBean.getSizeName());
    }

    /**
     * Blanks the SKU display before a new goods scan is parsed, so a failed parse leaves nothing
     * shown.
     */
    private void clearControl()
    {
        tv_patterncode.setText("");
        tv_colorcode.setText("");
        tv_sizecode.setText("");
    }
    @Override
    protected void close() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_up_scan;
    }


    //统计
    @Override
    protected void onBtn_1() {
        // Any exception is reported as an error sound and message instead of closing the screen.
        // That includes the one thrown by warehouse.getId() when the spinner has no selection.
        try {
            // The check runs against the database rather than the map, and only rows still at
            // status 0 allow the detail screen to open.
            boolean hasZeroStatusData = SQLite.select()
                    .from(T_MoveUpBean.class)
                    .where(T_MoveUpBean_Table.status.eq(0))
                    .hasData();
            if(hasZeroStatusData)
            {
                T_Warehouse warehouse = (T_Warehouse)spWarehouse.getSelectedItem();
                Intent intent = new Intent(this, MoveUpDetailActivity.class);
                intent.putExtra("warehouseid",warehouse.getId());
                intent.putExtra("warehouseName",warehouse.getPhyWarehouseName());
                // Request code 3 is the case onActivityResult handles to reload the rows.
                startActivityForResult(intent, 3);
            }else {
                AnalysisUtils.playError(this, "至少扫描一条才能统计");
            }

        }catch (Exception ex)
        {
            AnalysisUtils.playError(this, "统计出现异常，原因：" + ex.getMessage());
        }
    }
    /**
     * 清空
     */
    @Override
    protected void onBtn_2() {
        // Failures while clearing are reported as messages rather than thrown.
        try {
            clearScanned();
        }catch (Exception ex)
        {
            AnalysisUtils.playError(this, "清空出现异常，原因：" + ex.getMessage());
        }
    }

    //返回
    @Override
    protected void onBtn_3() {
        finish();
    }

    @Override
    protected void onBtn_4() {

    }

    //清空
    private void clearScanned()
    {
        if(scanGoodsDic.size()<0)
            return;
        // Nothing is deleted until the operator confirms. Cancel only dismisses the dialog.
        AlertUtil.showAlert(this, R.string.dialog_title,"您确定要清空数据？？", R.string.ok,
                arg0 -> {
                    for (String code: scanGoodsDic.keySet()) {
                        T_MoveUpBean warehouseJob = (T_MoveUpBean) scanGoodsDic.get(code);
                        // Splits each row's scan-code trail on commas so the unique codes it holds
                        // can be removed from both the database and uniqueBarcodeMap. Codes not
                        // found in the map are skipped.
                        String[] scanCodes=warehouseJob.getScanCode().split(",");
                        for (String item:scanCodes) {
                            if(uniqueBarcodeMap.containsKey(item))
                            {
                                uniqueBarcodeMap.get(item).delete();
                                uniqueBarcodeMap.remove(item);
                            }
                        }
                        warehouseJob.delete();

                    }
                    // The map is cleared only after the loop, because clearing it during iteration
                    // of keySet would break that iteration. The Jun box is left as it was, while
                    // the delete and split boxes are reset.
                    scanGoodsDic.clear();
                    ToastUtil.showMessage("清空完毕");
                    tvScanCode.setText("");
                    tvShelfCode.setText("");
                    tvShelfCode.requestFocus();
                    tv_colorcode.setText("");
                    tv_patterncode.setText("");
                    tv_sizecode.setText("");
                    ckDelete.setChecked(false);
                    cksplitbox.setChecked(false);
                    SumQty();
                    AlertUtil.dismissDialog();
                }, R.string.cancel,
                arg0 -> AlertUtil.dismissDialog());
    }


    /**
     * 计算已扫数总数
     */
    private void SumQty() {
        // Recomputes the total from the map. For example, rows with quantities 2 and 3 show "5".
        total =0;
        for ( String key : scanGoodsDic.keySet()) {
            T_MoveUpBean job = scanGoodsDic.get(key);
            total += job.getQty();
        }
        mValue_1.setText(total + "");
        // Clearing the scan field here readies it for the next scan after every add, delete,
        // reload or clear.
        tvScanCode.setText("");
    }

    /**
     * 扫描上架返回获取结果
     * @param requestCode 请求代码
     * @param resultCode 结果代码，为RESULT_OK表示成功
     * @param data 返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Anything other than RESULT_OK leaves the map and fields unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 3:if (resultCode == RESULT_OK) {
                // The map is rebuilt from the rows in the database at return time, using the same
                // key format as scanAdd. uniqueBarcodeMap is not reloaded here.
                scanGoodsDic.clear();
                boolean hasData = SQLite.select()
                        .from(T_MoveUpBean.class)
                        .hasData();
                if(hasData) {
                    List<T_MoveUpBean> moveBeanList = SQLite.select()
                            .from(T_MoveUpBean.class)
                            .queryList();
                    for (T_MoveUpBean moveBean : moveBeanList) {
                        String keysting = moveBean.getItemCode() + moveBean.getColorCode() + moveBean.getSizeCode()+moveBean.getShelfCode();
                        scanGoodsDic.put(keysting, moveBean);
                    }
                    // Resumes at the shelf of the last remaining row, in query order.
                    tvShelfCode.setText(moveBeanList.get(moveBeanList.size()-1).getShelfCode());
                    tvScanCode.setText("");
                    tvScanCode.requestFocus();
                }else {
                    // With no rows left, the screen resets for a new session: the Jun box is
                    // checked, the other boxes are unchecked and focus returns to the shelf field.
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
            break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


}
