/*
 * Shows the locally stored scan rows of one sow job and uploads them after the operator confirms.
 * loadData reads the bill number, scanned count, difference count and job id from the intent
 * extras. It then fills the header and loads the rows for that job id from SQLite into the list.
 * Button 1 asks for confirmation, with a warning when the difference count is above zero, and then
 * runs GetSowTotolTask. That task posts the rows as a JSON array, marks them as uploaded in the
 * database on success, and closes the screen with RESULT_OK. The difference button opens
 * OutDiffListActivity with the bill number, the difference count and the job id.
 */
package talrovik.tebuwms.ui.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

import org.json.JSONObject;

import talrovik.tebuwms.R;
import talrovik.tebuwms.bean.db.T_SowScan;
import talrovik.tebuwms.bean.db.T_SowScan_Table;
import talrovik.tebuwms.bean.request.UpOutScanRequest;
import talrovik.tebuwms.bean.response.UpOutGoodsDetailResponse;
import talrovik.tebuwms.common.AnalysisUtils;
import talrovik.tebuwms.common.FileUtility;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.common.HttpUtils;
import talrovik.tebuwms.common.ManageLog;
import talrovik.tebuwms.common.ToastUtil;
import talrovik.tebuwms.ui.adapter.SowTotalAdapter;

/**
 * 播种单提交界面（扫描信息列表显示）
 */
public class SowTotalActivity extends BaseScanActivity {

    /**
     * Rows of the current job, read from the local database in loadData and shared by the adapter,
     * onBtn_1 and the upload task; onBtn_1 does nothing while it is empty.
     */
    private List<T_SowScan> mDataList = new ArrayList<>();

    private SowTotalAdapter mAdapter;

    @BindView(R.id.tv_billno)
    TextView tvBillNo;

    @BindView(R.id.tv_scanned)
    TextView tvscanned;

    @BindView(R.id.btn_diff)
    Button btndiff;

    /**
     * Copy of the "diffCount" extra; a value above zero makes the upload confirmation warn about
     * differences.
     */
    private int _diffCount = 0;
    /**
     * Holds the "sowNo" extra; sowId below is the key used both for the database query and as the
     * last segment of the upload URL.
     */
    String billNo = "";
    int sowId = 0;

    /**
     * Row last tapped in the list; it is only assigned, and the adapter is told separately which
     * position to mark.
     */
    private T_SowScan mSelectDetail;

    /**
     * Shared with GetSowTotolTask, which creates it in onPreExecute and dismisses it in
     * onPostExecute and in its exception path.
     */
    private ProgressDialog progressDialog;
    /**
     * Per-bill log file, e.g. bill "S001" gives logPath + "S001.txt".
     */
    private String logFilePath;

