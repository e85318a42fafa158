/*
 * Lists inbound notices that still have quantity left to scan, each with its locally scanned
 * total, and opens the scan screen for a tapped notice. RefreshData downloads notices filtered by
 * the bill-number and quantity text, keeps those with positive unScanQty in mDataList, and shows
 * at most the first 200. Text watchers on the three input fields then filter mDataList locally
 * into mQueryList, without calling the server. A barcode scan fills the bill-number field, which
 * triggers that filter. Returning from the scan screen with RESULT_OK downloads the list again.
 */
package talrovik.tebuwms.ui.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.talrovik.framesdk.base.BaseListActivity;
import com.talrovik.framesdk.utils.AlertUtil;
import com.talrovik.framesdk.utils.CommUtil;
import com.talrovik.framesdk.utils.OKClientUtil;
import com.talrovik.framesdk.utils.ObjectCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import talrovik.tebuwms.R;
import talrovik.tebuwms.bean.db.T_In;
import talrovik.tebuwms.bean.db.T_InGoodsDetail;
import talrovik.tebuwms.bean.db.T_InGoodsDetail_Table;
import talrovik.tebuwms.bean.request.DownInListRequest;
import talrovik.tebuwms.bean.response.DownInListResponse;
import talrovik.tebuwms.common.AnalysisUtils;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.ui.adapter.InListAdapter;

/**
 * 入库通知单列表
 */
public class InListActivity extends BaseListActivity implements InListAdapter.ListCallback {

    @BindView(R.id.et_billno)
    EditText mBillNo;//入库通知单号

    @BindView(R.id.et_swarehouse)
    EditText mSWarehouse;//源仓库

    @BindView(R.id.et_qty)
    EditText mQty;//数量

    @BindView(R.id.btnRefresh)
    Button bRefresh;//查询按钮

    //对应的集合
    private List<T_In> mDataList = new ArrayList<>();
    /**
     * Holds the first 200 notices when mDataList is longer; the local filters still search all of
     * mDataList.
     */
    private List<T_In> mDisPlayList = new ArrayList<>();
    /**
     * Shared result list for the local filters: the query methods append to it, so it is cleared
     * before each one runs.
     */
    private List<T_In> mQueryList = new ArrayList<>();

    private InListAdapter mAdapter;

