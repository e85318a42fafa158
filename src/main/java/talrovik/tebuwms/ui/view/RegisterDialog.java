/*
 * Activation screen. It shows the device id passed in the "ID" extra, reads an activation code,
 * and posts a registration request to the auth URL on a background task. If the JSON reply has
 * code 1, the code is stored in GlobalVariable.activeCode and in preferences under key "11", and
 * the screen finishes with RESULT_OK. Otherwise the server's message or the exception message is
 * shown as a toast.
 */
package talrovik.tebuwms.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.talrovik.framesdk.configure.FrameGlobalVariable;

import org.json.JSONObject;

import talrovik.tebuwms.R;
import talrovik.tebuwms.bean.request.RegisterRequest;
import talrovik.tebuwms.common.CommonMethod;
import talrovik.tebuwms.common.ConfigureParamSP;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.common.ToastUtil;

public class RegisterDialog extends Activity {
    @BindView(R.id.tv_device)
    TextView tv_deviceId;
    @BindView(R.id.et_pwd)
    TextView et_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_register);
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        Intent intent = getIntent();
        // String concatenation turns a missing extra into the text "null" rather than throwing.
        tv_deviceId.setText(""+intent.getStringExtra("ID"));
    }

    @OnClick(R.id.btn_login)
    public void onClickLogin(){
        // Input that is blank after trimming shows a prompt and sends nothing.
        if(et_pwd.getText().toString().trim().equals("")) {
            ToastUtil.showMessage(StringUtils.getString(R.string.register_input));
            return;
        }
        String activeCode = et_pwd.getText().toString().trim();
        RegisterRequest request = new RegisterRequest();
        // DeviceInfo is an inner class of RegisterRequest, so it is created through the request
        // instance.
        RegisterRequest.DeviceInfo info = request.new DeviceInfo();
        info.brand = "TALROVIK";
        info.sn = FrameGlobalVariable.DeviceID ;
        info.imei = GlobalVariable.imei;
        info.manufacturer = "TALROVIK";
        info.model = GlobalVariable.Device_model;
        info.packageName = "talrovik.tebuwms";
        info.packageVersion = "v" + CommonMethod.getVersion(this);
        info.remarks = "";

        request.command = "601";
        request.deviceActiveCode = activeCode;
        request.device = info;

        final String jsonContext = GsonUtils.toJson(request);
        new RegisterTask().execute(jsonContext);
    }

    private class RegisterTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... data) {
            // Runs on a background thread; AsyncTask hands the returned string to onPostExecute on
            // the UI thread.
            return CommonMethod.doPost(GlobalVariable.AuthUrl, data[0], 90000, "");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // A reply that is not JSON or lacks "code" throws here, and the catch shows the
                // exception message.
                JSONObject jsonObject = new JSONObject(result);
                if(jsonObject.getInt("code") == 1) {
                    ToastUtil.showMessage(StringUtils.getString(R.string.register_sucess));
                    // The code is read again from the field at reply time, so an edit made while
                    // the request ran is what gets stored.
                    GlobalVariable.activeCode = et_pwd.getText().toString().trim();
                    ConfigureParamSP.getInstance().saveValue(RegisterDialog.this, "11", GlobalVariable.activeCode);

                    RegisterDialog.this.setResult(Activity.RESULT_OK);
                    finish();
                }

                else{
                    ToastUtil.showMessage(jsonObject.getString("message"));
                }
            } catch (Exception e) {
                ToastUtil.showMessage(e.getMessage());
            }
        }
    }
}
