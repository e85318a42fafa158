/*
 * Records items scanned into boxes. Each accepted barcode adds to, or with the delete box ticked
 * subtracts from, a per-SKU-per-box quantity row kept in the local T_ZeroPackage table and
 * mirrored in scanGoodsDic, while unique barcodes go to T_UniqueBarcode and uniqueBarcodeMap to
 * block repeats. A scan needs a box code first; when none is shown, generateBoxTask fetches one
 * from the server and then replays the barcodes that arrived meanwhile. scan() routes each barcode
 * by GlobalVariable.brandKey or AnalysisUtils.getBrandType to scanBusiness or scanabroad, which
 * parse it and call scanAdd or scanDelete, and barcodes that local parsing cannot break down go to
 * the server through onLineAnalysis. The buttons open a detail screen, wipe all data, print the
 * current box over Bluetooth or start a new box, and both maps are rebuilt from the database on
 * load and on return from the detail screen.
 */
package talrovik.tebuwms.ui.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.talrovik.framesdk.base.BaseScanActivity;
import com.talrovik.framesdk.configure.FrameGlobalVariable;
import com.talrovik.framesdk.ui.view.FrameBlueConfigureActivity;
import com.talrovik.framesdk.utils.AlertUtil;
import com.talrovik.framesdk.utils.CommUtil;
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
import talrovik.tebuwms.bean.db.T_UniqueBarcode;
import talrovik.tebuwms.bean.db.T_UniqueBarcode_Table;
import talrovik.tebuwms.bean.db.T_ZeroPackage;
import talrovik.tebuwms.bean.db.T_ZeroPackage_Table;
import talrovik.tebuwms.bean.dbbusiness.AssemblyBoxItemInfo;
import talrovik.tebuwms.bean.dbbusiness.NewBrandParse;
import talrovik.tebuwms.bean.dbbusiness.ZeroDetail;
import talrovik.tebuwms.bean.dbbusiness.ZeroPrintUtitly;
import talrovik.tebuwms.bean.request.AssemblyBoxRequest;
import talrovik.tebuwms.bean.response.AssemblyBoxResponse;
import talrovik.tebuwms.bean.response.BaseResponse;
import talrovik.tebuwms.bean.response.OnCaseCodeResponse;
import talrovik.tebuwms.common.AnalysisUtils;
import talrovik.tebuwms.common.CommonMethod;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.common.PrintUtils;
import talrovik.tebuwms.common.ToastUtil;
import talrovik.tebuwms.common.UniqueBarcodeEnum;
import talrovik.tebuwms.ui.adapter.SpGoodListAdapter;
import talrovik.tebuwms.ui.adapter.ZeroPackgeAdapter;

/**
 * @Description: 零码打包
 */

public class ZeroCodePackageActivity extends BaseScanActivity {
    /**
     * The bound views also hold state: the text of boxCodeText is the current box code used in
     * every row key, ckDelete switches scans between adding and deleting, and ckJun decides
     * whether size code "3a" is kept.
     */
    @BindView(R.id.et_tiaoma)
    EditText scanCodeText;
    @BindView(R.id.et_billno)
    TextView boxCodeText;
    @BindView(R.id.checkbox)
    CheckBox ckDelete;
    @BindView(R.id.ckJun)
    CheckBox ckJun;
    @BindView(R.id.tv_colorcode)
    TextView tv_colorcode;
    @BindView(R.id.tv_patterncode)
    TextView tv_patterncode;
    @BindView(R.id.tv_sizecode)
    TextView tv_sizecode;

    /**
     * Unique barcodes already scanned on this screen, keyed by the raw barcode; CaseInsensitiveMap
     * makes barcodes that differ only in letter case count as the same for both lookups and puts.
     */
    private Map<String, T_UniqueBarcode> uniqueBarcodeMap = new CaseInsensitiveMap<>();
    /**
     * Case-insensitive like uniqueBarcodeMap; each value is the entity whose update() and delete()
     * change the stored row. Example key: item "A100", colour "01", size "M", box "BX1" give
     * "A10001MBX1".
     */
    private Map<String, T_ZeroPackage> scanGoodsDic = new CaseInsensitiveMap<>(); //已扫商品,key为款号+颜色+尺码+箱码,value为扫描记录


