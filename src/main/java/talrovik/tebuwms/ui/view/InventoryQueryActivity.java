/*
 * Looks up stock in the selected warehouse by shelf code, goods barcode or both, then lists the
 * matching rows with total and available quantities. A scanned code that matches a shelf in the
 * local database for that warehouse fills the shelf field. Any other code is a goods barcode,
 * parsed by the business-brand or international-brand parser; GlobalVariable.brandKey picks the
 * parser, or it is detected for each code. The parsed item fills the goods, color and size fields,
 * and QueryStock posts a JSON request to the stockList endpoint. The response replaces mDataList,
 * and SumQty recomputes the totals.
 */
package talrovik.tebuwms.ui.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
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
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import talrovik.tebuwms.R;
import talrovik.tebuwms.bean.db.T_Shelf;
import talrovik.tebuwms.bean.db.T_Shelf_Table;
import talrovik.tebuwms.bean.db.T_Warehouse;
import talrovik.tebuwms.bean.dbbusiness.AssemblyBoxItemInfo;
import talrovik.tebuwms.bean.dbbusiness.NewBrandParse;
import talrovik.tebuwms.bean.request.InventoryQueryRequest;
import talrovik.tebuwms.bean.response.InventoryQueryResponse;
import talrovik.tebuwms.common.AnalysisUtils;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.ui.adapter.InventoryQueryAdapter;
import talrovik.tebuwms.ui.adapter.SpGoodListAdapter;

public class InventoryQueryActivity extends BaseScanActivity {

    @BindView(R.id.sp_warehouse)
    Spinner spWarehouse;
    @BindView(R.id.et_shelf)
    EditText etShelf;
    @BindView(R.id.et_goodsNo)
    EditText etGoodsNo;
    @BindView(R.id.et_size)
    EditText etSize;
    @BindView(R.id.et_color)
    EditText etColor;
    /**
     * Wraps GlobalVariable.warehouseList directly; the spinner's selected item is cast to
     * T_Warehouse wherever a warehouse id is needed.
     */
    ArrayAdapter<T_Warehouse> mWarehouseAdaper;
    @BindView(R.id.chk_query_all)
    CheckBox chkQueryAll;

    /**
     * Holds the most recently shown query dialog so the catch blocks in scan and onBtn_1 can
     * dismiss it if an exception escapes.
     */
    ProgressDialog progressDialog;

    /**
     * Rows shown by mAdapter and summed by SumQty; after a successful query it holds only the rows
     * whose num is not zero.
     */
    private List<InventoryQueryResponse.GoodsList> mDataList = new ArrayList<>();
    private InventoryQueryAdapter mAdapter;

    /**
     * Rebuilt on every multi-item box scan; alertDialog is kept so the item-click handler can
     * dismiss it.
     */
    private AlertDialog.Builder builder;
    private AlertDialog alertDialog;
    /**
     * Reset to null on each checkShelf call and set only when the shelf code exists in the
     * selected warehouse.
     */
    private T_Shelf shelf;

    @Override
    protected void initView() {
        setCustomTitleText("库存查询\n登录名：" + GlobalVariable.UserName, 15);
        mBtn_1.setText("查询");
        mBtn_2.setText("重置");

        // Only button 1 (query) and button 2 (reset) are used; buttons 3 and 4 are hidden and
        // their handlers do nothing.
        mBtn_3.setVisibility(View.GONE);
        mBtn_4.setVisibility(View.GONE);

        // Value 1 shows available quantity (num minus lockNum) and value 2 shows total num, both
        // written by SumQty.
        mTitle_1.setText("可用量");
        mTitle_2.setText("库存量");

        CommUtil.getInstance().closeKeyboard(this, etShelf);
        CommUtil.getInstance().closeKeyboard(this, etColor);
        CommUtil.getInstance().closeKeyboard(this, etGoodsNo);
        CommUtil.getInstance().closeKeyboard(this, etSize);

        setKeyboard(true);
    }

