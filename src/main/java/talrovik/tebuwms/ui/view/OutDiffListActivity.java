/*
 * Shows the outstanding quantities of one outbound job as a list. It reads the bill number,
 * difference count and job id from the launching intent, then downloads the job's detail lines
 * from the server. Lines with the same item, color and size code are merged into one row, and
 * scanned counts are filled in from local records with status 0. The list, the adapter and the
 * download callback all share mDataList. Tapping a row sets mSelectDetail, and onActivityResult
 * for request code 4 later writes a returned quantity into that row and saves it.
 */
package talrovik.tebuwms.ui.view;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.talrovik.framesdk.base.BaseScanActivity;
import com.talrovik.framesdk.utils.AlertUtil;
import com.talrovik.framesdk.utils.OKClientUtil;
import com.talrovik.framesdk.utils.ObjectCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import org.apache.commons.collections4.map.CaseInsensitiveMap;

import talrovik.tebuwms.R;
import talrovik.tebuwms.bean.db.T_OutGoodsDetail;
import talrovik.tebuwms.bean.db.T_OutGoodsDetail_Table;
import talrovik.tebuwms.bean.request.DownOutGoodsDetailRequest;
import talrovik.tebuwms.bean.response.DownOutGoodsDetailResponse;
import talrovik.tebuwms.common.AnalysisUtils;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.common.ToastUtil;
import talrovik.tebuwms.ui.adapter.OutDiffAdapter;

public class OutDiffListActivity extends BaseScanActivity {


    @BindView(R.id.tv_billno)
    TextView tvBillNo;
    @BindView(R.id.tv_scanncount)
    TextView tvdiffcount;

