/*
 * Shows a list of outbound job orders for either the scanning step (tag 0) or the packing step
 * (tag 1), chosen by the tag extra that start passes in. A scan, the query button, loadData or a
 * RESULT_OK return from a detail screen builds an OutListRequest and runs one of two AsyncTasks
 * that post it to the download endpoint. Each task's onPostExecute filters the returned orders by
 * quantity (and, for scanning, by status), adds a scanned or packed count summed from local SQLite
 * rows, and stores the result in mDataList. The bill number and quantity fields filter mDataList
 * in memory on every keystroke into mQueryList. Tapping a row calls OnModify, which opens the scan
 * or pack screen for that order and reloads the list when that screen returns RESULT_OK.
 */
package talrovik.tebuwms.ui.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.talrovik.framesdk.base.BaseListActivity;
import com.talrovik.framesdk.configure.FrameGlobalVariable;
import com.talrovik.framesdk.utils.AlertUtil;
import com.talrovik.framesdk.utils.CommUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import talrovik.tebuwms.R;
import talrovik.tebuwms.bean.db.T_Out;
import talrovik.tebuwms.bean.db.T_OutGoodsDetail;
import talrovik.tebuwms.bean.db.T_OutGoodsDetail_Table;
import talrovik.tebuwms.bean.db.T_OutPackge;
import talrovik.tebuwms.bean.db.T_OutPackge_Table;
import talrovik.tebuwms.bean.request.OutListRequest;
import talrovik.tebuwms.bean.response.DownOutListResponse;
import talrovik.tebuwms.common.AnalysisUtils;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.ui.adapter.OutListAdapter;

/**
 * 出库单列表类
 */

public class OutListActivity extends BaseListActivity implements OutListAdapter.ListCallback {

    @BindView(R.id.et_billno)
    EditText mBillNo;

    @BindView(R.id.et_qty)
    EditText mQty;

    @BindView(R.id.checkbox)
    CheckBox checkbox;

    @BindView(R.id.btn_query)
    Button btnQuery;

    /**
     * Replaced by a new adapter whenever the shown list changes, and the row callback is attached
     * again each time so taps still reach OnModify.
     */
    private OutListAdapter mAdapter;

    /**
     * Every order kept after the last download and its filters; the text filters search this full
     * list, not only the rows on screen.
     */
    private List<T_Out> mDataList = new ArrayList<>();

    /**
     * Holds the first 200 entries of mDataList and is used as adapter data only when more than 200
     * orders were kept.
     */
    private List<T_Out> mDisPlayList = new ArrayList<>();

    /**
     * Result of the live text filters; it is cleared and then refilled in place by
     * queryDataByBillNo or queryDataByQty on each text change.
     */
    private List<T_Out> mQueryList = new ArrayList<>();

    /**
     * Read from the intent in initView; it also decides which task runs on a query and which
     * screen OnModify opens.
     */
    private int tag = 0; // 0 :出库扫描  1：出库打包

    private int type = 2;

    private static Object asyncDownloadObject = new Object();

