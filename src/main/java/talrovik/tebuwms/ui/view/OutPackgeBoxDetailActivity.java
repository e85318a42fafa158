/*
 * Shows the package rows of one box and prints them on a Bluetooth printer. loadData reads the box
 * id, job id and bill number sent by the list screen. It loads that box's rows with status 0 and
 * the box record, then gives the rows to the adapter. The print button checks that rows exist and
 * that a printer address is set, then runs PrintTask. PrintTask sends the same rows, the bill
 * number and the box record's code and number to the print call on a background thread. The
 * progressDialog field is set in onPreExecute and dismissed in onPostExecute.
 */
package talrovik.tebuwms.ui.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.talrovik.framesdk.base.BaseScanActivity;
import com.talrovik.framesdk.configure.FrameGlobalVariable;
import com.talrovik.framesdk.ui.view.FrameBlueConfigureActivity;
import com.talrovik.framesdk.utils.AlertUtil;

import java.util.ArrayList;
import java.util.List;

import talrovik.tebuwms.R;
import talrovik.tebuwms.bean.db.T_OutPackge;
import talrovik.tebuwms.bean.db.T_OutPackgeBox;
import talrovik.tebuwms.bean.db.T_OutPackgeBox_Table;
import talrovik.tebuwms.bean.db.T_OutPackge_Table;
import talrovik.tebuwms.bean.response.BaseResponse;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.common.PrintUtils;
import talrovik.tebuwms.common.ToastUtil;
import talrovik.tebuwms.ui.adapter.OutPackgeAdapter;

/**
 * Description: 箱详情查看
 */
public class OutPackgeBoxDetailActivity extends BaseScanActivity {

    private List<T_OutPackge> mDataList = new ArrayList<>();
    private OutPackgeAdapter mAdapter;
    private T_OutPackge mSelectDetail = null;
    private T_OutPackgeBox _outPackgeBox;
    private String billNo;
    private ProgressDialog progressDialog;

    @Override
    protected void initView() {
        // The title shows the screen name with the logged-in user on a second line, at 15 sp.
        setCustomTitleText("箱详情查看\n登录名：" + GlobalVariable.UserName, 15);
        mBtn_1.setText("打印");
        mBtn_2.setText("返回");
        mBtn_3.setVisibility(View.GONE);
        mBtn_4.setVisibility(View.GONE);
        mTitle_1.setVisibility(View.GONE);
        mTitle_2.setVisibility(View.GONE);
        setKeyboard(true);
        setHeaderTitle(R.id.tv_0, "箱号", 50);
        setHeaderTitle(R.id.tv_1, "数量", 50);
        setHeaderTitle(R.id.tv_2, "款号", 150);
        setHeaderTitle(R.id.tv_3, "颜色", 140);
        setHeaderTitle(R.id.tv_4, "尺码", 100);
        loadData();
    }

    /**
     * Sets the toolbar text and size, then wires the back and keyboard icons to OnBack and
     * OnKeyboard only when the layout contains them, so a layout without either icon still works.
     */
    protected void setCustomTitleText(String text, int textSize) {
        TextView mTitleTextView = (TextView) findViewById(R.id.toolbar);
        mTitleTextView.setText(text);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        ImageView mBtnBackView = (ImageView)findViewById(R.id.iv_back);
        if(mBtnBackView != null) {
            mBtnBackView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    OnBack();
                }
            });
        }

        ImageView mBtnKeyboardView = (ImageView)findViewById(R.id.iv_keyboard);
        if(mBtnKeyboardView != null) {
            mBtnKeyboardView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    OnKeyboard();
                }
            });
        }
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        // Missing extras fall back to 0 for the ids and null for billNo; the queries below use
        // those values as they are.
        int boxId = intent.getIntExtra("boxId", 0);
        int jobId = intent.getIntExtra("jobId", 0);
        billNo = intent.getStringExtra("billNo");
        // Only rows still at status 0 for both this job and this box are listed; the list field is
        // replaced, not appended to.
        mDataList = SQLite.select()
                .from(T_OutPackge.class)
                .where(T_OutPackge_Table.status.eq(0),
                        T_OutPackge_Table.jobId.eq(jobId),
                        T_OutPackge_Table.boxId.eq(boxId))
                .queryList();
        // The box record supplies the code and number passed to the print call; querySingle yields
        // null when no box has this id.
        _outPackgeBox = SQLite.select()
                .from(T_OutPackgeBox.class)
                .where(T_OutPackgeBox_Table._id.eq(boxId))
                .querySingle();
        mAdapter = new OutPackgeAdapter(OutPackgeBoxDetailActivity.this, mDataList, "boxdetail");
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void scan(String barcode) {

    }

    @Override
    protected void onBtn_1() {
        // With no rows, pressing print does nothing and shows no message.
        if (mDataList.size() < 1) {
            return;
        }
        // An empty printer address sends the user to the Bluetooth setup screen instead of
        // printing.
        if (TextUtils.isEmpty(FrameGlobalVariable.BluetoothAddress)) {
            ToastUtil.showMessage("请先连接打印机");
            startActivity(new Intent(this, FrameBlueConfigureActivity.class));
            return;
        }
        new PrintTask().execute();
    }

    @Override
    protected void onBtn_2() {
        // Finishes without setting a result, unlike close().
        finish();
    }

    @Override
    protected void onBtn_3() {

    }

    @Override
    protected void onBtn_4() {

    }

    @Override
    protected void close() {
        // Hands RESULT_OK with an empty intent back to the starting activity.
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 播放错误声音 显示提示信息
     */
    private void playError(String message) {
        // A new player is made on each call, and the completion listener releases it once the
        // sound ends.
        MediaPlayer player = MediaPlayer.create(this, R.raw.error);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
        ToastUtil.showMessage(message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_out_packge_boxdetail;
    }

    private class PrintTask extends AsyncTask<Void, Void, BaseResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AlertUtil.showNoButtonProgressDialog(OutPackgeBoxDetailActivity.this,
                    "正在连接蓝牙打印机打印");
        }

        @Override
        protected BaseResponse doInBackground(Void... voids) {
            // Runs off the UI thread; the returned response then decides in onPostExecute whether
            // an error sound plays.
            return PrintUtils.outPackgePrint(OutPackgeBoxDetailActivity.this,mDataList,billNo,_outPackgeBox.getBoxCode(),_outPackgeBox.getBoxNumber());
        }

        @Override
        protected void onPostExecute(BaseResponse response) {
            super.onPostExecute(response);
            progressDialog.dismiss();
            // Only failures get feedback; after a successful print the dialog is dismissed and the
            // screen stays as it is.
            if (!response.isStatus()) {
                playError(response.getMessage());
                return;
            }
        }
    }
}
