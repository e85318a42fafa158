/*
 * Moves all stock from one source shelf to a target shelf in a chosen warehouse, using barcode
 * scans or typed shelf codes. When the source field loses focus or gets a scan, the shelf is
 * checked against the local T_Shelf table and its stock counts are fetched from the server.
 * Confirming then checks the target shelf locally and posts the move. The warehouse spinner, the
 * two shelf fields and the two stock labels are the state these steps share, and ClearControlData
 * resets them after a successful move or when the user asks. Scanning is set up in onResume and
 * released in onPause.
 */
package talrovik.tebuwms.ui.view;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.talrovik.framesdk.base.BaseActivity;
import com.talrovik.framesdk.utils.AlertUtil;
import com.talrovik.framesdk.utils.CommUtil;
import com.talrovik.framesdk.utils.OKClientUtil;
import com.talrovik.framesdk.utils.ObjectCallback;
import com.talrovik.framesdk.utils.ScanUtil;

import java.io.IOException;

import okhttp3.Call;

import talrovik.tebuwms.R;
import talrovik.tebuwms.bean.db.T_Shelf;
import talrovik.tebuwms.bean.db.T_Shelf_Table;
import talrovik.tebuwms.bean.db.T_Warehouse;
import talrovik.tebuwms.bean.request.GetStockNumRequest;
import talrovik.tebuwms.bean.request.UpOneKeyMoveRequest;
import talrovik.tebuwms.bean.response.GetStockNumResponse;
import talrovik.tebuwms.bean.response.UpOneKeyMoveResponse;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.common.ToastUtil;

/**
 * 一键移仓
 */
public class OneKeyMoveActivity extends BaseActivity implements ScanUtil.ScanResultListerner{
    /**
     * The selected T_Warehouse id scopes both local shelf lookups and both server requests.
     */
    @BindView(R.id.sp_warehouse)
    Spinner spWarehouse;
    @BindView(R.id.et_src_shelf)
    EditText etSrcShelf;
    @BindView(R.id.et_target_shelf)
    EditText etTargetShelf;
    @BindView(R.id.tv_canMoveStock)
    TextView tvCanMoveStock;
    @BindView(R.id.tv_occupyStock)
    TextView tvOccupyStock;

    ArrayAdapter<T_Warehouse> mWarehouseAdaper;
    /**
     * Shown while the move request is in flight and dismissed in both of its callbacks.
     */
    ProgressDialog progressDialog;