    //进度条
    ProgressDialog progressDialog;

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        // isCreateBill is turned off, matching the empty createBill below; the three fields start
        // with the soft keyboard closed.
        setCustomTitleText("入库通知单列表" + "\n登录名：" + GlobalVariable.UserName, 15);
        isCreateBill = false;
        mEmptyData.setText("");
        bRefresh.setOnClickListener(new MyOnClickListener());
        CommUtil.getInstance().closeKeyboard(this, mBillNo);
        CommUtil.getInstance().closeKeyboard(this, mSWarehouse);
        CommUtil.getInstance().closeKeyboard(this, mQty);
        setKeyboard(true);
    }

    /**
     * Same title setup as the difference list: toolbar text and size in sp, plus back and keyboard
     * icons when the layout has them.
     */
    protected void setCustomTitleText(String title, int size) {
        TextView toolbar = (TextView) findViewById(R.id.toolbar);
        toolbar.setText(title);
        toolbar.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        ImageView backView = (ImageView) findViewById(R.id.iv_back);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    OnBack();
                }

            });
        }

        ImageView keyboardView = (ImageView) findViewById(R.id.iv_keyboard);
        if (keyboardView != null) {
            keyboardView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    OnKeyboard();
                }

            });
        }
    }

    /**
     * 获取数据
     *
     * @param jobNo    入库通知单号
     * @param goodsNum 数量输入框的内容，为空时不作为条件
     */
    private void RefreshData(String jobNo, String goodsNum) {
        try {
            // Kept in a field so the callbacks can dismiss it; each call replaces the stored
            // dialog.
            progressDialog = AlertUtil.showNoButtonProgressDialog(InListActivity.this, "正在获取入库单...");
            DownInListRequest request = new DownInListRequest();
            request.setInjobOrderNo(jobNo);
            // An empty quantity field is sent as null rather than as an empty string.
            if (goodsNum.equals("")) {
                request.setGoodsNum(null);
            } else {
                request.setGoodsNum(goodsNum);
            }
            // adviceShelf is always false from this screen.
            request.setAdviceShelf(false);
            String json = GsonUtils.toJson(request);
            OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/injobNotice/download",
                    GlobalVariable.mapToken, json, new ObjectCallback<DownInListResponse>() {
                        @Override
                        public void onUi(DownInListResponse response) {
                            progressDialog.dismiss();
                            if (response.isStatus()) {
                                //清除数据重新加载
                                mDataList.clear();
                                //先将扫描信息重新赋值
                                for (T_In it : response.getBody().getInjobNoticeList()) {
                                    // Notices with unScanQty of 0 or less are left out of both the
                                    // displayed list and the local filters.
                                    if (it.getUnScanQty() <= 0) {
                                        continue;
                                    }
                                    // ysScanQty is the sum of scanned over this notice's local
                                    // status-0 rows; for example, rows scanned 4 and 6 give 10,
                                    // and a notice with no local rows gets 0.
                                    int ysScanQty = 0;
                                    List<T_InGoodsDetail> list = SQLite.select().from(T_InGoodsDetail.class)
                                            .where(T_InGoodsDetail_Table.status.eq(0), T_InGoodsDetail_Table.jobId.eq(it.getId()))
                                            .queryList();
                                    if (list != null && list.size() > 0) {
                                        for (T_InGoodsDetail detail : list) {
                                            ysScanQty += detail.getScanned();
                                        }
                                    }
                                    it.setYsScanQty(ysScanQty);
                                    mDataList.add(it);
                                }
                                // At most 200 notices go to the adapter. With 350 kept notices,
                                // indexes 0 to 199 are copied into mDisPlayList, and the rest
                                // appear only through the local filters.
                                if (mDataList.size() <= 200) {
                                    //创建适配器 加载数据
                                    mAdapter = new InListAdapter(InListActivity.this, mDataList);
                                    mListView.setAdapter(mAdapter);
                                    mAdapter.setListCallback(InListActivity.this);
                                } else {
                                    mDisPlayList.clear();
                                    for (int i = 0; i < 200; i++) {
                                        mDisPlayList.add(mDataList.get(i));
                                    }
                                    //创建适配器 加载数据
                                    mAdapter = new InListAdapter(InListActivity.this, mDisPlayList);
                                    mListView.setAdapter(mAdapter);
                                    mAdapter.setListCallback(InListActivity.this);
                                }
                            } else {
                                // On a failed status the previous list and adapter stay in place.
                                AnalysisUtils.playError(InListActivity.this, "获取入库单失败！原因：" + response.getMessage());
                            }
                        }

                        @Override
                        public void onFailed(Call call, IOException e) {
                            progressDialog.dismiss();
                            AnalysisUtils.playError(InListActivity.this, "获取入库单异常！原因：" + e.getMessage());
                        }
                    });
        } catch (Exception ex) {
            // Exceptions thrown inside the network callbacks are not caught here.
            AnalysisUtils.playError(InListActivity.this, "出现异常！原因：" + ex.getMessage());
        }
    }

    /**
     * 加载单据信息
     */
    @Override
    protected void loadData() {
        try {
            // The first download filters only by the bill-number and quantity fields.
            String billno = mBillNo.getText().toString();
            String qty = mQty.getText().toString();
            mSWarehouse.getText().toString();
            RefreshData(billno, qty);
            // The watchers are added after the download starts, so typing before the response
            // arrives filters an empty mDataList.
            mBillNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Clearing first is needed because queryDataByBillNo appends to mQueryList and
                    // returns that same list.
                    mQueryList.clear();
                    if (mBillNo.getText() != null) {
                        String key = mBillNo.getText().toString();
                        // An empty key matches every notice, since contains("") is true, so
                        // clearing the field shows all of mDataList, including any notices past
                        // the first 200.
                        mQueryList = queryDataByBillNo(key);
                        mAdapter = new InListAdapter(InListActivity.this, mQueryList);
                        mListView.setAdapter(mAdapter);
                        mAdapter.setListCallback(InListActivity.this);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            mSWarehouse.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mQueryList.clear();
                    if (mSWarehouse.getText() != null) {
                        String key = mSWarehouse.getText().toString();
                        // The warehouse field uses the same search as the bill-number field, so
                        // text in either field is matched against both the notice number and the
                        // source warehouse name.
                        mQueryList = queryDataByBillNo(key);
                        mAdapter = new InListAdapter(InListActivity.this, mQueryList);
                        mListView.setAdapter(mAdapter);
                        mAdapter.setListCallback(InListActivity.this);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            mQty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mQueryList.clear();
                    if (mQty.getText() != null) {
                        String key = mQty.getText().toString();
                        // Matches the quantity as text; for example, key 5 matches quantities 5,
                        // 15 and 150.
                        mQueryList = queryDataByQty(key);
                        mAdapter = new InListAdapter(InListActivity.this, mQueryList);
                        mListView.setAdapter(mAdapter);
                        mAdapter.setListCallback(InListActivity.this);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } catch (Exception ex) {
            AnalysisUtils.playError(InListActivity.this, "出现异常！原因：" + ex.getMessage());
        }
    }

    @Override
    protected void createBill() {
        //无新增单据
    }

    @Override
    protected void scan(String barCode) {
        // Setting the text fires the bill-number watcher, so a scan filters the list to notices
        // whose number or warehouse name contains the barcode; the cursor then moves to the end.
        mBillNo.setText(barCode);
        mBillNo.setSelection(mBillNo.length());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_in_list;
    }

    /**
     * 按入库通知单号或源仓库名称查询
     */
    private List<T_In> queryDataByBillNo(String key) {
        // Appends, in mDataList order, each notice whose notice number or source warehouse name
        // contains key as a case-sensitive substring; the caller must clear mQueryList first. For
        // example, key 0012 matches IN0012 and IN00123.
        for (int i = 0; i < mDataList.size(); i++) {
            T_In t_in = mDataList.get(i);
            if (t_in.getInjobNoticeNo().contains(key) || t_in.getSourceWarehouseName().contains(key)) {
                mQueryList.add(t_in);
            }
        }
        return mQueryList;
    }

    /**
     * 按数量查询
     */
    private List<T_In> queryDataByQty(String key) {
        // Same pattern as queryDataByBillNo, but compares key against the decimal text of each
        // notice's qty.
        for (int i = 0; i < mDataList.size(); i++) {
            T_In t_in = mDataList.get(i);
            if (String.valueOf(t_in.getQty()).contains(key)) {
                mQueryList.add(t_in);
            }
        }
        return mQueryList;
    }

    /**
     * 点击对应的条目时跳转到扫描界面
     */
    @Override
    public void OnModify(T_In object) {
        // The chosen notice goes to InScanActivity under the extra CheckMain; request code 3 is
        // the code onActivityResult checks.
        Intent intent = new Intent(this, InScanActivity.class);
        intent.putExtra("CheckMain", object);
        startActivityForResult(intent, 3);
    }

    /**
     * 从扫描界面返回后重新获取数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK return from request 3 triggers a new download, which uses the current
        // field text; the returned intent is not read.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 3) {
            RefreshData(mBillNo.getText().toString(), mQty.getText().toString());
        }
    }

    /**
     * 刷新按钮监听
     */
    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Refresh downloads again with the current bill-number and quantity text, and replaces
            // any filtered view with a fresh adapter.
            if (v.getId() == R.id.btnRefresh) {
                String billno = mBillNo.getText().toString();
                String qty = mQty.getText().toString();
                RefreshData(billno, qty);
            }
        }
    }
}
