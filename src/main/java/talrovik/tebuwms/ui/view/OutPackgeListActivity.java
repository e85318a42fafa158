/*
 * Lists a job's packed boxes, lets the user delete a box or open its detail, and uploads the
 * packing to the server. loadData reads the job from the intent, merges its status-0 rows into one
 * display row per box and indexes the job's unique barcodes by code. Upload first posts every row
 * to the packing endpoint. On success it posts each box's rows to the encasement endpoint, and
 * mPendingBoxUploads with mBoxUploadFailed track those requests until onBoxUploadDone closes the
 * screen. Delete removes a box's unique barcodes, box record and rows from the database, then
 * drops it from the list.
 */
package talrovik.tebuwms.ui.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.talrovik.framesdk.base.BaseScanActivity;
import com.talrovik.framesdk.configure.FrameGlobalVariable;
import com.talrovik.framesdk.utils.AlertUtil;
import com.talrovik.framesdk.utils.OKClientUtil;
import com.talrovik.framesdk.utils.ObjectCallback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.apache.commons.collections4.map.CaseInsensitiveMap;

import talrovik.tebuwms.R;
import talrovik.tebuwms.bean.db.T_Out;
import talrovik.tebuwms.bean.db.T_OutPackge;
import talrovik.tebuwms.bean.db.T_OutPackgeBox;
import talrovik.tebuwms.bean.db.T_OutPackgeBox_Table;
import talrovik.tebuwms.bean.db.T_OutPackge_Table;
import talrovik.tebuwms.bean.db.T_UniqueBarcode;
import talrovik.tebuwms.bean.db.T_UniqueBarcode_Table;
import talrovik.tebuwms.bean.db.T_ZeroPackage;
import talrovik.tebuwms.bean.request.OutPackageUploadRequest;
import talrovik.tebuwms.bean.request.UploadZeroPackgeRequest;
import talrovik.tebuwms.bean.response.UpOutPackgeResponse;
import talrovik.tebuwms.bean.response.UpZeroPackgeResponse;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.common.ToastUtil;
import talrovik.tebuwms.common.UniqueBarcodeEnum;
import talrovik.tebuwms.ui.adapter.OutPackgeAdapter;

/**
 * Description: 出库打包上传
 */
public class OutPackgeListActivity extends BaseScanActivity {

    private static Object mAsyncObject = new Object();

    private List<T_OutPackge> mDataList = new ArrayList<>();
    /**
     * Unique barcodes of this job, keyed by barcode text; the map ignores letter case, so "ab1"
     * and "AB1" share one entry, and a later duplicate replaces an earlier one.
     */
    private Map<String, T_UniqueBarcode> skuHash = new CaseInsensitiveMap<>();
    private OutPackgeAdapter mAdapter;
    /**
     * Row picked in the list; delete and detail both need it, and delete resets it to null.
     */
    private T_OutPackge mSelectDetail = null;
    /**
     * Job passed by the caller as "CheckMain"; its id scopes the queries on this screen.
     */
    private T_Out main;
    private ProgressDialog progressDialog;
    /**
     * Count of box uploads still outstanding, plus one guard while they are being sent; see
     * upload.
     */
    private int mPendingBoxUploads;
    /**
     * Set once any box upload in the current round fails and cleared only when the next successful
     * packing response starts a new round.
     */
    private boolean mBoxUploadFailed;

    /**
     * Filled by the view binding class with the view that shows the job number.
     */
    @BindView(R.id.tv_billno)
    TextView tv_billno;