    /**
     * Tag 0 gives the scan list and 1 the packing list; any other value gets no title, downloads
     * like packing because only 0 selects the scan task, and opens nothing in OnModify.
     */
    public static void start(Context context, int tag) {
        Intent intent = new Intent(context, OutListActivity.class);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    @Override
    protected void scan(String s) {
        // Scanned codes are used only while the bill number field has focus. Setting the text
        // fires the bill number watcher first, so the local list is filtered before the download
        // starts; the download passes qty 0, so the quantity field plays no part here.
        if (mBillNo.hasFocus()) {
            mBillNo.setText(s);
            String billNo = mBillNo.getText().toString();
            boolean isUp = checkbox.isChecked();
            if (tag == 0) {
                OutDownData(billNo, 0, isUp);
            } else {
                OutPageDownData(billNo, 0);
            }
        }
    }

    @Override
    protected void initView() {
        // Defaults to 0, the scan list, when the extra is missing.
        tag = getIntent().getIntExtra("tag", 0);
        if (tag == 0) {
            setCustomTitleText("出库通知单列表\n登录名：" + GlobalVariable.UserName, 15);
        } else if (tag == 1) {
            setCustomTitleText("出库打包列表\n登录名：" + GlobalVariable.UserName, 15);
        }
        CommUtil.getInstance().closeKeyboard(this, mBillNo);
        CommUtil.getInstance().closeKeyboard(this, mQty);
        setKeyboard(true);
        btnQuery.setOnClickListener(new MyOnClickListen());
        isCreateBill = false;
        // 给控件添加事件监听
        mEmptyData.setText("");
        mBillNo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 只要编辑框内容有变化就会调用该方法，s为编辑框变化后的内容
                // 清空正确数据列表
                mQueryList.clear();
                // Runs on every change, including setText from a scan and clearing the field; an
                // empty string is contained in every bill number, so clearing the field shows all
                // of mDataList again.
                if (mBillNo.getText() != null) {
                    String mystring = mBillNo.getText().toString();
                    mQueryList = queryDataByBillNo(mystring);

                    mAdapter = new OutListAdapter(OutListActivity.this, mQueryList);
                    mListView.setAdapter(mAdapter);
                    mAdapter.setListCallback(OutListActivity.this);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // 编辑框内容变化之前会调用该方法，s为编辑框内容变化之前的内容
            }

            @Override
            public void afterTextChanged(Editable s) {
                //编辑框内容变化之后会调用该方法，s为编辑框内容变化后的最新内容
            }
        });

        mQty.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 只要编辑框内容有变化就会调用该方法，s为编辑框变化后的内容
                // 清空正确数据列表
                mQueryList.clear();
                if (mQty.getText() != null) {
                    String mystring = mQty.getText().toString();

                    // Matching is by substring of the quantity as text, so typing 5 keeps orders
                    // with quantity 5, 15 or 50.
                    mQueryList = queryDataByQty(mystring);
                    mAdapter = new OutListAdapter(OutListActivity.this, mQueryList);
                    mListView.setAdapter(mAdapter);
                    mAdapter.setListCallback(OutListActivity.this);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // 编辑框内容变化之前会调用该方法，s为编辑框内容变化之前的内容
            }