    /**
     * Rows shown by the adapter. They are filled only in the download callback, and the adapter
     * reads this same list instance, so the list must be changed in place rather than replaced.
     */
    private List<T_OutGoodsDetail> mDataList = new ArrayList<>();
    private OutDiffAdapter mAdapter;
    /**
     * Row last tapped. It is null until a tap, and while it is null onActivityResult ignores any
     * returned quantity.
     */
    private T_OutGoodsDetail mSelectDetail = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_out_diff_list;
    }

    @Override
    protected void initView() {
        setCustomTitleText("出库差异\n登录名：" + GlobalVariable.UserName, 15);
        // Only the first button stays, relabelled as cancel; the other three buttons and both
        // title slots are hidden.
        mBtn_1.setText("取消");
        mBtn_2.setVisibility(View.GONE);
        mBtn_3.setVisibility(View.GONE);
        mBtn_4.setVisibility(View.GONE);
        mTitle_1.setVisibility(View.GONE);
        mTitle_2.setVisibility(View.GONE);
    }

    /**
     * Sets the toolbar's text and size, and wires the back and keyboard icons when the layout has
     * them; each icon is optional and is skipped if not found.
     */
    protected void setCustomTitleText(String title, int size) {
        TextView tvTitle = (TextView) findViewById(R.id.toolbar);
        tvTitle.setText(title);
        //修改字体大小
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);

        ImageView backIcon = (ImageView) findViewById(R.id.iv_back);
        if (backIcon != null)   //设置返回按钮响应
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnBack();
                }
            });

        ImageView keyboard = (ImageView) findViewById(R.id.iv_keyboard);
        if (keyboard != null) { //设置键盘按钮监听
            keyboard.setOnClickListener(new View.OnClickListener() {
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
            AlertUtil.showNoButtonProgressDialog(OutDiffListActivity.this, "正在加载单据信息...");
            setHeaderTitle(R.id.tv_0, "差异", 50);
            setHeaderTitle(R.id.tv_1, "商品编码", 150);
            setHeaderTitle(R.id.tv_2, "颜色", 140);
            setHeaderTitle(R.id.tv_3, "尺码", 120);
            setHeaderTitle(R.id.tv_4, "应扫", 50);
            setHeaderTitle(R.id.tv_5, "已扫", 50);
            // The intent must carry extras; if getExtras returns null, the next line throws and
            // the catch below handles it. diffCount is only displayed, while jobId filters both
            // the local query and the download request.
            Bundle bundle = getIntent().getExtras();
            String billNo = bundle.getString("billNo");
            int diffCount = bundle.getInt("diffCount");
            int jobId = bundle.getInt("jobId");
            tvBillNo.setText(billNo);
            tvdiffcount.setText(String.valueOf(diffCount));


            // Local rows for this job with status 0 supply the scanned counts that are merged into
            // the downloaded lines; the callback captures this list.
            List<T_OutGoodsDetail> lstTemp = SQLite.select().from(T_OutGoodsDetail.class).where(
                    T_OutGoodsDetail_Table.status.eq(0),
                    T_OutGoodsDetail_Table.jobId.eq(jobId)).queryList();

            DownOutGoodsDetailRequest detailRequest = new DownOutGoodsDetailRequest();
            detailRequest.setOutjobOrder(jobId);
            String data = GsonUtils.toJson(detailRequest);
            //下载出库单明细
            OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/outjobOrderDetail/download",
                    GlobalVariable.mapToken, data, new ObjectCallback<DownOutGoodsDetailResponse>() {

                        @Override
                        public void onUi(DownOutGoodsDetailResponse response) {
                            AlertUtil.dismissProgressDialog();
                            if (response.isStatus()) {
                                // Lines are merged by joining item, color and size code into one
                                // key, ignoring case. For example, two lines with key A101M, one
                                // with number 5 and scanNumber 2 and one with number 3 and
                                // scanNumber 0, give one row with shouldScan 3 + 3 = 6. The merged
                                // row keeps the id and names of the first line.
                                CaseInsensitiveMap<String, T_OutGoodsDetail> goodsMap = new CaseInsensitiveMap<>();
                                for (DownOutGoodsDetailResponse.BodyBean.DetailsBean entity : response.getBody().getDetails()) {
                                    String key = entity.getItemCode() + entity.getColorCode() + entity.getSizeCode();
                                    if (goodsMap.containsKey(key)) {
                                        T_OutGoodsDetail goods = goodsMap.get(key);
                                        int difQty = entity.getNumber() - entity.getScanNumber();
                                        goods.setShouldScan(goods.getShouldScan() + difQty);
                                    } else {
                                        T_OutGoodsDetail detail = new T_OutGoodsDetail();
                                        detail.setColorCode(entity.getColorCode());
                                        detail.setColorName(entity.getColorName());
                                        detail.setSizeCode(entity.getSizeCode());
                                        detail.setSizeName(entity.getSizeName());
                                        detail.setItemCode(entity.getItemCode());
                                        detail.setId(entity.getId());
                                        detail.setScanned(0);
                                        detail.setShouldScan(entity.getNumber() - entity.getScanNumber());
                                        goodsMap.put(key, detail);
                                    }
                                }
                                for (String str : goodsMap.keySet()) {
                                    T_OutGoodsDetail goodsDetail = goodsMap.get(str);
                                    // Takes the scanned count from the first local row whose three
                                    // codes match exactly, which is case-sensitive here, unlike
                                    // the map. A row with no match keeps scanned 0.
                                    for (T_OutGoodsDetail detail : lstTemp) {
                                        if (detail.getItemCode().equals(goodsDetail.getItemCode()) &&
                                                detail.getColorCode().equals(goodsDetail.getColorCode()) &&
                                                detail.getSizeCode().equals(goodsDetail.getSizeCode())) {
                                            goodsDetail.setScanned(detail.getScanned());
                                            break;
                                        }
                                    }
                                    mDataList.add(goodsDetail);
                                }
                                // Sort order comes from T_OutGoodsDetail's natural ordering.
                                Collections.sort(mDataList);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                AnalysisUtils.playError(OutDiffListActivity.this, "出现异常！原因：" + response.getMessage());
                            }
                        }

                        @Override
                        public void onFailed(Call call, IOException e) {
                            AlertUtil.dismissProgressDialog();
                            AnalysisUtils.playError(OutDiffListActivity.this, "出现异常！原因：" + e.getMessage());
                        }
                    });

            // The adapter is assigned after the request is sent, so the callback's
            // notifyDataSetChanged relies on it being set by the time the response is handled.
            mAdapter = new OutDiffAdapter(this, mDataList);
            mListView.setAdapter(mAdapter);
            // A tap only records the selection and redraws the list; the quantity for that row
            // arrives later through onActivityResult.
            mListView.setOnItemClickListener((parent, v, position, id) -> {
                mSelectDetail = (T_OutGoodsDetail) parent.getItemAtPosition(position);
                mAdapter.notifyDataSetChanged();
            });
        } catch (Exception ex) {
            AlertUtil.dismissProgressDialog();
            playError("初始化数据出现异常，原因：" + ex.getMessage());
        }
    }

    @Override
    protected void scan(String barcode) {

    }

    @Override
    protected void onBtn_1() {
        try {
            finish();
        } catch (Exception ex) {
            playError("取消出现异常，原因：" + ex.getMessage());
        }
    }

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
    protected void close() {
        // Unlike the cancel button, closing this way reports RESULT_OK to the caller.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Plays the error sound and shows the message as a toast; the player releases itself when
     * playback completes.
     */
    private void playError(String msg) {
        MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.error);
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();
        ToastUtil.showMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 4:
                if (data != null) {
                    // A result without Qty counts as 1. The value replaces the row's scanned count
                    // rather than adding to it. A value above shouldScan is rejected with an
                    // error: with shouldScan 6, 6 is accepted and 7 is not.
                    int qty = data.getIntExtra("Qty", 1);
                    if (mSelectDetail != null) {
                        if (qty > mSelectDetail.getShouldScan()) {
                            playError("该商品超过了应扫数量");
                            return;
                        }
                        mSelectDetail.setScanned(qty);
                        // Persists the changed row through its model's update.
                        mSelectDetail.update();
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
        // Non-OK results return early and never reach the superclass call; OK results reach it
        // after they are handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