    @Override
    protected void initView() {
        setCustomTitleText("出库打包上传\n登录名：" + GlobalVariable.UserName, 15);
        mBtn_1.setText("上传");
        mBtn_2.setText("删除");
        mBtn_3.setText("明细");
        mBtn_4.setText("返回");
        mTitle_1.setVisibility(View.GONE);
        mTitle_2.setVisibility(View.GONE);
        setKeyboard(true);
        setHeaderTitle(R.id.tv_0, "箱号", 50);
        setHeaderTitle(R.id.tv_1, "数量", 50);
        setHeaderTitle(R.id.tv_2, "款号", 0);
        setHeaderTitle(R.id.tv_3, "颜色", 0);
        setHeaderTitle(R.id.tv_4, "尺码", 0);
    }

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
        // tv_billno shows the job number only when a job was passed in.
        main = (T_Out) getIntent().getSerializableExtra("CheckMain");
        if (main != null) {
            tv_billno.setText(main.getOutJobNo()); // 指令单号
        }
        List<T_OutPackge> list = SQLite.select()
                .from(T_OutPackge.class)
                .where(T_OutPackge_Table.status.eq(0),
                        T_OutPackge_Table.jobId.eq(main.getId()))
                .queryList();
        // Clearing first keeps a repeated call from showing each box twice.
        mDataList.clear();
        // 按箱合并数量和扫描码
        for (T_OutPackge detail : list)
        {
            // The first row met for a box becomes its display row, and later rows add their qty
            // and append their scan code after a comma. Example: rows of box 7 with qty 2, code A
            // and qty 3, code B give one row with qty 5 and scan code "A,B". These changes stay in
            // memory, and nothing is saved here.
            boolean has = false;
            for(T_OutPackge t : mDataList) {
                if (t.getBoxId() != detail.getBoxId()) continue;
                t.setQty(t.getQty() + detail.getQty());
                t.setScanCode(t.getScanCode() + "," + detail.getScanCode());
                has = true;
                break;
            }
            if (!has) mDataList.add(detail);
        }
        // Only barcodes stored under this job with the OutPackgeActivity flag are indexed, so
        // delete can find them by scan code.
        List<T_UniqueBarcode> uniques = SQLite.select()
                .from(T_UniqueBarcode.class)
                .where(T_UniqueBarcode_Table.jobId.eq(main.getId()), T_UniqueBarcode_Table.flag.eq(UniqueBarcodeEnum.OutPackgeActivity.getValue()))
                .queryList();
        for (T_UniqueBarcode item : uniques) {
            skuHash.put(item.getBarCode(), item);
        }

        mAdapter = new OutPackgeAdapter(OutPackgeListActivity.this, mDataList, "boxmain");
        mListView.setAdapter(mAdapter);
        // A tap records the row as the selection and has the adapter highlight that position.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            mSelectDetail = (T_OutPackge)parent.getItemAtPosition(position);
            mAdapter.setIsSelected(position);
            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void scan(String barcode) {

    }

    @Override
    protected void onBtn_1() {
        if (mDataList.size() < 1) {
            playError("没有数据上传");
            return;
        }
        AlertUtil.showAlert(this, R.string.dialog_title, "确定要上传吗？", R.string.ok,
            view -> {
                AlertUtil.dismissDialog();
                // Rows are queried again instead of taken from mDataList, because mDataList holds
                // merged per-box rows whose qty and scan codes are sums; the server gets each row
                // as stored.
                List<T_OutPackge> list = SQLite.select()
                        .from(T_OutPackge.class)
                        .where(T_OutPackge_Table.status.eq(0),
                                T_OutPackge_Table.jobId.eq(main.getId()))
                        .queryList();
                upload(list);
            }
            , R.string.cancel,
            view -> AlertUtil.dismissDialog());
    }

