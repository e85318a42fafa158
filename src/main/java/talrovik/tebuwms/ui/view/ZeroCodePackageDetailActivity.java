/*
 * Lists the zero-code packing rows whose status is 0, shows the total quantity, and lets the user
 * print one case or upload every listed row. loadData fills mDataList from the local database, and
 * the adapter, SumQty and upLoad all read that list. Tapping a row copies its case code into
 * etCasecode. onBtn_2 then reads that code, queries the matching rows and hands them to PrintTask.
 * upLoad posts the list as JSON; on success it deletes the local packing rows and this screen's
 * unique barcodes, then closes with RESULT_OK. progressDialog is shared by printing and uploading.
 */
package talrovik.tebuwms.ui.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.talrovik.framesdk.base.BaseScanActivity;
import com.talrovik.framesdk.configure.FrameGlobalVariable;
import com.talrovik.framesdk.ui.view.FrameBlueConfigureActivity;
import com.talrovik.framesdk.utils.AlertUtil;
import com.talrovik.framesdk.utils.OKClientUtil;
import com.talrovik.framesdk.utils.ObjectCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import talrovik.tebuwms.R;
import talrovik.tebuwms.bean.db.T_Check;
import talrovik.tebuwms.bean.db.T_UniqueBarcode;
import talrovik.tebuwms.bean.db.T_UniqueBarcode_Table;
import talrovik.tebuwms.bean.db.T_ZeroPackage;
import talrovik.tebuwms.bean.db.T_ZeroPackage_Table;
import talrovik.tebuwms.bean.dbbusiness.ZeroPrintUtitly;
import talrovik.tebuwms.bean.request.UploadZeroPackgeRequest;
import talrovik.tebuwms.bean.response.BaseResponse;
import talrovik.tebuwms.bean.response.UpZeroPackgeResponse;
import talrovik.tebuwms.common.AnalysisUtils;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.common.PrintUtils;
import talrovik.tebuwms.common.ToastUtil;
import talrovik.tebuwms.common.UniqueBarcodeEnum;
import talrovik.tebuwms.ui.adapter.ZeroPackgeAdapter;

/**
 * 零码打包上传界面
 */
public class ZeroCodePackageDetailActivity extends BaseScanActivity {

    /**
     * Filled by the generated view binding; its trimmed text is the case code that printing
     * filters on.
     */
    @BindView(R.id.et_casecode)
    EditText etCasecode;

    /**
     * 零码打包的数据集合
     */
    private List<T_ZeroPackage> mDataList = new ArrayList<>();
    /**
     * Built around the mDataList instance loaded in loadData, so upLoad clears that same list and
     * calls notifyDataSetChanged rather than replacing it.
     */
    private ZeroPackgeAdapter mAdapter;

    /**
     * 数据选中的
     */
    private T_ZeroPackage mSelectDetail = null;


    T_Check main;
    @Override
    protected void initView() {
        // The size 15 is read as sp, because setCustomTitleText applies COMPLEX_UNIT_SP.
        setCustomTitleText("零码打包上传\n登录名：" + GlobalVariable.UserName, 15);
        mBtn_1.setText("上传");
        mBtn_2.setText("打印");
        mBtn_3.setText("返回");
        // Only three actions are used here, and onBtn_4 does nothing.
        mBtn_4.setVisibility(View.GONE);

        mTitle_1.setText("合计扫描数：");
        mTitle_2.setVisibility(View.GONE);
        mValue_2.setVisibility(View.GONE);
        setKeyboard(true);
    }

