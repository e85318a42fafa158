/*
 * Lists sow notices from the server for a date range and lets the user filter them by bill number
 * and open one for scanning. initView fills the start and end date fields with the day 30 days
 * back and today, then runs GetSowListTask, which downloads the list off the main thread and, on
 * success, copies it into mDataList and binds a SowListAdapter over it. Filtering never calls the
 * server: typing or scanning into the bill-number field, or pressing query once data is loaded,
 * keeps the rows of mDataList whose sow number contains the text. The two date buttons open
 * pickers through onCreateDialog that share mYear, mMonth and mDay with getDateString.
 */
package talrovik.tebuwms.ui.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talrovik.framesdk.base.BaseListActivity;
import com.talrovik.framesdk.utils.AlertUtil;
import com.talrovik.framesdk.utils.CommUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import talrovik.tebuwms.R;
import talrovik.tebuwms.bean.db.T_SowList;
import talrovik.tebuwms.common.CommonUtility;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.common.HttpUtils;
import talrovik.tebuwms.common.ManageLog;
import talrovik.tebuwms.ui.adapter.SowListAdapter;

/**
 * 播种单列表Activity
 */
public class SowListActivity extends BaseListActivity implements SowListAdapter.ListCallback {
    private ProgressDialog progressDialog;

    private static Object asyncDownloadObject = new Object();

    @BindView(R.id.et_billno)
    EditText mBillNo;
    @BindView(R.id.btn_query)
    Button btnQuery;
    @BindView(R.id.et_startdate)
    EditText et_startdate;

    @BindView(R.id.et_enddate)
    EditText et_enddate;
    @BindView(R.id.btn_date1)
    Button btn_date1;
    @BindView(R.id.btn_date2)
    Button btn_date2;

    private SowListAdapter mAdapter;
    /**
     * Holds the full result of the last download. GetSowListTask clears and refills it in
     * onPostExecute.
     */
    private List<T_SowList> mDataList = new ArrayList<>();
    private List<T_SowList> mDisPlayList = new ArrayList<>();
    /**
     * Filter result list. queryDataByBillNo clears and refills this same instance and returns it,
     * so an adapter built on an earlier result sees its rows change on the next filter.
     */
    private List<T_SowList> mQueryList = new ArrayList<>();
    private int tag = 0;
    private int type = 2;
    private int noUpCount = 0;

