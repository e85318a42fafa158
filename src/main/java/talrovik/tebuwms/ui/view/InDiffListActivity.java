/*
 * Shows, for one inbound notice, how many pieces of each item, color and size should be scanned
 * against how many have been scanned. loadData reads the bill number, difference count and job id
 * from the launching intent and loads the job's local status-0 detail rows. It then downloads the
 * notice's lines from the server and merges both into mDataList, which InDiffAdapter displays.
 * Tapping a row stores it in mSelectDetail, and a quantity returned under request code 4 is
 * written onto that row. The cancel button and close() both end the screen, but only close() sets
 * RESULT_OK.
 */
package talrovik.tebuwms.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.talrovik.framesdk.base.BaseScanActivity;
import com.talrovik.framesdk.utils.AlertUtil;
import com.talrovik.framesdk.utils.OKClientUtil;
import com.talrovik.framesdk.utils.ObjectCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.apache.commons.collections4.map.CaseInsensitiveMap;

import talrovik.tebuwms.R;
import talrovik.tebuwms.bean.db.T_InGoodsDetail;
import talrovik.tebuwms.bean.db.T_InGoodsDetail_Table;
import talrovik.tebuwms.bean.request.DownInGoodsDetailRequest;
import talrovik.tebuwms.bean.response.DownInGoodsDetailResponse;
import talrovik.tebuwms.common.AnalysisUtils;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.ui.adapter.InDiffAdapter;

/**
 * 入库差异列表
 */
public class InDiffListActivity extends BaseScanActivity {

    @BindView(R.id.tv_billno)
    TextView tvBillNo;//入库通知单号


    @BindView(R.id.tv_scanncount)
    TextView tvdiffcount;//差异数量


    //对应的集合
    private List<T_InGoodsDetail> mDataList = new ArrayList<>();

    private InDiffAdapter mAdapter;

    /**
     * Row last tapped in the list; while it is still null, a quantity returned in onActivityResult
     * is ignored.
     */
    private T_InGoodsDetail mSelectDetail = null;