    private ZeroPackgeAdapter adapter;
    private  int  totalCount=0;   //总数
    private int boxCount=0;//箱数

    /**
     * Dialog for picking a set member in ShowDialog, kept as a field so the item click listener
     * can dismiss it.
     */
    private AlertDialog alertDialog;
    private final List<String> pendingBarCodes = new ArrayList<>();//箱码获取中扫描的条码
    private android.app.AlertDialog.Builder builder;
    /**
     * Set in PrintTask.onPreExecute and dismissed in its onPostExecute.
     */
    private ProgressDialog progressDialog;

    /**
     * Sets the button and title captions and hooks the scan field so that pressing Done or Enter
     * sends its text to scan().
     */
    @Override
    protected void initView() {
        setCustomTitleText("零码打包\n登录名："+GlobalVariable.UserName, 15);
        mBtn_1.setText("统计");
        mBtn_2.setText("清空");
        mBtn_3.setText("打包");
        mTitle_1.setText("总数");
        mTitle_2.setText("本箱：");
        mBtn_4.setText("换箱");
        CommUtil.getInstance().closeKeyboard(this, scanCodeText);
        setKeyboard(true);
        scanCodeText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Fires on the soft keyboard's Done action or on the Enter key going down, so one
                // Enter press runs scan() once; returning false leaves the event unconsumed either
                // way, and empty text is ignored.
                if (i == EditorInfo.IME_ACTION_DONE || (null != keyEvent && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    //处理事件
                    if (TextUtils.isEmpty(scanCodeText.getText().toString())) {
                        return false;
                    }
                    scan(scanCodeText.getText().toString());
                }
                return false;
            }
        });
    }

    /**
     * Replaces the toolbar caption with the text at the given size in sp, and wires the back and
     * keyboard icons to OnBack() and OnKeyboard() when those views exist in the layout.
     */
    protected void setCustomTitleText(String text,int size) {
        TextView tvToolBarTitle = (TextView) findViewById(R.id.toolbar);
        tvToolBarTitle.setText(text);
        tvToolBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
        ImageView imageBack = findViewById(R.id.iv_back);
        if (imageBack != null) {
            imageBack.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    OnBack();
                }
            });
        }
        ImageView iv_keyboard=(ImageView)findViewById(R.id.iv_keyboard);
        if (iv_keyboard != null) {
            iv_keyboard.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    OnKeyboard();
                }
            });
        }
    }

    /**
     * Rebuilds in-memory state from the database: every stored T_ZeroPackage row goes into
     * scanGoodsDic under the same item+colour+size+box key that scanAdd uses, and only unique
     * barcodes whose flag marks this screen go into uniqueBarcodeMap.
     */
    @Override
    protected void loadData() {
        String boxCode="";
        List<T_ZeroPackage> zerolist = SQLite.select().from(T_ZeroPackage.class).queryList();
        for (T_ZeroPackage vl: zerolist
        ) {
            String goodsKey = vl.getItemCode()+vl.getColorCode()+vl.getSizeCode();
            String key = goodsKey+vl.getCaseCode();
            // The shown box code ends up as the case code of the last row returned, so with rows
            // in several boxes the one reopened depends on query order; with no rows it stays
            // empty and the next scan requests a new box.
            boxCode=vl.getCaseCode();
            scanGoodsDic.put(key, vl);
        }
        boxCodeText.setText(boxCode);
        List<T_UniqueBarcode> barcodelist = SQLite.select().from(T_UniqueBarcode.class).where(T_UniqueBarcode_Table.flag.eq(UniqueBarcodeEnum.ZeroCodePackageActivity.getValue())).queryList();
        for (T_UniqueBarcode vl : barcodelist
        ) {
            uniqueBarcodeMap.put(vl.getBarCode(), vl);
        }
        SumQty();
    }

    /**
     * 统计总数
     */
    private void SumQty() {
        // Sums every row into the total, but only rows of the box now shown into the box figure;
        // e.g. rows of 3 in BX1 and 2 in BX2 with BX1 shown display 5 and 3. With no box shown the
        // box figure is 0.
        String boxCode = boxCodeText.getText().toString().trim();
        int goodCount = 0,boxTotalCount=0;
        for (String key :scanGoodsDic.keySet()) {
            T_ZeroPackage vl= scanGoodsDic.get(key);
            goodCount += vl.getQty();
            if (!TextUtils.isEmpty(boxCode) && vl.getCaseCode().equals(boxCode)) {
                boxTotalCount+= vl.getQty();
            }
        }
        this.mValue_1.setText(String.valueOf(goodCount));
        this.mValue_2.setText(String.valueOf(boxTotalCount));
    }

    /**
     * Entry point for each scanned barcode. With a box code shown it clears the item labels and
     * dispatches: brandKey "1" goes to scanBusiness and "2" to scanabroad. Any other value lets
     * AnalysisUtils.getBrandType decide through its brandType result, where 2 and 1 map the same
     * way and other values are rejected.
     */
    @Override
    protected void scan(String barCode) {
        if (TextUtils.isEmpty(barCode)) {
            return;
        }
        // With no box code yet, the barcodes scanned until it arrives wait in pendingBarCodes and
        // are finished in order by generateBoxTask.onPostExecute; only the first starts a request.
        if (TextUtils.isEmpty(boxCodeText.getText().toString())) {//如果箱码没有，需要先获取
            scanCodeText.setText(barCode);
            pendingBarCodes.add(barCode);
            if (pendingBarCodes.size() == 1) {
                generateBoxTask task=new generateBoxTask();
                task.execute();
            }
        } else {
            // scanBusiness takes no argument and reads the barcode back from the scan field, so
            // the field must hold it before the call.
            scanCodeText.setText(barCode);
            clearControl();
            if (GlobalVariable.brandKey.equals("1")) {//启动默认自有
              scanBusiness();
            } else if (GlobalVariable.brandKey.equals("2")) {//跨境
                scanabroad(barCode);
            } else {
                AnalysisUtils.getBrandType(barCode);
                if (AnalysisUtils.brandType == 2) {
                    scanabroad(barCode);//跨境
                } else if (AnalysisUtils.brandType == 1) { //自有
                    scanBusiness();
                }else{
                    AnalysisUtils.playError(this, "条码扫描错误");
                }
            }
        }
    }


    /**
     * Handles barcodes parsed by AnalysisUtils.parseTebu, passing ckJun's state. A qrCode of 1
     * means the parse succeeded. codeType 1 is a set item, codeType 2 is a box with a size
     * breakdown in boxAnalysis, and any other type is sent to the server through onLineAnalysis.
     */
    private void scanBusiness() {
         String barCode =this.scanCodeText.getText().toString();
        // Without a box code the row key would lack its box part, so nothing is recorded.
        if (boxCodeText.getText().toString().length() < 1) {
            AnalysisUtils.playError(this, "箱号不能为空");
            return;
        }
        //先判断扫描是否存在
        NewBrandParse setaParse = AnalysisUtils.parseTebu(barCode, ckJun.isChecked(), 1);
        if (setaParse.qrCode == 1) {
           if (setaParse.codeType == 1) {//套装
                // With a member list the user picks the member in ShowDialog, which then adds or
                // deletes one unit of it; without a list the parsed item itself counts as one
                // unit.
                if (setaParse.assemblyBoxItemInfos != null) {//有清单信息
                   ShowDialog(setaParse,setaParse.assemblyBoxItemInfos);
                }else{
                   if (ckDelete.isChecked()) {
                       scanDelete(barCode,setaParse, 1);
                   } else {
                       scanAdd(barCode,setaParse, 1);
                   }
               }
           } else if(setaParse.codeType == 2){
               // For a box code, the unique check and, when deleting, the whole-box quantity check
               // both run once here before any row changes, so a failed check leaves every row
               // untouched; canDeleteBox reads current quantities through the lambda, which gives
               // 0 for keys not yet scanned.
               if (ckDelete.isChecked()) {
                   if (setaParse.isUnque) {//验证是否已存在相同唯一吗
                       if (!uniqueBarcodeMap.containsKey(barCode)) {
                           AnalysisUtils.playError(this, "此唯一码未扫描");
                           return;
                       }
                   }
                   if (!AnalysisUtils.canDeleteBox(setaParse, ckJun.isChecked(), boxCodeText.getText().toString(), key -> scanGoodsDic.containsKey(key) ? scanGoodsDic.get(key).getQty() : 0)) {
                       AnalysisUtils.playError(this, "已扫数量小于删减数量,不能执行删减");
                       return;
                   }
               }else {
                   if (setaParse.isUnque) {//验证是否已存在相同唯一吗
                       if (uniqueBarcodeMap.containsKey(barCode)) {
                           AnalysisUtils.playRepeatScan(this, "同一件商品不能重复扫描");
                           return;
                       }
                   }
               }
               // Each breakdown line rewrites the size on the shared setaParse.itemInfo before the
               // call, so scanAdd and scanDelete build a different row key per size. Example: S×2,
               // M×0, L×1 gives two calls, qty 2 for size S and qty 1 for size L, with M skipped
               // by the qty > 0 test. Without ckJun, size "3a" is stored as "00" named "无".
               List<ZeroDetail> boxZeroList=setaParse.boxAnalysis.boxZeroList;
               for (int i = 0; i < boxZeroList.size(); i++) {
                   ZeroDetail detail=boxZeroList.get(i);
                   if (!ckJun.isChecked() && detail.getSizeCode().equals("3a")) {
                       detail.setSizeCode("00");
                       detail.setSizeName("无");
                   }
                   String sizeCode=detail.getSizeCode();
                   String sizeName=detail.getSizeName();
                   int qty=detail.getQty();
                   setaParse.itemInfo.setSizeCode(sizeCode);
                   setaParse.itemInfo.setSizeName(sizeName);
                  if (qty>0) {
                      if (ckDelete.isChecked()) {
                          scanDelete(barCode,setaParse, qty);
                      } else {
                          scanAdd(barCode,setaParse, qty);
                      }
                  }
               }
           }else{
               onLineAnalysis(barCode);
           }
        } else {
            AnalysisUtils.playError(this, setaParse.qrMessage);
        }

    }

    /**
     * Shows the member list of a set in a dialog. Picking a row closes the dialog, stores the
     * picked member as newBrandParse.itemInfo and adds or deletes one unit of it. The member's
     * item code, not the scanned barcode, is passed as the barcode, so that is what any
     * unique-code record would hold.
     */
    public void ShowDialog(final NewBrandParse newBrandParse,List<AssemblyBoxItemInfo> list) {
        LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflate.inflate(R.layout.activity_spgood_list, null);

        //视图部件
        ListView listView = view.findViewById(R.id.formcustomspinner_list);

        SpGoodListAdapter adapter = new SpGoodListAdapter(this,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (alertDialog != null) {
                    alertDialog.dismiss();//关闭dialog
                }
                AssemblyBoxItemInfo info = (AssemblyBoxItemInfo) adapter.getItem(position);
                newBrandParse.itemInfo = info;
                if (ckDelete.isChecked()) {
                    scanDelete(info.getItemCode(),newBrandParse, 1);
                } else {
                    scanAdd(info.getItemCode(),newBrandParse, 1);
                }
            }
        });

         // builder and alertDialog are fields and each call replaces them, so the listener
         // dismisses whichever dialog was shown last.
         builder = new android.app.AlertDialog.Builder(this);
         builder.setView(view);

         alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 跨境扫描
     *
     * @param barCode
     */
    private void scanabroad(String barCode) {
        // Handles the second barcode family through AnalysisUtils.parseNewBrand; a successful
        // parse always moves exactly one unit.
        NewBrandParse newBrandParse = AnalysisUtils.parseNewBrand(barCode);
        if (newBrandParse.qrCode == 1) {
            if (ckDelete.isChecked()) {
                scanDelete(barCode, newBrandParse,1);
            } else {
                scanAdd(barCode,newBrandParse, 1);
            }
        } else {
            AnalysisUtils.playError(this, newBrandParse.qrMessage);
        }
    }

    /**
     * Adds qty units to the row for the parsed item in the current box, creating and saving the
     * row on first sight and recording unique barcodes. The SKU code is item + colour + size, and
     * the row key appends the box code to it.
     */
    private void scanAdd(String barCode,NewBrandParse upcParse, int qty) {
        String boxCodes = boxCodeText.getText().toString();
        String skucode = upcParse.itemInfo.getItemCode() + upcParse.itemInfo.getColorCode() + upcParse.itemInfo.getSizeCode();
        //唯一吗验证
        if (upcParse.isUnque) {
            if (upcParse.codeType == 2) {//商品码

            } else {
                if (uniqueBarcodeMap.containsKey(barCode)) {
                    AnalysisUtils.playRepeatScan(this, "同一件商品不能重复扫描");
                    return;
                }
            }
        }
        //添加扫描,
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        // Times are stored as a 14-digit year-to-second string taken from the device clock.
        T_ZeroPackage gvList;
        String key = skucode + boxCodes;
        // An existing row keeps its first scanCode; only its quantity and scan time change.
        if (scanGoodsDic.containsKey(key)) {//已存在更新
            gvList = scanGoodsDic.get(key);
            gvList.setScanTime(formatter.format(new Date()));
            gvList.setQty(gvList.getQty() + qty);
            gvList.update();
        } else {
            // status starts at 0, the value onBtn_3 selects for printing; prodCode repeats the
            // item code and barCode holds the SKU code.
            gvList = new T_ZeroPackage();
            gvList.setColorCode(upcParse.itemInfo.getColorCode());
            gvList.setColorName(upcParse.itemInfo.getColorName());
            gvList.setSizeCode(upcParse.itemInfo.getSizeCode());
            gvList.setSizeName(upcParse.itemInfo.getSizeName());
            gvList.setCaseCode(boxCodes);
            gvList.setItemCode(upcParse.itemInfo.getItemCode());
            gvList.setProdCode(upcParse.itemInfo.getItemCode());
            gvList.setScanTime(formatter.format(new Date()));
            gvList.setStatus(0);
            gvList.setQty(qty);
            gvList.setScanCode(barCode);
            gvList.setBarCode(skucode);
            gvList.setScanner(FrameGlobalVariable.UserCode);
            gvList.save();
            scanGoodsDic.put(key, gvList);
        }
        //唯一码记录
        if (upcParse.isUnque) {
            if (!uniqueBarcodeMap.containsKey(barCode)) {
                T_UniqueBarcode uniqueBarcode = new T_UniqueBarcode();
                uniqueBarcode.setBarCode(barCode);
                uniqueBarcode.setJobId(0);//JobId
                uniqueBarcode.setScanSKu(skucode);//BarCode
                uniqueBarcode.setFlag(UniqueBarcodeEnum.ZeroCodePackageActivity.getValue());
                uniqueBarcode.save();
                uniqueBarcodeMap.put(barCode,uniqueBarcode);
            }
        }
        //界面显示
        showControl(gvList);
        // The item labels show the row just changed, then both totals are recomputed.
        SumQty();
    }

    /**
     * Mirror of scanAdd that takes qty units off the row for this SKU in the current box. Example:
     * on a row of 3, qty 3 deletes it from both the database and the map, qty 1 leaves 2, and qty
     * 4 is refused with no change.
     */
    private void scanDelete(String barCode,NewBrandParse upcParse, int qty) {
        String boxCodes = boxCodeText.getText().toString();
        String skucode = upcParse.itemInfo.getItemCode() + upcParse.itemInfo.getColorCode() + upcParse.itemInfo.getSizeCode();
        //唯一吗验证
        if (upcParse.isUnque) {//存在唯一码时
            if (upcParse.codeType == 2) {//如果商品码不用判断
            } else {
                if (!uniqueBarcodeMap.containsKey(barCode)) {
                    AnalysisUtils.playError(this,"此唯一码未扫描");
                    return;
                }
            }
        }
        String key=skucode + boxCodes;
        if(scanGoodsDic.containsKey(key)){//已存在更新
            T_ZeroPackage gvList= scanGoodsDic.get(key);
            if (gvList.getQty() - qty < 0) {
                AnalysisUtils.playError(this,"已扫数量小于删减数量,不能执行删减");
                return;
            }else if((gvList.getQty() - qty)==0){
                gvList.delete();
                scanGoodsDic.remove(key);
            }else{
                SimpleDateFormat formatter=new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                gvList.setScanTime(formatter.format(new Date()));
                gvList.setQty(gvList.getQty() - qty);
                gvList.update();
            }
            //唯一吗删除
            if(upcParse.isUnque){
               T_UniqueBarcode uniq= uniqueBarcodeMap.get(barCode);
                if(uniq!=null){
                    uniq.delete();
                    uniqueBarcodeMap.remove(barCode);
                }
            }
            //显示
            showControl(gvList);
            // When the row was deleted, the labels still show its fields from the object held in
            // memory.
            SumQty();
        }else{
            AnalysisUtils.playError(this,"已扫数据未包含sku"+skucode+"不能删除");
        }
    }

    /**
     * Fills the item, colour-name and size-name labels from a row; clearControl empties them
     * before each dispatch.
     */
    private void showControl(T_ZeroPackage goodpackage) {
        this.tv_patterncode.setText(goodpackage.getItemCode());
        this.tv_colorcode.setText(goodpackage.getColorName());
        this.tv_sizecode.setText(goodpackage.getSizeName());
    }
    private void clearControl()
    {
        this.tv_patterncode.setText("");
        this.tv_colorcode.setText("");
        this.tv_sizecode.setText("");
    }

    /**
     * 解析提交
     * @param barcode
     */
    private void onLineAnalysis(String barcode) {

        // Asks the server to expand a barcode that local parsing could not break down. The JSON
        // body carries the barcode as the assembly box number, and the request is posted with the
        // token map from GlobalVariable.
        AssemblyBoxRequest request=new AssemblyBoxRequest();
        request.setAssemblyBoxNo(barcode);
        String  asJson= GsonUtils.toJson(request);
        OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL+"api/pda/AssemblyBox", GlobalVariable.mapToken,asJson, new ObjectCallback<AssemblyBoxResponse>() {
            @Override
            public void onUi(AssemblyBoxResponse result) {
                if (result.isStatus()) {//成功
                    // Each returned line with a positive quantity becomes its own add or delete of
                    // that quantity, using the same "3a" size rule as scanBusiness. isUnque is
                    // false, so no unique record is checked or written and the same barcode can be
                    // expanded again.
                    if (result.getBody().getItemList() != null && result.getBody().getItemList().size() > 0) {
                        for (AssemblyBoxItemInfo item :result.getBody().getItemList()) {
                            if (item.getQty() > 0) {
                                if (!ckJun.isChecked() && item.getSizeCode().equals("3a")) {
                                    item.setSizeCode("00");
                                    item.setSizeName("无");
                                }
                                NewBrandParse  upcParse=new NewBrandParse();
                                upcParse.isUnque=false;
                                AssemblyBoxItemInfo info = new AssemblyBoxItemInfo();
                                info.setItemCode(item.getItemCode());
                                info.setColorCode(item.getColorCode());
                                info.setColorName(item.getColorName());
                                info.setSizeCode(item.getSizeCode());
                                info.setSizeName(item.getSizeName());
                                upcParse.itemInfo=info;
                                if (ckDelete.isChecked()) {
                                    scanDelete(barcode,upcParse, item.getQty());
                                } else {
                                    scanAdd(barcode,upcParse, item.getQty());
                                }
                            }
                        }
                    }

                } else {
                    // A server refusal and a transport failure both only show a toast; no rows
                    // change.
                    ToastUtil.showMessage("出现异常！原因："+ result.getMessage());
                }
            }
            @Override
            public void onFailed(Call call, IOException e) {
                ToastUtil.showMessage("出现异常！原因："+e.getMessage());
            }
        });

    }

    /**
     * Opens the detail screen with request code 3 only when the table has rows; onActivityResult
     * reloads state on return.
     */
    @Override
    protected void onBtn_1() {
        try{
            if(SQLite.select().from(T_ZeroPackage.class).hasData()){
                startActivityForResult(new Intent(this, ZeroCodePackageDetailActivity.class), 3);
            }else{
                ToastUtil.showMessage("数据为空，无法统计");
            }
        }catch (Exception e){
            ToastUtil.showMessage("统计出现异常，原因："+e.getMessage());
        }

    }

    /**
     * After confirmation, deletes every row held in scanGoodsDic and every unique-barcode row
     * carrying this screen's flag, queried from the database rather than taken from the map. It
     * then clears both maps, the box code, the inputs and the labels, and SumQty shows zero for
     * both totals.
     */
    @Override
    protected void onBtn_2() {
        try{
            AlertUtil.showAlert(this, R.string.dialog_title, "确定要清空吗？", R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertUtil.dismissDialog();
                    for (String key :scanGoodsDic.keySet() ) {
                        T_ZeroPackage val= scanGoodsDic.get(key);
                        val.delete();//为防止出错，正式先删除记录
                    }
                    scanGoodsDic.clear();//清空全部
                    for (T_UniqueBarcode val : SQLite.select().from(T_UniqueBarcode.class).where(T_UniqueBarcode_Table.flag.eq(UniqueBarcodeEnum.ZeroCodePackageActivity.getValue())).queryList()) {
                        val.delete();//为防止出错，正式先删除记录
                    }
                    uniqueBarcodeMap.clear();
                    boxCodeText.setText("");
                    scanCodeText.setText("");
                    ckDelete.setChecked(false);
                    tv_colorcode.setText("");
                    tv_patterncode.setText("");
                    tv_sizecode.setText("");
                    SumQty();
                }
            }, R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertUtil.dismissDialog();
                }
            });

        }catch (Exception e){
            ToastUtil.showMessage("清空出现异常，原因："+e.getMessage());
        }
    }

    /**
     * Prints the status-0 rows of the shown box. The box-empty and printer checks run only when
     * that query returned rows; without a saved Bluetooth address the user is sent to the printer
     * setup screen instead.
     */
    @Override
    protected void onBtn_3() {
        try{
            List<T_ZeroPackage> PrintList = SQLite.select().from(T_ZeroPackage.class).where(T_ZeroPackage_Table.status.eq(0), T_ZeroPackage_Table.caseCode.eq(boxCodeText.getText().toString().trim())).queryList();
            if(PrintList.size()>0) {
                String boxcode = boxCodeText.getText().toString().trim();
                if (TextUtils.isEmpty(boxcode)) {
                    ToastUtil.showMessage("箱码为空无法打印！");
                    return;
                }
                if (TextUtils.isEmpty(FrameGlobalVariable.BluetoothAddress)) {
                    ToastUtil.showMessage("请先连接打印机");
                    startActivity(new Intent(this, FrameBlueConfigureActivity.class));
                    return;
                }
                ZeroPrintUtitly utitly = new ZeroPrintUtitly();
                utitly.boxCode = boxcode;
                utitly.list = PrintList;
                // Printing runs on an AsyncTask; on success PrintTask clears the box code, so the
                // next scan opens a new box.
                PrintTask task = new PrintTask();
                task.execute(utitly);

            }else{
                ToastUtil.showMessage("数据为空无法打印！");
            }
        }catch (Exception e){
            ToastUtil.showMessage("打印出现异常，原因："+e.getMessage());
        }
    }

    /**
     * Starts a new box: clearing the box code makes the next scan request a fresh one. Rows of
     * earlier boxes stay in the map and database and still count in the total; only the box figure
     * is reset, and ckJun is checked again.
     */
    @Override
    protected void onBtn_4() {
        boxCodeText.setText("");
        scanCodeText.setText("");
        ckDelete.setChecked(false);
        ckJun.setChecked(true);
        tv_colorcode.setText("");
        tv_patterncode.setText("");
        tv_sizecode.setText("");
        mValue_2.setText("0");
        scanCodeText.requestFocus();
    }

    @Override
    protected void close() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zero_code_package;
    }

    /**
     * Request code 3 is the detail screen opened by onBtn_1. State is rebuilt from the database as
     * in loadData, with both maps cleared first so rows gone from the table leave them too; the
     * form is then reset, and any exception is only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            try{
                List<T_ZeroPackage> sdata=SQLite.select().from(T_ZeroPackage.class).queryList();
                scanGoodsDic.clear();
                String boxCode="";
                for (T_ZeroPackage val :sdata) {
                    String goodsKey = val.getItemCode()+val.getColorCode()+val.getSizeCode();
                    String key = goodsKey+val.getCaseCode();
                    boxCode=val.getCaseCode();
                    scanGoodsDic.put(key, val);
                }
                uniqueBarcodeMap.clear();
                List<T_UniqueBarcode> barcodelist = SQLite.select().from(T_UniqueBarcode.class).where(T_UniqueBarcode_Table.flag.eq(UniqueBarcodeEnum.ZeroCodePackageActivity.getValue())).queryList();
                for (T_UniqueBarcode vl : barcodelist
                ) {
                    uniqueBarcodeMap.put(vl.getBarCode(), vl);
                }
                boxCodeText.setText(boxCode);
                scanCodeText.setText("");
                ckDelete.setChecked(false);
                ckJun.setChecked(true);
                tv_colorcode.setText("");
                tv_patterncode.setText("");
                tv_sizecode.setText("");
                scanCodeText.requestFocus();
                SumQty();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the box code and its rows to PrintUtils.zeroPackgePrintMessage off the UI thread while
     * a progress dialog is shown. On success the form is reset for a new box as onBtn_4 does,
     * leaving the total untouched; a failed result plays its message as an error.
     */
    private class PrintTask extends AsyncTask<ZeroPrintUtitly, Void, BaseResponse> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog= AlertUtil.showNoButtonProgressDialog(ZeroCodePackageActivity.this,"正在连接蓝牙打印机打印");
        }
        @Override
        protected BaseResponse doInBackground(ZeroPrintUtitly... params) {
            String boxcode=params[0].boxCode;
            List<T_ZeroPackage> list=params[0].list;
            return PrintUtils.zeroPackgePrintMessage(ZeroCodePackageActivity.this,boxcode,list);
        }

        @Override
        protected void onPostExecute(BaseResponse result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if(result.isStatus()){
                boxCodeText.setText("");
                scanCodeText.setText("");
                ckDelete.setChecked(false);
                ckJun.setChecked(true);
                tv_colorcode.setText("");
                tv_patterncode.setText("");
                tv_sizecode.setText("");
                mValue_2.setText("0");
                scanCodeText.requestFocus();
            }else{
                AnalysisUtils.playError(ZeroCodePackageActivity.this,result.getMessage());
            }
        }
    }

    /*箱码获取方法*/

    private class generateBoxTask extends AsyncTask<Void,Void, String> {

        /**
         * Fetches a new box code from the server and, on success, replays every barcode scanned
         * while waiting.
         */
        public generateBoxTask() {
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        /**
         * Sends a GET to the case-code endpoint, passing 3000 and the "token" entry of
         * GlobalVariable.mapToken; the raw response text goes to onPostExecute.
         */
        @Override
        protected String doInBackground(Void... voids) {
            String requestUrl=GlobalVariable.WebURL+"api/pda/ZCode/caseCode";
            String result = CommonMethod.httpGet(requestUrl, 3000, null, GlobalVariable.mapToken.get("token"));
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The waiting list is copied and emptied before handling, so a scan made after a
            // failure starts a new request instead of only queueing.
            List<String> barCodes = new ArrayList<>(pendingBarCodes);
            pendingBarCodes.clear();
            try {
                OnCaseCodeResponse response = com.blankj.utilcode.util.GsonUtils.fromJson(result, new TypeToken<OnCaseCodeResponse>(){}.getType());
                if(response.isStatus()){
                    boxCodeText.setText(response.getBody().getCaseCode());
                    // Repeats the dispatch in scan() for each waiting barcode; the two must be kept
                    // in step.
                    for (String barCode : barCodes) {
                        scanCodeText.setText(barCode);
                        clearControl();
                        if (GlobalVariable.brandKey.equals("1")) {//启动默认自有
                            scanBusiness();
                        } else if (GlobalVariable.brandKey.equals("2")) {//跨境
                            scanabroad(barCode);
                        } else {
                            AnalysisUtils.getBrandType(barCode);
                            if (AnalysisUtils.brandType == 2) {
                                scanabroad(barCode);//跨境
                            } else if (AnalysisUtils.brandType == 1) { //自有
                                scanBusiness();
                            }else{
                                AnalysisUtils.playError(ZeroCodePackageActivity.this, "条码扫描错误");
                            }
                        }
                    }
                }else{
                    // On failure the waiting barcodes are dropped and must be scanned again.
                    scanCodeText.setText("");
                    AnalysisUtils.playError(ZeroCodePackageActivity.this,"箱码获取失败！原因："+response.getMessage());
                }

            }catch (Exception e){
                AnalysisUtils.playError(ZeroCodePackageActivity.this,e.getMessage());
            }

        }
    }

}
