/*
 * Shows one job's outbound detail rows that are not yet uploaded, and posts their scanned counts
 * to the server after the user confirms. loadData reads the bill number, counts and jobId from the
 * intent extras, then loads that job's status-0 rows from local SQLite into mDataList. The adapter
 * and uploadScanDetail share that list. onBtn_1 asks for confirmation, with a stronger warning
 * when the difference count is above zero. A successful upload marks every row status 1, so it
 * drops out of the next query, and closes with RESULT_OK. The difference button opens
 * OutDiffListActivity for the same bill and job.
 */
package talrovik.tebuwms.ui.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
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

import okhttp3.Call;

import talrovik.tebuwms.R;
import talrovik.tebuwms.bean.db.T_OutGoodsDetail;
import talrovik.tebuwms.bean.db.T_OutGoodsDetail_Table;
import talrovik.tebuwms.bean.request.UpOutScanRequest;
import talrovik.tebuwms.bean.response.UpOutGoodsDetailResponse;
import talrovik.tebuwms.common.AnalysisUtils;
import talrovik.tebuwms.common.FileUtility;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.common.ToastUtil;
import talrovik.tebuwms.ui.adapter.OutScanAdapter;

public class OutScanListActivity extends BaseScanActivity {
    @BindView(R.id.tv_billno)
    TextView tvBillNo;
    @BindView(R.id.tv_scanned)
    TextView tvscanned;
    @BindView(R.id.btn_diff)
    Button btndiff;

    private OutScanAdapter mAdapter;
    /**
     * Row last tapped in the list, set by the item click listener in loadData.
     */
    private T_OutGoodsDetail mSelectDetail;
    /**
     * Starts as an empty list, so if loadData fails before the query, onBtn_1's size check returns
     * instead of uploading.
     */
    private List<T_OutGoodsDetail> mDataList = new ArrayList<>();
    /**
     * Difference count handed in by the caller. It only decides which confirmation text onBtn_1
     * shows.
     */
    private int _diffCount = 0;

    /**
     * Per-bill log file under the framework log path; for bill "A1" it is logPath + "A1.txt".
     */
    private String logFilePath;
    String billNo = "";
    /**
     * Stays 0 until loadData reads it from the extras. It serves both as the SQLite filter and as
     * the request id.
     */
    int jobId = 0;

    private ProgressDialog progressDialog;
    @Override
    protected void initView() {
        setCustomTitleText("出库扫描提交\n登录名：" + GlobalVariable.UserName, 15);
        mBtn_1.setText("确认上传");
        mBtn_2.setText("取消");
        mBtn_3.setVisibility(View.GONE);
        mBtn_4.setVisibility(View.GONE);
        mTitle_1.setVisibility(View.GONE);
        mTitle_2.setVisibility(View.GONE);

        btndiff.setOnClickListener(new MyOnclickListen());

        setKeyboard(true);
    }

    /**
     * Sets the toolbar text at the given size in sp. The back and keyboard icons are wired only
     * when the layout contains them, which is why each is null-checked.
     */
    protected void setCustomTitleText(String text, int TextSize) {
        TextView textBar = (TextView) findViewById(R.id.toolbar);
        textBar.setText(text);
        textBar.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextSize);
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
            //显示表格标题
            setHeaderTitle(R.id.tv_0, "商品编码", 150);
            setHeaderTitle(R.id.tv_1, "颜色", 140);
            setHeaderTitle(R.id.tv_2, "尺码", 150);
            setHeaderTitle(R.id.tv_3, "已扫", 60);
            setHeaderTitle(R.id.tv_4, "应扫", 60);
            setHeaderTitle(R.id.tv_5, "差异", 60);

            // If the intent carries no extras, bundle is null and the next line throws. The catch
            // below turns that into an error sound and a toast.
            Bundle bundle = getIntent().getExtras();
            billNo = bundle.getString("billNo");
            // getInt yields 0 for a missing key, so absent counts show as 0 and an absent jobId
            // queries job 0.
            int sacnnedCount = bundle.getInt("scanCount");
            int diffCount = bundle.getInt("diffCount");
            jobId = bundle.getInt("jobId");

            _diffCount = diffCount;
            tvBillNo.setText(billNo);
            tvscanned.setText(String.valueOf(sacnnedCount));
            btndiff.setText(String.valueOf(diffCount));
            logFilePath = FrameGlobalVariable.logPath  + billNo + ".txt";

            // Only status 0 rows of this job are loaded. uploadScanDetail sets uploaded rows to 1,
            // so they are not shown again.
            mDataList = SQLite.select().from(T_OutGoodsDetail.class)
                    .where(T_OutGoodsDetail_Table.status.eq(0),T_OutGoodsDetail_Table.jobId.eq(jobId)).queryList();

