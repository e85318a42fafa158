/*
 * Lists the locally stored one-step move rows (T_OneStepMove with status 0), takes a target shelf
 * by scan, lets the user edit a row's quantity, and uploads all rows at once. loadData fills the
 * list and a case-insensitive map from barcode to the T_UniqueBarcode rows flagged for this
 * screen. Both scan and upLoad check the shelf against the local T_Shelf table for the warehouse
 * passed in the intent. Both also reject a shelf equal to any row's source shelf. The chosen shelf
 * is kept in ConfigureParamSP under targetshelf until an upload succeeds, and success deletes the
 * uploaded rows and their barcodes locally.
 */
package talrovik.tebuwms.ui.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.talrovik.framesdk.base.BaseScanActivity;
import com.talrovik.framesdk.base.ModifyCountDialog;
import com.talrovik.framesdk.utils.AlertUtil;
import com.talrovik.framesdk.utils.OKClientUtil;
import com.talrovik.framesdk.utils.ObjectCallback;

import java.io.IOException;
import java.util.ArrayList;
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
import talrovik.tebuwms.bean.request.UploadOnStepRequest;
import talrovik.tebuwms.bean.response.UpOneStepResponse;
import talrovik.tebuwms.common.AnalysisUtils;
import talrovik.tebuwms.common.ConfigureParamSP;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.common.ToastUtil;
import talrovik.tebuwms.common.UniqueBarcodeEnum;
import talrovik.tebuwms.ui.adapter.OneStepAdapter;

public class OneStepMoveDetailActivity extends BaseScanActivity {
    private String warehouseName = "";
    private int warehouseID;
    private OneStepAdapter mAdapter;
    /**
     * The adapter is built on this list, so reassigning it after loadData would detach it from
     * what the ListView shows.
     */
    private List<T_OneStepMove> mDataList = new ArrayList<>();
    ProgressDialog progressDialog;
    /**
     * Keys compare ignoring case, so upload cleanup finds a barcode row even when a scan code
     * differs only in letter case.
     */
    private Map<String, T_UniqueBarcode> skuHash = new CaseInsensitiveMap<>();
    /**
     * Set by tapping a list row; onBtn_2 requires it, and onActivityResult writes the edited
     * quantity back into it.
     */
    private T_OneStepMove mSelectDetail = null;

    @BindView(R.id.tv_target_shelf)
    EditText tvTargetShelf;

    @Override
    protected void initView() {
        setCustomTitleText("一步移仓统计\n登录名：" + GlobalVariable.UserName, 15);
        mBtn_1.setText("上传");
        mBtn_2.setText("修改");
        mBtn_3.setText("返回");
        mBtn_4.setVisibility(View.GONE);
        mTitle_1.setText("合计扫描数：");
        mTitle_2.setVisibility(View.GONE);
        mValue_2.setVisibility(View.GONE);
        setKeyboard(true);
    }

    /**
     * Sets the toolbar text and size and wires the back and keyboard icons; either icon may be
     * absent from the layout, in which case no listener is attached.
     */
    protected void setCustomTitleText(String text, int size) {
        TextView mTitleTextView = findViewById(R.id.toolbar);
        mTitleTextView.setText(text);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);