    /* 扫描操作工具 */
    protected ScanUtil scanOperate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_one_key_move;
    }

    @Override
    protected void initView() {
        setCustomTitleText("一键移仓\n登录名：" + GlobalVariable.UserName, 15);
        // Both shelf fields start with the soft keyboard closed, so input normally comes from the
        // scanner until the user opens the keyboard.
        CommUtil.getInstance().closeKeyboard(this, etSrcShelf);
        CommUtil.getInstance().closeKeyboard(this, etTargetShelf);

        //打开软键盘
        setKeyboard(true);
    }

    //设置自定义标题
    protected void setCustomTitleText(String txt, int size) {
        // The title text is set directly; the back and keyboard buttons get listeners only if the
        // layout contains them.
        TextView textView = findViewById(R.id.toolbar);
        textView.setText(txt);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        ImageView btBack = findViewById(R.id.iv_back);
        if (btBack != null) {
            btBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnBack();
                }
            });
        }

        ImageView btKeyboard = findViewById(R.id.iv_keyboard);
        if (btKeyboard!=null){
            btKeyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnKeyboard();
                }
            });
        }
    }

    @Override
    protected void loadData() {
        //仓库下拉
        mWarehouseAdaper = new ArrayAdapter<T_Warehouse>(this,
                R.layout.my_simple_spinner_item,
                GlobalVariable.warehouseList);
        mWarehouseAdaper.setDropDownViewResource(R.layout.my_drop_down_item);
        spWarehouse.setAdapter(mWarehouseAdaper);
        // The first warehouse is selected only when the global list is non-empty. With an empty
        // list nothing is selected, and later steps stop at the select-warehouse check.
        if (GlobalVariable.warehouseList.size()>0)
            spWarehouse.setSelection(0);


        // Leaving the source field validates it: an empty code beeps and warns, otherwise a stock
        // lookup starts. The id falls back to 0 when nothing is selected, but getStockNum returns
        // before using it in that case.
        etSrcShelf.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus){
                String shelf = etSrcShelf.getText().toString().trim();
                if (shelf.equals("")){
                    playError();
                    ToastUtil.showMessage("源库位不能为空");
                }else {
                    T_Warehouse selected = (T_Warehouse) spWarehouse.getSelectedItem();
                    getStockNum(shelf, selected == null ? 0 : selected.getId());
                }
            }
        });
    }

    //获取拥有可移动库存数量
    private void getStockNum(String shelf,int warehouseId){
        // With no warehouse selected, neither the local table nor the server is queried.
        if (spWarehouse.getSelectedItem()==null){
            ToastUtil.showMessage("请选择仓库");
            return;
        }
        T_Warehouse warehouse = (T_Warehouse) spWarehouse.getSelectedItem();
        // The shelf code must exist in the selected warehouse. An unknown code beeps, warns and
        // clears the field so the user can rescan.
        T_Shelf shelf1 = SQLite.select().from(T_Shelf.class)
                .where(T_Shelf_Table.shelfCode.eq(shelf),
                        T_Shelf_Table.warehouseId.eq(warehouse.getId())).querySingle();
        if (shelf1 == null){
            playError();
            ToastUtil.showMessage("源库位不存在");
            etSrcShelf.setText("");
            return;
        }
        GetStockNumRequest request = new GetStockNumRequest();
        request.setShelfCode(shelf);
        // Uses the warehouseId argument, which both callers take from the same spinner selection
        // checked above.
        request.setWarehouseNameId(warehouseId);

        String getStockNumUrl = GlobalVariable.WebURL + "api/pda/stockNum";
        String json5 = GsonUtils.toJson(request);

        // Posted with the global token map; onUi handles a parsed response and onFailed handles
        // transport errors.
        OKClientUtil.getInstance().doPostJson(getStockNumUrl, GlobalVariable.mapToken, json5, new ObjectCallback<GetStockNumResponse>() {
            @Override
            public void onUi(GetStockNumResponse response) {
                if (response.isStatus()) {
                    // The movable quantity is the total minus the locked amount. For example, num
                    // 10 and lockNum 3 show 7 as movable and 3 as occupied.
                    tvCanMoveStock.setText(String.valueOf(response.getBody().getNum()-response.getBody().getLockNum()));
                    tvOccupyStock.setText(String.valueOf(response.getBody().getLockNum()));
                    // Focus moves to the target field, so the next scan fills the target instead
                    // of starting another lookup.
                    etTargetShelf.requestFocus();
                } else {
                    playError();
                    // A server-reported failure clears the source code so a new one must be
                    // entered.
                    etSrcShelf.setText("");
                    ToastUtil.showMessage("获取库存信息失败！原因：" + response.getMessage());
                }
            }

            @Override
            public void onFailed(Call call, IOException e) {
                // A transport failure leaves both fields unchanged and plays no sound.
                ToastUtil.showMessage("获取库存信息出现异常！原因：" + e.getMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            // A new scanner helper is created on each resume, with this activity as its result
            // listener; it is released in onPause.
            scanOperate = new ScanUtil(this, this);
        } catch (Exception ex) {
            ToastUtil.showMessage(ex.getMessage());
        }
    }

    @Override
    protected void onPause() {
        try {
            // Errors while releasing the scanner only show a toast, so super.onPause still runs.
            scanOperate.onDestroy(this);
        } catch (Exception e) {
            ToastUtil.showMessage(e.getMessage());
        }
        super.onPause();
    }

    @Override
    public void scanResult(String result) {
        // Scans are routed by focus. The source field gets the code plus an immediate stock
        // lookup; otherwise the code fills the target field with no check until the move is
        // confirmed.
        if (etSrcShelf.hasFocus()){
            etSrcShelf.setText(result);
            T_Warehouse selected = (T_Warehouse) spWarehouse.getSelectedItem();
            getStockNum(result, selected == null ? 0 : selected.getId());
        }else {
            etTargetShelf.setText(result);
        }
    }

    @OnClick(R.id.btn_ok)
    void OnOk() {
        // The move runs only after the user confirms. The dialog is dismissed after UpOneKeyMove
        // has started its request.
        AlertUtil.showAlert(OneKeyMoveActivity.this, R.string.dialog_title,
                "确认要移仓吗？",
                R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UpOneKeyMove();
                        AlertUtil.dismissDialog();
                    }
                },
                R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertUtil.dismissDialog();
                    }
                });
    }

    /**
     * Checks the warehouse, then the source, then the target, each time showing a toast and
     * focusing the field that failed. It then confirms the target shelf exists locally, shows
     * progress and posts the source code, target code and warehouse id.
     */
    private void UpOneKeyMove() {
        try {
            if (spWarehouse.getSelectedItem()==null){
                ToastUtil.showMessage("请选择仓库");
                return;
            }

            if (etSrcShelf.getText().toString().trim().equals("")){
                ToastUtil.showMessage("源库位不能为空");
                etSrcShelf.requestFocus();
                return;
            }

            if (etTargetShelf.getText().toString().trim().equals("")){
                ToastUtil.showMessage("目标库位不能为空");
                etTargetShelf.requestFocus();
                return;
            }

            //判断目标库位是否存在
            T_Warehouse warehouse = (T_Warehouse) spWarehouse.getSelectedItem();
            // The target shelf is looked up in the same warehouse as the source, using the trimmed
            // code.
            T_Shelf targetShelf = SQLite.select().from(T_Shelf.class)
                    .where(T_Shelf_Table.shelfCode.eq(etTargetShelf.getText().toString().trim()),
                            T_Shelf_Table.warehouseId.eq(warehouse.getId())).querySingle();
            if (targetShelf == null){
                playError();
                ToastUtil.showMessage("目标库位不能存在");
                etTargetShelf.requestFocus();
                return;
            }

            // Must be assigned before the request is sent, because both callbacks dismiss it.
            progressDialog = AlertUtil.showNoButtonProgressDialog(OneKeyMoveActivity.this, "正在进行一键移仓...");

            UpOneKeyMoveRequest request = new UpOneKeyMoveRequest();
            request.setSourceShelfCode(etSrcShelf.getText().toString().trim());
            request.setTargetShelfCode(etTargetShelf.getText().toString().trim());
            request.setWarehouseId(warehouse.getId());

            String Url = GlobalVariable.WebURL + "api/pda/oneKeyShift/save";
            String json = GsonUtils.toJson(request);

            OKClientUtil.getInstance().doPostJson(Url, GlobalVariable.mapToken, json, new ObjectCallback<UpOneKeyMoveResponse>() {
                @Override
                public void onUi(UpOneKeyMoveResponse response) {
                    progressDialog.dismiss();
                    if (response.isStatus()) {
                        // On success the whole form resets, including the warehouse selection
                        // going back to the first entry.
                        ClearControlData();
                        ToastUtil.showMessage("一键移仓成功！");
                        etSrcShelf.requestFocus();
                    } else {
                        playError();
                        ToastUtil.showMessage("一键移仓失败！原因：" + response.getMessage());
                    }
                }

                @Override
                public void onFailed(Call call, IOException e) {
                    progressDialog.dismiss();
                    ToastUtil.showMessage("一键移仓出现异常！原因：" + e.getMessage());
                }
            });
        } catch (Exception e) {
            // Exceptions raised while validating or building the request are reported as a toast
            // instead of closing the screen.
            ToastUtil.showMessage("一键移仓出现异常！原因：" + e.getMessage());
        }
    }

    @OnClick(R.id.btn_clear)
    void OnClear(){
        // Clearing happens only after confirmation.
        AlertUtil.showAlert(OneKeyMoveActivity.this, R.string.dialog_title,
                "确认要清空？",
                R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClearControlData();
                        AlertUtil.dismissDialog();
                    }
                },
                R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertUtil.dismissDialog();
                    }
                });
    }

    //清除控件数据
    private void ClearControlData() {
        tvCanMoveStock.setText("");
        tvOccupyStock.setText("");
        etSrcShelf.setText("");
        etTargetShelf.setText("");
        // The target loses focus and the source gains it, so the next scan goes to the source
        // branch of scanResult.
        etTargetShelf.clearFocus();
        etSrcShelf.requestFocus();
        if (GlobalVariable.warehouseList.size()>0)
            spWarehouse.setSelection(0);
    }

    //错误提示
    private void playError() {
        // Each error creates its own player and releases it when playback completes, so
        // overlapping beeps each free their own player.
        MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.error);
        mediaPlayer.setOnCompletionListener(mp -> mp.release());
        mediaPlayer.start();
    }
}
