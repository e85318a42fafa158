/*
 * Lists the pending move-up records (status 0) from the local database, lets the user change the
 * quantity of a tapped row, and uploads all rows in one JSON request to the shift-up endpoint.
 * loadData indexes the unique barcodes flagged for the move-up screen before loading the records.
 * The tapped row is kept in mSelectDetail for the edit flow through ModifyCountDialog and
 * onActivityResult. A successful upload deletes each record and the indexed barcodes in its scan
 * code locally, then closes with RESULT_OK; a failed one keeps everything.
 */
package talrovik.tebuwms.ui.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.talrovik.framesdk.base.BaseScanActivity;
import com.talrovik.framesdk.base.ModifyCountDialog;
import com.talrovik.framesdk.configure.FrameGlobalVariable;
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
import talrovik.tebuwms.bean.db.T_MoveUpBean;
import talrovik.tebuwms.bean.db.T_MoveUpBean_Table;
import talrovik.tebuwms.bean.db.T_UniqueBarcode;
import talrovik.tebuwms.bean.db.T_UniqueBarcode_Table;
import talrovik.tebuwms.bean.request.UpMoveshelvesRequest;
import talrovik.tebuwms.bean.response.CommomResponse;
import talrovik.tebuwms.common.AnalysisUtils;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.common.ToastUtil;
import talrovik.tebuwms.common.UniqueBarcodeEnum;
import talrovik.tebuwms.ui.adapter.MoveUpAdapter;

public class MoveUpDetailActivity extends BaseScanActivity {
    /**
     * Overwritten in loadData from the "warehouseName" extra; Android gives null if that extra is
     * missing.
     */
    private String warehouseName = "";
    /**
     * From the "warehouseid" extra, 0 by default; used only in the upload request.
     */
    private int warehouseID;
    /**
     * Shared with the adapter, so changes to its records show after notifyDataSetChanged.
     */
    private List<T_MoveUpBean> mDataList = new ArrayList<>();
    private MoveUpAdapter mAdapter;
    /**
     * Case-insensitive map from barcode to its unique-barcode row, used to find the rows to delete
     * after a successful upload.
     */
    private Map<String, T_UniqueBarcode> skuHash = new CaseInsensitiveMap<>();
    /**
     * The last tapped record; null until the first tap.
     */
    private T_MoveUpBean mSelectDetail = null;
    ProgressDialog progressDialog;