    /**
     * Local rows are fetched newest modifyDate first, but the merged list is re-sorted by its
     * natural order later, so this ordering does not decide what is shown.
     */
    private OrderBy orderBy = OrderBy.fromProperty(T_InGoodsDetail_Table.modifyDate).descending();

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        // The title has two lines, the screen name and then the login name, at 15sp.
        setCustomTitleText("入库差异" + "\n登录名：" + GlobalVariable.UserName, 15);
        // Only the first button is used, as cancel (see onBtn_1); the other three and both extra
        // titles are hidden.
        mBtn_1.setText("取消");
        mBtn_2.setVisibility(View.GONE);
        mBtn_3.setVisibility(View.GONE);
        mBtn_4.setVisibility(View.GONE);
        mTitle_1.setVisibility(View.GONE);
        mTitle_2.setVisibility(View.GONE);
    }

    /**
     * Sets the toolbar text and its size in sp, and wires the back and keyboard icons to OnBack
     * and OnKeyboard when the layout has them; the toolbar view itself must exist or setText
     * throws.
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
     * 加载单据信息
     */
    @Override
    protected void loadData() {
        try {
            // Either network callback dismisses this dialog, or the catch block does if setup
            // throws.
            AlertUtil.showNoButtonProgressDialog(InDiffListActivity.this, "正在加载单据信息...");
            // Six column headers (difference, item code, color, size, should-scan, scanned), each
            // with the width passed to setHeaderTitle.
            setHeaderTitle(R.id.tv_0, "差异", 50);
            setHeaderTitle(R.id.tv_1, "商品编码", 150);
            setHeaderTitle(R.id.tv_2, "颜色", 140);
            setHeaderTitle(R.id.tv_3, "尺码", 60);
            setHeaderTitle(R.id.tv_4, "应扫", 50);
            setHeaderTitle(R.id.tv_5, "已扫", 50);
            // A missing extras bundle makes the next line throw, which the catch block reports as
            // an initialisation error; missing int extras read as 0.
            Bundle bundle = getIntent().getExtras();
            String billNo = bundle.getString("billNo");
            int diffCount = bundle.getInt("diffCount");
            int jobId = bundle.getInt("jobId");
            tvBillNo.setText(billNo);
            tvdiffcount.setText(String.valueOf(diffCount));


            // Several local rows can share the same item, color and size codes; the callback sums
            // them into one merged row.
            List<T_InGoodsDetail> lstSource = SQLite.select().from(T_InGoodsDetail.class)
                    .where(T_InGoodsDetail_Table.status.eq(0), T_InGoodsDetail_Table.jobId.eq(jobId))
                    .orderBy(orderBy).queryList();

            DownInGoodsDetailRequest request = new DownInGoodsDetailRequest();
            request.setInjobNoticeId(jobId);
            String json = GsonUtils.toJson(request);
            // The request is asynchronous: loadData goes on to create the adapter while the
            // download runs, and the callback fills mDataList afterwards.
            OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/injobNoticeDetail/download",
                    GlobalVariable.mapToken, json, new ObjectCallback<DownInGoodsDetailResponse>() {
                        @Override
                        public void onUi(DownInGoodsDetailResponse response) {
                            AlertUtil.dismissProgressDialog();
                            // On a failed status the list keeps its previous contents and only an
                            // error is played.
                            if (response.isStatus()) {
                                //清除数据重新加载
                                mDataList.clear();
                                //转换数据，相同款式颜色尺码合并应扫数量
                                Map map = new CaseInsensitiveMap();
                                // Lines are merged on the item, color and size codes joined into
                                // one string, matched case-insensitively; for example, two lines
                                // A1/02/M with shouldScan 3 and 2 become one row with shouldScan 5
                                // that keeps the names of the first line.
                                for (DownInGoodsDetailResponse.InNoticeDetail inNoticeDetail : response.getBody().getDetails()) {
                                    String keyItem = inNoticeDetail.getItemCode() + inNoticeDetail.getColorCode() + inNoticeDetail.getSizeCode();
                                    if (map.containsKey(keyItem)) {
                                        T_InGoodsDetail tempDetail = (T_InGoodsDetail) map.get(keyItem);
                                        tempDetail.setShouldScan(tempDetail.getShouldScan() + inNoticeDetail.getShouldScan());
                                    } else {
                                        T_InGoodsDetail detail = new T_InGoodsDetail();
                                        detail.setColorCode(inNoticeDetail.getColorCode());
                                        detail.setColorName(inNoticeDetail.getColorName());
                                        detail.setSizeCode(inNoticeDetail.getSizeCode());
                                        detail.setSizeName(inNoticeDetail.getSizeName());
                                        detail.setShouldScan(inNoticeDetail.getShouldScan());
                                        detail.setItemCode(inNoticeDetail.getItemCode());
                                        // The scanned count starts at 0. The loop below adds the
                                        // matching local rows to it.
                                        detail.setScanned(0);
                                        map.put(keyItem, detail);
                                    }
                                }
                                // Each merged row adds up the scanned counts of the local rows,
                                // one per shelf, whose three codes are equal. This comparison is case-sensitive
                                // and uses the codes of the first server line seen for that key.
                                for (Object keyObject : map.keySet()) {
                                    T_InGoodsDetail t_outGoodsDetail = (T_InGoodsDetail) map.get(keyObject);
                                    for (T_InGoodsDetail temp : lstSource) {
                                        if (temp.getItemCode().equals(t_outGoodsDetail.getItemCode())
                                                && temp.getColorCode().equals(t_outGoodsDetail.getColorCode())
                                                && temp.getSizeCode().equals(t_outGoodsDetail.getSizeCode())) {
                                            // For example, a merged row with local rows scanned 1
                                            // and 2 gets scanned 3, and a merged row with no
                                            // matching local row stays at 0.
                                            t_outGoodsDetail.setScanned(t_outGoodsDetail.getScanned() + temp.getScanned());
                                        }
                                    }
                                    mDataList.add(t_outGoodsDetail);
                                }
                                // Sorts by the row type's natural ordering and then redraws;
                                // mAdapter is read here, so it must already be assigned when this
                                // callback runs.
                                Collections.sort(mDataList);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                AnalysisUtils.playError(InDiffListActivity.this, "出现异常！原因：" + response.getMessage());
                            }
                        }

                        @Override
                        public void onFailed(Call call, IOException e) {
                            AlertUtil.dismissProgressDialog();
                            AnalysisUtils.playError(InDiffListActivity.this, "出现异常！原因：" + e.getMessage());
                        }
                    });
            //创建适配器 加载数据
            mAdapter = new InDiffAdapter(InDiffListActivity.this, mDataList);
            mListView.setAdapter(mAdapter);
            //为item的点击事件赋值
            mListView.setOnItemClickListener((parent, view, position, id) -> {
                // Records the tapped row for onActivityResult and redraws the list.
                mSelectDetail = (T_InGoodsDetail) parent.getItemAtPosition(position);
                mAdapter.notifyDataSetChanged();
            });
        } catch (Exception ex) {
            // Covers only errors raised while setting up; exceptions inside the network callbacks
            // are not caught here.
            AlertUtil.dismissProgressDialog();
            AnalysisUtils.playError(InDiffListActivity.this, "初始化数据出现异常，原因：" + ex.getMessage());
        }
    }

    /**
     * 返回前一步
     */
    @Override
    protected void onBtn_1() {
        // Cancel ends the screen without setting a result, unlike close().
        try {
            finish();
        } catch (Exception e) {
            AnalysisUtils.playError(InDiffListActivity.this, "取消出现异常，原因：" + e.getMessage());
        }
    }

    /**
     * 关闭窗体
     */
    @Override
    protected void close() {
        // Ends with RESULT_OK and an intent carrying no extras.
        Intent intent = new Intent();
        this.setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Buttons 2 to 4 are hidden in initView and do nothing, and scan input is ignored on this
     * screen.
     */
    @Override
    protected void onBtn_2() {

    }

    @Override
    protected void onBtn_3() {

    }

    @Override
    protected void onBtn_4() {

    }

    @Override
    protected void scan(String barcode) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results other than RESULT_OK return here without reaching super.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 4 && intent != null) {
            // A missing Qty reads as 1. The value replaces the row's scanned count rather than
            // adding to it, and it must not exceed shouldScan: with shouldScan 5, a Qty of 6 is
            // rejected with an error while a Qty of 5 is stored.
            int qty = intent.getIntExtra("Qty", 1);
            if (mSelectDetail != null) {
                if (qty > mSelectDetail.getShouldScan()) {
                    AnalysisUtils.playError(InDiffListActivity.this, "该商品超过了应扫数量");
                    return;
                }
                mSelectDetail.setScanned(qty);
                // Saves through the row's update() and then redraws the list.
                mSelectDetail.update();
                mAdapter.notifyDataSetChanged();
            }
        }
        // Only accepted quantities and other request codes reach super; a rejected Qty returns
        // earlier.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_in_diff_list;
    }
}