    @Override
    protected void onBtn_2() {
        if (mDataList.size() < 1) {
            return;
        }
        if (mSelectDetail == null) {
            playError("请先选中一条列表数据");
            return;
        }

        AlertUtil.showAlert(this, R.string.dialog_title, "确定要删除吗？", R.string.ok,
            view -> {
                AlertUtil.dismissDialog();

                // The merged scan code holds every code of the box, so splitting on commas reaches
                // each unique barcode it took; codes absent from skuHash are skipped.
                String[] codes =  mSelectDetail.getScanCode().split(",");
                for (String code : codes) {
                    if (skuHash.containsKey(code)){
                        skuHash.get(code).delete();
                        skuHash.remove(code);
                    }
                }

                // 库里找到箱并删除
                T_OutPackgeBox box = SQLite.select()
                        .from(T_OutPackgeBox.class)
                        .where(T_OutPackgeBox_Table.jobId.eq(main.getId()),
                                T_OutPackgeBox_Table._id.eq(mSelectDetail.getBoxId()))
                        .querySingle();
                // The box is matched by both job and id; when none is found, only the barcodes and
                // rows are removed.
                if (null != box)
                    box.delete();

                // 库里找到明细并删除
                List<T_OutPackge> packges = SQLite.select()
                        .from(T_OutPackge.class)
                        .where(T_OutPackge_Table.boxId.eq(mSelectDetail.getBoxId()))
                        .queryList();
                // Rows were matched by box id alone, so every stored row of that box is deleted,
                // whatever its status.
                for(T_OutPackge packge : packges) {
                    packge.delete();
                }

                // mDataList删除
                mDataList.remove(mSelectDetail);
                mSelectDetail = null;

                // 更新适配器
                mAdapter = new OutPackgeAdapter(OutPackgeListActivity.this, mDataList, "boxmain");
                // The list is rebound to a new adapter over the shortened list.
                mListView.setAdapter(mAdapter);

                ToastUtil.showMessage("删除成功！");
            },
            R.string.cancel,
            view -> AlertUtil.dismissDialog());
    }

    @Override
    protected void onBtn_3() {
        if (mDataList.size() < 1) {
            return;
        }
        if (mSelectDetail == null) {
            playError("请先选中一条列表数据");
            return;
        }

        Intent intent = new Intent(this, OutPackgeBoxDetailActivity.class);
        // These three extras are what OutPackgeBoxDetailActivity reads to list this box's status-0
        // rows and to print them.
        intent.putExtra("boxId", mSelectDetail.getBoxId());
        intent.putExtra("jobId", main.getId());
        intent.putExtra("billNo", main.getOutJobNo());
        startActivity(intent);
    }

    @Override
    protected void onBtn_4() {
        close();
    }

