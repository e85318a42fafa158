/*
 * Runs the main menu of a warehouse handheld app: it maps each grid position to a screen or to a
 * confirmed sync job, and runs three chains that download data and replace local DBFlow tables.
 * The shelf chain posts for warehouses and regions, saves them in ShelfDBTask, then calls
 * asyncShelf and saves shelves in AsyncShelfDBTask. The goods chain runs SyncGoods,
 * ColorSizeDBTask, asyncBox and BoxDBTask in turn. The barcode chain pages two barcode tables from
 * the highest stored server id. Every chain shares the progressDialog field, which each step
 * relabels and the last step or any failure dismisses.
 */
package talrovik.tebuwms.ui.view;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.raizlabs.android.dbflow.StringUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.talrovik.framesdk.configure.FrameGlobalVariable;
import com.talrovik.framesdk.ui.view.FrameMainMenuActivity;
import com.talrovik.framesdk.utils.AlertUtil;
import com.talrovik.framesdk.utils.OKClientUtil;
import com.talrovik.framesdk.utils.ObjectCallback;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

import org.apache.commons.collections4.map.CaseInsensitiveMap;
import org.json.JSONObject;

import talrovik.tebuwms.R;
import talrovik.tebuwms.bean.db.T_ColorAndSize;
import talrovik.tebuwms.bean.db.T_PackingRules;
import talrovik.tebuwms.bean.db.T_Region;
import talrovik.tebuwms.bean.db.T_Shelf;
import talrovik.tebuwms.bean.db.T_SpGoods;
import talrovik.tebuwms.bean.db.T_SpNbGoods;
import talrovik.tebuwms.bean.db.T_Warehouse;
import talrovik.tebuwms.bean.db.T_Warehouse_Table;
import talrovik.tebuwms.bean.request.SyncColorAndSizeRequest;
import talrovik.tebuwms.bean.request.SyncShelfRequest;
import talrovik.tebuwms.bean.request.SyncWarehouseAndRegionRequest;
import talrovik.tebuwms.bean.response.BaseResponse;
import talrovik.tebuwms.bean.response.SyncColorAndSizeResponse;
import talrovik.tebuwms.bean.response.SyncPackingRulesResponse;
import talrovik.tebuwms.bean.response.SyncShelfResponse;
import talrovik.tebuwms.bean.response.SyncWarehouseAndRegionResponse;
import talrovik.tebuwms.common.CommonMethod;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.common.ToastUtil;
import talrovik.tebuwms.db.DbSpNbGoodBll;
import talrovik.tebuwms.db.PosDataBase;

/**
 * @Title: 主菜单界面
 */
public class MainMenuActivity extends FrameMainMenuActivity {
    /**
     * Shared progress dialog. It is created only by SyncShelf, SyncGoods and
     * AsynSpNbGoodTask.onPreExecute, so asyncShelf, asyncBox and the DB tasks must be reached only
     * through those entry points or it is still null.
     */
    private ProgressDialog progressDialog;
    /**
     * Built when the activity is constructed on the main thread, so runnables posted here by
     * checkPassed run on the UI thread.
     */
    private Handler myHandler = new Handler();

    @Override
    protected void setMenuData() {
        // iconIds and nameIds are parallel arrays of 16 entries each, and index i gives the icon
        // and label for menu position i that onItemClickMenu switches on. Adding an entry means
        // updating both arrays and the switch.
        iconIds = new int[]{
                R.mipmap.img_in_manage,R.mipmap.img_out_manage,
                R.mipmap.img_zero_manage,R.mipmap.img_package_manage,
                R.mipmap.img_up_manage,R.mipmap.img_down_manage,
                R.mipmap.img_step_manage,
                R.mipmap.img_info_manage,
                R.mipmap.img_check_manage,R.mipmap.img_query_manage,
                R.mipmap.img_key_manage,R.mipmap.img_syncshelf_manage,
                R.mipmap.img_syncgoods_manage,R.mipmap.img_syncgoods_manage,
                R.mipmap.img_down_manage,R.mipmap.img_out_car};
        nameIds = new int[]{
                R.string.menu_in,R.string.menu_out,
                R.string.menu_zero,R.string.menu_package,
                R.string.menu_up,R.string.menu_down,
                R.string.menu_step_move,
                R.string.menu_info,
                R.string.menu_check,R.string.menu_query,
                R.string.menu_key_move,R.string.menu_sync_shelf,
                R.string.menu_sync_goods,R.string.menu_sync_barcode,
                R.string.menu_sow_list,R.string.menu_out_car};
    }

