/*
 * Packs the goods of one outbound bill into numbered boxes by scanning. Scan rows, boxes and used
 * unique codes are kept in local SQLite through DBFlow and checked against bill lines downloaded
 * from the server. loadData restores the open box, the saved rows and the unique codes, then fills
 * billGoodsDic. Each scan passes through scan and scanByBrand to a brand parser, then to an add or
 * delete method; box and assembly codes are split into sizes, locally or by a service, and each
 * part reenters that path. Sealing prints the open box, marks it sealed and opens a new one.
 * billGoodsDic, scanGoodsDic, skuHash, total and boxTotal must always change together.
 */
package talrovik.tebuwms.ui.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.talrovik.framesdk.base.BaseScanActivity;
import com.talrovik.framesdk.base.ModifyStringDialog;
import com.talrovik.framesdk.utils.AlertUtil;
import com.talrovik.framesdk.utils.CommUtil;
import com.talrovik.framesdk.utils.OKClientUtil;
import com.talrovik.framesdk.utils.ObjectCallback;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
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
import talrovik.tebuwms.bean.dbbusiness.AssemblyBoxItemInfo;
import talrovik.tebuwms.bean.dbbusiness.BoxAnalysis;
import talrovik.tebuwms.bean.dbbusiness.NewBrandParse;
import talrovik.tebuwms.bean.dbbusiness.ZeroDetail;
import talrovik.tebuwms.bean.request.AssemblyBoxRequest;
import talrovik.tebuwms.bean.request.DownOutGoodsDetailRequest;
import talrovik.tebuwms.bean.request.DownOutjobOrderRequest;
import talrovik.tebuwms.bean.response.AssemblyBoxResponse;
import talrovik.tebuwms.bean.response.BaseResponse;
import talrovik.tebuwms.bean.response.DownOutGoodsDetailResponse;
import talrovik.tebuwms.bean.response.DownOutjobOrderResponse;
import talrovik.tebuwms.bean.response.OnCaseCodeResponse;
import talrovik.tebuwms.common.AnalysisUtils;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.common.PrintUtils;
import talrovik.tebuwms.common.ToastUtil;
import talrovik.tebuwms.common.UniqueBarcodeEnum;

/**
 * 出库打包(装箱)
 */
public class OutPackgeActivity extends BaseScanActivity {
    @BindView(R.id.tv_billno)
    TextView tv_billno;// 交货单号

    @BindView(R.id.et_tiaoma)
    EditText et_tiaoma; //条码

    @BindView(R.id.tv_patterncode)
    TextView tvPatterncode; // 款号

    @BindView(R.id.tv_colorcode)
    TextView tvColorcode;//颜色码

    @BindView(R.id.tv_sizecode)
    TextView tvSizecode; //尺寸码

    @BindView(R.id.checkbox)
    CheckBox ckIsDel; //是否删除

    @BindView(R.id.ckJun)
    CheckBox ckJun; //未勾选时3A尺码按00处理

    @BindView(R.id.et_boxCode)
    TextView tv_boxCode; //箱码

    @BindView(R.id.et_boxNo)
    TextView et_boxNo; //箱号

    @BindView(R.id.btn_modifyBoxNum)
    Button btnModify; //修改编辑

    /**
     * total counts the pieces of the bill's status-0 rows over all boxes, and boxTotal counts
     * those in the open box. Every add and delete changes both by the same qty, and SumQty shows
     * them in the two counters.
     */
    private int total, boxTotal; //累计扫描数量
    /**
     * Read from the intent extra CheckMain in loadData. Its id restricts every local query and the
     * detail download, and its OutJobNo goes onto boxes and printouts.
     */
    private T_Out main; //出货单
    private ProgressDialog progressDialog; //数据获取加载框
    /**
     * The open, unsealed box. It is null until a box-code reply creates one, after clearing, and
     * while the list screen's result is being applied. New scan rows store its _id as boxId and
     * its box number as caseCode.
     */
    private T_OutPackgeBox _outPackgeBox; //箱
    /**
     * Newest first by _id, so querySingle on a bill's unsealed boxes returns the latest one.
     */
    private OrderBy orderBy = OrderBy.fromProperty(T_OutPackgeBox_Table._id).descending();
    /**
     * Keyed by item+color+size with no box id. qty is the count packed for that SKU over all
     * boxes, and shouldScan is the remaining amount from the server. The map ignores letter case,
     * so keys that differ only in case reach the same line.
     */
    private Map<String, T_OutPackge> billGoodsDic = new CaseInsensitiveMap<>(); //单据商品字典，用于保存单据中sku数量
    /**
     * Keyed by item+color+size+box _id, so each SKU has one row per box. The values are the saved
     * T_OutPackge rows themselves: changing one and calling update or delete keeps the table and
     * the map in step.
     */
    private Map<String, T_OutPackge> scanGoodsDic = new CaseInsensitiveMap<>(); //扫描商品字典，用于保存扫描中sku数量
    /**
     * Unique codes already used on this bill, mapped to their saved records. A code present here
     * is refused on add and is required on delete.
     */
    private Map<String, T_UniqueBarcode> skuHash = new CaseInsensitiveMap<>(); //SKU唯一码
    private Handler mHandler;