            @Override
            public void afterTextChanged(Editable s) {
                //编辑框内容变化之后会调用该方法，s为编辑框内容变化后的最新内容
            }
        });
    }

    @Override
    protected void createBill() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_out_list;
    }

    protected void setCustomTitleText(String title, int textSize) {
        // The toolbar view is read as a TextView; the title spans two lines and its size is given
        // in sp.
        TextView tvtitle = findViewById(R.id.toolbar);
        tvtitle.setText(title);
        tvtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // The back and keyboard icons may be absent from the layout, so listeners are set only on
        // the ones found.
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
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

    /**
     * 从服务器下载出库单数据
     */
    private void OutDownData(String billNo, int qty, boolean isWs) {
        try {
            OutListRequest reqData = new OutListRequest();
            reqData.setIsAdviceShelf(false);
            reqData.setOutjobOrderNo(billNo);
            reqData.setUserAccount(FrameGlobalVariable.UserCode);
            // Scan mode asks the server for status "2", plus "3" when the checkbox is ticked.
            // Packing mode asks for "2" and "3".
            List<String> status = new ArrayList<>();
            status.add("2");
            if (isWs) {
                status.add("3");
            }
            reqData.setStatus(status);
            String inData = GsonUtils.toJson(reqData);

            // The checkbox flag and quantity travel with the request and come back with the
            // response, so onPostExecute filters with the values that were set when the request
            // started.
            OutListQueryRequest request = new OutListQueryRequest();
            request.jsonStr = inData;
            request.isDisplayUp = isWs;
            request.qty = qty;
            //开启异步线程
            OutDownDataTask asyncUpDataTask = new OutDownDataTask();
            asyncUpDataTask.execute(request);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 从服务器下载出库单数据
     */
    private void OutPageDownData(String billNo, int qty) {
        try {
            OutListRequest reqData = new OutListRequest();
            reqData.setIsAdviceShelf(false);
            reqData.setOutjobOrderNo(billNo);
            reqData.setUserAccount(FrameGlobalVariable.UserCode);
            // Packing always asks for both statuses and leaves isDisplayUp false, because
            // OutPageDownDataTask does not filter by status.
            List<String> status = new ArrayList<>();
            status.add("2");
            status.add("3");
            reqData.setStatus(status);
            String inData = GsonUtils.toJson(reqData);

            OutListQueryRequest request = new OutListQueryRequest();
            request.jsonStr = inData;
            request.qty = qty;
            //开启异步线程
            OutPageDownDataTask asyncUpDataTask = new OutPageDownDataTask();
            asyncUpDataTask.execute(request);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void loadData() {
        String billNo = mBillNo.getText().toString();
        String qtyStr = mQty.getText().toString();
        // An empty quantity means 0, which later means no quantity filter; text that is not an
        // integer, such as 1.5, plays a voice error and sends no request.
        int qty = 0;
        if (!qtyStr.equals("")) {
            try {
                qty = Integer.parseInt(qtyStr);
            } catch (NumberFormatException ex) {
                //语音提示
                AnalysisUtils.playError(OutListActivity.this, "请输入整数");
                return;
            }
        }
        boolean isUp = checkbox.isChecked();
        if (tag == 0) {
            OutDownData(billNo, qty, isUp);
        } else {
            OutPageDownData(billNo, qty);
        }
    }

    /**
     * 列表查询
     */
    private List<T_Out> queryDataByQty(String qty) {
        // Appends matches to the shared mQueryList and returns that same list, so callers must
        // clear it first, as both text watchers do.
        for (int i = 0; i < mDataList.size(); i++) {

            T_Out item = mDataList.get(i);
            String or = String.valueOf(item.getQty());
            if (or.contains(qty)) {
                mQueryList.add(item);
            }
        }

        return mQueryList;
    }

    /**
     * 列表查询
     */

    private List<T_Out> queryDataByBillNo(String billno) {
        // Same approach as queryDataByQty, but matches the typed text inside each order's job
        // number.
        for (int i = 0; i < mDataList.size(); i++) {

            T_Out item = mDataList.get(i);
            String or = item.getOutJobNo();
            if (or.contains(billno)) {
                mQueryList.add(item);
            }
        }

        return mQueryList;
    }

    @Override
    public void OnModify(T_Out item) {
        // Passes the tapped order as the CheckMain extra; request code 3 is the one
        // onActivityResult reacts to.
        if (tag == 0) {
            Intent intent = new Intent(this, OutScanActivity.class);
            intent.putExtra("CheckMain", item);
            startActivityForResult(intent, 3);
        } else if (tag == 1) {
            Intent intent = new Intent(this, OutPackgeActivity.class);
            intent.putExtra("CheckMain", item);
            startActivityForResult(intent, 3);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK; a cancelled or other result leaves the list as it is.
        if (resultCode != -1) {
            return;
        }

        switch (requestCode) {
            case 3:
                // Reloading reuses the current bill number, quantity and checkbox values, so the
                // counts of the order just worked on are refreshed.
                loadData();
                break;
        }
    }

    /**
     * Carries the request JSON into a task and the response JSON back out, together with the
     * checkbox flag and quantity filter used for that request.
     */
    public class OutListQueryRequest {
        public String jsonStr;
        public boolean isDisplayUp;
        public int qty;
    }

    /**
     * Does the same parsing and dispatch as loadData, for taps on the query button.
     */
    public class MyOnClickListen implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_query:
                    String billNo = mBillNo.getText().toString();
                    String qtyStr = mQty.getText().toString();
                    int qty = 0;
                    if (!qtyStr.equals("")) {
                        try {
                            qty = Integer.parseInt(qtyStr);
                        } catch (NumberFormatException ex) {
                            //语音提示
                            AnalysisUtils.playError(OutListActivity.this, "请输入整数");
                            return;
                        }
                    }
                    boolean isUp = checkbox.isChecked();
                    if (tag == 0) {
                        OutDownData(billNo, qty, isUp);
                    } else {
                        OutPageDownData(billNo, qty);
                    }
                    break;
            }
        }
    }

    private class OutDownDataTask extends AsyncTask<OutListQueryRequest, Void, OutListQueryRequest> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in the shared progressDialog field so onPostExecute can dismiss it.
            progressDialog = AlertUtil.showNoButtonProgressDialog(OutListActivity.this, "正在加载出库扫描单据.....");
        }

        @Override
        protected OutListQueryRequest doInBackground(OutListQueryRequest... requests) {
            // Runs off the main thread and posts the JSON with a 90 second timeout (90 * 1000 ms)
            // and the stored token. The flag and quantity are copied into a new holder so the
            // response carries them to onPostExecute.
            String content = talrovik.tebuwms.common.CommonMethod.doPost(GlobalVariable.WebURL + "api/pda/outjobOrder/download", requests[0].jsonStr, 90 * 1000, GlobalVariable.mapToken.get("token"));
            OutListQueryRequest res = new OutListQueryRequest();
            res.jsonStr = content;
            res.isDisplayUp = requests[0].isDisplayUp;
            res.qty = requests[0].qty;
            return res;
        }

        @Override
        protected void onPostExecute(final OutListQueryRequest res) {
            super.onPostExecute(res);
            progressDialog.dismiss();

            try {
                String strJson = res.jsonStr;
                // A body that is not JSON makes the outer catch play the exception message. A body
                // with an integer code field is read as an error reply: code 0 plays its message
                // and any other code leaves the list as it was. When code is absent getInt throws,
                // and the inner catch parses the body as the order list.
                JSONObject jsonObject = new JSONObject(strJson);
                try {
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        String msg = jsonObject.getString("message");
                        AnalysisUtils.playError(OutListActivity.this, msg);
                    }
                } catch (Exception ex) {
                    DownOutListResponse outListResponse = GsonUtils.fromJson(strJson, new TypeToken<DownOutListResponse>() {
                    }.getType());
                    if (outListResponse.isStatus()) {
                        mDataList.clear();
                        for (T_Out item : outListResponse.getBody().getOutjobOrderList()) {
                            // Orders with quantity 0 or less are dropped. A filter quantity of 0
                            // keeps every remaining order; otherwise only exact matches stay, so
                            // entering 12 keeps orders whose quantity is exactly 12.
                            if (item.getQty() > 0) {
                                if (res.qty == 0 || (res.qty != 0 && item.getQty() == res.qty)) {
                                    String status = item.getStatus();
                                    // With the checkbox unticked only status 2 is kept; ticked
                                    // keeps status 2 and 3.
                                    if (!res.isDisplayUp) {
                                        if (status.equals("2")) {
                                            int Scan = 0;
                                            // The scanned count shown for an order is the sum of
                                            // scanned over local detail rows with status 0 for
                                            // that order's id; for example rows with 3 and 4 give
                                            // 7, and no rows give 0.
                                            List<T_OutGoodsDetail> OutDetailList = SQLite.select().from(T_OutGoodsDetail.class).where(
                                                    T_OutGoodsDetail_Table.status.eq(0),
                                                    T_OutGoodsDetail_Table.jobId.eq(item.getId())).queryList();
                                            if (OutDetailList != null && OutDetailList.size() > 0) {
                                                for (T_OutGoodsDetail detail : OutDetailList) {
                                                    Scan += detail.getScanned();
                                                }
                                            }
                                            item.setYsScanQty(Scan);
                                            mDataList.add(item);
                                        }
                                    } else {
                                        if (status.equals("2") || status.equals("3")) {
                                            int Scan = 0;
                                            List<T_OutGoodsDetail> OutDetailList = SQLite.select().from(T_OutGoodsDetail.class).where(
                                                    T_OutGoodsDetail_Table.status.eq(0),
                                                    T_OutGoodsDetail_Table.jobId.eq(item.getId())).queryList();
                                            if (OutDetailList != null && OutDetailList.size() > 0) {
                                                for (T_OutGoodsDetail detail : OutDetailList) {
                                                    Scan += detail.getScanned();
                                                }
                                            }
                                            item.setYsScanQty(Scan);
                                            mDataList.add(item);
                                        }
                                    }
                                }
                            }
                        }
                        // At most 200 rows are shown: with 350 kept orders the adapter gets
                        // mDisPlayList holding the first 200, while mDataList keeps all 350 for
                        // the text filters.
                        if (mDataList.size() <= 200) {
                            mAdapter = new OutListAdapter(OutListActivity.this, mDataList);
                            mListView.setAdapter(mAdapter);
                            mAdapter.setListCallback(OutListActivity.this);
                        } else {
                            mDisPlayList.clear();
                            for (int num = 0; num < 200; num++) {
                                mDisPlayList.add(mDataList.get(num));
                            }
                            mAdapter = new OutListAdapter(OutListActivity.this, mDisPlayList);
                            mListView.setAdapter(mAdapter);
                            mAdapter.setListCallback(OutListActivity.this);
                        }
                    } else {
                        AnalysisUtils.playError(OutListActivity.this, "获取出库单失败！原因：" + outListResponse.getMessage());
                    }
                }
            } catch (Exception ex) {
                AnalysisUtils.playError(OutListActivity.this, ex.getMessage());
            }
        }
    }

    private class OutPageDownDataTask extends AsyncTask<OutListQueryRequest, Void, OutListQueryRequest> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Same flow as OutDownDataTask, except for the message shown, the absence of a status
            // filter and the source of the count.
            progressDialog = AlertUtil.showNoButtonProgressDialog(OutListActivity.this, "正在加载出库打包单据.....");
        }

        @Override
        protected OutListQueryRequest doInBackground(OutListQueryRequest... requests) {
            String content = talrovik.tebuwms.common.CommonMethod.doPost(GlobalVariable.WebURL + "api/pda/outjobOrder/download", requests[0].jsonStr, 90 * 1000, GlobalVariable.mapToken.get("token"));
            OutListQueryRequest res = new OutListQueryRequest();
            res.jsonStr = content;
            res.isDisplayUp = requests[0].isDisplayUp;
            res.qty = requests[0].qty;
            return res;
        }

        @Override
        protected void onPostExecute(final OutListQueryRequest res) {
            super.onPostExecute(res);
            progressDialog.dismiss();
            try {
                String strJson = res.jsonStr;
                JSONObject jsonObject = new JSONObject(strJson);
                try {
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        String msg = jsonObject.getString("message");
                        AnalysisUtils.playError(OutListActivity.this, msg);
                    }
                } catch (Exception ex) {
                    DownOutListResponse outListResponse = GsonUtils.fromJson(strJson, new TypeToken<DownOutListResponse>() {
                    }.getType());
                    if (outListResponse.isStatus()) {
                        mDataList.clear();
                        for (T_Out item : outListResponse.getBody().getOutjobOrderList()) {
                            if (item.getQty() > 0) {
                                // Same quantity rules as the scan task, but every status the
                                // server returns is kept.
                                if (res.qty == 0 || (res.qty != 0 && item.getQty() == res.qty)) {
                                    int packgeScan = 0;
                                    // The packed count is the sum of qty over local package rows
                                    // with status 0 for this order's id, for example 2 and 5 give
                                    // 7.
                                    List<T_OutPackge> packgeGoodsDetailList = SQLite.select().from(T_OutPackge.class).where(
                                            T_OutPackge_Table.status.eq(0),
                                            T_OutPackge_Table.jobId.eq(item.getId())).queryList();
                                    if (packgeGoodsDetailList != null && packgeGoodsDetailList.size() > 0) {
                                        for (T_OutPackge detail : packgeGoodsDetailList) {
                                            packgeScan += detail.getQty();
                                        }
                                    }
                                    item.setYsScanQty(packgeScan);
                                    mDataList.add(item);
                                }
                            }
                        }
                        // Same 200 row display cap as the scan task.
                        if (mDataList.size() <= 200) {
                            mAdapter = new OutListAdapter(OutListActivity.this, mDataList);
                            mListView.setAdapter(mAdapter);
                            mAdapter.setListCallback(OutListActivity.this);
                        } else {
                            mDisPlayList.clear();
                            for (int num = 0; num < 200; num++) {
                                mDisPlayList.add(mDataList.get(num));
                            }
                            mAdapter = new OutListAdapter(OutListActivity.this, mDisPlayList);
                            mListView.setAdapter(mAdapter);
                            mAdapter.setListCallback(OutListActivity.this);
                        }
                    } else {
                        AnalysisUtils.playError(OutListActivity.this, "获取出库打包单失败！原因：" + outListResponse.getMessage());
                    }
                }
            } catch (Exception ex) {
                AnalysisUtils.playError(OutListActivity.this, ex.getMessage());
            }
        }
    }
    /**
     * Shared by both tasks: set in onPreExecute and dismissed in onPostExecute.
     */
    private ProgressDialog progressDialog;
    private int noUpCount;

}