    @Override
    protected void initView() {
        setCustomTitleText("移仓上架统计\n登录名：" + GlobalVariable.UserName, 15);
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
     * Sets the toolbar title and its size in sp; the back and keyboard icons get listeners only if
     * the layout has them.
     */
    protected void setCustomTitleText(final String strTitle, int size) {
        TextView tvTitle = findViewById(R.id.toolbar);
        tvTitle.setText(strTitle);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        ImageView ivBack = findViewById(R.id.iv_back);
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { OnBack(); }
            });
        }
        ImageView ivKeyboard = findViewById(R.id.iv_keyboard);
        if (ivKeyboard != null) {
            ivKeyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { OnKeyboard(); }
            });
        }
    }
    @Override
    protected void loadData() {
        setHeaderTitle(R.id.tv_0, "库位", 100);
        setHeaderTitle(R.id.tv_1, "款号", 150);
        setHeaderTitle(R.id.tv_2, "颜色", 140);
        setHeaderTitle(R.id.tv_3, "尺码", 100);
        setHeaderTitle(R.id.tv_4, "数量", 60);
        warehouseID=getIntent().getIntExtra("warehouseid",0);
        warehouseName=getIntent().getStringExtra("warehouseName");
        // Only barcodes flagged for the move-up screen are read.
        List<T_UniqueBarcode> skulist = SQLite.select().from(T_UniqueBarcode.class).where(T_UniqueBarcode_Table.flag.eq(UniqueBarcodeEnum.MoveUpActivity.getValue())).queryList();

        for (T_UniqueBarcode t : skulist) {
            String key = t.getBarCode();
            // For duplicates, compared ignoring case, the first row read is kept.
            if (!skuHash.containsKey(key))
                skuHash.put(key, t);
        }
        // Only records with status 0 are shown, totalled and uploaded.
        mDataList = SQLite.select().from(T_MoveUpBean.class).where(T_MoveUpBean_Table.status.eq(0)).queryList();
        mAdapter = new MoveUpAdapter(this, mDataList);
        mListView.setAdapter(mAdapter);
        // 监听
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // Stores the tapped record for editing and redraws the list to show the highlight.
            mSelectDetail = (T_MoveUpBean) parent.getItemAtPosition(position);
            mAdapter.setIsSelected(position);
            mAdapter.notifyDataSetChanged();
        });
        this.SumQty();
    }

    /**
     * Shows the sum of all row quantities, e.g. 2 + 4 + 1 shows "7"; an empty list shows "0".
     */
    private void SumQty() {
        int i = 0;
        for (T_MoveUpBean t : mDataList)
            i += t.getQty();
        mValue_1.setText(String.valueOf(i));
    }

    /**
     * Scans are not handled on this screen.
     */
    @Override
    protected void scan(String barcode)
    {
    }

    /**
     * upLoad runs only after the user confirms, and the confirm dialog is dismissed after upLoad
     * has started; errors while showing it are reported with a message.
     */
    @Override
    protected void onBtn_1() {
        try {
            AlertUtil.showAlert(this, R.string.dialog_title, "确定要上传吗？", R.string.ok, new View.OnClickListener() {
                public void onClick(View v) {
                    upLoad();
                    AlertUtil.dismissDialog();
                }
            }, R.string.cancel, new View.OnClickListener() {
                public void onClick(View v) {
                    AlertUtil.dismissDialog();
                }
            });
        }catch (Exception ex)
        {
            AnalysisUtils.playError(this,"上传出现异常，原因："+ex.getMessage());
        }
    }

    @Override
    protected void onBtn_2() {
        try {
            // Editing needs a tapped row.
            if (mSelectDetail == null) {
                ToastUtil.showMessage("请选择要修改的行");
                return;
            }
            Intent i = new Intent(this, ModifyCountDialog.class);
            i.putExtra("Qty", mSelectDetail.getQty());
            // Code 4 links this request to the branch in onActivityResult.
            startActivityForResult(i, 4);
        }catch (Exception ex)
        {
            AnalysisUtils.playError(this,"修改出现异常，原因："+ex.getMessage());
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
    protected void onActivityResult(int requestCode, int resultCode, Intent Data) {
        // Any result other than OK leaves the row untouched.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == 4) {
            if (Data != null) {
                // Defaults to 1 if the dialog returned no "Qty".
                int iQty = Data.getIntExtra("Qty", 1);
                if (mSelectDetail != null) {
                    mSelectDetail.setQty(iQty);
                    // Writes the change to the database before refreshing the total and the list.
                    mSelectDetail.update();
                    // 更新Table
                    this.SumQty();
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, Data);
    }

    /**
     * Guards against an empty list, then posts the warehouse id and name, the framework user code
     * and every listed record to GlobalVariable.WebURL + "api/pda/shiftUp/save" with
     * GlobalVariable.mapToken.
     */
    private void upLoad() {
        if (mDataList.size()<1)
        {
            ToastUtil.showMessage("没有数据！！");
            return;
        }
        progressDialog=AlertUtil.showNoButtonProgressDialog(this,"正在上传...");
        UpMoveshelvesRequest request=new UpMoveshelvesRequest();
        request.setWarehouseId(warehouseID);
        request.setWarehouseName(warehouseName);
        request.setUserAccount(FrameGlobalVariable.UserCode);
        request.setGoodsList(mDataList);
        String json= GsonUtils.toJson(request);
        OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/shiftUp/save", GlobalVariable.mapToken, json, new ObjectCallback<CommomResponse>() {
            @Override
            public void onUi(CommomResponse commomResponse) {
                progressDialog.dismiss();
                if (commomResponse.isStatus()) {
                    for(T_MoveUpBean inDetail:mDataList) {
                        // Each comma-separated part of the scan code is looked up (e.g. "X1" and
                        // "X2" from "X1,X2"); matching barcode rows are deleted and dropped from
                        // the map.
                        String[] strArray=inDetail.getScanCode().split(",");
                        for (String str : strArray) {
                            if (skuHash.containsKey(str))
                            {
                                skuHash.get(str).delete();
                                skuHash.remove(str);
                            }
                        }
                        // Then the record row itself is deleted.
                        inDetail.delete();
                    }
                    ToastUtil.showMessage("上传成功！");
                    close();
                } else {
                    // A refused upload deletes nothing, so it can be retried.
                    AnalysisUtils.playError(MoveUpDetailActivity.this,"上传失败！原因："+commomResponse.getMessage());
                }
            }

            @Override
            public void onFailed(Call call, IOException e) {
                // On an IO failure the progress dialog is closed and local data is left unchanged.
                progressDialog.dismiss();
                AnalysisUtils.playError(MoveUpDetailActivity.this,"上传异常！原因："+e.getMessage());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_move_up_detail;
    }

    /**
     * Reached from the Back button and after a successful upload; the caller gets RESULT_OK in
     * both cases.
     */
    @Override
    protected void close() {
        try {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }catch (Exception ex)
        {
            AnalysisUtils.playError(this,"返回出现异常，原因："+ex.getMessage());
        }
    }
}