    /**
     * 启动方法
     *
     * @param context 上下文
     */
    public static void start(Context context, int tag) {
        // Puts tag into the intent as the "tag" extra and starts the activity without asking for a
        // result.
        Intent i = new Intent(context, SowListActivity.class);
        i.putExtra("tag", tag);
        context.startActivity(i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sow_list;
    }

    @Override
    protected void scan(String barcode) {
        // A scan only lands in the bill-number field when that field has focus; setText fires the
        // TextWatcher added in initView, so the scanned number filters the list at once.
        if (mBillNo.hasFocus()) {
            mBillNo.setText(barcode);
            String billNo = mBillNo.getText().toString();
        }
    }

    @Override
    protected void initView() {
        setCustomTitleText("播种通知单列表\n" + "登录名：" + GlobalVariable.UserName, 15);
        //关闭日期输入框的软键盘
        CommUtil.getInstance().closeKeyboard(this, et_startdate);
        CommUtil.getInstance().closeKeyboard(this, et_enddate);
        setKeyboard(true);

        // The same Calendar is moved back 30 days for the start date and forward 30 again for the
        // end date, so the default range runs from 30 days ago to today. After this block mYear,
        // mMonth and mDay hold today.
        final Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -30);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        et_startdate.setText(getDateString());

        c.add(Calendar.DAY_OF_MONTH, 30);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        et_enddate.setText(getDateString());


        String startTime = et_startdate.getText().toString();
        String endTime = et_enddate.getText().toString();
        // The first download uses the default range read back from the fields, in the same
        // year-month-day form the pickers write.
        GetSowListTask task = new GetSowListTask(this, startTime, endTime);
        task.execute();

        btnQuery.setOnClickListener(new MyOnClickListen());
        btn_date1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG_START);
            }
        });
        btn_date2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG_END);
            }
        });
        isCreateBill = false;
        mEmptyData.setText("");
        // Runs on every change, scans included. contains("") is true for any string, so clearing
        // the field shows every downloaded row again. Each change binds a new adapter and
        // registers this activity as its callback again.
        mBillNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mQueryList.clear();
                if (mBillNo.getText() != null) {
                    String billno = mBillNo.getText().toString();
                    mQueryList = queryDataByBillNo(billno);
                    mAdapter = new SowListAdapter(SowListActivity.this, mQueryList);
                    mListView.setAdapter(mAdapter);
                    mAdapter.setListCallback(SowListActivity.this);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    protected void setCustomTitleText(String text, int textSize) {
        TextView toolbar = (TextView) findViewById(R.id.toolbar);
        toolbar.setText(text);
        toolbar.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    OnBack();
                }
            });
        }
        ImageView ivKeyboard = (ImageView) findViewById(R.id.iv_keyboard);
        if (ivKeyboard != null) {
            ivKeyboard.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    OnKeyboard();
                }
            });
        }
    }

    /**
     * Dialog ids passed to showDialog by the date buttons and matched in onCreateDialog.
     */
    final int DATE_DIALOG_START = 1;
    final int DATE_DIALOG_END = 2;
    /**
     * Picker state shared by both date dialogs and getDateString; mMonth is zero-based as in
     * Calendar.
     */
    int mYear;
    int mMonth;
    int mDay;

    /**
     * Under Activity's managed dialogs this runs only the first time each id is shown, and the
     * dialog is reused after that, so each picker starts at whatever mYear, mMonth and mDay held
     * then. Because initView leaves them at today, the start picker first opens at today rather
     * than at the start field's date. Unknown ids return null.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_START:
                return new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                mYear = year;
                                mMonth = monthOfYear;
                                mDay = dayOfMonth;

                                et_startdate.setText(getDateString());

                            }
                        }, mYear, mMonth, mDay);
            case DATE_DIALOG_END:
                return new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                mYear = year;
                                mMonth = monthOfYear;
                                mDay = dayOfMonth;
                                et_enddate.setText(getDateString());
                            }
                        }, mYear, mMonth, mDay);
        }
        return null;
    }

    private String getDateString() {

        // Builds year-month-day with month and day passed through padLeft to two characters with
        // '0'. Month index 2 and day 7 give "-03-07" after the year, since mMonth is shifted up by
        // one.
        StringBuffer sb = new StringBuffer().append(mYear).append("-");
        CommonUtility comm = CommonUtility.getInstance();
        sb.append(comm.padLeft(String.valueOf((mMonth + 1)), 2, '0')).append("-");
        comm = CommonUtility.getInstance();
        sb.append(comm.padLeft(String.valueOf(mDay), 2, '0'));
        return sb.toString();
    }

    //显示列表数据
    public void BindData() {
        // Binds a new adapter over mDataList itself, which drops any bill-number filter the list
        // was showing.
        mAdapter = new SowListAdapter(this, mDataList);
        mListView.setAdapter(mAdapter);
        mAdapter.setListCallback(this);
    }

    @Override
    protected void loadData() {
        String billNo = mBillNo.getText().toString();
    }

    private List<T_SowList> queryDataByBillNo(String keyName) {
        // Case-sensitive substring match on the sow number; an empty key keeps every row.
        mQueryList.clear();
        for (int j = 0; j < mDataList.size(); j++) {
            T_SowList item = mDataList.get(j);
            if (item.getSowNo().contains(keyName)) {
                mQueryList.add(item);
            }
        }

        return mQueryList;
    }

    @Override
    public void OnModify(T_SowList item) {
        //进入编辑
        Intent intent = new Intent(SowListActivity.this, SowScanActivity.class);
        // The whole row travels as the SOWLIST extra, and request code 3 is the one
        // onActivityResult checks.
        intent.putExtra("SOWLIST", item);
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the scan screen reports RESULT_OK for request code 3; cancelling leaves
        // the list as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {
                loadData();
            }
        }
    }


    @Override
    protected void createBill() {
    }

    /**
     * 获取播种单列表
     */
    class GetSowListTask extends AsyncTask<Void, Integer, Integer> {

        private Context context;
        private String startTime;
        private String endTime;
        /**
         * Rows parsed by this run of the task, kept apart from mDataList so that list is only
         * touched on the UI thread in onPostExecute.
         */
        private List<T_SowList> loadedList = new ArrayList<>();

        GetSowListTask(Context context, String startTime, String endTime) {
            this.context = context;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the download; the dialog goes into the activity field
            // so onPostExecute can dismiss it.
            progressDialog = AlertUtil.showNoButtonProgressDialog(context, "正在连接服务器...");
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            try {
                // Progress value 1 switches the dialog message to the list-loading text.
                publishProgress(1);
                JSONObject requestObject = new JSONObject();
                requestObject.put("startTime", startTime);
                requestObject.put("endTime", endTime);
                // The filter sent is the start and end text as shown in the fields plus a fixed
                // status of "1"; the paging values are fixed in the URL.
                requestObject.put("status", "1");
                String requestData = requestObject.toString();
                String url = GlobalVariable.WebURL + "api/returnsow/list?pageStart=1&pageNumber=2000";
                String response = HttpUtils.doPostNew(requestData, url);
                // Rows are collected in loadedList and replace mDataList only on success, so a
                // failed first download leaves mDataList empty and the next query click downloads
                // again.
                // Results: 1 is success, 2 is an empty response, and 0 is a false status or any
                // exception.
                if (TextUtils.isEmpty(response)) {
                    return 2;
                } else {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject jsonObject = new JSONObject(response);
                        Boolean status = jsonObject.getBoolean("status");
                        if (status) {
                            // getString returns a nested object or array as its JSON text, so body
                            // and list parse the same whether the server sends them as nested
                            // values or as encoded strings.
                            String body = jsonObject.getString("body");
                            JSONObject jsonObjectBody = new JSONObject(body);
                            String list = jsonObjectBody.getString("list");
                            JSONArray jsonArray = new JSONArray(list);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                T_SowList sowList = new T_SowList();
                                // A malformed row aborts the loop with result 0. Rows added before
                                // it are discarded.
                                JSONObject object = (JSONObject) jsonArray.opt(i);
                                sowList.setId(object.getInt("id"));
                                sowList.setSowNo(object.getString("sowNo"));
                                // orgId arrives as a number and is stored as its decimal text.
                                sowList.setOrgId(String.valueOf(object.getInt("orgId")));
                                sowList.setStatus(object.getString("status"));
                                sowList.setItemCount(object.getInt("itemCount"));
                                sowList.setCreateTime(object.getString("createTime"));
                                // An empty wayCount is stored as "0".
                                sowList.setWayCount(TextUtils.isEmpty(object.getString("wayCount")) ? "0" : object.getString("wayCount"));
                                sowList.setVersion(object.getInt("version"));
                                sowList.setRemarks(object.getString("remarks"));
                                loadedList.add(sowList);
                            }
                            publishProgress(2);
                        } else {
                            return 0;
                        }
                    } else {
                        return 0;
                    }
                }
            } catch (Exception e) {
                ManageLog.errorLog("获取盘点单列表接口有误：" + e.getMessage());
                return 0;
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the UI thread, so replacing mDataList here does not overlap with the
            // TextWatcher or the query button. Results 2 and 0 show the same toast and leave the
            // previous list untouched.
            progressDialog.dismiss();
            if (result == 1) {
                mDataList.clear();
                mDataList.addAll(loadedList);
                BindData();
            } else if (result == 2) {
                AlertUtil.showToast("获取播种列表失败", context);
            } else {
                AlertUtil.showToast("获取播种列表失败", context);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Only value 1 changes the message.
            if (values[0] == 1) {
                AlertUtil.setNoButtonMessage("正在获取播种列表信息...");
            }
        }
    }

    //请求参数
    public class OutListQueryRequest {
        public int qty;
        public String jsonStr;
        public boolean isDisplayUp;
    }

    public class MyOnClickListen implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only the query button is handled.
            switch (v.getId()) {
                case R.id.btn_query:
                    String billNo = mBillNo.getText().toString();
                    String startTime = et_startdate.getText().toString();
                    String endTime = et_enddate.getText().toString();

                    // With nothing downloaded yet, the click downloads using the current date
                    // fields and ignores the bill number. Once rows exist, changed dates do not
                    // trigger another download; the click only filters by a non-empty bill number,
                    // and an empty one does nothing.
                    if (mDataList.size() == 0) {
                        GetSowListTask task = new GetSowListTask(SowListActivity.this, startTime, endTime);
                        task.execute();
                    } else {
                        if (!TextUtils.isEmpty(billNo) && mDataList.size() > 0) {
                            List<T_SowList> queryList = queryDataByBillNo(billNo);
                            mAdapter = new SowListAdapter(SowListActivity.this, queryList);
                            mListView.setAdapter(mAdapter);
                            mAdapter.setListCallback(SowListActivity.this);
                        }
                    }
                    break;
            }
        }

    }

}