    @Override
    protected void initView(){
        super.initView();
        // The title is two lines, app name with version and then the login user, at 15sp.
        setCustomTitleText("海川WMS v" + CommonMethod.getVersion(this) + "\n登录名：" + GlobalVariable.UserName, 15);

    }

    /**
     * The toolbar id is looked up as a TextView. The back and keyboard icons are optional in the
     * layout, and each listener is attached only when its view exists, forwarding to the
     * base-class handlers.
     */
    protected void setCustomTitleText(String text, int size) {
        TextView textView = findViewById(R.id.toolbar);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        ImageView imageView = findViewById(R.id.iv_back); // 返回
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnBack();
                }
            });
        }
        ImageView iv_keyboard = findViewById(R.id.iv_keyboard); // 键盘
        if (iv_keyboard != null) {
            iv_keyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnKeyboard();
                }
            });
        }
    }

    @Override
    protected void onItemClickMenu(int position) {
        // Positions match the array indexes set in setMenuData, and any position outside 0 to 15
        // matches no case and does nothing. Cases 1 and 3 open the same list screen, with mode 0
        // or 1.
        switch (position) {
            case 0: //入库
                ActivityUtils.startActivity(InListActivity.class);
                break;
            case 1: //出库
                OutListActivity.start(this,0);
                break;
            case 2://零码装箱
                ActivityUtils.startActivity(ZeroCodePackageActivity.class);
                break;

            case 3://整码装箱
                OutListActivity.start(this,1);
                break;
            case 4://上架
                ActivityUtils.startActivity(MoveUpActivity.class);
                break;
            case 5://下架
                ActivityUtils.startActivity(MoveDownActivity.class);
                break;
            case 6://一步移位
                ActivityUtils.startActivity(OneStepMoveActivity.class);
                break;

            case 7://异动查看
                ActivityUtils.startActivity(ShiftNotifiListActivity.class);
                break;
            case 8://盘点
                ActivityUtils.startActivity(CheckListActivity.class);
                break;
            case 9://库存查询
                ActivityUtils.startActivity(InventoryQueryActivity.class);
                break;
            case 10://一键移位
                ActivityUtils.startActivity(OneKeyMoveActivity.class);
                break;
            case 11://同步货架
                // Each sync entry asks for confirmation first and dismisses that alert before
                // starting, because the sync then shows its own progress dialog.
                AlertUtil.showAlert(this, R.string.dialog_title, "是否要库位吗？", R.string.ok, v -> {
                    AlertUtil.dismissDialog();
                    SyncShelf();
                }, R.string.cancel, v -> AlertUtil.dismissDialog());
                break;
            case 12://同步档案
                AlertUtil.showAlert(this, R.string.dialog_title, "是否要同步档案吗？", R.string.ok, v -> {
                    AlertUtil.dismissDialog();
                    SyncGoods();
                }, R.string.cancel, v -> AlertUtil.dismissDialog());
                break;
            case 13://同步条码
                AlertUtil.showAlert(this, R.string.dialog_title, "是否要同步新品牌条码对照表吗？", R.string.ok, v -> {
                    AlertUtil.dismissDialog();
                    // The same case-insensitive imei and serial map is passed through the task to
                    // both barcode downloads as request parameters.
                    Map<String,String> param = new CaseInsensitiveMap<>();
                    param.put("imei", GlobalVariable.imei);
                    param.put("serialNO", GlobalVariable.SeriesNo);
                    new AsynSpNbGoodTask().execute(param);
                }, R.string.cancel, v -> AlertUtil.dismissDialog());
                break;
            case 14://播种
                ActivityUtils.startActivity(SowListActivity.class);
                break;
            case 15://出货清单
                Toast.makeText(this,"开发中...", Toast.LENGTH_SHORT).show();
                break;
        }
    }


    /**
     * 同步货架信息
     */
    private void SyncShelf(){
        // First step of the shelf chain. The catch covers only failures raised while building or
        // sending the request; network errors arrive through onFailed instead.
        try{
            progressDialog = AlertUtil.showNoButtonProgressDialog(this, "正在同步仓库和库区...");
            final SyncWarehouseAndRegionRequest request = new SyncWarehouseAndRegionRequest();
            request.setUserAccount(FrameGlobalVariable.UserCode);
            String body = GsonUtils.toJson(request);
            // On a true status the body goes to ShelfDBTask, which continues the chain. Otherwise
            // the dialog is closed and the error is played, which ends the chain.
            OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/warehouseAndRegion/sync",GlobalVariable.mapToken,body,new ObjectCallback<SyncWarehouseAndRegionResponse>(){
                @Override
                public void onUi(SyncWarehouseAndRegionResponse response) {
                    //同步成功后
                    if (response.isStatus()){
                        new ShelfDBTask().execute(response.getBody());
                    }else{
                        progressDialog.dismiss();
                        playError("同步仓库和库区失败！原因："+response.getMessage());
                    }
                }

                @Override
                public void onFailed(Call call,IOException e) {
                    progressDialog.dismiss();
                    playError("同步仓库和库区异常！原因："+e.getMessage());
                }
            });
        }catch (Exception ex){
            progressDialog.dismiss();
            playError("出现异常！原因："+ex.getMessage());
        }
    }

    /**
     * 同步颜色尺码
     */
    private void SyncGoods(){
        // First step of the goods chain. Its failure handling follows SyncShelf.
        try{
            progressDialog = AlertUtil.showNoButtonProgressDialog(this, "正在同步颜色尺码...");
            final SyncColorAndSizeRequest request = new SyncColorAndSizeRequest();
            request.setUserAccount(FrameGlobalVariable.UserCode);
            // The request always carries this fixed list of four sub-type codes.
            request.setSonTypes(new String[]{"1002_01","1002_02","1001_01","1001_02"});
            String body = GsonUtils.toJson(request);
            // A true status hands the whole response, not just the body, to ColorSizeDBTask.
            OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/colorAndSize/sync",GlobalVariable.mapToken,body,new ObjectCallback<SyncColorAndSizeResponse>(){
                @Override
                public void onUi(SyncColorAndSizeResponse response) {
                    //同步成功后
                    if (response.isStatus()){
                        new ColorSizeDBTask().execute(response);
                    }else{
                        progressDialog.dismiss();
                        playError("同步颜色尺码失败！原因："+response.getMessage());
                    }
                }

                @Override
                public void onFailed(Call call,IOException e) {
                    progressDialog.dismiss();
                    playError("同步颜色尺码异常！原因："+e.getMessage());
                }
            });
        }catch (Exception ex){
            progressDialog.dismiss();
            playError("出现异常！原因："+ex.getMessage());
        }
    }

    /**
     * 同步盒码规格
     */
    private void asyncBox(){
            // Third step of the goods chain, called only from ColorSizeDBTask.onPostExecute. It
            // posts an empty body and relies on the dialog that SyncGoods opened.
            OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/packingRules",GlobalVariable.mapToken,"",new ObjectCallback<SyncPackingRulesResponse>(){
                @Override
                public void onUi(SyncPackingRulesResponse response) {
                    //同步成功后
                    if (response.isStatus()){
                        new BoxDBTask().execute(response);
                    }else{
                        progressDialog.dismiss();
                        playError("同步装箱规则失败！原因："+response.getMessage());
                    }
                }

                @Override
                public void onFailed(Call call,IOException e) {
                    progressDialog.dismiss();
                    playError("同步装箱规则异常！原因："+e.getMessage());
                }
            });
    }

    /**
     * 同步货架记录
     */
    private void asyncShelf(){
        // Second step of the shelf chain, called only from ShelfDBTask.onPostExecute after
        // warehouses and regions are stored.
        SyncShelfRequest request =  new SyncShelfRequest();
        request.setUserAccount(FrameGlobalVariable.UserCode);
        String body = GsonUtils.toJson(request);
        OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "api/pda/shelf/sync",GlobalVariable.mapToken,body,new ObjectCallback<SyncShelfResponse>(){
            @Override
            public void onUi(SyncShelfResponse response) {
                //同步成功后
                if (response.isStatus()){
                    new AsyncShelfDBTask().execute(response.getBody());
                }else{
                    progressDialog.dismiss();
                    playError("同步货架失败！原因："+response.getMessage());
                }
            }

            @Override
            public void onFailed(Call call,IOException e) {
                progressDialog.dismiss();
                playError("同步货架异常！原因："+e.getMessage());
            }
        });
    }


    /**
     * 仓库和库区本地保存任务
     */
    private class ShelfDBTask extends AsyncTask<SyncWarehouseAndRegionResponse.Body, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground and relabels the dialog that SyncShelf
            // opened.
            AlertUtil.setNoButtonMessage("正在同步货架...");
        }

        @Override
        protected Void doInBackground(SyncWarehouseAndRegionResponse.Body... bodies) {
            //仓库删除
            SQLite.delete(T_Warehouse.class).execute();
            //库区删除
            SQLite.delete(T_Region.class).execute();
            // Both tables were cleared first, so this is a full replacement and not a merge. Only
            // the first vararg body is read.
            List<T_Warehouse> lstTWarehouse = bodies[0].getPhyWarehouse();
            for (T_Warehouse entity : lstTWarehouse) {
                entity.save();
            }
            List<T_Region> lstTRegion = bodies[0].getRegion();
            for (T_Region entity : lstTRegion) {
                entity.save();
            }
            // The global list is rebuilt from the freshly saved rows, keeping only the current
            // OrgId. Integer.valueOf throws NumberFormatException if OrgId is not numeric, and
            // that exception is not caught here.
            GlobalVariable.warehouseList.clear();
            GlobalVariable.warehouseList = SQLite.select().from(T_Warehouse.class).where(T_Warehouse_Table.orgId.eq(Integer.valueOf(GlobalVariable.OrgId))).queryList();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs after the saves finish, so the shelf request never starts before warehouses and
            // regions are stored.
            asyncShelf();
        }
    }


    /**
     * 货架本地保存任务
     */
    private class AsyncShelfDBTask extends AsyncTask<SyncShelfResponse.Body, Void, Void> {

        /**
         * Carries a failure from the background thread to onPostExecute, where it can be reported
         * on the UI thread.
         */
        private Exception shelfError;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(SyncShelfResponse.Body... bodies) {
            SQLite.delete(T_Shelf.class).execute();
            // executeTransaction runs the inserts and this method waits for them. The
            // delete above runs before the transaction, outside it.
            try {
            FlowManager.getDatabase(PosDataBase.class).executeTransaction(new ITransaction() {
                @Override
                public void execute(DatabaseWrapper wrapper) {
                    List<T_Shelf> list = bodies[0].getShelf();
                    for (T_Shelf tmStockDetails : list) {
                        tmStockDetails.save();
                    }
                }
            });
            } catch (Exception ex) {
                // A failure inside the transaction is recorded instead of thrown, so onPostExecute
                // still runs. The earlier delete is not undone, so the shelf table can be left
                // empty.
                shelfError = ex;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Ends the shelf chain, so the dialog closes on both success and failure.
            progressDialog.dismiss();
            if (shelfError != null) {
                playError("同步货架异常！原因：" + shelfError.getMessage());
            } else {
          ToastUtil.showMessage("同步货架成功！");
            }
        }
    }

    /**
     * 颜色尺码本地保存任务
     */
    private class ColorSizeDBTask extends AsyncTask<SyncColorAndSizeResponse, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AlertUtil.setNoButtonMessage("正在同步装箱规则,请耐心等待...");
        }

        @Override
        protected Boolean doInBackground(SyncColorAndSizeResponse... syncDataResponses) {
            SyncColorAndSizeResponse response = syncDataResponses[0];
            // The caller has already checked the status. A false result here skips asyncBox.
            if (response.isStatus()) {
                //删除表T_ColorAndSize
                SQLite.delete(T_ColorAndSize.class).execute();
                // beginTransactionAsync queues the inserts on DBFlow's transaction queue and
                // returns without waiting. True is returned at once, so asyncBox can start before
                // every color and size row is saved, unlike the blocking executeTransaction in
                // AsyncShelfDBTask.
                FlowManager.getDatabase(PosDataBase.class).beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper wrapper) {
                        // The list is read inside the queued transaction, which runs after
                        // doInBackground has already returned.
                        List<T_ColorAndSize> list = response.getBody().getAnalysisList();
                        for (T_ColorAndSize color : list) {
                            color.save();
                        }
                    }
                }).build().execute();
                return true;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if(result){
                asyncBox();
            }
        }
    }

    /**
     * 盒码规格本地保存任务
     */
    private class BoxDBTask extends AsyncTask<SyncPackingRulesResponse, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Relabels the dialog that SyncGoods opened.
            AlertUtil.setNoButtonMessage("正在同步装箱规则...");
        }

        @Override
        protected Void doInBackground(SyncPackingRulesResponse... syncDataResponses) {
            SyncPackingRulesResponse response = syncDataResponses[0];
            System.currentTimeMillis();
            if (response.isStatus()) {
                // The old rules are deleted synchronously, and the new rows are then queued
                // asynchronously, as in ColorSizeDBTask.
                SQLite.delete(T_PackingRules.class).execute();
                FlowManager.getDatabase(PosDataBase.class).beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper wrapper) {
                        List<T_PackingRules> list = response.getBody().getSizeCodeList();
                        for (T_PackingRules rules : list) {
                            rules.save();
                        }
                    }
                }).build().execute();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The success text and the delayed dismissal run whatever the response status was, and
            // even if the queued inserts are still running.
            AlertUtil.setNoButtonMessage("同步档案成功...");
            // Keeps the final message visible for 1500 ms. The isShowing check avoids dismissing a
            // dialog that is already closed.
            new Handler().postDelayed(() -> {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }, 1500);
        }
    }

    @Override
    protected float getMenuTextSize() {
        // Label size for the menu grid, read by the base class.
        return 18;
    }

    @Override
    protected void loadData() {

    }

    /**
     * 上传手机信息
     */
    private boolean uploadDeviceInfor2(StringBuilder sb) {
        boolean status = false;
        try {
            if (sb.length() > 0) {
                sb.delete(0, sb.length());
            }
            String url = GlobalVariable.AuthURL;
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("companyId", "YOUR_COMPANY_ID");
            jsonParam.put("SN", GlobalVariable.SeriesNo);
            jsonParam.put("IMEI", GlobalVariable.imei);
            jsonParam.put("serialNO", GlobalVariable.SeriesNo);
            jsonParam.put("clientCode", "YOUR_COMPANY_ID");
            jsonParam.put("clientName", "海川WMS");
            jsonParam.put("packageName", getPackageName());
            jsonParam.put("userName", GlobalVariable.UserName);
            jsonParam.put("brand", GlobalVariable.Device_brand);
            jsonParam.put("manufacturer", GlobalVariable.Device_manufacturer);
            jsonParam.put("model", GlobalVariable.Device_model);
            jsonParam.put("sign", "");
            jsonParam.put("note", "海川WMSPDA应用");
            String resultStr = CommonMethod.httpPost(url, 60000, jsonParam.toString(), "");
            // Logs the raw server reply at error level before it is parsed.
            Log.e("jsonParam", resultStr);
            JSONObject jsonObject = new JSONObject(resultStr);
            int code = jsonObject.getInt("code");
            if (code != 1) {
                sb.append("上传异常：");
                sb.append(jsonObject.getString("message"));
                status = false;
            } else {
                // Only the numeric status goes into sb on success, which is the form checkPassed
                // expects.
                sb.append(jsonObject.has("curStatus") ? jsonObject.getInt("curStatus") : 0);
                status = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            status = false;
        }
        return status;
    }

    /**
     * Reads the status that uploadDeviceInfor2 wrote into sb, treating an empty buffer as 0. For
     * example, "0" returns true, while "2" returns false, shows the unauthorized-device error
     * after 1 ms, and closes the dialog and finishes the activity after 2000 ms. If sb holds the
     * error text instead of a number, parseInt throws, so call this only after a true result.
     */
    private boolean checkPassed(StringBuilder sb) {
        String tempSb = sb.toString();
        int curStatus = Integer.parseInt(StringUtils.isNullOrEmpty(tempSb) ? "0" : tempSb);
        boolean status = false;
        if (curStatus > 0) {
            status = false;
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playError("请注意，该设备未授权，请与供应商联系！");
                    ToastUtil.showMessage("请注意，该设备未授权，请与供应商联系！");
                }
            }, 1);
            try {
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Assumes a progress dialog has been created before this delayed runnable
                        // fires.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        finish();
                    }
                }, 2000);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            status = true;
        }
        return status;
    }

    //region 小白条开始
    private class AsynSpNbGoodTask extends AsyncTask<Map<String,String>, Integer, BaseResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created on the UI thread before doInBackground starts, so
            // onPostExecute can always dismiss it.
            progressDialog = AlertUtil.showNoButtonProgressDialog(MainMenuActivity.this, "正在同步新品牌条码对照表...");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @SafeVarargs
        @Override
        protected final BaseResponse doInBackground(Map<String,String>... params) {
            // Incremental sync: each table is downloaded from the highest server id already
            // stored. The second table is fetched only when the first succeeds, and the returned
            // response is whichever ran last.
            int maxServerId = DbSpNbGoodBll.getMaxServerId();
            BaseResponse BaseResponse = downSpNoGoods(maxServerId, params[0]);
            if(BaseResponse.isStatus()){
                maxServerId = DbSpNbGoodBll.getMaxServerIdSpGood();
                BaseResponse = downSpGoods(maxServerId, params[0]);
            }
            return BaseResponse;
        }

        @Override
        protected void onPostExecute(BaseResponse BaseResponse) {
            super.onPostExecute(BaseResponse);
            progressDialog.dismiss();
            // The message is shown for both success and failure, because each response sets its
            // own text.
            ToastUtil.showMessage(BaseResponse.getMessage());
        }
    }

    /**
     * Each call creates a new player for the error sound, releases it when playback completes, and
     * also shows the message as a toast.
     */
    private void playError(String message) {

        MediaPlayer player = MediaPlayer.create(this, R.raw.error);
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
        ToastUtil.showMessage(message);
    }


    /**
     * 下载新品条码对照
     */
    private BaseResponse downSpNoGoods(int maxServerId, Map<String,String> params){
        // Starts as a success. It is replaced by the insert result, or marked as failed in the
        // catch, and a null list leaves this default in place.
        BaseResponse BaseResponse = new BaseResponse();
        BaseResponse.setStatus(true);
        BaseResponse.setMessage("同步新品牌条码对照成功");
        try{
            // Each page asks for rows after lastId, up to 1000 rows, with a 5000 ms timeout.
            String response = CommonMethod.httpGet(GlobalVariable.downSpNbGoodsUrl + "?lastId=" + maxServerId + "&pageSize=1000", 5000, params, "");
            List<T_SpNbGoods> spNbGoodsList = GsonUtils.fromJson(response, new TypeToken<List<T_SpNbGoods>>() {
            }.getType());
            if (spNbGoodsList != null) {
                // A short page is the last one and is inserted without another request. If the
                // total is an exact multiple of 1000, the final request returns an empty page, and
                // that empty list is still passed to insertSpNbGood.
                if (spNbGoodsList.size() < 1000) {
                    BaseResponse = DbSpNbGoodBll.insertSpNbGood(spNbGoodsList);
                } else {
                    BaseResponse = DbSpNbGoodBll.insertSpNbGood(spNbGoodsList);
                    if(BaseResponse.isStatus()){
                        // A full page continues from the ServerId of its last element. For
                        // example, 2500 new rows are fetched as pages of 1000, 1000 and 500, which
                        // is three calls and a recursion depth of three.
                        maxServerId = spNbGoodsList.get(spNbGoodsList.size() - 1).ServerId;
                        BaseResponse = downSpNoGoods(maxServerId, params);
                    }
                }
            }
        }
        catch(Exception ex){
            BaseResponse.setStatus(false);
            BaseResponse.setMessage(ex.getMessage());
        }
        return BaseResponse;
    }

    /**
     * Pages through the second barcode table in a loop rather than by recursion, using pages of
     * 10000 and a 600000 ms timeout. The holder always contains the latest insert result, or the
     * default success.
     */
    private BaseResponse downSpGoods(int maxServerId, Map<String,String> params){
        AtomicReference<BaseResponse> atomicResponse = new AtomicReference<>(new BaseResponse());
        atomicResponse.get().setStatus(true);
        atomicResponse.get().setMessage("同步海川条码对照成功");
        try{
            boolean isNext = true;
            Gson gson = new Gson();
            while(isNext){
                String response = CommonMethod.httpGet(GlobalVariable.downSpGoodsUrl + "?lastId=" + maxServerId + "&pageSize=10000" , 600000, params, "");
                List<T_SpGoods> spGoodsList = new ArrayList<>();
                // Parses the array as a stream, turning each object element into a T_SpGoods and
                // skipping non-object elements, so the whole page is not bound in one call.
                JsonReader jsonReader = new JsonReader(new StringReader(response));
                jsonReader.beginArray();
                // Reading stops at 10000 objects. If the array has more elements than that,
                // endArray throws, and the catch turns that into a failed response.
                while(jsonReader.hasNext()&& spGoodsList.size() < 10000){
                    if(jsonReader.peek() == JsonToken.BEGIN_OBJECT){
                        spGoodsList.add(gson.fromJson(jsonReader, T_SpGoods.class));
                    } else {
                        jsonReader.skipValue();
                    }
                }
                jsonReader.endArray();
                jsonReader.close();
                if(!spGoodsList.isEmpty()){
                    atomicResponse.set(DbSpNbGoodBll.insertSpGood(spGoodsList));
                    // The loop continues only when the insert succeeded and the page was full. For
                    // example, 25000 rows are fetched as 10000, 10000 and 5000, which is three
                    // requests. An exact multiple of 10000 ends on an empty page through the else
                    // branch.
                    isNext = atomicResponse.get().isStatus() && spGoodsList.size() >= 10000;
                    if(isNext){
                        // Index 9999 is the last element of a full page, and its ServerId becomes
                        // the next lastId.
                        maxServerId = spGoodsList.get(9999).ServerId;
                    }
                }
                else{
                    isNext=false;
                }
            }
        }
        catch(Exception ex){
            // An exception marks whichever response the holder currently holds as failed, keeping
            // the exception message.
            atomicResponse.get().setStatus(false);
            atomicResponse.get().setMessage(ex.getMessage());
        }
        System.out.println("同步成功！！");
        return atomicResponse.get();
    }
    //endregion
}