            mAdapter = new OutScanAdapter(this, mDataList);
            mListView.setAdapter(mAdapter);
            // Records the tapped row and asks the adapter to highlight that position.
            mListView.setOnItemClickListener((parent, view, position, id) -> {
                mSelectDetail = (T_OutGoodsDetail) parent.getItemAtPosition(position);
                mAdapter.setIsSelected(position);
                mAdapter.notifyDataSetChanged();
            });
        } catch (Exception e) {
            AlertUtil.dismissProgressDialog();
            playError("初始化数据出现异常，原因：" + e.getMessage());
        }
    }


    /**
     * Scanning does nothing on this screen; rows come only from SQLite.
     */
    @Override
    protected void scan(String result) {
    }

    @Override
    protected void onBtn_1() {
        try {
            // With nothing to upload, the button returns silently and no dialog appears.
            if(mDataList.size() < 1) {
                return;
            }

            // Both branches upload on OK; they differ only in the warning text shown when
            // differences remain.
            if (_diffCount > 0) {
                AlertUtil.showAlert(this,
                        R.string.dialog_title,
                        "扫描数量存在差异，是否继续上传？？",
                        R.string.ok, view -> {
                            uploadScanDetail();
                            AlertUtil.dismissDialog();
                        },
                        R.string.cancel, view -> {
                            AlertUtil.dismissDialog();
                        });
            } else {
                AlertUtil.showAlert(this,
                        R.string.dialog_title,
                        "要否要上传吗？",
                        R.string.ok, view -> {
                            uploadScanDetail();
                            AlertUtil.dismissDialog();
                        },
                        R.string.cancel, view -> {
                            AlertUtil.dismissDialog();
                        });
            }
        } catch (Exception e) {
            AnalysisUtils.playError(this, "上传出现异常，原因：" + e.getMessage());
        }
    }

    /**
     * Cancel goes through close, which also reports RESULT_OK, so the caller receives the same
     * result as after a successful upload.
     */
    @Override
    protected void onBtn_2() {
        try {
            close();
        } catch (Exception e) {
            AnalysisUtils.playError(this, "修改出现异常，原因：" + e.getMessage());
        }
    }

    @Override
    protected void onBtn_3() {

    }

    @Override
    protected void onBtn_4() {

    }

    /**
     * Builds one request entry per row in mDataList, holding the detail id and scanned count, and
     * logs the JSON to the bill's log before posting it with the token headers. The progress
     * dialog opened here is dismissed in both callbacks.
     */
    private void uploadScanDetail() {
        progressDialog = AlertUtil.showNoButtonProgressDialog(this,"正在上传出库单，请稍候...");
        UpOutScanRequest upOutScanRequest = new UpOutScanRequest();
        upOutScanRequest.setId(jobId);

        List<UpOutScanRequest.ScanDetailListBean> scanDetailListBeans = new ArrayList<>() ;
        for(int i =0;i<mDataList.size();i++){
            UpOutScanRequest.ScanDetailListBean b = new UpOutScanRequest.ScanDetailListBean();
            b.setDetailId(mDataList.get(i).getId());
            b.setScanned(mDataList.get(i).getScanned());
            scanDetailListBeans.add(b);
        }

        upOutScanRequest.setScanDetailList(scanDetailListBeans);

        final String jsonContext = GsonUtils.toJson(upOutScanRequest);
        FileUtility.writeLog(logFilePath, "出库提交json:" + jsonContext);
        OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/outScanDetail/upload", GlobalVariable.mapToken, jsonContext, new ObjectCallback<UpOutGoodsDetailResponse>() {
            @Override
            public void onUi(final UpOutGoodsDetailResponse response) {
                progressDialog.dismiss();
                // On success, each row is set to status 1 and persisted with update(), so
                // loadData's query excludes it next time. The list is then cleared and the adapter
                // refreshed before the screen closes.
                if(response.isStatus()) {
                    for(T_OutGoodsDetail d : mDataList){
                        d.setStatus(1);
                        d.update();
                    }
                    mDataList.clear();
                    mAdapter.notifyDataSetChanged();
                    ToastUtil.showMessage("上传成功！");

                    close();
                }else {
                    // On a server-side failure the rows keep status 0, so the same data can be
                    // uploaded again.
                    String msg = "上传失败！原因：" + response.getMessage();
                    playError(msg);
                }
            }
            @Override
            public void onFailed(Call call, IOException e) {
                progressDialog.dismiss();
                ToastUtil.showMessage("上传出现异常！原因：" + e.getMessage());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_out_scan_list;
    }

    @Override
    protected void close() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Creates a new player for the error sound each time, releases it when playback completes, and
     * shows the message as a toast.
     */
    private void playError(String string) {
        MediaPlayer player = MediaPlayer.create(this, R.raw.error);
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
        ToastUtil.showMessage(string);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped and never reach the base class handling.
        if (resultCode != RESULT_OK) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public class MyOnclickListen implements View.OnClickListener{
        @Override
        public void onClick(View v){
            if(v.getId() == R.id.btn_diff){
                Intent intent =new Intent(OutScanListActivity.this,OutDiffListActivity.class);
                Bundle bundle =new Bundle();
                bundle.putString("billNo",billNo);
                // The count is parsed back from the button text that loadData set from an int,
                // e.g. "3" gives 3. Any non-numeric text would make parseInt throw.
                bundle.putInt("diffCount",Integer.parseInt(btndiff.getText().toString()));
                bundle.putInt("jobId",jobId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }
}
