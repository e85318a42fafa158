/*
 * Shows the not-yet-uploaded goods rows of one inbound job, lets the user correct a row's scanned
 * quantity, and uploads the rows to the server. loadData reads the bill number, job id and counts
 * from the launching intent and loads rows with status 0 for that job from the local database.
 * Upload takes two chained POST requests driven through mUpHandler: goods details first, then
 * barcode details, which run only after the first succeeds. After the second succeeds, the rows
 * are marked status 1 locally, which keeps them out of later loads, and the screen closes. Editing
 * goes through a count dialog whose result recalculates the scanned and difference totals.
 */
package talrovik.tebuwms.ui.view;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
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

import okhttp3.Call;

import talrovik.tebuwms.R;
import talrovik.tebuwms.bean.db.T_InBarcodeDetail;
import talrovik.tebuwms.bean.db.T_InGoodsDetail;
import talrovik.tebuwms.bean.db.T_InGoodsDetail_Table;
import talrovik.tebuwms.bean.request.UpInScanBarcodeRequest;
import talrovik.tebuwms.bean.request.UpInScanRequest;
import talrovik.tebuwms.bean.response.UpInBarcodeDetailResponse;
import talrovik.tebuwms.bean.response.UpInGoodsDetailResponse;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.common.ToastUtil;
import talrovik.tebuwms.ui.adapter.InScanAdapter;

public class InScanListActivity extends BaseScanActivity {
    /**
     * Rows shown in the list and sent in both upload requests; the adapter is built over this same
     * list object, so clearing it empties the list view.
     */
    private List<T_InGoodsDetail> mDataList = new ArrayList<>();
    private InScanAdapter mAdapter;

    @BindView(R.id.tv_billno)
    TextView tvBillNo;
    @BindView(R.id.tv_scanncount)
    TextView tvscanncount;
    @BindView(R.id.btn_diff)
    Button btndiff;

    /**
     * _shouldScanCount is fixed on load as scanned plus difference; _diffCount is recalculated
     * after each edit and decides which upload prompt appears.
     */
    private int _diffCount = 0, _shouldScanCount = 0;
    /**
     * Row last tapped in the list; onBtn_2 and the count-dialog result both act on it.
     */
    private T_InGoodsDetail mSelectDetail = null;
    String billNo = "";
    int jobId = 0;
    /**
     * Newest-modified rows come first.
     */
    private OrderBy orderBy = OrderBy.fromProperty(T_InGoodsDetail_Table.modifyDate).descending();

