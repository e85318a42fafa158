/*
 * Shows the not-yet-uploaded lines of one inventory check job and uploads them in a single
 * request. The job arrives as a serialized intent extra. loadData writes its header into the bound
 * text views, queries local detail rows with status 0 for that job id, lists them and shows their
 * quantity total. Confirming the first button builds a request from the job header and those rows
 * and posts it as JSON. On a success response each row is marked status 1 and saved, the list is
 * emptied and the screen finishes with RESULT_OK. Scanning does nothing on this screen.
 */
package talrovik.tebuwms.ui.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.talrovik.framesdk.base.BaseScanActivity;
import com.talrovik.framesdk.configure.FrameGlobalVariable;
import com.talrovik.framesdk.utils.AlertUtil;
import com.talrovik.framesdk.utils.OKClientUtil;
import com.talrovik.framesdk.utils.ObjectCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;

import talrovik.tebuwms.R;
import talrovik.tebuwms.bean.db.T_Check;
import talrovik.tebuwms.bean.db.T_CheckGoodsDetail;
import talrovik.tebuwms.bean.db.T_CheckGoodsDetail_Table;
import talrovik.tebuwms.bean.db.T_Shelf;
import talrovik.tebuwms.bean.request.UpCheckScanRequest;
import talrovik.tebuwms.bean.response.UpInGoodsDetailResponse;
import talrovik.tebuwms.common.AnalysisUtils;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.common.ToastUtil;
import talrovik.tebuwms.ui.adapter.CheckScanAdapter;

public class CheckScanDetailActivity extends BaseScanActivity {

    private T_Shelf shelf;
    private CheckScanAdapter mAdapter;
    /**
     * Rows loaded in loadData; this same list object is given to the adapter and to the upload
     * request, so clearing it empties both.
     */
    private List<T_CheckGoodsDetail> mDataList = new ArrayList<>();

    ProgressDialog progressDialog;

    /**
     * Check job read from the intent; it stays null if the extra is missing, which skips loading
     * rows and makes uploadScanDetail return at once.
     */
    T_Check main;

    @BindView(R.id.tv_billno)
    TextView tvBillNo;

    @BindView(R.id.tv_warehouse)
    TextView tvWarehouse;

