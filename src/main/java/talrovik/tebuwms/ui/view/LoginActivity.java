/*
 * Runs the login screen. A login click is checked, then the typed user code and password are kept
 * and a LoginAcync task starts. That task shows a progress dialog, fills the device fields in
 * GlobalVariable from saved settings or system properties, and checks the server for a newer APK
 * in the background. If no update was fetched, the credentials are posted as JSON to the login
 * endpoint. A successful reply fills the session globals, loads the organisation's warehouses from
 * the local database, saves the user code and password, and opens the main menu.
 */
package talrovik.tebuwms.ui.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.talrovik.framesdk.configure.FrameGlobalVariable;
import com.talrovik.framesdk.service.BluetoothService;
import com.talrovik.framesdk.ui.view.FrameLoginActivity;
import com.talrovik.framesdk.utils.AlertUtil;
import com.talrovik.framesdk.utils.GlobalUtil;
import com.talrovik.framesdk.utils.OKClientUtil;
import com.talrovik.framesdk.utils.ObjectCallback;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONObject;

import talrovik.tebuwms.R;
import talrovik.tebuwms.bean.db.T_Warehouse;
import talrovik.tebuwms.bean.db.T_Warehouse_Table;
import talrovik.tebuwms.bean.request.LoginRequest;
import talrovik.tebuwms.bean.response.LoginResponse;
import talrovik.tebuwms.common.CommonMethod;
import talrovik.tebuwms.common.ConfigureParamSP;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.common.ToastUtil;

public class LoginActivity extends FrameLoginActivity {
    /**
     * Each login run replaces this dialog; tryUpgrade dismisses it on its early failures and
     * myHander rewrites its text while it is showing.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Kept by onLogin so validate, onActivityResult and RegisterTask can log in again later with
     * the same credentials.
     */
    private String mUserCode;
    private String mPassword;


    @Override
    protected void loadData() {
        super.loadData();
        // Loads the password saved under key "111" after a successful login, with the current
        // global as the default, and puts it back in the password field.
        GlobalVariable.password=ConfigureParamSP.getInstance().getValue(this, "111",GlobalVariable.password);
        editPassword.setText(GlobalVariable.password);
    }

    @Override
    protected void onLogin(String userCode,String password) {
        mUserCode=userCode;
        mPassword=password;
        // Login always goes through the upgrade check first; LoginAcync.onPostExecute decides
        // whether the request is actually sent.
        new LoginAcync().execute();
    }