    /**
     * 设置标题，显示返回，和键盘按钮
     *
     * @param text     标题文字
     * @param textSize 标题字体大小
     */
    protected void setCustomTitleText(String text, int textSize) {
        // The toolbar view is cast straight to TextView, so the layout's toolbar id must be a
        // TextView.
        TextView tv_title = (TextView) findViewById(R.id.toolbar);
        tv_title.setText(text);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        // The back and keyboard icons are wired only when the layout contains them.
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

    @Override
    protected void loadData() {

        // 设置标题
        setHeaderTitle(R.id.tv_0, "箱号", 180);
        setHeaderTitle(R.id.tv_1, "数量", 60);
        setHeaderTitle(R.id.tv_2, "款号", 120);
        setHeaderTitle(R.id.tv_3, "颜色", 140);
        setHeaderTitle(R.id.tv_4, "尺码", 100);

        // 加载数据
        mDataList = SQLite.select().from(T_ZeroPackage.class).where(T_ZeroPackage_Table.status.eq(0))
                .queryList();
        // The adapter shows exactly the status-0 rows just queried.
        mAdapter = new ZeroPackgeAdapter(this,mDataList); // 使用适配器加载数据
        mListView.setAdapter(mAdapter);

        // 选中列表项
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // Filling the input from the tapped row makes the Print button act on that row's case.
            mSelectDetail = (T_ZeroPackage) parent.getItemAtPosition(position);
            etCasecode.setText(mSelectDetail.getCaseCode());
        });
        //合计
        SumQty();
    }

    /**
     * Adds up qty over every loaded row and shows it in the first value field; rows with 3 and 5
     * show 8, and an empty list shows 0.
     */
    private void SumQty(){
        int sumQty = 0;
        for (T_ZeroPackage zeroPackage:mDataList) {
            sumQty = sumQty + zeroPackage.getQty();
        }
        mValue_1.setText(String.valueOf(sumQty));
    }


    /**
     * 播放错误音乐并显示消息内容
     *
     * @param msg 错误的消息
     */

    private void playError(String msg){
        // Each call creates its own player, which frees itself through the completion listener
        // once the sound ends.
        MediaPlayer player = MediaPlayer.create(this, R.raw.error);
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
        ToastUtil.showMessage(msg);
    }

    /**
     * 上传按钮
     */
    @Override
    protected void onBtn_1() {
        try{
            // upLoad runs only after the user confirms, and the dialog is dismissed after upLoad
            // has been called.
            AlertUtil.showAlert(this,R.string.dialog_title,
                    "确定要上传吗？",R.string.ok,new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            upLoad();
                            AlertUtil.dismissDialog();
                        }
                    },R.string.cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertUtil.dismissDialog();
                        }
                    });

        } catch (Exception ex) {
            AnalysisUtils.playError(ZeroCodePackageDetailActivity.this,"删除出现异常，原因：" + ex.getMessage());
        }
    }

    /**
     * 打印按钮
     */
    @Override
    protected void onBtn_2() {
        try {
            // Only status-0 rows with exactly this trimmed case code are fetched. The empty-list
            // check runs before the empty-code check, so a blank input with no matching rows
            // reports empty data.
            List<T_ZeroPackage> list = SQLite.select().from(T_ZeroPackage.class).where(T_ZeroPackage_Table.status.eq(0),T_ZeroPackage_Table.caseCode.eq(etCasecode.getText().toString().trim())).queryList();
            if (list.size()<=0){
                AnalysisUtils.playError(this,"数据为空无法打印！");
                return;
            }
            String caseCode = etCasecode.getText().toString().trim();
            if (TextUtils.isEmpty(caseCode)){
                AnalysisUtils.playError(this,"箱码为空无法打印！");
                return;
            }
            // With no printer address set, the Bluetooth configuration screen opens and printing
            // stops.
            if (TextUtils.isEmpty(FrameGlobalVariable.BluetoothAddress)){
                AnalysisUtils.playError(this,"请先连接打印机");
                Intent intent = new Intent(this,FrameBlueConfigureActivity.class);
                startActivity(intent);
                return;
            }
            // Holds the case code and its rows so they reach the background task as one parameter.
            ZeroPrintUtitly utitly = new ZeroPrintUtitly();
            utitly.boxCode = caseCode;
            utitly.list = list;
            new PrintTask().execute(utitly);
        } catch (Exception ex) {
            AnalysisUtils.playError(ZeroCodePackageDetailActivity.this,"修改出现异常，原因：" + ex.getMessage());
        }
    }

    /**
     * Reassigned each time a print or upload starts, and dismissed when that operation completes.
     */
    ProgressDialog progressDialog;

    /**
     * 蓝牙打印任务
     */
    private class PrintTask extends AsyncTask<ZeroPrintUtitly, Void, BaseResponse> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before doInBackground starts.
            progressDialog = AlertUtil.showNoButtonProgressDialog(ZeroCodePackageDetailActivity.this,"正在连接蓝牙打印机打印");

        }

        @Override
        protected BaseResponse doInBackground(ZeroPrintUtitly... params) {
            String boxCode = params[0].boxCode;
            List<T_ZeroPackage> list = params[0].list;
            // Printing runs off the main thread; the returned response is handled in
            // onPostExecute.
            return PrintUtils.zeroPackgePrintMessage(ZeroCodePackageDetailActivity.this,boxCode,list);
        }

        @Override
        protected void onPostExecute(BaseResponse response) {
            super.onPostExecute(response);
            progressDialog.dismiss();
            // Only a failed print is reported, with the error sound and message; success shows
            // nothing.
            if (!response.isStatus()) {
                playError(response.getMessage());
            }
        }
    }

    /**
     * 返回按钮
     */
    @Override
    protected void onBtn_3() {
        try{
            // Leaves without setting a result, unlike close.
            this.finish();
        } catch (Exception ex) {
            AnalysisUtils.playError(ZeroCodePackageDetailActivity.this,"上传出现异常，原因：" + ex.getMessage());
        }
    }

    @Override
    protected void onBtn_4() {

    }

    /**
     * 上传的方法
     */
    private void upLoad(){
        // With nothing loaded, this returns before any progress dialog is shown.
        if (mDataList.size() < 1) return;

        progressDialog = AlertUtil.showNoButtonProgressDialog(this,"正在上传中...");
        // 数据填充
        UploadZeroPackgeRequest request = new UploadZeroPackgeRequest();
        // PDA帐号
        request.setUserAccount(FrameGlobalVariable.UserCode);
        // All loaded status-0 rows go out in a single request, tagged with the logged-in user
        // code.
        request.setGoodsList(mDataList);
        // 网络请求
        String json = GsonUtils.toJson(request);
        LogUtils.i("零码打包上传数据:" + json);

        // Posts to the upload path under GlobalVariable.WebURL, passing GlobalVariable.mapToken
        // along with the JSON body.
        OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/encasement/upload", GlobalVariable.mapToken,
                json, new ObjectCallback<UpZeroPackgeResponse>() {

                    @Override
                    public void onUi(UpZeroPackgeResponse response) {
                        // Both callbacks dismiss the dialog first, so it never outlives the
                        // request.
                        progressDialog.dismiss();
                        if (response.isStatus()) {
                            LogUtils.i("零码打包上传成功");
                            // The delete has no where clause, so it removes every T_ZeroPackage
                            // row, not only the status-0 rows that were sent.
                            SQLite.delete(T_ZeroPackage.class)
                                    .execute(); // 上传成功删除数据

                            // 删除零码打包记录的唯一条码
                            for (T_UniqueBarcode uniqueBarcode: SQLite.select().from(T_UniqueBarcode.class).where(T_UniqueBarcode_Table.flag.eq(UniqueBarcodeEnum.ZeroCodePackageActivity.getValue())).queryList()
                                 ) {
                                // Each row flagged with this screen's UniqueBarcodeEnum value is
                                // deleted one at a time.
                                uniqueBarcode.delete();
                            }

                            // Empties the shared list and refreshes the list view before the
                            // screen closes.
                            mDataList.clear();
                            mAdapter.notifyDataSetChanged();

                            ToastUtil.showMessage("上传成功！");
                            // close returns RESULT_OK to the caller.
                            close(); // 关闭当前窗口

                        } else {
                            LogUtils.i("零码打包上传失败" + response.getMessage());
                            // On a rejected upload the local rows stay, so the upload can be
                            // repeated.
                            playError("上传失败！原因：" + response.getMessage());
                        }
                    }

                    //联网失败
                    @Override
                    public void onFailed(Call call, IOException e) {
                        // A network failure also leaves the local rows untouched.
                        progressDialog.dismiss();
                        LogUtils.i("零码打包上传出现异常" + e.getMessage());
                        playError("上传出现异常！原因：" + e.getMessage());
                    }
                });
    }

    @Override
    protected void close() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Scanned codes are ignored on this screen.
     */
    @Override
    protected void scan(String ncode) {

    }


    @Override
    public int getLayoutId() { return R.layout.activity_zero_code_package_detail; }
}