    @BindView(R.id.tv_remark)
    TextView tvRemark;

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_scan_detail;
    }

    @Override
    protected void initView() {
        // The title has two lines: a fixed caption, then the logged-in user name after the
        // newline, at 15sp.
        setCustomTitleText("\u76d8\u70b9\u626b\u63cf\u4e0a\u4f20\n\u767b\u5f55\u540d\uff1a" + GlobalVariable.UserName, 15);

        mBtn_1.setText("\u4e0a\u4f20");
        mBtn_2.setText("\u8fd4\u56de");
        // Only the first two buttons are used here.
        mBtn_3.setVisibility(View.GONE);
        mBtn_4.setVisibility(View.GONE);

        // Only the first summary pair stays visible, and SumQty fills it with the quantity total.
        mTitle_1.setText("\u5408\u8ba1\u626b\u63cf\u6570\uff1a");
        mTitle_2.setVisibility(View.GONE);
        mValue_2.setVisibility(View.GONE);
        setKeyboard(true);
    }

    /**
     * Sets the required toolbar text and size, then wires the back and keyboard icons to OnBack
     * and OnKeyboard. Either icon may be missing from the layout, in which case it is skipped.
     */
    protected void setCustomTitleText(String title, int textSize) {
        TextView tv = this.findViewById(R.id.toolbar);
        tv.setText(title);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);


        ImageView ivBack = this.findViewById(R.id.iv_back);
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnBack();
                }
            });
        }

        ImageView ivKeyboard = this.findViewById(R.id.iv_keyboard);
        if (ivKeyboard != null) {
            ivKeyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnKeyboard();
                }
            });
        }

    }

    @Override
    protected void loadData() {
        // Header columns in list order; the number after each caption is the width passed to
        // setHeaderTitle.
        setHeaderTitle(R.id.tv_0, "\u5e93\u4f4d", 80);
        setHeaderTitle(R.id.tv_1, "\u6b3e\u53f7", 120);
        setHeaderTitle(R.id.tv_2, "\u989c\u8272", 140);
        setHeaderTitle(R.id.tv_3, "\u5c3a\u7801", 100);
        setHeaderTitle(R.id.tv_4, "\u6570\u91cf", 60);
        setHeaderTitle(R.id.tv_5, "\u6761\u7801", 220);

        main = (T_Check) getIntent().getSerializableExtra("CheckMain");
        if (main != null) {
            tvBillNo.setText(main.getInventoryNo());
            tvWarehouse.setText(main.getWarehouseName());
            tvRemark.setText(main.getRemark());
        }

        // Loads only status-0 rows for this job, and upload sets status 1, so uploaded rows drop
        // out. Without a job the list stays the empty initial one, so the adapter and total still
        // work.
        if (main != null) {
            mDataList = SQLite.select()
                    .from(T_CheckGoodsDetail.class)
                    .where(T_CheckGoodsDetail_Table.status.eq(0),
                            T_CheckGoodsDetail_Table.jobId.eq(main.getId()))
                    .queryList();
        }

        mAdapter = new CheckScanAdapter(this, mDataList);
        mListView.setAdapter(mAdapter);
        SumQty();

    }

    /**
     * Intentionally empty: barcodes scanned on this screen are ignored.
     */
    @Override
    protected void scan(String code) {

    }

    @Override
    protected void onBtn_1() {
        try {
            // Upload starts only after the user confirms. The dialog is dismissed right after the
            // asynchronous post is started, not after it finishes.
            AlertUtil.showAlert(this, R.string.dialog_title, "\u786e\u5b9a\u8981\u4e0a\u4f20\u5417\uff1f", R.string.ok,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            uploadScanDetail();
                            AlertUtil.dismissDialog();
                        }
                    }, R.string.cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertUtil.dismissDialog();
                        }
                    });
        } catch (Exception ex) {
            AnalysisUtils.playError(this, "\u5220\u9664\u51fa\u73b0\u5f02\u5e38\uff0c\u539f\u56e0\uff1a" + ex.getMessage());
        }
    }

    @Override
    protected void onBtn_2() {
        try {
            finish();
        } catch (Exception ex) {
            AnalysisUtils.playError(this, "\u4fee\u6539\u51fa\u73b0\u5f02\u5e38\uff0c\u539f\u56e0\uff1a" + ex.getMessage());
        }
    }

    /**
     * Adds qty over every loaded row: quantities 2, 4 and 1 show 7. The second value is set to 0
     * even though its view is hidden.
     */
    private void SumQty() {
        int sum = 0;
        for (T_CheckGoodsDetail detail : mDataList) {
            sum += detail.getQty();
        }
        mValue_1.setText(String.valueOf(sum));
        mValue_2.setText(String.valueOf(0));
    }

    private void playError() {
        MediaPlayer.create(this, R.raw.error).start();
    }

    @Override
    protected void onBtn_3() {

    }

    @Override
    protected void onBtn_4() {

    }

    private void uploadScanDetail() {
        if (main == null) return;
        progressDialog = AlertUtil.showNoButtonProgressDialog(this, "\u6b63\u5728\u4e0a\u4f20\u76d8\u70b9\u5355\uff0c\u8bf7\u7a0d\u5019...");

        UpCheckScanRequest request = new UpCheckScanRequest();

        // Forms the check number from the current millisecond time followed by a random number
        // from 0 to 9999999, unpadded: a time of 1000 and a random value of 42 give "100042".
        Random rnd = new Random();
        String scanid = System.currentTimeMillis() + String.valueOf(rnd.nextInt(10000000));

        request.setId(main.getId());
        request.setInventoryCheckNo(scanid);
        request.setInventoryNo(main.getInventoryNo());
        request.setUserAccount(FrameGlobalVariable.UserCode);
        request.setUserName(GlobalVariable.UserName);
        request.setWarehouseId(main.getWarehouseId());
        request.setWarehouseName(main.getWarehouseName());
        request.setInventoryList(mDataList);

        // The request, including the live row list, is serialized here, so later changes to
        // mDataList do not alter what is sent.
        String json = GsonUtils.toJson(request);

        // Posts to the upload endpoint with the shared token map as headers; the outcome arrives
        // in onUi or onFailed, and both dismiss the progress dialog first.
        OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/inventoryInfo/upload",
                GlobalVariable.mapToken,
                json,
                new ObjectCallback<UpInGoodsDetailResponse>() {
                    @Override
                    public void onUi(UpInGoodsDetailResponse result) {
                        progressDialog.dismiss();

                        if (result.isStatus()) {
                            // Each row is set to status 1 and saved so a later loadData for this
                            // job skips it; then the list and adapter are cleared and close
                            // returns RESULT_OK.
                            for (T_CheckGoodsDetail detail : mDataList) {
                                detail.setStatus(1);
                                detail.update();
                            }

                            mDataList.clear();
                            mAdapter.notifyDataSetChanged();
                            ToastUtil.showMessage("\u4e0a\u4f20\u6210\u529f\uff01");
                            close();
                        } else {
                            // A rejected response changes nothing locally, so the same rows stay
                            // at status 0 and can be uploaded again.
                            AnalysisUtils.playError(CheckScanDetailActivity.this, "\u4e0a\u4f20\u5931\u8d25\uff01\u539f\u56e0\uff1a" + result.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(Call call, IOException e) {
                        progressDialog.dismiss();
                        // A network failure also leaves every row at status 0.
                        AnalysisUtils.playError(CheckScanDetailActivity.this, "\u4e0a\u4f20\u51fa\u73b0\u5f02\u5e38\uff01\u539f\u56e0\uff1a" + e.getMessage());
                    }

                });
    }

    /**
     * Sets RESULT_OK with an empty intent so the caller can tell an upload finished. The back
     * button only calls finish(), so no result is set on that path.
     */
    @Override
    protected void close() {
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
    }


}
