/*
 * Shows the list of inventory checks fetched from the server and opens a scan screen for the
 * chosen one. loadData shows a progress dialog, posts a JSON-serialised DownCheckListRequest with
 * the stored token map to the inventoryList endpoint, and on a successful reply appends the
 * returned checks to mDataList and refreshes the adapter bound to the inherited list view. The
 * adapter reports a chosen check through OnModify, which starts CheckScanActivity with it.
 */
package talrovik.tebuwms.ui.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.talrovik.framesdk.base.BaseListActivity;
import com.talrovik.framesdk.utils.AlertUtil;
import com.talrovik.framesdk.utils.OKClientUtil;
import com.talrovik.framesdk.utils.ObjectCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import talrovik.tebuwms.R;
import talrovik.tebuwms.bean.db.T_Check;
import talrovik.tebuwms.bean.request.DownCheckListRequest;
import talrovik.tebuwms.bean.response.DownCheckListResponse;
import talrovik.tebuwms.common.AnalysisUtils;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.ui.adapter.CheckListAdapter;

/**
 *  盘点单列表
 */

public class CheckListActivity extends BaseListActivity implements CheckListAdapter.ListCallback {
    /**
     * Adapter over mDataList, created in loadData, which also registers this activity as its
     * callback.
     */
    private CheckListAdapter mAdapter;
    /**
     * Backing list shared with the adapter, so changes must be followed by notifyDataSetChanged.
     */
    private List<T_Check> mDataList = new ArrayList<>();
    /**
     * Dialog shown while the list request runs and dismissed in both callbacks.
     */
    ProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_list;
    }

    @Override
    protected void initView() {
        // The title puts the logged-in user name on a second line at 15 sp.
        setCustomTitleText("盘点单列表\n登录名："+ GlobalVariable.UserName,15);
        isCreateBill = false;
        mEmptyData.setText("");
    }

    //设置标题

    protected void setCustomTitleText(String title,int textSize){
        // The back and keyboard icons may be absent from the layout, so listeners are attached
        // only when the views exist; they forward to the inherited OnBack and OnKeyboard.
        TextView vTitle = findViewById(R.id.toolbar);
        vTitle.setText(title);
        vTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        ImageView vBack = findViewById(R.id.iv_back);
        if(vBack!=null){
            vBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnBack();
                }
            });
        }
        ImageView vKeyboard = findViewById(R.id.iv_keyboard);
        if(vKeyboard!=null){
            vKeyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnKeyboard();
                }
            });
        }
    }

    @Override
    protected void scan(String code) {

    }

    @Override
    protected void loadData() {
        try {
            progressDialog = AlertUtil.showNoButtonProgressDialog(this,"正在获取盘点单...");
            DownCheckListRequest listRequest = new DownCheckListRequest();
            String jsonStr = GsonUtils.toJson(listRequest);
            OKClientUtil okClientUtil = OKClientUtil.getInstance();
            // onUi reads mAdapter, which is only assigned after doPostJson is called below, so the
            // adapter must exist before the response is delivered.
            okClientUtil.doPostJson(GlobalVariable.WebURL+"api/pda/inventoryList",GlobalVariable.mapToken,jsonStr,new ObjectCallback<DownCheckListResponse>(){
                @Override
                public void onFailed(Call call, IOException ex) {
                    progressDialog.dismiss();
                    AnalysisUtils.playError(CheckListActivity.this, "获取盘点单异常！原因："+ex.getMessage());
                }

                @Override
                public void onUi(DownCheckListResponse response) {
                    progressDialog.dismiss();
                    if(response.isStatus()){
                        // addAll appends without clearing, so each successful load adds to
                        // whatever is already listed.
                        mDataList.addAll(response.getBody().getInventoryList());
                        mAdapter.notifyDataSetChanged();
                    }else{
                        AnalysisUtils.playError(CheckListActivity.this, "获取盘点单失败！原因："+response.getMessage());
                    }
                }
            });

            mAdapter = new CheckListAdapter(this, mDataList);
            mListView.setAdapter(mAdapter);
            // 注册适配器回调
            mAdapter.setListCallback(this);
        } catch (Exception e) {
            AnalysisUtils.playError(this, "出现异常！原因：" + e.getMessage());
        }
    }
    @Override
    protected void createBill() {

    }

    @Override
    public void OnModify(T_Check bean) {
        // The chosen check is passed under the CheckMain extra with request code 3; putExtra
        // accepts it only as a Serializable or Parcelable.
        Intent intent = new Intent(this, CheckScanActivity.class);
        intent.putExtra("CheckMain", bean);
        this.startActivityForResult(intent, 3);
    }
}