    // Upload runs in two steps: goods details first, then barcode details
    private Handler mUpHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0x4001) {
                uploadScanDetail();
            } else if (msg.what == 0x4002) {
                uploadScanBarcodeDetail();
            }
            return false;
        }
    });

    @Override
    protected void initView() {
        setCustomTitleText("扫描提交\n登录名：" + GlobalVariable.UserName, 15);
        mBtn_1.setText("确认上传");
        mBtn_1.setTextSize(14);
        mBtn_2.setText("修改");
        mBtn_2.setTextSize(14);
        mBtn_4.setText("清空");
        mBtn_3.setText("取消");
        mBtn_3.setTextSize(14);
        btndiff.setOnClickListener(new MyOnclickListen());
        mBtn_4.setVisibility(View.GONE);
        mTitle_1.setVisibility(View.GONE);
        mTitle_2.setVisibility(View.GONE);
    }

    /**
     * Sets the title text in sp and wires the back and keyboard icons; either icon may be missing
     * from the layout, hence the null checks.
     */
    protected void setCustomTitleText(String title, int textSize) {
        TextView toolbar = (TextView) findViewById(R.id.toolbar);
        toolbar.setText(title);
        toolbar.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnBack();
                }
            });
        }
        ImageView ivKeyboard = (ImageView) findViewById(R.id.iv_keyboard);
        if (ivKeyboard != null) {
            ivKeyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnKeyboard();
                }
            });
        }
    }

    @Override
    protected void loadData() {
        try {
            setHeaderTitle(R.id.tv_0, "商品编码", 150);
            setHeaderTitle(R.id.tv_1, "库位", 80);
            setHeaderTitle(R.id.tv_2, "已扫", 50);
            setHeaderTitle(R.id.tv_3, "颜色", 140);
            setHeaderTitle(R.id.tv_4, "尺码", 100);
            setHeaderTitle(R.id.tv_5, "应扫", 50);
            setHeaderTitle(R.id.tv_6, "差异", 60);
            // The caller must supply these extras; a missing bundle throws, and the catch below
            // reports it.
            Bundle bundle = getIntent().getExtras();
            billNo = bundle.getString("billNo");
            int scanCount = bundle.getInt("scanCount");
            int diffCount = bundle.getInt("diffCount");
            jobId = bundle.getInt("jobId");
            _diffCount = diffCount;
            // Example: scanCount 8 and diffCount 2 give an expected total of 10, the base for
            // every later difference.
            _shouldScanCount = scanCount + diffCount;
            tvBillNo.setText(billNo);
            tvscanncount.setText(String.valueOf(scanCount));
            btndiff.setText(String.valueOf(diffCount));
            // Only rows with status 0 for this job are loaded, so rows already uploaded do not
            // come back.
            mDataList = SQLite.select().from(T_InGoodsDetail.class)
                    .where(T_InGoodsDetail_Table.status.eq(0),
                        T_InGoodsDetail_Table.jobId.eq(jobId))
                    .orderBy(orderBy)
                    .queryList();
            mAdapter = new InScanAdapter(this, mDataList);
            mListView.setAdapter(mAdapter);
            // Keeps the tapped row for editing and highlights it in the adapter.
            mListView.setOnItemClickListener((parent, view, position, id) -> {
                mSelectDetail = (T_InGoodsDetail)parent.getItemAtPosition(position);
                mAdapter.setIsSelected(position);
                mAdapter.notifyDataSetChanged();
            });
        } catch (Exception e) {
            AlertUtil.dismissProgressDialog();
            playError("初始化数据出现异常，原因：" + e.getMessage());
        }
    }

    @Override
    protected void onBtn_1() {
        try {
            // An empty list stops here; a null list skips this check.
            if (mDataList != null) {
                if (mDataList.size() < 1) {
                    playError("没数据要上传");
                    return;
                }
            }
            // Both branches queue the same upload; a non-zero difference only changes the
            // confirmation text.
            if (_diffCount != 0) {
                AlertUtil.showAlert(this, R.string.dialog_title, "扫描数量存在差异，是否继续上传？？",
                        R.string.ok, v -> {
                            mUpHandler.sendEmptyMessage(0x4001);
                            AlertUtil.dismissDialog();
                        }, R.string.cancel, v -> AlertUtil.dismissDialog());
            } else {
                AlertUtil.showAlert(this, R.string.dialog_title, "要否要上传吗？",
                        R.string.ok, v -> {
                            mUpHandler.sendEmptyMessage(0x4001);
                            AlertUtil.dismissDialog();
                        }, R.string.cancel, v -> AlertUtil.dismissDialog());
            }
        } catch (Exception e) {
            playError("上传出现异常，原因：" + e.getMessage());
        }
    }

    @Override
    protected void onBtn_2() {
        try {
            // A row must be tapped first; the dialog opens with its current scanned count and
            // returns under request code 4.
            if (mSelectDetail == null) {
                playError("请选择要修改的行");
                return;
            }
            Intent intent = new Intent(this, ModifyCountDialog.class);
            intent.putExtra("Qty", mSelectDetail.getScanned());
            startActivityForResult(intent, 4);
        } catch (Exception e) {
            playError("修改出现异常，原因：" + e.getMessage());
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
    protected void scan(String barcode) {

    }

    /**
     * First upload step: sends the job id, bill number, user code and every loaded row as JSON.
     * The progress dialog is dismissed before a new one is shown, so only one is on screen.
     * Success posts 0x4002; a failed status or an IO error ends the chain with an error sound and
     * message.
     */
    private void uploadScanDetail() {
        AlertUtil.dismissProgressDialog();
        AlertUtil.showNoButtonProgressDialog(this, "正在上传入库单，请稍候...");
        UpInScanRequest upInScanRequest = new UpInScanRequest();
        upInScanRequest.setId(jobId);
        upInScanRequest.setInjobNoticeNo(billNo);
        upInScanRequest.setUserAccount(FrameGlobalVariable.UserCode);
        upInScanRequest.setScanDetailList(mDataList);
        String jsonText = GsonUtils.toJson(upInScanRequest);
        OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/inScanDetail/upload", GlobalVariable.mapToken, jsonText, new ObjectCallback<UpInGoodsDetailResponse>() {
            @Override
            public void onUi(UpInGoodsDetailResponse response) {
                AlertUtil.dismissProgressDialog();
                if (response.isStatus()) {
                    mUpHandler.sendEmptyMessage(0x4002);
                } else {
                    playError("上传失败！原因：" + response.getMessage());
                }
            }

            @Override
            public void onFailed(Call call, IOException e) {
                AlertUtil.dismissProgressDialog();
                playError("上传出现异常！原因：" + e.getMessage());
            }
        });
    }

    /**
     * Second upload step: builds one barcode record per loaded row from its scan code and scan
     * time. Its in-type is the first two characters of the bill number, so that number must have
     * at least two characters or substring throws.
     */
    private void uploadScanBarcodeDetail() {
        List<T_InBarcodeDetail> listinBardCodeDetail = new ArrayList<>();
        for (T_InGoodsDetail item : mDataList) {
            T_InBarcodeDetail detail = new T_InBarcodeDetail();
            detail.setBarCode(item.getScanCode());
            detail.setInType(billNo.substring(0, 2));
            detail.setScaner(FrameGlobalVariable.UserCode);
            detail.setCreateTime(item.getScanTimeShow());
            listinBardCodeDetail.add(detail);
        }

        UpInScanBarcodeRequest request = new UpInScanBarcodeRequest();
        request.setInReceiptNo(billNo);
        request.setScanDetailList(listinBardCodeDetail);
        String jsonText = GsonUtils.toJson(request);
        OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/inScanBarCodeDetail/upload", GlobalVariable.mapToken, jsonText, new ObjectCallback<UpInBarcodeDetailResponse>() {
            @Override
            public void onUi(UpInBarcodeDetailResponse response) {
                AlertUtil.dismissProgressDialog();
                // Marks every row status 1 and writes it back before clearing the list, so the
                // next load of this job skips them; then returns to the caller.
                if (response.isStatus()) {
                    for (T_InGoodsDetail item : mDataList) {
                        item.setStatus(1);
                        item.update();
                    }
                    mDataList.clear();
                    mAdapter.notifyDataSetChanged();
                    ToastUtil.showMessage("上传成功！");
                    close();
                } else {
                    playError("上传失败！原因：" + response.getMessage());
                }
            }

            @Override
            public void onFailed(Call call, IOException e) {
                AlertUtil.dismissProgressDialog();
                playError("上传出现异常！原因：" + e.getMessage());
            }
        });
    }

    /**
     * Always reports RESULT_OK, whether the screen closes after an upload or through cancel.
     */
    @Override
    protected void close() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Creates a new player for each error and releases it when playback ends, so repeated errors
     * do not leave players open.
     */
    private void playError(String errMessage) {
        MediaPlayer player = MediaPlayer.create(this, R.raw.error);
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
        ToastUtil.showMessage(errMessage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_in_scan_list;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A cancelled dialog returns early, and so does an over-limit quantity further down; in
        // both cases super is not called.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 4 && data != null) {
            // The quantity falls back to 1 if the dialog returned none.
            int qty = data.getIntExtra("Qty", 1);
            if (mSelectDetail != null) {
                // A quantity above the row's expected count is refused, and the row is not
                // changed.
                if (qty > mSelectDetail.getShouldScan()) {
                    playError("该商品超过了应扫数量");
                    return;
                }
                mSelectDetail.setScanned(qty);
                mSelectDetail.update();
                mAdapter.notifyDataSetChanged();
                // Totals scanned over all loaded rows, not just the edited one. Example: expected
                // 10, rows now at 3 and 5, so scanned is 8 and the difference is 2.
                int scannedCount = 0;
                for (T_InGoodsDetail item : mDataList) {
                    scannedCount = scannedCount + item.getScanned();
                }
                int diffCount = _shouldScanCount - scannedCount;
                btndiff.setText(String.valueOf(diffCount));
                tvscanncount.setText(String.valueOf(scannedCount));
                _diffCount = diffCount;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the difference list for this bill and job. The difference count is read back from the
     * button text, which always holds a number set in loadData or onActivityResult.
     */
    public class MyOnclickListen implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_diff:
                    Intent intent = new Intent(InScanListActivity.this, InDiffListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("billNo", billNo);
                    bundle.putInt("diffCount", Integer.parseInt(btndiff.getText().toString()));
                    bundle.putInt("jobId", jobId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
            }
        }
    }
}
