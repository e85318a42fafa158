/*
 * Shows the shift notices returned by the server in a list and opens a scan screen for the one the
 * user taps. loadData shows a blocking progress dialog and posts an empty DownCheckListRequest as
 * JSON with the global token. On success it replaces the contents of mDatas with the body's
 * phyWarehouse entries and tells the adapter to redraw. Tapping a row starts
 * ShiftNoticeScanActivity with request code 3, and any return with that code runs loadData again.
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
import talrovik.tebuwms.bean.request.DownCheckListRequest;
import talrovik.tebuwms.bean.response.NotifiListResponse;
import talrovik.tebuwms.common.AnalysisUtils;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.ui.adapter.NotifiListAdapter;

public class ShiftNotifiListActivity extends BaseListActivity {

    private ProgressDialog progressDialog;
    /**
     * Shared with the adapter: loadData builds NotifiListAdapter over this same list, so the
     * response callback refills it in place with clear and addAll and only needs
     * notifyDataSetChanged rather than a new adapter.
     */
    private List<NotifiListResponse.BodyBean.ShiftNoticeBean> mDatas = new ArrayList<>();
    private NotifiListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notifi_list;
    }

    @Override
    protected void scan(String barcode) {
        //无实现
    }

    @Override
    protected void initView() {
        setCustomTitleText("移仓通知列表\n" + "登录名：" + GlobalVariable.UserName, 15);

        // Both fields come from BaseListActivity; the empty-data text is blanked so an empty list
        // shows no message.
        isCreateBill = false;
        mEmptyData.setText("");
        // The position indexes mDatas directly, which holds because the adapter is built over that
        // list. The notice id goes out as mainid along with the warehouse id and name, and request
        // code 3 must match the check in onActivityResult.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(ShiftNotifiListActivity.this, ShiftNoticeScanActivity.class);
            intent.putExtra("mainid", mDatas.get(position).getId());
            intent.putExtra("warehouseId", mDatas.get(position).getWarehouseId());
            intent.putExtra("warehouseName", mDatas.get(position).getWarehouseName());
            startActivityForResult(intent,3);
        });
    }

    protected void setCustomTitleText(String text, int textSize) {
        TextView toolbar = (TextView) findViewById(R.id.toolbar);
        toolbar.setText(text);
        // The size is taken in scale-independent pixels, so 15 follows the user's font scale. The
        // back and keyboard icons are wired only if the layout has them, since each lookup may
        // return null.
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

    @Override
    protected void loadData() {
        // The dialog reference is kept in a field so both the success and the failure callback can
        // dismiss it.
        progressDialog = AlertUtil.showNoButtonProgressDialog(ShiftNotifiListActivity.this, "正在获取通知数据...");
        String jsonStr = GsonUtils.toJson(new DownCheckListRequest());
        OKClientUtil.getInstance().doPostJson(
                GlobalVariable.WebURL + "api/pda/shiftNotice",
                GlobalVariable.mapToken,
                jsonStr,new ObjectCallback<NotifiListResponse>() {
                    @Override
                    public void onUi(NotifiListResponse response) {
                        progressDialog.dismiss();
                        // On a false status the list keeps its previous rows and only the server
                        // message is shown through AnalysisUtils.playError.
                        if (response.isStatus()) {
                            mDatas.clear();
                            mDatas.addAll(response.getBody().getPhyWarehouse());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            AnalysisUtils.playError(ShiftNotifiListActivity.this, "获取通知失败！原因：" + response.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(Call call, IOException e) {
                        progressDialog.dismiss();
                        AnalysisUtils.playError(ShiftNotifiListActivity.this, "出现异常！原因：" + e.getMessage());
                    }
                });

        // Runs right after the request is queued, not in its callback, so every call to loadData,
        // including the reload after a scan, binds a fresh adapter over the same mDatas.
        mAdapter = new NotifiListAdapter(this, mDatas);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result code, so leaving the scan screen with back still refreshes the
        // list.
        if (requestCode==3){
            loadData();
        }
    }

    @Override
    protected void createBill() {

    }
}