    public class MyOnclickListen implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_diff) {
                Intent intent = new Intent(SowTotalActivity.this, OutDiffListActivity.class);
                Bundle bdl = new Bundle();
                bdl.putString("billNo", billNo);
                // The count is read back from the button text that loadData set from the diffCount
                // extra; Integer.parseInt throws NumberFormatException if that text is not an
                // integer.
                bdl.putInt("diffCount", Integer.parseInt(btndiff.getText().toString()));
                bdl.putInt("jobId", sowId);
                intent.putExtras(bdl);
                SowTotalActivity.this.startActivity(intent);
            }
        }
    }

    @Override
    protected void initView() {
        // Two-line title with the logged-in user name, drawn at 15sp.
        setCustomTitleText("播种扫描提交" + "\n" + "登录名：" + GlobalVariable.UserName, 15);

        // Only the first two bottom buttons are used here: button 1 starts the upload and button 2
        // closes the screen.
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
     * Sets the toolbar text and its size in sp, then routes the back and keyboard icons to the
     * base class's OnBack and OnKeyboard; either icon may be absent from the layout, hence the
     * null checks.
     */
    protected void setCustomTitleText(String title, int fontSizeSP) {
        TextView mCustomTitle = findViewById(R.id.toolbar);
        mCustomTitle.setText(title);
        mCustomTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeSP);

        ImageView backView = findViewById(R.id.iv_back);
        if (null != backView) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnBack();
                }
            });
        }

        ImageView keyboardView = findViewById(R.id.iv_keyboard);
        if (null != keyboardView) {
            keyboardView.setOnClickListener(new View.OnClickListener() {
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
            // Labels the six list columns in the order the adapter shows them: item code, colour,
            // size, scanned, expected and difference.
            setHeaderTitle(R.id.tv_0, "商品编码", 150);
            setHeaderTitle(R.id.tv_1, "颜色", 140);
            setHeaderTitle(R.id.tv_2, "尺码", 150);
            setHeaderTitle(R.id.tv_3, "已扫", 60);
            setHeaderTitle(R.id.tv_4, "应扫", 60);
            setHeaderTitle(R.id.tv_5, "差异", 60);

            // getExtras returns null when the intent has no extras; the resulting exception falls
            // into the catch below and is reported with the error sound.
            Bundle extras = getIntent().getExtras();
            billNo = extras.getString("sowNo");
            int scancount = extras.getInt("scanCount");
            int diffCount = extras.getInt("diffCount");
            sowId = extras.getInt("sowId");

            _diffCount = diffCount;
            tvBillNo.setText(billNo);
            tvscanned.setText(String.valueOf(scancount));
            btndiff.setText(String.valueOf(diffCount));

            logFilePath = FrameGlobalVariable.logPath + billNo + ".txt";

            // Loads every row with this job id, whatever its status; the upload task filters by
            // status later.
            mDataList = SQLite.select().from(T_SowScan.class).where(T_SowScan_Table.sowId.eq(sowId)).queryList();
            mAdapter = new SowTotalAdapter(SowTotalActivity.this, mDataList);
            mListView.setAdapter(mAdapter);

            // A tap stores the tapped row and redraws the list so the adapter can mark that
            // position.
            mListView.setOnItemClickListener((parent, view, position, id) -> {
                mSelectDetail = (T_SowScan) parent.getItemAtPosition(position);
                mAdapter.setIsSelected(position);
                mAdapter.notifyDataSetChanged();
            });
        } catch (Exception ex) {
            AlertUtil.dismissProgressDialog();
            playError("初始化数据出现异常，原因：" + ex.getMessage());
        }
    }

    @Override
    protected void scan(String barCode) {

    }

    @Override
    protected void onBtn_1() {
        try {
            if (mDataList.size() < 1) return;

            // Both branches start the same task; only the confirmation text differs.
            if (_diffCount > 0) {
                AlertUtil.showAlert(SowTotalActivity.this, R.string.dialog_title, "扫描数量存在差异，是否继续上传？？", R.string.ok,
                        view -> {
                            GetSowTotolTask task = new GetSowTotolTask(SowTotalActivity.this);
                            task.execute();

                            // execute returns at once because the upload runs in the background,
                            // so the dialog can be dismissed right after starting it.
                            AlertUtil.dismissDialog();
                        }, R.string.cancel, view -> AlertUtil.dismissDialog());
            } else {
                AlertUtil.showAlert(SowTotalActivity.this, R.string.dialog_title, "要否要上传吗？", R.string.ok, view -> {
                    GetSowTotolTask task = new GetSowTotolTask(SowTotalActivity.this);
                    task.execute();

                    AlertUtil.dismissDialog();
                }, R.string.cancel, view -> AlertUtil.dismissDialog());
            }
        } catch (Exception ex) {
            AnalysisUtils.playError(SowTotalActivity.this, "上传出现异常，原因：" + ex.getMessage());
        }
    }

    @Override
    protected void onBtn_2() {
        try {
            // close always finishes with RESULT_OK, including when the operator cancels.
            close();
        } catch (Exception e) {
            AnalysisUtils.playError(SowTotalActivity.this, "修改出现异常，原因：" + e.getMessage());
        }
    }

    @Override
    protected void onBtn_3() {

    }

    @Override
    protected void onBtn_4() {

    }

    private void uploadScanDetail() {
        progressDialog = AlertUtil.showNoButtonProgressDialog(this, "正在上传出库单，请稍候...");

        UpOutScanRequest param = new UpOutScanRequest();
        param.setId(sowId);
        List<UpOutScanRequest.ScanDetailListBean> paramList = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            UpOutScanRequest.ScanDetailListBean temp = new UpOutScanRequest.ScanDetailListBean();
            temp.setDetailId(mDataList.get(i).getId());
            temp.setScanned(mDataList.get(i).getScanned());

            paramList.add(temp);
        }

        param.setScanDetailList(paramList);

        String json = GsonUtils.toJson(param);

        FileUtility.writeLog(logFilePath, "出库提交json:" + json);

        OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/outScanDetail/upload", GlobalVariable.mapToken, json,
                new ObjectCallback<UpOutGoodsDetailResponse>() {
                    @Override
                    public void onUi(UpOutGoodsDetailResponse data) {
                        progressDialog.dismiss();
                        if (data.isStatus()) {
                            for (T_SowScan detail : mDataList) {
                                detail.setStatus(1);
                                detail.update();
                            }
                            mDataList.clear();
                            mAdapter.notifyDataSetChanged();

                            ToastUtil.showMessage("上传成功！");
                            close();
                        } else
                            playError("上传失败！原因：" + data.getMessage());
                    }

                    @Override
                    public void onFailed(Call call, IOException e) {
                        progressDialog.dismiss();
                        ToastUtil.showMessage("上传出现异常！原因：" + e.getMessage());
                    }
                });
    }

    /**
     * Background upload with result codes: 1 for success, 2 for an empty response, and 0 when the
     * server rejects the data or an exception occurs; message is set only on rejection.
     */
    class GetSowTotolTask extends AsyncTask<Void, Integer, Integer> {

        private Context context;
        private String message;

        GetSowTotolTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = AlertUtil.showNoButtonProgressDialog(context, "正在上传单据信息...");
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Starts as success and changes only on an empty response, a rejection or an
            // exception.
            int flag = 1;
            try {
                // Runs onProgressUpdate on the UI thread, which replaces the progress dialog text.
                publishProgress(1);
                StringBuilder sb = new StringBuilder();
                if (mDataList != null && mDataList.size() > 0) {
                    for (T_SowScan info : mDataList) {
                        // Only rows with status 1 are sent; rows with any other status are
                        // skipped.
                        if (info.getStatus() != 1) continue;

                        // Each row becomes one JSON object followed by a comma; sowId is written
                        // as a bare number and all other fields as quoted strings.
                        sb.append("{");
                        sb.append("\"sowId\": " + info.getSowId() + ",");
                        sb.append("\"sowNo\":\"" + info.getSowNo() + "\",");
                        sb.append("\"itemCode\":\"" + info.getItemCode() + "\",");
                        sb.append("\"itemName\": \"" + info.getItemName() + "\",");
                        sb.append("\"colorCode\": \"" + info.getColorCode() + "\",");
                        sb.append("\"colorName\": \"" + info.getColorName() + "\",");
                        sb.append("\"sizeCode\": \"" + info.getSizeCode() + "\",");
                        sb.append("\"sizeName\": \"" + info.getSizeName() + "\",");
                        sb.append("\"barCode\": \"" + info.getBarCode() + "\",");
                        sb.append("\"passAgeWay\": \"" + info.getPassAgeWay() + "\",");
                        sb.append("\"scanUserName\": \"" + info.getScanUserName() + "\",");
                        sb.append("\"scanUser\": \"" + info.getScanUser() + "\"");
                        sb.append("},");
                    }
                }

                // Cuts the trailing comma after the last object and wraps the result in brackets,
                // e.g. "{a},{b}," becomes "[{a},{b}]".
                String DataParameter = "[" + sb.toString().substring(0, sb.length() - 1) + "]";
                String Url = GlobalVariable.WebURL + String.format("api/returnsow/upload/scan/%s", sowId);
                String responeString = HttpUtils.doPostNew(DataParameter, Url);
                if (TextUtils.isEmpty(responeString)) {
                    flag = 2;
                } else if (!TextUtils.isEmpty(responeString)) {
                    JSONObject obj = new JSONObject(responeString);
                    // On a true status every row in the list is set to status 2 and saved,
                    // including rows that were skipped above.
                    if (obj.getBoolean("status") == true) {
                        // 上传完成后更新本地数据库
                        for (T_SowScan ScanInfo : mDataList) {
                            ScanInfo.setStatus(2);
                            ScanInfo.update();
                        }

                        publishProgress(2);
                    } else {
                        // Server's explanation, shown later in the failure toast.
                        message = obj.getString("message");
                        flag = 0;
                    }
                } else {
                    flag = 0;
                }

            } catch (Exception e) {

                flag = 0;
                progressDialog.dismiss();
                // The exception text goes to the error log and the task reports code 0.
                ManageLog.errorLog("获取盘点单列表接口有误：" + e.getMessage());
            }
            return flag;
        }

        @Override
        protected void onPostExecute(Integer result) {
            progressDialog.dismiss();
            // Code 1 clears the list and closes with RESULT_OK; codes 2 and 0 show the same long
            // toast.
            if (result == 1) {
                AlertUtil.showToast("上传成功", context);
                mDataList.clear();

                close();
            } else if (result == 2) {
                Toast.makeText(context, "上传失败:" + message, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, "上传失败:" + message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Only value 1 changes the dialog text; value 2, published after a successful upload,
            // has no effect.
            if (values[0] == 1) {
                AlertUtil.setNoButtonMessage("正在获取播种列表信息...");
            }
        }
    }

    @Override
    protected void close() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }



    /**
     * Plays the raw error sound, releases the player when playback completes, and shows the
     * message as a toast.
     */
    private void playError(String message) {
        MediaPlayer player = MediaPlayer.create(SowTotalActivity.this, R.raw.error);
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
        ToastUtil.showMessage(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are not forwarded to the base class.
        if (resultCode != RESULT_OK)
            return;

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sow_total;
    }
}