    /**
     * 初始化设备信息
     */
    private void initDeviceInfor() {
        try {
            // Each saved value is read with the current global as its default, so an unset key
            // leaves the global unchanged.
            GlobalVariable.SeriesNo = ConfigureParamSP.getInstance().getValue(this, "devicesno",
                    GlobalVariable.SeriesNo);
            GlobalVariable.imei =  ConfigureParamSP.getInstance().getValue(this, "imeikey",
                    GlobalVariable.imei);
            GlobalVariable.Device_brand = ConfigureParamSP.getInstance().getValue(this, "deviceBrand",
                    GlobalVariable.Device_brand);
            GlobalVariable.Device_manufacturer = ConfigureParamSP.getInstance().getValue(this, "deviceManufacturer",
                    GlobalVariable.Device_manufacturer);
            GlobalVariable.Device_model = ConfigureParamSP.getInstance().getValue(this, "deviceModel",
                    GlobalVariable.Device_model);
            GlobalVariable.activeCode = ConfigureParamSP.getInstance().getValue(this, "11",
                    GlobalVariable.activeCode);
            GlobalVariable.brandKey= ConfigureParamSP.getInstance().getValue(this, "1",
                    GlobalVariable.brandKey);

            // When no IMEI was saved, it is read from the telephony service and kept in memory
            // only.
            if (StringUtils.isEmpty(GlobalVariable.imei)) {
                TelephonyManager mTm = (TelephonyManager) getSystemService(
                        Context.TELEPHONY_SERVICE);
                GlobalVariable.imei = mTm.getDeviceId();
            }
            // A serial stored as "unknown" in any letter case counts as missing, so the fallback
            // below runs.
            if (!StringUtils.isEmpty(GlobalVariable.SeriesNo)) {
                if (GlobalVariable.SeriesNo.equalsIgnoreCase("unknown"))
                    GlobalVariable.SeriesNo = "";
            }
            // Serial fallback order: system serial property, then the IMEI; the result is saved so
            // later launches skip this lookup.
            if (StringUtils.isEmpty(GlobalVariable.SeriesNo)) {
                GlobalVariable.SeriesNo= CommonMethod.getProperty(CommonMethod.PROPERTY_SERIALNO,"");
                if (!StringUtils.isEmpty(GlobalVariable.SeriesNo)) {
                    if (GlobalVariable.SeriesNo.equalsIgnoreCase("unknown"))
                        GlobalVariable.SeriesNo = "";
                }
                if (StringUtils.isEmpty(GlobalVariable.SeriesNo)) {
                    GlobalVariable.SeriesNo=GlobalVariable.imei;
                }
                ConfigureParamSP.getInstance().saveValue(this, "devicesno",
                        GlobalVariable.SeriesNo);
            }
            // Brand, manufacturer and model are each read from a system property only when the
            // saved value is empty, then saved.
            if (StringUtils.isEmpty(GlobalVariable.Device_brand)) {
                GlobalVariable.Device_brand =CommonMethod.getProperty(CommonMethod.PROPERTY_PRODUCT_BRAND,"");
                ConfigureParamSP.getInstance().saveValue(this, "deviceBrand",
                        GlobalVariable.Device_brand);
            }
            if (StringUtils.isEmpty(GlobalVariable.Device_manufacturer)) {
                GlobalVariable.Device_manufacturer = CommonMethod.getProperty(CommonMethod.PROPERTY_MANUFACTURER,"");
                ConfigureParamSP.getInstance().saveValue(this, "deviceManufacturer",
                        GlobalVariable.Device_manufacturer);
            }
            if (StringUtils.isEmpty(GlobalVariable.Device_model)) {
                GlobalVariable.Device_model = CommonMethod.getProperty(CommonMethod.PROPERTY_MODEL,"");
                ConfigureParamSP.getInstance().saveValue(this, "deviceModel",
                        GlobalVariable.Device_model);
            }
            // The IMEI falls back to the serial and then to Build.BRAND.
            if(GlobalVariable.imei == null || GlobalVariable.imei == ""){
                GlobalVariable.imei=GlobalVariable.SeriesNo;
            }
            if(GlobalVariable.imei == null || GlobalVariable.imei == ""){
                GlobalVariable.imei= Build.BRAND;
            }
        } catch (Exception ex) {
            // Any exception here stops the remaining steps, so fields after the failing one keep
            // whatever value they had.
            ex.printStackTrace();
        }
    }

    private void validate() {
        login(mUserCode,mPassword);
    }

    /**
     * Builds a short serial from system properties, trying each source in turn.
     */
    private String getsn() {
        String ro_serialno;
        try {

            String seria_id = CommonMethod.getProperty("vendor.gsm.serial",
                    "");

            if (!seria_id.equals("")) {
                // Takes the first 30 characters and returns the last 10 of them, which are
                // characters 20 to 29 of the property.
                String seria_id_str = seria_id.substring(0, 30);
                return seria_id_str.substring(
                        seria_id_str.length() - 10, seria_id_str.length());
            }

            String serialno = CommonMethod.getProperty("ro.serialno", "");

            if (!serialno.equals("")) {
                // Returns the last 10 characters of ro.serialno; a value shorter than that throws
                // and is caught below.
                return serialno.substring(
                        serialno.length() - 10, serialno.length());
            }

            // Used when both properties are empty or any step above throws.
            ro_serialno = Build.VERSION.INCREMENTAL;
        } catch (Exception e) {
            ro_serialno = Build.VERSION.INCREMENTAL;
        }

        return ro_serialno;
    }