    /**
     * Wires the back and keyboard icons only if the layout contains them; the toolbar view must be
     * a TextView.
     */
    protected void setCustomTitleText(String str, int txtSize) {
        TextView titleTv = findViewById(R.id.toolbar);
        titleTv.setText(str);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
        ImageView iv_back = findViewById(R.id.iv_back);
        if (iv_back != null) {
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnBack();
                }
            });
        }
        ImageView keyBoardImg = findViewById(R.id.iv_keyboard);
        if (keyBoardImg != null) {
            keyBoardImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnKeyboard();
                }
            });
        }
    }

    @Override
    protected void loadData() {
        mWarehouseAdaper = new ArrayAdapter<>(this, R.layout.my_simple_spinner_item, GlobalVariable.warehouseList);
        mWarehouseAdaper.setDropDownViewResource(R.layout.my_drop_down_item);
        spWarehouse.setAdapter(mWarehouseAdaper);
        // Selecting index 0 only when the list is non-empty; with no warehouses nothing is
        // selected, and QueryStock then reports that a warehouse must be chosen.
        if (GlobalVariable.warehouseList.size() > 0) {
            spWarehouse.setSelection(0);
        }

        setHeaderTitle(R.id.tv_0, "库位", 150);
        setHeaderTitle(R.id.tv_1, "货主", 100);
        setHeaderTitle(R.id.tv_2, "商品编码", 150);
        setHeaderTitle(R.id.tv_3, "颜色", 140);
        setHeaderTitle(R.id.tv_4, "尺码", 100);
        setHeaderTitle(R.id.tv_5, "数量", 50);

        mAdapter = new InventoryQueryAdapter(this, mDataList);
        mListView.setAdapter(mAdapter);

        // When focus moves to the goods field and a shelf code is present, the shelf is validated
        // against the local database; on failure focus goes back to the shelf field.
        etGoodsNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String shelfCode = etShelf.getText().toString();
                    if (!shelfCode.equals("")) {
                        checkShelf();
                    }
                }
            }
        });

    }

    /**
     * Returns true only when the shelf code is non-empty, a warehouse is selected and the shelf
     * exists in that warehouse.
     */
    private boolean checkShelf() {
        shelf = null;
        String shelfCode = etShelf.getText().toString();
        if (shelfCode.equals(""))
            return false;
        T_Warehouse wh = (T_Warehouse) spWarehouse.getSelectedItem();
        if (wh == null) {
            AnalysisUtils.playError(this, "请选择仓库");
            return false;
        }
        // Matching on both code and warehouse id means a shelf code that exists only in another
        // warehouse counts as missing.
        shelf = SQLite.select()
                .from(T_Shelf.class)
                .where(T_Shelf_Table.shelfCode.eq(shelfCode))
                .and(T_Shelf_Table.warehouseId.eq(wh.getId()))
                .querySingle();
        if (shelf == null) {
            AnalysisUtils.playError(this, "库位不存在");
            // Focus is cleared from the goods field first so the shelf field can take it back for
            // a rescan.
            etGoodsNo.clearFocus();
            etShelf.requestFocus();
        } else {
            return true;
        }
        return false;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_inventory_query;
    }

    @Override
    protected void scan(String code) {
        try {
            T_Warehouse wh = (T_Warehouse) spWarehouse.getSelectedItem();
            // This lookup decides what the scan means: a shelf match fills the shelf field, and
            // anything else is handled as a goods barcode.
            T_Shelf ts = SQLite.select()
                    .from(T_Shelf.class)
                    .where(T_Shelf_Table.shelfCode.eq(code))
                    .and(T_Shelf_Table.warehouseId.eq(wh.getId()))
                    .querySingle();

            if (ts == null) {
                // Written before parsing because scanBusiness reads the barcode from etGoodsNo
                // rather than from the scanned code.
                etGoodsNo.setText(code);
                // brandKey "1" forces the business parser and "2" the international parser; any
                // other value detects the brand from the code itself.
                if (GlobalVariable.brandKey.equals("1"))
                {
                    scanBusiness();
                } else if (GlobalVariable.brandKey.equals("2"))
                {
                    scanabroad(code);
                } else {
                    // getBrandType stores its result in the static AnalysisUtils.brandType, which
                    // is read right after; 2 routes to scanabroad, 1 to scanBusiness.
                    AnalysisUtils.getBrandType(code);
                    if (AnalysisUtils.brandType == 2) {//国际品牌
                        scanabroad(code);
                    } else if (AnalysisUtils.brandType == 1) {  //商业品牌
                        scanBusiness();
                    } else {
                        AnalysisUtils.playError(InventoryQueryActivity.this, "条码扫描错误");
                    }
                }
            } else {
                etShelf.setText(code);
                etShelf.clearFocus();
                // Moving focus here fires the goods field's focus listener, which validates the
                // shelf just filled in.
                etGoodsNo.requestFocus();
            }
        } catch (Exception ex) {
            // Dismisses a query dialog left showing if the exception came after QueryStock opened
            // one.
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            AnalysisUtils.playError(InventoryQueryActivity.this, "查询库存出现异常，原因：" + ex.getMessage());
        }
    }

    //【商业品牌】扫描条码分析解析时，状态
    private void scanBusiness() {
        // qrCode 1 means the parse succeeded; codeType 1 is a box barcode and codeType 2 is a
        // single-item barcode.
        String barcode = etGoodsNo.getText().toString();
        NewBrandParse parseTempBean = AnalysisUtils.parseTebu(barcode, true, 0);
        if (parseTempBean.qrCode == 1) //【商业品牌】
        {
            if (parseTempBean.codeType == 1) //大箱条码
            {
                if (parseTempBean.assemblyBoxItemInfos != null) {
                    // Left empty unless query-all is checked; ShowDialog uses this value as the
                    // item code only in that case.
                    String barocde = "";
                    if (chkQueryAll.isChecked())  //全部查询时按扫描的条码查询总库存量
                    {
                        barocde = barcode;
                    }
                    ShowDialog(parseTempBean, parseTempBean.assemblyBoxItemInfos, barocde);
                } else {
                    // A box barcode with no item list is queried directly, like a single item.
                    showControl(parseTempBean);
                    QueryStock(parseTempBean);
                }
            } else if (parseTempBean.codeType == 2) //单件条码
            {
                showControl(parseTempBean);
                QueryStock(parseTempBean);
            } else {
                // Unknown code type: clears color, size and results; SumQty also empties the goods
                // field and sets both totals to 0.
                etSize.setText("");
                etColor.setText("");
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
                SumQty();
                AnalysisUtils.playError(this, "扫描条码错误");
            }
        } else {
            clearControl();
            AnalysisUtils.playError(InventoryQueryActivity.this, parseTempBean.qrMessage);
        }
    }

    //【国际品牌】条码分析解析时，状态
    private void scanabroad(String barcode) {
        // Parses the passed code directly, unlike scanBusiness, which reads it from the goods
        // field.
        NewBrandParse parseTempBean = AnalysisUtils.parseNewBrand(barcode);
        if (parseTempBean.qrCode == 1)
        {
            showControl(parseTempBean);
            QueryStock(parseTempBean);
        } else {
            clearControl();
            AnalysisUtils.playError(InventoryQueryActivity.this, parseTempBean.qrMessage);
        }
    }

    /**
     * Needs parseTempBean.itemInfo to be non-null; callers set it through the parser or
     * ShowDialog.
     */
    private void showControl(NewBrandParse parseTempBean) {
        etGoodsNo.setText(parseTempBean.itemInfo.getItemCode());
        etColor.setText(parseTempBean.itemInfo.getColorName());
        etSize.setText(parseTempBean.itemInfo.getSizeName());
    }

    private void clearControl() {
        etGoodsNo.setText("");
        etColor.setText("");
        etSize.setText("");
    }

    //显示弹出窗口，大箱多编码时，填充内容后显示
    public void ShowDialog(final NewBrandParse newBrandParse, List<AssemblyBoxItemInfo> assemblyBoxItemInfos, String itemCode) {
        //如果是查询箱的总库存量时，不需要弹窗显示让人选编码，直接按传入的编码查询
        if (chkQueryAll.isChecked()) {
            AssemblyBoxItemInfo assemblyBoxItemInfo = new AssemblyBoxItemInfo();
            assemblyBoxItemInfo.setItemCode(itemCode);
            newBrandParse.itemInfo = assemblyBoxItemInfo;
            showControl(newBrandParse);
            QueryStock(newBrandParse);
        } else {
            // Without query-all, the user picks one item code from the box's list; a tap dismisses
            // the dialog and queries that item.
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //自定义界面
            final View ComLayout = inflater.inflate(R.layout.activity_spgood_list, null);
            final ListView formcustomspinner_list = ComLayout.findViewById(R.id.formcustomspinner_list);

            final SpGoodListAdapter adapter = new SpGoodListAdapter(this, assemblyBoxItemInfos);
            formcustomspinner_list.setAdapter(adapter);
            formcustomspinner_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    AssemblyBoxItemInfo aitemInfo = (AssemblyBoxItemInfo) adapter.getItem(position);
                    newBrandParse.itemInfo = aitemInfo;
                    showControl(newBrandParse);
                    QueryStock(newBrandParse);
                }
            });
            builder = new AlertDialog.Builder(this);
            builder.setView(ComLayout);
            alertDialog = builder.create();
            alertDialog.show();
        }
    }

    @Override
    protected void onBtn_1() {
        try {
            // At least one of shelf and goods must be non-blank after trimming, or no query is
            // sent.
            if (etShelf.getText().toString().trim().equals("") &&
                    etGoodsNo.getText().toString().trim().equals("")) {
                AnalysisUtils.playError(InventoryQueryActivity.this, "库位和货号不能都为空");
                return;
            }
            // Goods text is re-parsed through the same brand routing as scan, so a typed code is
            // handled like a scanned one.
            if (!etGoodsNo.getText().toString().equals("")) {
                String code = etGoodsNo.getText().toString();
                if (GlobalVariable.brandKey.equals("1"))
                {
                    scanBusiness();
                } else if (GlobalVariable.brandKey.equals("2"))
                {
                    scanabroad(code);
                } else {
                    AnalysisUtils.getBrandType(code);
                    if (AnalysisUtils.brandType == 2) {//国际品牌
                        scanabroad(code);
                    } else if (AnalysisUtils.brandType == 1) {  //商业品牌
                        scanBusiness();
                    } else {
                        AnalysisUtils.playError(InventoryQueryActivity.this, "条码扫描错误");
                    }
                }
            } else {
                // Shelf-only query: with a null parse, the request carries just the shelf code and
                // warehouse id.
                QueryStock(null);
            }

        } catch (Exception ex) {
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            AnalysisUtils.playError(InventoryQueryActivity.this, "查询库存出现异常，原因：" + ex.getMessage());
        }
    }

    private void QueryStock(NewBrandParse newBrandParse) {
        // Checked before the dialog is shown, so a missing warehouse never leaves a progress
        // dialog open.
        if (spWarehouse.getSelectedItem() == null) {
            AnalysisUtils.playError(this, "请选择仓库");
            return;
        }

        //调用查询库存接口
        final ProgressDialog queryDialog = AlertUtil.showNoButtonProgressDialog(this, "正在查询库存...");
        // The field keeps only the latest dialog; queryDialog keeps this query's own dialog for
        // its callbacks.
        progressDialog = queryDialog;

        InventoryQueryRequest inventoryQueryRequest = new InventoryQueryRequest();
        // Item, color and size codes are sent only when a parsed item exists; otherwise those
        // fields stay unset in the JSON.
        if (newBrandParse != null) {
            inventoryQueryRequest.setColorCode(newBrandParse.itemInfo.getColorCode());
            inventoryQueryRequest.setSizeCode(newBrandParse.itemInfo.getSizeCode());
            inventoryQueryRequest.setItemCode(newBrandParse.itemInfo.getItemCode());
        }
        inventoryQueryRequest.setShelfCode(etShelf.getText().toString().trim());
        T_Warehouse wh = (T_Warehouse) spWarehouse.getSelectedItem();
        if (wh != null)
            inventoryQueryRequest.setWarehouseNameId(wh.getId());

        String string_data = GsonUtils.toJson(inventoryQueryRequest);

        // Each callback dismisses the dialog shown for its own query.
        OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/stockList", GlobalVariable.mapToken, string_data, new ObjectCallback<InventoryQueryResponse>() {
            @Override
            public void onUi(InventoryQueryResponse inventoryQueryResponse) {
                queryDialog.dismiss();
                if (inventoryQueryResponse.isStatus()) {
                    mDataList.clear();
                    for (InventoryQueryResponse.GoodsList goodsList : inventoryQueryResponse.getBody().getGoodsList()) {
                        // Zero-quantity rows are dropped; for example, rows with num 5, 0 and 3
                        // leave two rows in the list.
                        if (goodsList.getNum() != 0) {
                            mDataList.add(goodsList);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    SumQty();
                } else {
                    // A response with a false status leaves the previous rows and totals
                    // unchanged.
                    AnalysisUtils.playError(InventoryQueryActivity.this, "出现异常！原因：" + inventoryQueryResponse.getMessage());
                }
            }

            @Override
            public void onFailed(Call call, IOException e) {
                queryDialog.dismiss();
                AnalysisUtils.playError(InventoryQueryActivity.this, "出现异常！原因：" + e.getMessage());
            }
        });
    }

    @Override
    protected void onBtn_2() {
        // Clears all four inputs and the results; the warehouse selection and the query-all
        // checkbox are kept.
        etShelf.setText("");
        etSize.setText("");
        etGoodsNo.setText("");
        etColor.setText("");

        mDataList.clear();
        mAdapter.notifyDataSetChanged();
        SumQty();
    }

    /**
     * Example: rows (num 5, lockNum 2) and (num 3, lockNum 0) give a total of 8 and an available
     * quantity of 6; an empty list shows 0 and 0.
     */
    private void SumQty() {
        int qty = 0;
        int lockqty = 0;
        for (InventoryQueryResponse.GoodsList gl : mDataList) {
            qty += gl.getNum();
            lockqty += gl.getLockNum();
        }
        mValue_1.setText(String.valueOf(qty - lockqty));
        mValue_2.setText(String.valueOf(qty));
        // Runs after every query and reset, so the goods field is emptied while color and size
        // keep the last parsed values.
        etGoodsNo.setText("");
    }

    @Override
    protected void onBtn_3() {

    }

    @Override
    protected void onBtn_4() {
    }

    @Override
    protected void close() {

    }

}