        ImageView backImage = findViewById(R.id.iv_back);
        if (backImage != null) {
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnBack();
                }
            });
        }
        backImage = findViewById(R.id.iv_keyboard);
        if (backImage != null) {
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnKeyboard();
                }
            });
        }
    }

    @Override
    protected void loadData() {
        setHeaderTitle(R.id.tv_0, "源库位",100);
        setHeaderTitle(R.id.tv_1, "款号",150);
        setHeaderTitle(R.id.tv_2, "颜色",140);
        setHeaderTitle(R.id.tv_3, "尺码",100);
        setHeaderTitle(R.id.tv_4, "数量",60);
        // warehouseid defaults to 0 when the caller omits it, and checkShelf then accepts only
        // shelves stored under warehouse 0.
        warehouseID = getIntent().getIntExtra("warehouseid", 0);
        warehouseName = getIntent().getStringExtra("warehouseName");
        // Restores the last accepted target shelf, so reopening the screen keeps the earlier scan.
        String target = ConfigureParamSP.getInstance().getValue(this, "targetshelf", "");
        tvTargetShelf.setText(target);
        tvTargetShelf.requestFocus();
        //加载条码
        List<T_UniqueBarcode> skuList = SQLite.select().from(T_UniqueBarcode.class)
                .where(T_UniqueBarcode_Table.flag.eq(UniqueBarcodeEnum.OneStepMoveActivity.getValue())).queryList();
        // For duplicate barcodes, including ones differing only in case, the first row read is
        // kept, so upload cleanup deletes only that row.
        for (T_UniqueBarcode data : skuList) {
            String key = data.getBarCode();
            if (!skuHash.containsKey(key))
                skuHash.put(key, data);
        }

        // Only rows with status 0 are loaded; these are exactly the rows that are shown, summed
        // and uploaded.
        mDataList = SQLite.select().from(T_OneStepMove.class).where(T_OneStepMove_Table.status.eq(0)).queryList();
        mAdapter = new OneStepAdapter(this, mDataList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((adapterView, view, i, l) -> {
            mSelectDetail = (T_OneStepMove)adapterView.getItemAtPosition(i);
            mAdapter.setIsSelected(i);
            mAdapter.notifyDataSetChanged();
        });
        SumQty();
    }

    /**
     * Adds up the quantity of every listed row into the first summary field, e.g. rows of 2, 3 and
     * 5 show 10. It runs after loading and after each quantity edit.
     */
    private void SumQty(){
        int qty = 0;
        for (T_OneStepMove data : mDataList) {
            qty += data.getQty();
        }
        mValue_1.setText(String.valueOf(qty));
    }

    /**
     * Each error creates a new player that releases itself when playback ends, then shows the
     * message as a toast.
     */
    private void playError(String error){
        MediaPlayer mp = MediaPlayer.create(OneStepMoveDetailActivity.this, R.raw.error);
        mp.setOnCompletionListener(MediaPlayer::release);
        mp.start();
        ToastUtil.showMessage(error);
    }

    /**
     * An empty code returns false with no sound or toast. A code unknown for this warehouse plays
     * the error and takes focus off the shelf field.
     */
    private boolean checkShelf(String shelfcode){
        if (shelfcode.equals("")) return false;

        T_Shelf shelf = SQLite.select().from(T_Shelf.class).where(T_Shelf_Table.shelfCode.eq(shelfcode),
                        T_Shelf_Table.warehouseId.eq(warehouseID)).querySingle();
        if (shelf == null) {
            playError("库位不存在");
            tvTargetShelf.clearFocus();
            return false;
        }
        return true;
    }

    @Override
    protected void scan(String barcode) {
        try {
            // Only codes containing a hyphen count as shelves, and MOV-ZONE is excluded, e.g.
            // A-01-02 passes while A0102 is rejected.
            if (!barcode.contains("-") || barcode.equals("MOV-ZONE")) {
                playError("条码错误");
                return;
            } else {
                // The scanned code is shown before validation and cleared again if checkShelf
                // rejects it.
                tvTargetShelf.requestFocus();
                tvTargetShelf.setText(barcode);
                if (checkShelf(barcode)) {
                    tvTargetShelf.requestFocus();
                } else {
                    tvTargetShelf.setText("");
                    return;
                }
            }
            // The source-shelf check runs only when rows exist. With an empty list a valid shelf
            // stays in the field but is not saved to ConfigureParamSP.
            if (mDataList != null && mDataList.size() > 0) {
                boolean err = false;
                for (T_OneStepMove gdb : mDataList) {
                    if (gdb.getSourceShelfCode().equals(barcode)) {
                        err = true;
                        break;
                    }
                }
                // A match with any row's source shelf clears the field; otherwise the shelf is
                // saved for later sessions.
                if (err) {
                    playError("目标库位不能与源库位一致");
                    tvTargetShelf.setText("");
                } else {
                    tvTargetShelf.setText(barcode);
                    ConfigureParamSP.getInstance().saveValue(OneStepMoveDetailActivity.this, "targetshelf", barcode);
                }
            }
        } catch (Exception ex) {
            AnalysisUtils.playError(OneStepMoveDetailActivity.this, "扫描条码出现异常，原因：" + ex.getMessage());
        }
    }

    @Override
    protected void onBtn_1() {
        try {
            // Upload starts only after the user confirms, and the confirmation dialog is dismissed
            // after upLoad has been called.
            AlertUtil.showAlert(OneStepMoveDetailActivity.this, R.string.dialog_title,
                    "确定要上传吗？", R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            upLoad();
                            AlertUtil.dismissDialog();
                        }
                    }, R.string.cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertUtil.dismissDialog();
                        }
                    });
        } catch (Exception ex) {
            AnalysisUtils.playError(OneStepMoveDetailActivity.this, "上传出现异常，原因：" + ex.getMessage());
        }
    }

    @Override
    protected void onBtn_2() {
        try {
            // Editing needs a tapped row. Request code 4 routes the quantity dialog's result to
            // onActivityResult.
            if (mSelectDetail == null) {
                ToastUtil.showMessage("请选择要修改的行");
                return;
            }
            Intent intent = new Intent(this, ModifyCountDialog.class);
            intent.putExtra("Qty", mSelectDetail.getQty());
            OneStepMoveDetailActivity.this.startActivityForResult(intent, 4);
        } catch (Exception ex) {
            AnalysisUtils.playError(OneStepMoveDetailActivity.this, "修改出现异常，原因：" + ex.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case 4:
                if (data != null) {
                    // Falls back to 1 if the dialog returns no Qty. The new value is written to
                    // the database row before the total and the list are refreshed.
                    int qty = data.getIntExtra("Qty", 1);
                    if (mSelectDetail != null) {
                        mSelectDetail.setQty(qty);
                        mSelectDetail.update();
                        SumQty();
                        mAdapter.notifyDataSetChanged();
                    }
                }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onBtn_3() {
        close();
    }

    @Override
    protected void onBtn_4() {
    }

    private void upLoad() {
        // With no rows there is nothing to send, so the method returns without any message.
        if (mDataList.size() < 1)
            return;
        String taregetShelfCode = tvTargetShelf.getText().toString();
        if (TextUtils.isEmpty(taregetShelfCode)) {
            playError("请扫描目标库位");
            tvTargetShelf.setText("");
            return;
        }
        // The shelf is checked again because the field can also be filled by typing or restored
        // from ConfigureParamSP, not only by scan.
        if (!checkShelf(taregetShelfCode)) {
            tvTargetShelf.setText("");
            return;
        }
        for (T_OneStepMove gdb : mDataList) {
            if (gdb.getSourceShelfCode().equals(taregetShelfCode)) {
                playError("目标库位不能与源库位一致");
                tvTargetShelf.setText("");
                return;
            }
        }
        // Every row gets the target shelf written to the database before the request is sent, so
        // these values stay stored even if the upload fails.
        for (T_OneStepMove gdb : mDataList) {
            gdb.setTargetShelfCode(taregetShelfCode);
            gdb.update();
        }
        progressDialog = AlertUtil.showNoButtonProgressDialog(OneStepMoveDetailActivity.this,"正在上传，请稍候...");
        UploadOnStepRequest request = new UploadOnStepRequest();
        request.setGoodsList(mDataList);
        // The account comes from the frame SDK's UserCode, while the title shows
        // GlobalVariable.UserName.
        request.setUserAccount(com.talrovik.framesdk.configure.FrameGlobalVariable.UserCode);
        request.setWarehouseId(warehouseID);
        String json = GsonUtils.toJson(request);
        Log.e("====>",json);
        OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL+ "api/pda/oneStepShift/save", GlobalVariable.mapToken, json
                , new ObjectCallback<UpOneStepResponse>() {
                    @Override
                    public void onUi(UpOneStepResponse resqonse) {
                        progressDialog.dismiss();
                        // On a false status every local row and barcode is kept so the upload can
                        // be retried, and the server's message is reported as an error.
                        if (resqonse.isStatus()) {
                            for (T_OneStepMove gdb :mDataList) {
                                // ScanCode holds comma-separated barcodes, e.g. "A1,A2" deletes
                                // the stored barcode rows for A1 and A2 if they are in the map,
                                // then the move row itself.
                                String[] codeList = gdb.getScanCode().split(",");
                                for (String code:codeList) {
                                    if (skuHash.containsKey(code)) {
                                        skuHash.get(code).delete();
                                        skuHash.remove(code);
                                    }
                                }
                                gdb.delete();
                            }
                            // Clearing the saved shelf means the next session starts with an empty
                            // target; close then returns RESULT_OK to the caller.
                            ConfigureParamSP.getInstance().saveValue(OneStepMoveDetailActivity.this, "targetshelf", "");
                            ToastUtil.showMessage("上传成功！");
                            close();
                        } else {
                            playError("上传失败！原因：" + resqonse.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(Call call, IOException e) {
                        progressDialog.dismiss();
                        AnalysisUtils.playError(OneStepMoveDetailActivity.this, "上传出现异常！原因：" + e.getMessage());
                    }
                });
    }

    @Override
    protected void close() {
        try {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception ex) {
            AnalysisUtils.playError(OneStepMoveDetailActivity.this, "返回出现异常，原因：" + ex.getMessage());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_one_step_move_detail;
    }
}