    @Override
    protected void close() {
        // Both the return button and a fully successful upload end here, handing RESULT_OK back to
        // the caller.
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Posts the whole job to the packing endpoint. On success it posts each distinct box's rows to
     * the encasement endpoint, and closes the screen once every box upload has succeeded.
     */
    private void upload(final List<T_OutPackge> list) {
        progressDialog = AlertUtil.showNoButtonProgressDialog(OutPackgeListActivity.this,
                "正在上传中...");
        // The request carries the job's id, number and warehouse, the user code, and in goodsList
        // every unmerged row.
        OutPackageUploadRequest request = new OutPackageUploadRequest();
        request.setId(main.getId());
        request.setOutJobNo(main.getOutJobNo());
        request.setWarehouseName(main.getWarehouseName());
        request.setWarehouseId(main.getWarehouseId());
        request.setUserAccount(FrameGlobalVariable.UserCode);
        request.setGoodsList(list);
        String json = GsonUtils.toJson(request);
        String url = GlobalVariable.WebURL + "api/pda/packing/upload";
        OKClientUtil.getInstance().doPostJson(url, GlobalVariable.mapToken, json,
                new ObjectCallback<UpOutPackgeResponse>() {
                    @Override
                    public void onUi(UpOutPackgeResponse upOutPackgeResponse) {
                        progressDialog.dismiss();
                        if (upOutPackgeResponse.isStatus()) {
                            /*++上传到零包打包*/
                            mPendingBoxUploads = 1;
                            mBoxUploadFailed = false;
                            List<Integer> hasIds = new ArrayList<>();
                            for (T_OutPackge t : list) {
                                Integer boxId  = t.getBoxId();
                                // hasIds holds box ids already sent, so each box is posted once
                                // even though the list has one entry per row.
                                if (hasIds.contains(boxId)) continue;

                                // The box's rows are loaded again by box id alone, not taken from
                                // the list.
                                List<T_OutPackge> tOutPackges = SQLite.select().from(T_OutPackge.class).where(T_OutPackge_Table.boxId.eq(boxId)).queryList();
                                mPendingBoxUploads++;
                                try {
                                    upLoad(tOutPackges);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                hasIds.add(boxId);
                            }
                            /*--上传到零包打包*/
                            onBoxUploadDone(true);
                        } else {
                            // When the packing post fails, no box upload starts and the screen
                            // stays open.
                            playError("上传失败！原因：" + upOutPackgeResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(Call call, IOException e) {
                        // A network failure on the packing post likewise starts no box upload.
                        progressDialog.dismiss();
                        playError("上传出现异常！原因：" + e.getMessage());
                    }
                });
    }

    private void upLoad(final List<T_OutPackge> list) throws InterruptedException {
        // Each box gets its own dialog held in this local, so the shared field used by upload is
        // not overwritten.
        final ProgressDialog progressDialog = AlertUtil.showNoButtonProgressDialog(OutPackgeListActivity.this,
                "正在上传中...");
        UploadZeroPackgeRequest request = new UploadZeroPackgeRequest();
        request.setUserAccount(FrameGlobalVariable.UserCode);
        List<T_ZeroPackage> goodsList = new ArrayList<>();
        // Scan time is the moment of building the request, written as 14 digits from year to
        // seconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        for (T_OutPackge t : list) {
            T_ZeroPackage tzp = new T_ZeroPackage();
            // The scan code fills both the scan and bar code fields, and the item code fills both
            // the item and product code fields.
            tzp.setColorCode(t.getColorCode());
            tzp.setScanCode(t.getScanCode());
            tzp.setColorName(t.getColorName());
            tzp.setSizeCode(t.getSizeCode());
            tzp.setSizeName(t.getSizeName());
            tzp.setItemCode(t.getItemCode());
            tzp.setProdCode(t.getItemCode());
            tzp.setBarCode(t.getScanCode());
            // The box record is looked up for each row to supply its box code as the case code.
            T_OutPackgeBox be = SQLite.select()
                    .from(T_OutPackgeBox.class)
                    .where(T_OutPackgeBox_Table._id.eq(t.getBoxId()))
                    .querySingle();
            tzp.setCaseCode(be.getBoxCode());
            tzp.setScanner(FrameGlobalVariable.UserCode);
            tzp.setScanTime(dateFormat.format(new Date()));
            tzp.setStatus(0);
            tzp.setQty(t.getQty());
            goodsList.add(tzp);
        }
        request.setGoodsList(goodsList);
        String json = GsonUtils.toJson(request);
        String url = GlobalVariable.WebURL + "api/pda/encasement/upload";
        OKClientUtil.getInstance().doPostJson(url, GlobalVariable.mapToken, json,
                new ObjectCallback<UpZeroPackgeResponse>() {
                    @Override
                    public void onUi(UpZeroPackgeResponse upZeroPackgeResponse) {
                        progressDialog.dismiss();
                        // On success the sent rows are deleted locally, so later status-0 queries
                        // no longer find them; on failure they stay for another try.
                        if (upZeroPackgeResponse.isStatus()) {
                            for(T_OutPackge item : list) {
                                item.delete();
                            }
                        } else {
                            playError("上传失败！原因：" + upZeroPackgeResponse.getMessage());
                        }
                        // Each outcome, including onFailed, reports back once, which keeps the
                        // count in step with the requests sent.
                        onBoxUploadDone(upZeroPackgeResponse.isStatus());
                    }

                    @Override
                    public void onFailed(Call call, IOException e) {
                        progressDialog.dismiss();
                        playError("上传出现异常！原因：" + e.getMessage());
                        onBoxUploadDone(false);
                    }
                });
    }

    /**
     * A failure is remembered across calls. Each call lowers the count, and only the call that
     * brings it to zero decides: a success toast and close when no box failed, otherwise the
     * screen stays open with the errors already shown.
     */
    private void onBoxUploadDone(boolean ok) {
        if (!ok) mBoxUploadFailed = true;
        if (--mPendingBoxUploads > 0) return;
        if (!mBoxUploadFailed) {
            ToastUtil.showMessage("上传成功！");
            close();
        }
    }

    /**
     * 播放错误声音 显示提示信息
     */
    private void playError(String message) {
        // A new player is made on each call and released by the completion listener once the sound
        // ends.
        MediaPlayer mp = MediaPlayer.create(this, R.raw.error);
        mp.setOnCompletionListener(MediaPlayer::release);
        mp.start();
        ToastUtil.showMessage(message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_out_packge_list;
    }
}