    /**
     * Sets the button and counter labels and hides the soft keyboard. It wires the barcode field
     * so that the Done action, or an Enter key-down, hands the field's text to scan. Empty text is
     * ignored.
     */
    @Override
    protected void initView() {
        setCustomTitleText("出库打包\n登录名：" + GlobalVariable.UserName, 15);
        mBtn_1.setText("打包");
        mBtn_2.setText("统计");
        mBtn_3.setText("清空");
        mBtn_4.setText("返回");
        mTitle_1.setText("本箱:");
        mTitle_2.setText("总数:");
        mHandler = new Handler();
        btnModify.setOnClickListener(new MyOnClickListen());
        CommUtil.getInstance().closeKeyboard(OutPackgeActivity.this, et_tiaoma);
        setKeyboard(true);
        et_tiaoma.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every branch returns false, so the editor event is never reported as consumed.
                if ((actionId == EditorInfo.IME_ACTION_DONE) || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String code = et_tiaoma.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        return false;
                    }
                    scan(et_tiaoma.getText().toString());
                }
                return false;
            }
        });
    }

    /**
     * 自定义标题
     */
    protected void setCustomTitleText(String title, int textSize) {
        // Sets the toolbar text at the given size in sp. It wires the back and keyboard icons to
        // OnBack and OnKeyboard only when the layout has them, so layouts without those icons
        // still work.
        TextView v = (TextView) findViewById(R.id.toolbar);
        v.setText(title);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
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
     * Restores the screen for the bill from local rows, then asks the server for the bill lines.
     * The open box must be found before countTotals so that boxTotal counts only that box.
     * mDataList is kept so the asynchronous reply can seed each bill line's qty from rows already
     * saved.
     */
    @Override
    protected void loadData() {
        try {
            main = (T_Out) getIntent().getSerializableExtra("CheckMain"); //出货单信息
            if (main != null) {
                tv_billno.setText(main.getOutJobNo());
            }
            clearControl();
            // The open box is the newest unsealed box of the bill by _id. If there is none, a new
            // box code is fetched, and its reply opens the box.
            _outPackgeBox = SQLite.select()
                    .from(T_OutPackgeBox.class)
                    .where(T_OutPackgeBox_Table.jobId.eq(main.getId()),
                            T_OutPackgeBox_Table.sealBoxStatus.eq(0))
                    .orderBy(orderBy)
                    .querySingle();
            if (_outPackgeBox != null) {
                tv_boxCode.setText(_outPackgeBox.getBoxCode());
                et_boxNo.setText(_outPackgeBox.getBoxNumber());
                et_tiaoma.requestFocus();
            } else {
                // sealgetBoxCode replies asynchronously. The code below therefore runs with
                // _outPackgeBox still null, and boxTotal stays 0 here.
                sealgetBoxCode();
            }

            // Rows with status 0 for the bill, from every box, sealed or not.
            List<T_OutPackge> mDataList = SQLite.select()
                    .from(T_OutPackge.class)
                    .where(T_OutPackge_Table.status.eq(0),
                            T_OutPackge_Table.jobId.eq(main.getId())).queryList();

            countTotals(mDataList);

            for (T_OutPackge packge : mDataList) {
                // Rebuilds the per-box key used by every later lookup. For example, item A, color
                // 01, size M in box 7 gives the key A01M7.
                String key = packge.getItemCode() + packge.getColorCode() + packge.getSizeCode() + packge.getBoxId();
                scanGoodsDic.put(key, packge);
            }
            List<T_UniqueBarcode> uniqueBarcodeList = SQLite.select().from(T_UniqueBarcode.class)
                    .where(T_UniqueBarcode_Table.jobId.eq(main.getId()), T_UniqueBarcode_Table.flag.eq(UniqueBarcodeEnum.OutPackgeActivity.getValue()))
                    .queryList();
            // Reloads the unique codes this screen saved for the bill, so a repeat scan is still
            // refused after the screen is reopened.
            for (T_UniqueBarcode uniqueBarcode : uniqueBarcodeList) {
                skuHash.put(uniqueBarcode.getBarCode(), uniqueBarcode);
            }

            //发送请求到服务器获取单据明细信息
            DownOutGoodsDetailRequest request = new DownOutGoodsDetailRequest();
            request.setOutjobOrder(main.getId());
            String json = GsonUtils.toJson(request);
            progressDialog = AlertUtil.showNoButtonProgressDialog(this, "正在获取出库打包明细...");
            OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/outjobOrderDetail/download",
                    GlobalVariable.mapToken, json, new ObjectCallback<DownOutGoodsDetailResponse>() {
                        @Override
                        public void onUi(DownOutGoodsDetailResponse returnResult) {
                            progressDialog.dismiss();
                            if (returnResult.isStatus()) {
                                // Each detail gets a fresh bill entry whose qty starts at 0 and
                                // adds every saved row of the same item, color and size, compared
                                // case-sensitively, from all boxes. shouldScan is number minus
                                // scanNumber. Details with the same key are merged: shouldScan is
                                // added up, but qty stays as the first entry set it. For example,
                                // lines of 5 and 3 with scanNumber 2 and 0 give shouldScan 3+3=6.
                                for (DownOutGoodsDetailResponse.BodyBean.DetailsBean detail : returnResult.getBody().getDetails()) {
                                    T_OutPackge outPackge = new T_OutPackge();
                                    outPackge.setItemCode(detail.getItemCode());
                                    outPackge.setColorCode(detail.getColorCode());
                                    outPackge.setColorName(detail.getColorName());
                                    outPackge.setSizeCode(detail.getSizeCode());
                                    outPackge.setSizeName(detail.getSizeName());
                                    outPackge.setQty(0);
                                    for (T_OutPackge packge : mDataList) {
                                        if (packge.getItemCode().equals(outPackge.getItemCode())
                                                && packge.getColorCode().equals(outPackge.getColorCode())
                                                && packge.getSizeCode().equals(outPackge.getSizeCode())
                                                ) {
                                            outPackge.setQty(outPackge.getQty() + packge.getQty());
                                        }
                                    }
                                    int shouldScan = detail.getNumber() - detail.getScanNumber();
                                    outPackge.setShouldScan(shouldScan);
                                    outPackge.setId(detail.getId()); //明细ID
                                    outPackge.setScanCode("");
                                    String key = detail.getItemCode() + detail.getColorCode() + detail.getSizeCode();
                                    if (key.equals("")) {
                                        continue;
                                    }
                                    if (billGoodsDic.containsKey(key)) { //如果已经存在，则数量累加
                                        T_OutPackge packge = billGoodsDic.get(key);
                                        packge.setShouldScan(packge.getShouldScan() + shouldScan);
                                    } else { //否则新增
                                        billGoodsDic.put(key, outPackge);
                                    }
                                }
                            } else {
                                AnalysisUtils.playError(OutPackgeActivity.this, "出现异常！原因：" + returnResult.getMessage());
                            }
                        }

                        @Override
                        public void onFailed(Call call, IOException e) {
                            progressDialog.dismiss();
                            AnalysisUtils.playError(OutPackgeActivity.this, "出现异常！原因：" + e.getMessage());
                        }
                    });
            // Runs before the reply arrives. It shows the totals from countTotals and clears the
            // barcode field.
            SumQty();
        } catch (Exception e) {
            progressDialog.dismiss();
            AnalysisUtils.playError(OutPackgeActivity.this, "初始化数据出现异常，原因：" + e.getMessage());
        }
    }

    /**
     * Target of the editor listener and override of BaseScanActivity's scan. Codes that arrive
     * while the barcode field lacks focus are dropped, so scans taken while a dialog or other
     * field is active change nothing.
     */
    @Override
    protected void scan(String code) {
        if (code.equals("")) {
            return;
        }
        try {
            if (!et_tiaoma.hasFocus()) {
                return;
            }
            // A scan equal to this literal seals the open box, as the pack button does, but only
            // when the box holds at least one piece.
            if (code.equals("EUF")) { //判断是不是装箱结束
                if (boxTotal == 0) {
                    AnalysisUtils.playError(OutPackgeActivity.this, "本箱未扫描商品");
                    return;
                }
                SealBox(); //装箱
                return;
            }
            // With no open box, a box code is fetched first; that path then also ends in
            // scanByBrand.
            if (_outPackgeBox == null) {
                scangetBoxCode(code);
                return;
            }
            scanByBrand(code);
        } catch (Exception e) {
            AnalysisUtils.playError(OutPackgeActivity.this, "扫描条码出现异常，原因：" + e.getMessage());
        }
    }

    /**
     * Shows the code and hands it to the parser for its brand.
     */
    private void scanByBrand(String code) {
        // The code is put into the field first so the operator sees what was scanned. SumQty at
        // the end of a successful add or delete clears it again.
        et_tiaoma.setText(code);
        clearControl();
        // brandKey 1 always uses scanBusiness and brandKey 2 always uses scanabroad. Any other
        // value lets AnalysisUtils.getBrandType classify the code; the result is then read from
        // its static brandType.
        if (GlobalVariable.brandKey.equals("1")) {
            scanBusiness(code);
        } else if (GlobalVariable.brandKey.equals("2")) {
            scanabroad(code);
        } else {
            AnalysisUtils.getBrandType(code);
            if (AnalysisUtils.brandType == 2) {
                scanabroad(code);
            } else if (AnalysisUtils.brandType == 1) {
                scanBusiness(code);
            } else {
                AnalysisUtils.playError(OutPackgeActivity.this, "条码扫描错误");
            }
        }
    }


    /**
     * 箱号获取成功后再进行扫码装箱
     */
    private void scangetBoxCode(String code) {
        // Fetches a new box code. On a non-empty code it saves an unsealed box numbered by
        // getBoxNumber, reads it back as _outPackgeBox and then resumes the pending scan through
        // scanByBrand. On any failure the scan is not applied and must be repeated.
        AlertUtil.showNoButtonProgressDialog(OutPackgeActivity.this, "正在处理，请稍候......");
        OKClientUtil.getInstance().doGet(GlobalVariable.WebURL + "api/pda/ZCode/caseCode",
                GlobalVariable.mapToken, new ObjectCallback<OnCaseCodeResponse>() {
                    @Override
                    public void onUi(OnCaseCodeResponse returnResult) {
                        AlertUtil.dismissProgressDialog();
                        if (returnResult.isStatus()) {
                            if (StringUtils.isEmpty(returnResult.getBody().getCaseCode())) {
                                AnalysisUtils.playError(OutPackgeActivity.this, "箱码获取失败，请重试！");
                                et_tiaoma.setText("");
                            } else {
                                BaseResponse response = getBoxNumber();
                                if (!response.isStatus()) {
                                    AnalysisUtils.playError(OutPackgeActivity.this, response.getMessage());
                                } else {
                                    //自动新增一箱
                                    T_OutPackgeBox box = new T_OutPackgeBox();
                                    box.setBillNo(main.getOutJobNo());
                                    box.setBoxCode(returnResult.getBody().getCaseCode());
                                    box.setBoxNumber(response.getMessage());
                                    box.setJobId(main.getId());
                                    box.setSealBoxStatus(0); //未装箱完成
                                    box.save();

                                    // The box is read back from the table as the bill's newest
                                    // unsealed box. Its stored _id becomes the boxId of rows added
                                    // from now on.
                                    _outPackgeBox = SQLite.select()
                                            .from(T_OutPackgeBox.class)
                                            .where(T_OutPackgeBox_Table.jobId.eq(main.getId()),
                                                    T_OutPackgeBox_Table.sealBoxStatus.eq(0))
                                            .orderBy(orderBy)
                                            .querySingle();
                                    tv_boxCode.setText(returnResult.getBody().getCaseCode());
                                    et_boxNo.setText(response.getMessage());
                                    scanByBrand(code);
                                }
                            }
                        } else {
                            AnalysisUtils.playError(OutPackgeActivity.this, "箱码获取失败！原因：" + returnResult.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(Call call, IOException e) {
                        AlertUtil.dismissProgressDialog();
                        AnalysisUtils.playError(OutPackgeActivity.this, "箱码获取异常！原因：" + e.getMessage());
                    }
                });
    }

    /**
     * Does the same box-code fetch as scangetBoxCode, but with no progress dialog and no pending
     * scan. It runs on load when no box is open, after a seal and after the list screen returns.
     * On success it also turns delete mode off, turns ckJun on and zeroes boxTotal, so the new box
     * starts empty.
     */
    private void sealgetBoxCode() {
        OKClientUtil.getInstance().doGet(GlobalVariable.WebURL + "api/pda/ZCode/caseCode",
                GlobalVariable.mapToken, new ObjectCallback<OnCaseCodeResponse>() {
                    @Override
                    public void onUi(OnCaseCodeResponse returnResult) {
                        if (returnResult.isStatus()) {
                            if (StringUtils.isEmpty(returnResult.getBody().getCaseCode())) {
                                AnalysisUtils.playError(OutPackgeActivity.this, "箱码获取失败，请重试！");
                                et_tiaoma.setText("");
                            } else {
                                BaseResponse response = getBoxNumber();
                                if (!response.isStatus()) {
                                    AnalysisUtils.playError(OutPackgeActivity.this, response.getMessage());
                                } else {
                                    tv_boxCode.setText(returnResult.getBody().getCaseCode());
                                    et_boxNo.setText(response.getMessage());
                                    //自动新增一箱
                                    T_OutPackgeBox box = new T_OutPackgeBox();
                                    box.setBillNo(main.getOutJobNo());
                                    box.setBoxCode(returnResult.getBody().getCaseCode());
                                    box.setBoxNumber(response.getMessage());
                                    box.setJobId(main.getId());
                                    box.setSealBoxStatus(0); //未装箱完成
                                    box.save();
                                    _outPackgeBox = SQLite.select()
                                            .from(T_OutPackgeBox.class)
                                            .where(T_OutPackgeBox_Table.jobId.eq(main.getId()),
                                                    T_OutPackgeBox_Table.sealBoxStatus.eq(0))
                                            .orderBy(orderBy)
                                            .querySingle();
                                    clearControl();
                                    ckIsDel.setChecked(false);
                                    ckJun.setChecked(true);
                                    boxTotal = 0;
                                    SumQty();
                                    et_tiaoma.setText("");
                                    et_tiaoma.requestFocus();
                                }
                            }
                        } else {
                            AnalysisUtils.playError(OutPackgeActivity.this, "箱码获取失败！原因：" + returnResult.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(Call call, IOException e) {
                        AnalysisUtils.playError(OutPackgeActivity.this, "箱码获取异常！原因：" + e.getMessage());
                    }
                });
    }

    /**
     * 获取箱号
     */
    private BaseResponse getBoxNumber() {
        // Returns the next box number for the bill in message. It takes the highest boxNumber,
        // adds one and pads the result to four digits, or returns 0001 when the bill has no box;
        // for example, 0009 gives 0010. If parseInt rejects the stored number, status turns false
        // and the message carries the exception text.
        BaseResponse response = new BaseResponse();
        response.setStatus(true);
        try {
            // This local orderBy sorts by boxNumber and shadows the _id ordering in the field.
            // Both sealed and unsealed boxes of the bill are considered.
            OrderBy orderBy = OrderBy.fromProperty(T_OutPackgeBox_Table.boxNumber).descending();
            T_OutPackgeBox _outPackgeBox = SQLite.select()
                    .from(T_OutPackgeBox.class)
                    .where(T_OutPackgeBox_Table.jobId.eq(main.getId()))
                    .orderBy(orderBy)
                    .querySingle();
            if (_outPackgeBox != null) {
                DecimalFormat decimalFormat = new DecimalFormat("0000");
                response.setMessage(decimalFormat.format(Integer.parseInt(_outPackgeBox.getBoxNumber()) + 1));
            } else {
                response.setMessage("0001");
            }
        } catch (Exception e) {
            response.setStatus(false);
            response.setMessage(e.getMessage());
        }
        return response;
    }

    /**
     * 业务扫描
     *
     * @param code
     */
    void scanBusiness(String code) {
        if (code.length() < 1) {
            AnalysisUtils.playError(OutPackgeActivity.this, "条码不能为空");
            et_tiaoma.requestFocus();
            return;
        }
        // Splits the code into item, color and size by its length, normalizes the size, then adds
        // or deletes one piece depending on the delete checkbox.
        String itemCode = "";
        String colorCode = "";
        String sizeCode = "";
        // Lengths 25 and 19 split 12+4+3, lengths 24 and 18 split 12+4+2, length 15 splits 8+4+3
        // and length 14 splits 8+4+2. Length 12 is an item code alone. Any other length puts the
        // whole code into all three parts. For example, a 19-character code gives item 0-11, color
        // 12-15 and size 16-18.
        if (code.length() == 25 || code.length() == 19) {
            itemCode = code.substring(0, 12);
            colorCode = code.substring(12, 16);
            sizeCode = code.substring(16, 19);
        } else if (code.length() == 24 || code.length() == 18) {
            itemCode = code.substring(0, 12);
            colorCode = code.substring(12, 16);
            sizeCode = code.substring(16, 18);
        } else if (code.length() == 15) { //截取出真正的sku
            itemCode = code.substring(0, 8);
            colorCode = code.substring(8, 12);
            sizeCode = code.substring(12, 15);
        } else if (code.length() == 14) {
            itemCode = code.substring(0, 8);
            colorCode = code.substring(8, 12);
            sizeCode = code.substring(12, 14);
        } else if (code.length() == 12) { //款号
            itemCode = code;
        } else {
            itemCode = code;
            colorCode = code;
            sizeCode = code;
        }
        // getSizeCodeByScanSizeCode maps the scanned size to the bill's size code. If the two
        // differ only by letter case, the scanned form is kept. replaceAll takes sizeCode as a
        // regular expression and replaces every occurrence of it in the code.
        String newSizeCode = AnalysisUtils.getSizeCodeByScanSizeCode(sizeCode);
        if (newSizeCode.toLowerCase().equals(sizeCode.toLowerCase())) {
            newSizeCode = sizeCode;
        }
        code = code.replaceAll(sizeCode, newSizeCode);
        // With ckJun unchecked, a 3A size becomes 00 by overwriting the two characters after item
        // and color. A 12-character item and a 4-character color give sizeStart 16, so characters
        // 16-17 become 00. If the code ends at or before sizeStart, the whole code becomes 00.
        if (!ckJun.isChecked()) {
            if (newSizeCode.equals("3a") || newSizeCode.equals("3A")) {
                int sizeStart = itemCode.length() + colorCode.length();
                code = sizeStart < code.length() ? code.substring(0, sizeStart) + "00" + code.substring(sizeStart + 2) : "00";
                newSizeCode = "00";
            }
        }

        if (!ckIsDel.isChecked()) {
            addScanGoods(code, itemCode, colorCode, newSizeCode, 1);
        } else {
            deleteScanCode(code, itemCode, colorCode, newSizeCode, 1);
        }
    }

    /**
     * Parses the code with AnalysisUtils.parseNewBrand. Only qrCode 1 goes on to add or delete
     * with qty 1, chosen by the delete checkbox. Any other value shows qrMessage.
     */
    void scanabroad(String code) {
        NewBrandParse parseNewBrand = AnalysisUtils.parseNewBrand(code);
        int qty = 1;
        if (parseNewBrand.qrCode == 1) {
            if (ckIsDel.isChecked()) {
                scanAboradDelete(code, parseNewBrand, qty);
            } else {
                scanAboradAdd(code, parseNewBrand, qty);
            }
        } else {
            AnalysisUtils.playError(OutPackgeActivity.this, parseNewBrand.qrMessage);
        }
    }

    /**
     * For a 12-character item code, returns the first entry with that item code in the map's
     * iteration order, whatever its color and size. Any other code is looked up by the exact key.
     * Returns null when nothing matches.
     */
    private T_OutPackge isMatch(String code, String key, Map<String, T_OutPackge> dic) {
        T_OutPackge outPackge = null;
        if (code.length() == 12) {
            //根据款号查找明细
            for (String itemkey : dic.keySet()) {
                T_OutPackge packge = dic.get(itemkey);
                if (packge.getItemCode().equals(code)) {
                    outPackge = packge;
                    break;
                }
            }
        } else {
            outPackge = dic.get(key);
        }
        return outPackge;
    }

    /**
     * Works like the three-argument isMatch, but a 12-character item code must also belong to
     * boxId. For other codes the caller's key already ends with the box id.
     */
    private T_OutPackge isMatch(String code, int boxId, String key, Map<String, T_OutPackge> dic) {
        T_OutPackge outPackge = null;
        if (code.length() == 12) {
            //根据款号查找明细
            for (String itemkey : dic.keySet()) {
                T_OutPackge packge = dic.get(itemkey);
                if (packge.getItemCode().equals(code) && packge.getBoxId() == boxId) {
                    outPackge = packge;
                    break;
                }
            }
        } else {
            outPackge = dic.get(key);
        }
        return outPackge;
    }

    /**
     * 添加记录(装箱添加)
     *
     * @param scanCode  扫描条码
     * @param itemCode  款号
     * @param colorCode 颜色码
     * @param sizeCode  尺寸码
     * @param qty       扫描数量
     */
    private void addScanGoods(String scanCode, String itemCode, String colorCode, String sizeCode, int qty) {
        // The bill key has no box id; the open box's _id is appended only for scanGoodsDic. The
        // checks run in order: a bill line exists, the limit holds, the unique code is new, then
        // the row is updated or inserted. A failed check changes nothing.
        String key = itemCode + colorCode + sizeCode;
        T_OutPackge outPackge = isMatch(scanCode, key, billGoodsDic);//根据款号查找明细
        if (outPackge == null) {
            // When there is no bill line, single-piece codes are refused: length 24, length 12,
            // and length 18 not starting with SO. Any other code goes to scattered, which tries to
            // split it into sizes, with the key as its sku.
            if (scanCode.length() == 24 || (scanCode.length() == 18 && !scanCode.startsWith("SO")) || scanCode.length() == 12) { //唯一码
                AnalysisUtils.playError(OutPackgeActivity.this, "单据明细中不存在扫描条码商品");
                return;
            }
            scattered(scanCode, itemCode, colorCode, key);  //切箱处理
            return;
        }
        // For a 12-character item code, the key is rebuilt from the matched entry's color and
        // size, so the row is stored under the real SKU.
        if (scanCode.length() == 12) {
            key = scanCode + outPackge.getColorCode() + outPackge.getSizeCode();
        }
        // The bill line's qty counts this SKU across all boxes of the bill. At or above
        // shouldScan, single-piece codes are refused and a code that parses to a box size list is
        // sent to scattered. Any other code is refused too.
        if (outPackge.getShouldScan() <= outPackge.getQty()) {
            if (scanCode.length() == 24 || scanCode.length() == 18 || scanCode.length() == 12) {
                AnalysisUtils.playError(OutPackgeActivity.this, "该商品已经超过了应扫数量");
                return;
            }
            BoxAnalysis boxAnalysis = AnalysisUtils.isBox(scanCode);
            if (boxAnalysis.boxZeroList != null && boxAnalysis.boxZeroList.size() > 0) {
                scattered(scanCode, itemCode, colorCode, key);  //切箱处理
                return;
            }
            AnalysisUtils.playError(OutPackgeActivity.this, "该商品已经超过了应扫数量");
            return;
        }
        //唯一码记录判断
        if (scanCode.length() == 24) {
            if (skuHash.containsKey(scanCode)) { //唯一码已经扫描过
                AnalysisUtils.playRepeatScan(OutPackgeActivity.this, "同一件商品不能重复扫描");
                return;
            } else {
                if (!skuHash.containsKey(scanCode)) {
                    T_UniqueBarcode uniqueBarcode = new T_UniqueBarcode();
                    uniqueBarcode.setBarCode(scanCode);
                    uniqueBarcode.setFlag(UniqueBarcodeEnum.OutPackgeActivity.getValue());
                    uniqueBarcode.setJobId(main.getId());
                    uniqueBarcode.setScanSKu(key);
                    uniqueBarcode.save();
                    skuHash.put(scanCode, uniqueBarcode);
                }
            }
        }

        // If this box already has a row for the SKU, the row is increased and the code is appended
        // to its comma-separated scanCode. Otherwise a new row is saved with the bill line's id,
        // the box _id and number, and status 0. Either way the bill entry's qty grows by qty,
        // which keeps the limit check current across boxes.
        if (scanGoodsDic.containsKey(key + _outPackgeBox.get_id())) {
            T_OutPackge outPackge_1 = scanGoodsDic.get(key + _outPackgeBox.get_id());
            outPackge.setQty(outPackge.getQty() + qty);
            outPackge_1.setQty(outPackge_1.getQty() + qty);
            outPackge_1.setScanCode(outPackge_1.getScanCode() + "," + scanCode);
            outPackge_1.update();
            showControl(outPackge_1);
        } else {
            // The scan time is the device's local time formatted as yyyyMMddHHmmss.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            T_OutPackge outPackge_1 = new T_OutPackge();
            outPackge_1.setColorCode(outPackge.getColorCode());
            outPackge_1.setColorName(outPackge.getColorName());
            outPackge_1.setSizeCode(outPackge.getSizeCode());
            outPackge_1.setSizeName(outPackge.getSizeName());
            outPackge_1.setShouldScan(outPackge.getShouldScan()); //应扫数量
            outPackge_1.setItemCode(outPackge.getItemCode());
            outPackge_1.setScanTime(sdf.format(new Date()));
            outPackge_1.setQty(qty);
            outPackge_1.setCaseCode(_outPackgeBox.getBoxNumber());
            outPackge_1.setStatus(0);
            outPackge_1.setScanCode(scanCode);
            outPackge_1.setId(outPackge.getId());
            outPackge_1.setBoxId(_outPackgeBox.get_id());
            outPackge_1.setJobId(main.getId());
            outPackge_1.save();
            outPackge.setQty(outPackge.getQty() + qty);
            scanGoodsDic.put(key + _outPackgeBox.get_id(), outPackge_1);
            showControl(outPackge_1);
        }
        total += qty;
        boxTotal += qty;
        SumQty();
    }

    //匹配
    private T_OutPackge isMatch(NewBrandParse newBrandParse, Map<String, T_OutPackge> dic) {
        // Under the new rule, returns the first bill entry whose item and size match, without
        // comparing color. Otherwise it uses the exact item+color+size key. Returns null when
        // nothing matches.
        if (newBrandParse.isNewRule) {
            for (String itemkey : dic.keySet()) {
                T_OutPackge packge = dic.get(itemkey);
                if (packge.getItemCode().equals(newBrandParse.itemInfo.getItemCode())) {
                    if (packge.getSizeCode().equals(newBrandParse.itemInfo.getSizeCode())) {
                        return packge;
                    }
                }
            }
        } else {
            String key = newBrandParse.itemInfo.getItemCode() + newBrandParse.itemInfo.getColorCode() + newBrandParse.itemInfo.getSizeCode();
            T_OutPackge packge = dic.get(key);
            return packge;
        }
        return null;
    }

    //匹配
    private T_OutPackge checkScanGoods(NewBrandParse newBrandParse, Map<String, T_OutPackge> dic, int boxId) {
        // Matches in the same way as isMatch, but only against rows of boxId. On the exact-key
        // path boxId is appended to the key; for example, item A, color 01, size M and box 7 look
        // up A01M7.
        if (newBrandParse.isNewRule) {
            for (String itemkey : dic.keySet()) {
                T_OutPackge packge = dic.get(itemkey);
                if (packge.getItemCode().equals(newBrandParse.itemInfo.getItemCode())) {
                    if (packge.getSizeCode().equals(newBrandParse.itemInfo.getSizeCode())) {
                        if (packge.getBoxId() == boxId) {
                            return packge;
                        }
                    }
                }
            }
        } else {
            String key = newBrandParse.itemInfo.getItemCode() + newBrandParse.itemInfo.getColorCode() + newBrandParse.itemInfo.getSizeCode();
            T_OutPackge scatterGoods = dic.get(key + boxId);
            return scatterGoods;
        }
        return null;
    }

    /**
     * Adds one parsed piece to the open box. A unique code already in skuHash is refused first.
     * The bill line must then exist and stay within shouldScan. The unique code is recorded only
     * after the row is updated or saved, and the bill entry, totals and display follow.
     */
    private void scanAboradAdd(String scanCode, NewBrandParse newBrandParse, int qty) {
        String key = newBrandParse.itemInfo.getItemCode() + newBrandParse.itemInfo.getColorCode() + newBrandParse.itemInfo.getSizeCode();
        if (newBrandParse.isUnque) {
            if (skuHash.containsKey(scanCode)) {//新版规则-唯一码判断是否已经扫描，已扫描不能重复扫描
                AnalysisUtils.playRepeatScan(OutPackgeActivity.this, "同一件商品不能重复扫描");
                return;
            }
        }
        T_OutPackge outPackge = isMatch(newBrandParse, billGoodsDic);
        if (outPackge == null) {
            AnalysisUtils.playError(OutPackgeActivity.this, "上游单据中找不到sku" + key);
            return;
        }
        T_OutPackge outPackge_1 = checkScanGoods(newBrandParse, scanGoodsDic, _outPackgeBox.get_id());
        if (outPackge_1 != null) { //如果存在，则数量累加

            // The limit is compared with the bill line's count over all boxes. With shouldScan 5
            // and 5 already packed in any boxes, a sixth is refused.
            if (outPackge.getShouldScan() < (outPackge.getQty() + qty)) {
                AnalysisUtils.playError(OutPackgeActivity.this, "该商品已经超过了应扫数量");
                return;
            }
            outPackge_1.setQty(outPackge_1.getQty() + qty);
            outPackge_1.setScanCode(outPackge_1.getScanCode() + "," + scanCode);
            outPackge_1.update();
        } else { //若不存在 则新增记录
            if (outPackge.getShouldScan() < (outPackge.getQty() + qty)) {
                AnalysisUtils.playError(OutPackgeActivity.this, "该商品已经超过了应扫数量");
                return;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            outPackge_1 = new T_OutPackge();
            outPackge_1.setColorCode(outPackge.getColorCode());
            outPackge_1.setColorName(outPackge.getColorName());
            // Item and size come from the parsed code, while color comes from the bill entry.
            // Under the new rule that entry was matched on item and size only.
            outPackge_1.setSizeCode(newBrandParse.itemInfo.getSizeCode());
            outPackge_1.setSizeName(newBrandParse.itemInfo.getSizeName());
            outPackge_1.setShouldScan(outPackge.getShouldScan()); //应扫数量
            outPackge_1.setItemCode(newBrandParse.itemInfo.getItemCode());
            outPackge_1.setScanTime(sdf.format(new Date()));
            outPackge_1.setQty(qty);
            outPackge_1.setCaseCode(_outPackgeBox.getBoxNumber());
            outPackge_1.setStatus(0);
            outPackge_1.setScanCode(scanCode);
            outPackge_1.setId(outPackge.getId());
            outPackge_1.setBoxId(_outPackgeBox.get_id());
            outPackge_1.setJobId(main.getId());
            outPackge_1.save();

            // Stored under the row's own SKU, as loadData and scanAboradDelete key it.
            scanGoodsDic.put(outPackge_1.getItemCode() + outPackge_1.getColorCode() + outPackge_1.getSizeCode() + _outPackgeBox.get_id(), outPackge_1);
        }

        if (newBrandParse.isUnque) {
            //新增一个新唯一码记录,并判断是否已经扫描，扫描过滤不能继续扫描
            T_UniqueBarcode uniqueBarcode = new T_UniqueBarcode();
            uniqueBarcode.setBarCode(scanCode);
            uniqueBarcode.setFlag(UniqueBarcodeEnum.OutPackgeActivity.getValue());
            uniqueBarcode.setJobId(main.getId());
            uniqueBarcode.setScanSKu(key);
            uniqueBarcode.save();
            skuHash.put(scanCode, uniqueBarcode);
        }
        outPackge.setQty(outPackge.getQty() + qty);
        showControl(outPackge_1);
        total += qty;
        boxTotal += qty;
        SumQty();
    }

    /**
     * 删除条码(装箱删除)
     *
     * @param scanCode  扫描条码
     * @param itemCode  款号
     * @param colorCode 颜色码
     * @param sizeCode  尺寸码
     * @param qty       要删除的数量
     */
    private void deleteScanCode(String scanCode, String itemCode, String colorCode, String sizeCode, int qty) {
        // A 24-character unique code can be removed only if it was recorded for this bill.
        if (scanCode.length() == 24 && !skuHash.containsKey(scanCode)) {
            AnalysisUtils.playError(OutPackgeActivity.this, "该唯一码未扫描,不能删除");
            return;
        }
        // Deletion works only in the open box, because the key and the lookup both use its _id.
        // Pieces packed in earlier boxes cannot be removed here.
        String key = itemCode + colorCode + sizeCode + _outPackgeBox.get_id();
        T_OutPackge outPackge = isMatch(scanCode, _outPackgeBox.get_id(), key, scanGoodsDic);
        if (outPackge == null) {
            // For single-piece lengths the missing SKU is reported. Other codes go to boxParse_del
            // to be split into sizes.
            if (scanCode.length() == 24 || scanCode.length() == 18 || scanCode.length() == 12) {
                AnalysisUtils.playError(OutPackgeActivity.this, "已扫数据未包含sku" + key + "不能删除");
            } else {
                boxParse_del(scanCode, itemCode); //切箱删除
            }
            return;
        }
        if (scanCode.length() == 12) {
            key = scanCode + outPackge.getColorCode() + outPackge.getSizeCode() + _outPackgeBox.get_id();
        }
        // The row is decremented, or deleted together with its key when it holds exactly qty. For
        // example, a row of 3 drops to 2 when 1 is deleted, and is removed when 3 are deleted.
        // When the row holds less than qty, single-piece codes are refused and a code with a size
        // list goes to boxParse_del.
        if (outPackge.getQty() > qty) {
            outPackge.setQty(outPackge.getQty() - qty);
            outPackge.update();
        } else if (outPackge.getQty() == qty) {
            outPackge.delete();
            scanGoodsDic.remove(key);
        } else {
            if (scanCode.length() == 24 || scanCode.length() == 18 || scanCode.length() == 12) {
                AnalysisUtils.playError(OutPackgeActivity.this, "商品扫描条数为0，无法删除。");
                return;
            } else {
                BoxAnalysis boxAnalysis = AnalysisUtils.isBox(scanCode);
                if (boxAnalysis.boxZeroList != null && boxAnalysis.boxZeroList.size() > 0) {
                    boxParse_del(scanCode, itemCode);  //切箱删除
                    return;
                }
            }
        }
        // The bill entry is found by the passed itemCode plus the row's color and size. Its qty
        // falls by qty, which frees that much room under shouldScan for later scans.
        T_OutPackge outPackge_new = billGoodsDic.get(itemCode + outPackge.getColorCode() + outPackge.getSizeCode());
        outPackge_new.setQty(outPackge_new.getQty() - qty);
        // Only a code in skuHash has a unique record. Its table row and its map entry are removed
        // together.
        if (skuHash.containsKey(scanCode)) {
            T_UniqueBarcode uniqueBarcode = skuHash.get(scanCode);
            if (uniqueBarcode != null) {
                uniqueBarcode.delete();
                skuHash.remove(scanCode);
            }
        }
        showControl(outPackge);
        total -= qty;
        boxTotal -= qty;
        SumQty();
    }

    /**
     * Removes one parsed piece from the open box. A unique code must have been recorded, and the
     * row must exist in this box and hold at least qty. The row is then decremented or deleted,
     * the bill entry's qty falls when that entry is found, and the unique record is removed.
     */
    private void scanAboradDelete(String scanCode, NewBrandParse newBrandParse, int qty) {
        if (newBrandParse.isUnque) {
            if (!skuHash.containsKey(scanCode)) { //未扫描，不能删除
                AnalysisUtils.playError(OutPackgeActivity.this, "该唯一码未扫描,不能删除");
                return;
            }
        }
        String key = newBrandParse.itemInfo.getItemCode() + newBrandParse.itemInfo.getColorCode() + newBrandParse.itemInfo.getSizeCode() + _outPackgeBox.get_id();
        T_OutPackge outPackge = checkScanGoods(newBrandParse, scanGoodsDic, _outPackgeBox.get_id());
        if (outPackge == null) {
            AnalysisUtils.playError(OutPackgeActivity.this, "已扫数据未包含sku" + key + "不能删除");
            return;
        }
        if ((outPackge.getQty() - qty) < 0) {
            AnalysisUtils.playError(OutPackgeActivity.this, "已扫数量小于删减数量,不能执行删减");
            return;
        }
        if (outPackge.getQty() > qty) {
            outPackge.setQty(outPackge.getQty() - qty);
            outPackge.update();
        } else if (outPackge.getQty() == qty) {
            outPackge.delete();
            // The key is rebuilt from the row's own codes, the way scanAboradAdd and loadData
            // store it. This finds the entry even when the row was matched on item and size only.
            key = outPackge.getItemCode() + outPackge.getColorCode() + outPackge.getSizeCode() + _outPackgeBox.get_id();
            scanGoodsDic.remove(key);
        }
        T_OutPackge outPackge_bill = isMatch(newBrandParse, billGoodsDic);
        if (outPackge_bill != null) {
            outPackge_bill.setQty(outPackge_bill.getQty() - qty);
        }
        if (newBrandParse.isUnque) { //判断是不是唯一码
            if (skuHash.containsKey(scanCode)) {
                skuHash.get(scanCode).delete();
                skuHash.remove(scanCode);
            }
        }

        showControl(outPackge);
        total -= qty;
        boxTotal -= qty;
        SumQty();
    }

    /**
     * 切箱解析
     *
     * @param scanCode  条码
     * @param itemCode  款号
     * @param colorCode 颜色码
     * @param scanSku   SKU
     */
    private void scattered(String scanCode, String itemCode, String colorCode, String scanSku) {
        //箱码信息解析
        BoxAnalysis boxAnalysis = AnalysisUtils.isBox(scanCode);
        // When AnalysisUtils.isBox gives no size list, the code goes to the assembly-box service
        // through netParseBarCode instead.
        if (boxAnalysis.boxZeroList == null || boxAnalysis.boxZeroList.size() <= 0) {
            netParseBarCode(scanCode);
            return;
        }
        // A 25-character code is refused if it is already in skuHash. It is recorded only after
        // all its sizes have been added.
        if (scanCode.length() == 25) {
            if (skuHash.containsKey(scanCode)) { //已经保存过
                AnalysisUtils.playRepeatScan(OutPackgeActivity.this, "同一件商品不能重复扫描");
                return;
            }
        }
        // Every size is checked before any is added, so a box goes in whole or not at all. Each
        // item+color+size must be a bill line, and its qty plus the box quantity must not exceed
        // shouldScan. For example, with shouldScan 10, qty 6 and 5 in the box, 11 exceeds 10 and
        // the whole box is refused.
        BaseResponse response = new BaseResponse();
        response.setStatus(true);
        for (ZeroDetail zeroDetail : boxAnalysis.boxZeroList) {
            String _sizeCode = zeroDetail.getSizeCode();
            if (!ckJun.isChecked()) {
                if (_sizeCode.equals("3a") || _sizeCode.equals("3A")) {
                    _sizeCode = "00";
                }
            }
            int scanQty = zeroDetail.getQty();
            String sku = itemCode + colorCode + _sizeCode;
            if (!billGoodsDic.containsKey(sku)) {
                response.setStatus(false);
                response.setMessage("上游单据明细中不包含SKU:" + sku);
                break;
            }
            T_OutPackge sampleGoods = billGoodsDic.get(sku);
            if ((sampleGoods.getQty() + scanQty) > sampleGoods.getShouldScan()) {
                response.setStatus(false);
                response.setMessage("SKU:" + sku + "超出上游单据明细中应扫数量");
                break;
            }
        }
        if (response.isStatus()) {
            // Each size with a quantity above 0 reenters addScanGoods with the whole box code and
            // that size's quantity, so the box code is appended to each size's row.
            for (ZeroDetail detail : boxAnalysis.boxZeroList) {
                String _sizeCode = detail.getSizeCode();
                if (!ckJun.isChecked()) {
                    if (_sizeCode.equals("3a") || _sizeCode.equals("3A")) {
                        _sizeCode = "00";
                    }
                }
                int scanQty = detail.getQty();
                if (scanQty > 0) {
                    addScanGoods(scanCode, itemCode, colorCode, _sizeCode, scanQty);
                }
            }
            if (scanCode.length() == 25) {
                T_UniqueBarcode uniqueBarcode = new T_UniqueBarcode();
                uniqueBarcode.setBarCode(scanCode);
                uniqueBarcode.setFlag(UniqueBarcodeEnum.OutPackgeActivity.getValue());
                uniqueBarcode.setJobId(main.getId());
                uniqueBarcode.setScanSKu(scanSku);
                uniqueBarcode.save();
                skuHash.put(scanCode, uniqueBarcode);
            }
        } else {
            AnalysisUtils.playError(OutPackgeActivity.this, response.getMessage());
        }
    }

    /**
     * 网络解析条码(装箱)
     *
     * @param scanCode 扫描的条码
     */
    private void netParseBarCode(String scanCode) {
        //首先校验是否满足装箱条件
        AssemblyBoxRequest request = new AssemblyBoxRequest();
        // Posts the code as an assembly box number. The reply lists items with their colors, sizes
        // and quantities.
        request.setAssemblyBoxNo(scanCode);
        String json = GsonUtils.toJson(request); //序列化为JSON字符串
        OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/AssemblyBox", GlobalVariable.mapToken, json, new ObjectCallback<AssemblyBoxResponse>() {
            @Override
            public void onUi(AssemblyBoxResponse returnResult) {
                AlertUtil.dismissProgressDialog();
                if (returnResult.isStatus()) {
                    BaseResponse response = new BaseResponse();
                    response.setStatus(true);
                    if (returnResult.getBody() == null) {
                        AnalysisUtils.playError(OutPackgeActivity.this, "接口返回数据为空");
                        return;
                    }
                    // The first pass applies the same rules as scattered: a missing SKU, or one
                    // that would pass shouldScan, stops the loop and nothing is added. Sizes are
                    // lowercased before the 3A rule. billGoodsDic ignores case, so the lowercase
                    // key still finds the line.
                    for (AssemblyBoxItemInfo itemInfo : returnResult.getBody().getItemList()) {
                        String itemCode = itemInfo.getItemCode();
                        String colorCode = itemInfo.getColorCode();
                        String sizeCode = itemInfo.getSizeCode().toLowerCase();
                        if (!ckJun.isChecked()) {
                            if (sizeCode.equals("3a") || sizeCode.equals("3A")) {
                                sizeCode = "00";
                            }
                        }
                        String sku = itemCode + colorCode + sizeCode;
                        int scanQty = itemInfo.getQty();
                        if (!billGoodsDic.containsKey(sku)) {
                            response.setStatus(false);
                            response.setMessage("上游单据明细中不包含SKU:" + sku);
                            break;
                        }
                        T_OutPackge sampleGoods = billGoodsDic.get(sku);
                        if ((sampleGoods.getQty() + scanQty) > sampleGoods.getShouldScan()) {
                            response.setStatus(false);
                            response.setMessage("SKU:" + sku + "超出上游单据明细中应扫数量");
                            break;
                        }
                    }
                    // Items are added only when the list is non-empty and every item passed. Each
                    // item with qty above 0 reenters addScanGoods with the assembly code and its
                    // own item, color and size.
                    if ((returnResult.getBody().getItemList() != null && returnResult.getBody().getItemList().size() > 0) && response.isStatus()) {
                        for (AssemblyBoxItemInfo itemInfo : returnResult.getBody().getItemList()) {
                            int scanQty = itemInfo.getQty();
                            if (scanQty > 0) {
                                String sizeCode = itemInfo.getSizeCode().toLowerCase();
                                if (!ckJun.isChecked()) {
                                    if (sizeCode.equals("3a") || sizeCode.equals("3A")) {
                                        sizeCode = "00";
                                    }
                                }
                                addScanGoods(scanCode, itemInfo.getItemCode(), itemInfo.getColorCode(), sizeCode, itemInfo.getQty());
                            }
                        }
                    } else {
                        AnalysisUtils.playError(OutPackgeActivity.this, response.getMessage());
                    }
                } else {
                    AnalysisUtils.playError(OutPackgeActivity.this, "出现异常！原因：" + returnResult.getMessage());
                }
            }

            @Override
            public void onFailed(Call call, IOException e) {
                AlertUtil.dismissProgressDialog();
                AnalysisUtils.playError(OutPackgeActivity.this, "出现异常！原因：" + e.getMessage());
            }
        });
        // Runs as soon as the request is sent, before the reply arrives, so it only refreshes the
        // counters and clears the field.
        SumQty();
    }

    /**
     * 网络解析条码(装箱删除)
     *
     * @param scanCode 扫描的条码
     */
    private void netParseBarCode_del(String scanCode) {
        //首先校验是否满足装箱条件
        AssemblyBoxRequest request = new AssemblyBoxRequest();
        // Mirrors netParseBarCode for deletion. Each item is checked against this box's row in
        // scanGoodsDic, keyed with the open box's _id. The row must hold at least the item's qty
        // before anything is removed.
        request.setAssemblyBoxNo(scanCode);
        String json = GsonUtils.toJson(request); //序列化为JSON字符串
        OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/AssemblyBox", GlobalVariable.mapToken, json, new ObjectCallback<AssemblyBoxResponse>() {
            @Override
            public void onUi(AssemblyBoxResponse returnResult) {
                AlertUtil.dismissProgressDialog();
                if (returnResult.isStatus()) {
                    BaseResponse response = new BaseResponse();
                    response.setStatus(true);
                    if (returnResult.getBody() == null) {
                        AnalysisUtils.playError(OutPackgeActivity.this, "接口返回数据为空");
                        return;
                    }
                    //校验所有商品是否都包含在已扫商品中
                    for (AssemblyBoxItemInfo itemInfo : returnResult.getBody().getItemList()) {
                        String itemCode = itemInfo.getItemCode();
                        String colorCode = itemInfo.getColorCode();
                        String sizeCode = itemInfo.getSizeCode().toLowerCase();
                        if (!ckJun.isChecked()) {
                            if (sizeCode.equals("3a") || sizeCode.equals("3A")) {
                                sizeCode = "00";
                            }
                        }
                        String sku = itemCode + colorCode + sizeCode + _outPackgeBox.get_id();
                        int scanQty = itemInfo.getQty();
                        if (!scanGoodsDic.containsKey(sku)) { //是否存在
                            response.setStatus(false);
                            response.setMessage("已扫描商品中不包含SKU:" + sku);
                            break;
                        }
                        T_OutPackge sampleGoods = scanGoodsDic.get(sku);
                        if ((sampleGoods.getQty() - scanQty) < 0) { //判断是否会出现负数
                            response.setStatus(false);
                            response.setMessage("SKU:" + sku + "删除数量超出已扫数量");
                            break;
                        }
                    }

                    if ((returnResult.getBody().getItemList() != null && returnResult.getBody().getItemList().size() > 0) && response.isStatus()) {
                        for (AssemblyBoxItemInfo itemInfo : returnResult.getBody().getItemList()) {
                            int scanQty = itemInfo.getQty();
                            if (scanQty > 0) {
                                String sizeCode = itemInfo.getSizeCode().toLowerCase();
                                // Only lowercase 3a is compared here, because the size has just
                                // been lowercased.
                                if (!ckJun.isChecked() && sizeCode.equals("3a")) {
                                    sizeCode = "00";
                                }
                                // Each item reenters deleteScanCode with the assembly code. That
                                // call updates the row, the bill entry and the counters by the
                                // item's qty.
                                deleteScanCode(scanCode, itemInfo.getItemCode(), itemInfo.getColorCode(), sizeCode, itemInfo.getQty());
                            }
                        }
                    } else {
                        AnalysisUtils.playError(OutPackgeActivity.this, response.getMessage());
                    }
                } else {
                    AnalysisUtils.playError(OutPackgeActivity.this, "出现异常！原因：" + returnResult.getMessage());
                }
            }

            @Override
            public void onFailed(Call call, IOException e) {
                AlertUtil.dismissProgressDialog();
                AnalysisUtils.playError(OutPackgeActivity.this, "出现异常！原因：" + e.getMessage());
            }
        });
    }

    /**
     * 切箱解析(切箱删除)
     *
     * @param scanCode  条码
     * @param itemCode  款号
     */
    private void boxParse_del(String scanCode, String itemCode) {
        //箱码信息解析
        BoxAnalysis boxAnalysis = AnalysisUtils.isBox(scanCode);
        // When there is no local size list, the code is sent to the assembly-box service for
        // deletion.
        if (boxAnalysis.boxZeroList == null || boxAnalysis.boxZeroList.size() <= 0) {
            netParseBarCode_del(scanCode);
            return;
        }
        // A 25-character code must have been recorded when its box was added.
        if (scanCode.length() == 25) {
            if (!skuHash.containsKey(scanCode)) { //未扫描
                AnalysisUtils.playError(OutPackgeActivity.this, "此唯一码未扫描");
                return;
            }
        }

        // All sizes are validated before any is removed. The keys use boxAnalysis's color, not the
        // passed color, plus the open box _id. With ckJun unchecked, a 3A size in the list itself
        // is rewritten to 00, so the second loop also deletes under 00.
        BaseResponse response = new BaseResponse();
        response.setStatus(true);
        for (int i = 0; i < boxAnalysis.boxZeroList.size(); i++) {
            ZeroDetail zeroDetail = boxAnalysis.boxZeroList.get(i);
            if (!ckJun.isChecked()) {
                if (zeroDetail.getSizeCode().equals("3a") || zeroDetail.getSizeCode().equals("3A")) {
                    zeroDetail.setSizeCode("00");
                }
            }
            String key = itemCode + boxAnalysis.getM_colorCode() + zeroDetail.getSizeCode() + _outPackgeBox.get_id();
            if (!scanGoodsDic.containsKey(key)) { //是否存在
                response.setStatus(false);
                response.setMessage("已扫描商品中不包含SKU:" + key);
                break;
            }
            T_OutPackge goods = scanGoodsDic.get(key);
            if ((goods.getQty() - zeroDetail.getQty()) < 0) { //判断是否会出现负数
                response.setStatus(false);
                response.setMessage("SKU:" + key + "删除数量超出已扫数量");
                break;
            }
        }
        if ((boxAnalysis.boxZeroList.size() > 0) && response.isStatus()) {
            for (int i = 0; i < boxAnalysis.boxZeroList.size(); i++) {
                ZeroDetail zeroDetail = boxAnalysis.boxZeroList.get(i);
                // Each size is removed with its box quantity. The first call also drops a recorded
                // unique code, because deleteScanCode removes any skuHash entry for the code it
                // receives.
                deleteScanCode(scanCode, itemCode, boxAnalysis.getM_colorCode(), zeroDetail.getSizeCode(), zeroDetail.getQty());
            }
        } else {
            AnalysisUtils.playError(OutPackgeActivity.this, response.getMessage());
        }
    }

    /**
     * 显示当前操作的商品信息
     *
     * @param outPackge
     */
    private void showControl(T_OutPackge outPackge) {
        // Shows the item code, color name and size name of the row that was just changed.
        tvPatterncode.setText(outPackge.getItemCode());
        tvColorcode.setText(outPackge.getColorName());
        tvSizecode.setText(outPackge.getSizeName());
    }

    /**
     * 清除当前显示控制
     */
    private void clearControl() {
        tvPatterncode.setText("");
        tvColorcode.setText("");
        tvSizecode.setText("");
    }

    /**
     * The pack button seals only a box that holds at least one piece.
     */
    @Override
    protected void onBtn_1() {
        if (boxTotal == 0) {
            AnalysisUtils.playError(OutPackgeActivity.this, "装箱数量为0,不能打包");
            return;
        }
        SealBox();
    }

    //选择打印模板并打印封箱
    private void SealBox() {
        // Asks for a print template and starts PrintTask with the chosen index, 0 or 1. Picking an
        // item starts printing and closes the dialog. Cancel leaves the box open.
        try {
            // With no open box, for example while a box code is still being fetched, nothing
            // happens.
            if (_outPackgeBox == null) {
                return;
            }
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("打印模板选择")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setSingleChoiceItems(new String[]{"通用格式", "湖北专用(测试版)"}, 0, // 设置默认选中的选项
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == 0) {
                                        new OutPackgeActivity.PrintTask().execute(0);
                                    } else if (which == 1) {
                                        new OutPackgeActivity.PrintTask().execute(1);
                                    }
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", null).show();
        } catch (Exception e) {
            AnalysisUtils.playError(OutPackgeActivity.this, e.getMessage());
        }
    }

    /**
     * The statistics button opens OutPackgeListActivity for the bill with request code 1. When it
     * returns RESULT_OK, onActivityResult rebuilds all state from the database and the server.
     */
    @Override
    protected void onBtn_2() {
        if (total == 0) {
            AnalysisUtils.playError(OutPackgeActivity.this, "扫描数量为0，不能统计");
            return;
        }
        Intent intent = new Intent(this, OutPackgeListActivity.class);
        intent.putExtra("CheckMain", main);
        startActivityForResult(intent, 1);
    }

    /**
     * After confirmation, deletes every status-0 row of the bill, every box of the bill whether
     * sealed or not, and the unique codes listed in those rows. The rows' quantities are taken
     * back out of billGoodsDic, the counters are zeroed and no box stays open.
     */
    @Override
    protected void onBtn_3() {
        AlertUtil.showAlert(OutPackgeActivity.this, R.string.dialog_title, "确定要清空吗？", R.string.ok, (v) -> {
            AlertUtil.dismissDialog();
            List<T_OutPackge> outPackges = SQLite.select().from(T_OutPackge.class)
                    .where(T_OutPackge_Table.status.eq(0),
                            T_OutPackge_Table.jobId.eq(main.getId())).queryList();
            List<T_OutPackgeBox> outPackgeBoxes = SQLite.select().from(T_OutPackgeBox.class)
                    .where(T_OutPackgeBox_Table.jobId.eq(main.getId())).queryList();
            for (T_OutPackge outPackge : outPackges) { //扣减数量
                String key = outPackge.getItemCode() + outPackge.getColorCode() + outPackge.getSizeCode();
                if (billGoodsDic.containsKey(key)) {
                    T_OutPackge tmpPackge = billGoodsDic.get(key);
                    tmpPackge.setQty(tmpPackge.getQty() - outPackge.getQty());
                }

                if (scanGoodsDic.containsKey(key + outPackge.getBoxId())) {
                    scanGoodsDic.remove(key + outPackge.getBoxId());
                }
                boxTotal -= outPackge.getQty();
                // scanCode holds codes joined by commas. Each one is looked up in skuHash, and
                // codes without a unique record are simply skipped.
                String[] scanCodes = outPackge.getScanCode().split(",");
                for (String scanCode : scanCodes) {
                    if (skuHash.containsKey(scanCode)) {
                        skuHash.get(scanCode).delete();
                        skuHash.remove(scanCode);
                    }
                }
                outPackge.delete();
            }

            // All boxes of the bill are removed, so getBoxNumber starts again at 0001.
            for (T_OutPackgeBox outPackgeBox : outPackgeBoxes) {
                outPackgeBox.delete();
            }

            total = 0;
            boxTotal = 0;
            SumQty();
            clearControl();
            et_boxNo.setText("");
            tv_boxCode.setText("");
            // With no open box, the next scan takes the scangetBoxCode path and opens a new one.
            this._outPackgeBox = null;
            et_tiaoma.setText("");
            et_tiaoma.requestFocus();
            ToastUtil.showMessage("清空成功");

        }, R.string.cancel, (v) -> {
            AlertUtil.dismissDialog();
        });
    }

    @Override
    protected void onBtn_4() {
        close();
    }

    /**
     * Finishes with RESULT_OK and an empty intent.
     */
    @Override
    protected void close() { //关闭
        Intent intent = new Intent();
        //返回数据给前一个页面
        setResult(RESULT_OK, intent);
        //结束当前页面
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_out_packge;
    }

    /**
     * Sets total from all the given unsealed rows of the bill and boxTotal from those in the open
     * box.
     */
    private void countTotals(List<T_OutPackge> rows) {
        total = 0;
        boxTotal = 0;
        for (T_OutPackge packge : rows) {
            // Rows count toward boxTotal only when an open box is known. Where no box is open yet,
            // boxTotal stays 0.
            if (_outPackgeBox != null && packge.getBoxId() == _outPackgeBox.get_id()) {
                boxTotal += packge.getQty();
            }
            total += packge.getQty();
        }
    }

    /**
     * Shows boxTotal in the first counter and total in the second, and clears the barcode field so
     * it is ready for the next scan.
     */
    private void SumQty() {
        mValue_2.setText(String.valueOf(total));
        mValue_1.setText(String.valueOf(boxTotal));
        et_tiaoma.setText("");
    }

    /**
     * Prints the open box off the UI thread and seals it on success. Template 0 prints in
     * doInBackground and reports what 0. Template 1 prints nothing in the background; in
     * onPostExecute it downloads bill data, then prints. Sealing sets sealBoxStatus to 1 and calls
     * sealgetBoxCode, which opens the next box.
     */
    private class PrintTask extends AsyncTask<Integer, Void, BaseResponse> { //打印

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in the shared progressDialog field, which onPostExecute dismisses.
            progressDialog = AlertUtil.showNoButtonProgressDialog(OutPackgeActivity.this, "正在连接蓝牙打印机打印");
        }

        @Override
        protected BaseResponse doInBackground(Integer... integers) {
            BaseResponse response = null;
            if (integers[0] == 0) { //通用格式
                // Only this box's rows with status 0, selected by its _id.
                List<T_OutPackge> packges = SQLite.select()
                        .from(T_OutPackge.class)
                        .where(T_OutPackge_Table.status.eq(0),
                                T_OutPackge_Table.boxId.eq(_outPackgeBox.get_id())).queryList();
                response = PrintUtils.outPackgePrint(OutPackgeActivity.this, packges, main.getOutJobNo(), _outPackgeBox.getBoxCode(), _outPackgeBox.getBoxNumber());
                response.setWhat(0);
            } else if (integers[0] == 1) { //湖北专用
                response = new BaseResponse();
                response.setWhat(1);
            }
            return response;
        }


        @Override
        protected void onPostExecute(BaseResponse response) {
            super.onPostExecute(response);
            if (response.getWhat() == 0) {
                progressDialog.dismiss();
                if (response.isStatus()) {
                    _outPackgeBox.setSealBoxStatus(1);
                    _outPackgeBox.update();
                    sealgetBoxCode();
                } else {
                    AnalysisUtils.playError(OutPackgeActivity.this, response.getMessage());
                }
            } else if (response.getWhat() == 1) {
                DownOutjobOrderRequest request = new DownOutjobOrderRequest();
                request.setOutjobOrderNo(main.getOutJobNo());
                String json = GsonUtils.toJson(request);
                OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/outjobOrder/download", GlobalVariable.mapToken, json, new ObjectCallback<DownOutjobOrderResponse>() {
                    @Override
                    public void onUi(DownOutjobOrderResponse returnResult) {
                        AlertUtil.dismissProgressDialog();
                        if (returnResult.isStatus()) {
                            // For this template, the seal depends on the bill download succeeding.
                            // The status is set to true here, before printing.
                            response.setStatus(true);
                            if (returnResult.getBody() == null) {
                                AnalysisUtils.playError(OutPackgeActivity.this, "接口返回数据为空");
                                return;
                            }
                            List<T_OutPackge> packges = SQLite.select()
                                    .from(T_OutPackge.class)
                                    .where(T_OutPackge_Table.status.eq(0),
                                            T_OutPackge_Table.boxId.eq(_outPackgeBox.get_id())).queryList();

                            //联网获取打印所需外部数据
                            List<DownOutjobOrderResponse.outjobOrder> outjobOrders = returnResult.getBody().getOutjobOrderList();
                            PrintUtils.outPackgePrint_HB(OutPackgeActivity.this, packges, outjobOrders, main.getOutJobNo(), _outPackgeBox.getBoxCode(), _outPackgeBox.getBoxNumber());
                            progressDialog.dismiss();
                            if (response.isStatus()) {
                                _outPackgeBox.setSealBoxStatus(1);
                                _outPackgeBox.update();
                                sealgetBoxCode();
                            } else {
                                AnalysisUtils.playError(OutPackgeActivity.this, response.getMessage());
                            }
                        } else {
                            AnalysisUtils.playError(OutPackgeActivity.this, "出现异常！原因：" + returnResult.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(Call call, IOException e) {
                        AlertUtil.dismissProgressDialog();
                        AnalysisUtils.playError(OutPackgeActivity.this, "出现异常！原因：" + e.getMessage());
                    }
                });
            }
        }
    }

    /**
     * Handles the box-number edit button. It opens ModifyStringDialog with the current number in
     * the extra String, using request code 4; onActivityResult applies the result.
     */
    private class MyOnClickListen implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_modifyBoxNum) {
                try {
                    if (_outPackgeBox == null) {
                        AnalysisUtils.playError(OutPackgeActivity.this, "箱号未生成成功,不能修改");
                        return;
                    }
                    Intent intent = new Intent(OutPackgeActivity.this, ModifyStringDialog.class);
                    intent.putExtra("String", _outPackgeBox.getBoxNumber());
                    OutPackgeActivity.this.startActivityForResult(intent, 4);
                } catch (Exception e) {
                    AnalysisUtils.playError(OutPackgeActivity.this, "修改出现异常，原因：" + e.getMessage());
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK returns here, before the super call at the end.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request 4 applies an edited box number. It must parse as an int. If it differs from the
        // current number, no other box of the bill, sealed or not, may already use it. Numbers are
        // compared as stored text, so 3 and 0003 do not match.
        if (requestCode == 4 && data != null) {
            String boxNumber = data.getStringExtra("String");
            try {
                Integer.parseInt(boxNumber);
            } catch (Exception e) {
                AnalysisUtils.playError(OutPackgeActivity.this, "输入箱号格式不正确");
                return;
            }

            if (!boxNumber.equals(this._outPackgeBox.getBoxNumber())) {
                T_OutPackgeBox outPackgeBox = SQLite.select().from(T_OutPackgeBox.class)
                        .where(T_OutPackgeBox_Table.jobId.eq(main.getId()),
                                T_OutPackgeBox_Table.boxNumber.eq(boxNumber))
                        .querySingle();
                if (outPackgeBox != null) {
                    AnalysisUtils.playError(OutPackgeActivity.this, "箱号:" + boxNumber + "已使用");
                    return;
                }
                this._outPackgeBox.setBoxNumber(boxNumber);
                this._outPackgeBox.update();
            }
            // The number is shown even when it did not change.
            et_boxNo.setText(boxNumber);
            et_tiaoma.requestFocus();
        }

        // Request 1 follows the list screen, where rows or boxes may have changed. The open box is
        // dropped and a new code is fetched. The counters, scanGoodsDic, skuHash and billGoodsDic
        // are rebuilt the same way loadData builds them.
        if (requestCode == 1 && resultCode == RESULT_OK) { //刷新数据
            try {
                // The box is nulled before countTotals, and sealgetBoxCode replies later, so
                // boxTotal counts nothing here.
                this._outPackgeBox = null;
                sealgetBoxCode(); //箱码生成
                List<T_OutPackge> mDataList = SQLite.select()
                        .from(T_OutPackge.class)
                        .where(T_OutPackge_Table.status.eq(0),
                                T_OutPackge_Table.jobId.eq(main.getId())).queryList();

                countTotals(mDataList);
                scanGoodsDic.clear();
                for (T_OutPackge packge : mDataList) {
                    String key = packge.getItemCode() + packge.getColorCode() + packge.getSizeCode() + packge.getBoxId();
                    scanGoodsDic.put(key, packge);
                }
                skuHash.clear();
                List<T_UniqueBarcode> uniqueBarcodeList = SQLite.select().from(T_UniqueBarcode.class)
                        .where(T_UniqueBarcode_Table.jobId.eq(main.getId()), T_UniqueBarcode_Table.flag.eq(UniqueBarcodeEnum.OutPackgeActivity.getValue()))
                        .queryList();
                for (T_UniqueBarcode uniqueBarcode : uniqueBarcodeList) {
                    skuHash.put(uniqueBarcode.getBarCode(), uniqueBarcode);
                }
                billGoodsDic.clear();
                //发送请求到服务器获取单据明细信息
                DownOutGoodsDetailRequest request = new DownOutGoodsDetailRequest();
                request.setOutjobOrder(main.getId());
                String json = GsonUtils.toJson(request);
                progressDialog = AlertUtil.showNoButtonProgressDialog(this, "正在获取出库打包明细...");
                OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/outjobOrderDetail/download",
                        GlobalVariable.mapToken, json, new ObjectCallback<DownOutGoodsDetailResponse>() {
                            @Override
                            public void onUi(DownOutGoodsDetailResponse returnResult) {
                                progressDialog.dismiss();
                                if (returnResult.isStatus()) {
                                    // Merges details the same way loadData does: qty comes from
                                    // all saved rows of the SKU, and shouldScan is number minus
                                    // scanNumber, added up for repeated keys.
                                    for (DownOutGoodsDetailResponse.BodyBean.DetailsBean detail : returnResult.getBody().getDetails()) {
                                        T_OutPackge outPackge = new T_OutPackge();
                                        outPackge.setItemCode(detail.getItemCode());
                                        outPackge.setColorCode(detail.getColorCode());
                                        outPackge.setColorName(detail.getColorName());
                                        outPackge.setSizeCode(detail.getSizeCode());
                                        outPackge.setSizeName(detail.getSizeName());
                                        outPackge.setQty(0);
                                        for (T_OutPackge packge : mDataList) {
                                            if (packge.getItemCode().equals(outPackge.getItemCode())
                                                    && packge.getColorCode().equals(outPackge.getColorCode())
                                                    && packge.getSizeCode().equals(outPackge.getSizeCode())
                                                    ) {
                                                outPackge.setQty(outPackge.getQty() + packge.getQty());
                                            }
                                        }
                                        int shouldScan = detail.getNumber() - detail.getScanNumber();
                                        outPackge.setShouldScan(shouldScan);
                                        outPackge.setId(detail.getId()); //明细ID
                                        outPackge.setScanCode("");
                                        String key = detail.getItemCode() + detail.getColorCode() + detail.getSizeCode();
                                        if (key.equals("")) {
                                            continue;
                                        }
                                        if (billGoodsDic.containsKey(key)) { //如果已经存在，则数量累加
                                            T_OutPackge packge = billGoodsDic.get(key);
                                            packge.setShouldScan(packge.getShouldScan() + shouldScan);
                                        } else { //否则新增
                                            billGoodsDic.put(key, outPackge);
                                        }
                                    }
                                } else {
                                    AnalysisUtils.playError(OutPackgeActivity.this, "出现异常！原因：" + returnResult.getMessage());
                                }
                            }

                            @Override
                            public void onFailed(Call call, IOException e) {
                                progressDialog.dismiss();
                                AnalysisUtils.playError(OutPackgeActivity.this, "出现异常！原因：" + e.getMessage());
                            }
                        });
                clearControl();
                tv_boxCode.setText("");
                et_boxNo.setText("");
                et_tiaoma.setText("");
                et_tiaoma.requestFocus();
                // boxTotal is zeroed for the new box, and SumQty shows the total recounted from
                // the reloaded rows.
                boxTotal = 0;
                SumQty();
            } catch (Exception e) {
                progressDialog.dismiss();
                AnalysisUtils.playError(OutPackgeActivity.this, "初始化数据出现异常，原因：" + e.getMessage());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