    private void login(final  String userName,final  String password) {
        try {
            LoginRequest loginRequest=new LoginRequest();
            loginRequest.setPassword(password);
            loginRequest.setUsername(userName);
            // Only username and password go into the JSON body.
            final  String params = GsonUtils.toJson(loginRequest);
            // The request runs through OKClientUtil; onUi gets the parsed LoginResponse and
            // onFailed gets transport errors.
            OKClientUtil.getInstance().doPostJson(GlobalVariable.WebURL + "sys/user/login", params, new ObjectCallback<LoginResponse>() {
                @Override
                public void onUi(final LoginResponse body) {
                    try {
                        try {
                            if (body != null && body.isStatus()) {
                                // The token is also stored in mapToken under "token", so that map
                                // carries it for the calls made after login.
                                GlobalVariable.OrgId = body.getBody().getOrgId();
                                GlobalVariable.Token = body.getBody().getToken();
                                GlobalVariable.UserName = body.getBody().getUserName();
                                GlobalVariable.mapToken.put("token", GlobalVariable.Token);
                                // Loads only the warehouses whose orgId equals the returned
                                // organisation id, which is converted to an Integer for the query.
                                GlobalVariable.warehouseList = SQLite.select()
                                        .from(T_Warehouse.class)
                                        .where(T_Warehouse_Table.orgId.eq(Integer.valueOf(GlobalVariable.OrgId)))
                                        .queryList();

                                FrameGlobalVariable.UserCode = userName;
                                // The user code and password are saved only after the server
                                // accepts them, so the next launch prefills the last good login.
                                GlobalVariable.password = password;
                                GlobalUtil.getInstance().saveValue(LoginActivity.this, "UserCode", FrameGlobalVariable.UserCode);
                                ConfigureParamSP.getInstance().saveValue(LoginActivity.this, "111", GlobalVariable.password);
                                ActivityUtils.startActivity(MainMenuActivity.class);
                            } else {
                                ToastUtil.showMessage("出现异常！原因：" + body.getMessage());
                            }
                        } catch (Exception ex) {
                            // Errors while handling a successful reply are only printed and
                            // logged; no message is shown.
                            ex.printStackTrace();
                            Log.e("", ex.toString());
                        }
                    }catch (Throwable e) {
                        throw e;
                    }
                }

                @Override
                public void onFailed(Call call, IOException e) {
                    // Network or IO failures show the exception message.
                    ToastUtil.showMessage("出现异常！原因：" + e.getMessage());
                }
            });
        } catch (Exception ex) {
            // Errors thrown while building or sending the request show their message here.
            ToastUtil.showMessage("出现异常！原因：" + ex.getMessage());
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request code 2 with RESULT_OK, login is repeated with the stored credentials.
        if( requestCode == 2 ) {
            if (resultCode == RESULT_OK) {
                login(mUserCode,mPassword);
            }
        }
    }

    //升级
    private int tryUpgrade() {
        try {
            // Returns -1 on any failure, 0 when the local version is current and 1 when the new
            // APK step reports success; myHander gets progress messages from these calls.
            String re = ApkUpgrade.getServerVersion(GlobalVariable.WebDataURL, FrameGlobalVariable.projectName.toLowerCase(),
                    getPackageName().toLowerCase(), myHander);

            JSONObject jsonObj = new JSONObject(re);
            boolean status = jsonObj.getBoolean("status");
            final String msg = jsonObj.getString("message");
            // A false status shows the server's message and closes the dialog.
            if (!status) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_LONG)
                                .show();
                    }
                });
                mProgressDialog.dismiss();
                return -1;
            }

            final String version = jsonObj.getString("version");

            // An empty version string is handled like a failed status.
            if (version.equalsIgnoreCase("")) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_LONG)
                                .show();
                    }
                });
                mProgressDialog.dismiss();
                return -1;
            }

            String localVersion = CommonMethod.getVersion(this);

            // Only a newer server version goes on to the download; an equal or older one, e.g.
            // "1.2" against "1.2.0", returns 0 so login continues.
            if (compareVersion(version, localVersion) <= 0) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(LoginActivity.this, "系统已为最新！", Toast.LENGTH_LONG)
                                .show();
                    }
                });
                return 0;
            }

            // Fetches the APK for the server version through ApkUpgrade.
            String re1 = ApkUpgrade.getSpeProgram(this, GlobalVariable.WebDataURL, FrameGlobalVariable.projectName.toLowerCase(),
                    getPackageName().toLowerCase(), version, ".apk", true, true,
                    myHander);

            JSONObject jsonObj1 = new JSONObject(re1);
            boolean status1 = jsonObj1.getBoolean("status");
            final String msg1 = jsonObj1.getString("message");
            String lastfilefullname = jsonObj1.getString("filefullpath");
            // A false status shows the returned message and returns -1, so login still runs.
            if (!status1) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(LoginActivity.this, msg1, Toast.LENGTH_LONG)
                                .show();
                    }
                });
                return -1;
            }
            // Returning 1 stops LoginAcync from logging in.
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(LoginActivity.this, ex.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
            });
            // Any exception, such as JSON without one of the expected keys, shows its message and
            // returns -1.
            return -1;
        }
    }

    /**
     * Compares dot-separated versions segment by segment; the sign of the result says which one is
     * larger. For "1.10" against "1.9", the first segments match and 10 is greater than 9, so the
     * result is positive.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // A missing segment counts as "0", so "2" and "2.0.0" compare equal.
            String p = i < x.length ? x[i].trim() : "0";
            String q = i < y.length ? y[i].trim() : "0";
            int c;
            try {
                // Numeric segments compare as numbers, so "10" is greater than "9".
                c = Long.compare(Long.parseLong(p), Long.parseLong(q));
            } catch (NumberFormatException e) {
                // If either segment is not a number, the two are compared as text; "2a" against
                // "10" is positive because '2' sorts after '1'.
                c = p.compareTo(q);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
    /**
     * Posts the first parameter to AuthUrl in the background and, on a reply with code 1, runs
     * login with the stored credentials.
     */
    private class RegisterTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String strResult = null;
            try {
                // Any exception leaves the result null, and onPostExecute turns that into a toast.
                strResult = CommonMethod.doPost(GlobalVariable.AuthUrl, params[0],90000,"");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return strResult;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                JSONObject jsonObject = new JSONObject(result); // 服务器返回的数据，Json格式
                // A reply that can't be parsed, or has no code or message, ends in the catch that
                // toasts the error.
                if (jsonObject.getInt("code") == 1) {
                    login(mUserCode,mPassword);
                } else {
                    ToastUtil.showMessage(jsonObject.getString("message"));
                }
            } catch (Exception e) {
                ToastUtil.showMessage(e.getMessage());
            }
        }
    }
    /**
     * 登陆异步后台
     *
     */
    private class LoginAcync extends AsyncTask<Void, Void, Integer> {

        @Override
        protected void onPreExecute() {
            // A dialog left from an earlier attempt is closed before a new one is shown.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            mProgressDialog = AlertUtil.showNoButtonProgressDialog(LoginActivity.this, "正在登陆...");
            // Runs on the UI thread before the background work, so the device globals are filled
            // before tryUpgrade and login read them.
            initDeviceInfor();
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... arg0) {
            try {
                // Runs off the UI thread because the upgrade calls do network work.
                int re = tryUpgrade();
                return re;
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            return -1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            mProgressDialog.dismiss();
            try {
                Thread.sleep(1);
                // Login proceeds after either failure (-1) or an up-to-date check (0); a result of
                // 1 skips it.
                if (result == 0 || result == -1) {
                    validate();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Message code 200 puts msg.obj's text into the progress dialog, but only while the dialog is
     * showing.
     */
    private Handler myHander = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 200)
                if (mProgressDialog != null) {
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.setMessage(msg.obj.toString());
                    }
                }
        }
    };


    /**
     * 绑定logo图
     * @param imageView
     */
    @Override
    protected void setLogoIcon(ImageView imageView) {
        // 绑定logo图
        imageView.setImageResource(R.mipmap.logo);
    }

    @Override
    protected void setBluePrint() {
        // Fills the password field with a fixed text, then starts Bluetooth.
        editPassword.setText("111");
        //蓝牙绑定
        BluetoothService bluetoothService = new BluetoothService(this);
        bluetoothService.initBluetooth();
    }

    @Override
    public void OnBack() {
        // 返回事件
        ActivityUtils.startActivity(SettingActivity.class);
    }

    @Override
    public void onClickLogin() {
        // 登录点击事件
        if (!NetworkUtils.isConnected()) {
            // Without a network connection nothing else is checked; the user code and password
            // checks compare trimmed text.
            AlertUtil.showToast("您的网络有问题，请检查网络连接！", this);//如果没有网络
            return;
        } else if (editUser.getText().toString().trim().length() == 0) {
            AlertUtil.showToast("用户名不能为空", this);
        } else if (editPassword.getText().toString().trim().length() == 0) {
            AlertUtil.showToast("密码不能为空", this);
        } else {
            onLogin(editUser.getText().toString().trim(),editPassword.getText().toString().trim());
        }
    }

}
