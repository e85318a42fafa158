/*
 * A registration screen that shows the device id passed in the "ID" intent extra and checks the
 * typed code against CommUtil's registration number for FrameGlobalVariable.DeviceID. On a match
 * it replaces the stored records through FrameDbBLL, reports RESULT_OK and finishes. On any other
 * outcome it shows a toast and stays open.
 */
package com.talrovik.framesdk.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.talrovik.framesdk.configure.FrameGlobalVariable;
import com.talrovik.framesdk.db.FrameDbBLL;
import com.talrovik.framesdk.utils.AlertUtil;
import com.talrovik.framesdk.utils.CommUtil;

import talrovik.tebuwms.R;

/*
*注册弹出框
 */
public class RegisterDialog extends Activity {

    @BindView(R.id.tv_device)
    TextView tv_deviceId;   //装备号
    @BindView(R.layout.design_bottom_sheet_dialog)
    TextView et_pwd;        //密码
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.talrovik.framesdk.R.layout.activity_frame_register);
        // Binding must happen before init, because init writes to tv_deviceId.
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        Intent intent = getIntent();
        // Concatenating with an empty string shows the text "null" when the extra is missing.
        tv_deviceId.setText(""+ intent.getStringExtra("ID"));
    }

    @OnClick(R.id.btn_login)
    public void onClickLogin(){
        // Input that is empty or only whitespace just shows a prompt, and nothing is compared or
        // stored.
        if(et_pwd.getText().toString().trim().equals("")) {
            AlertUtil.showToast (StringUtils.getString(com.talrovik.framesdk.R.string.register_input),RegisterDialog.this);
        }else{
            if(CommUtil.getInstance().getRegNum(FrameGlobalVariable.DeviceID).equals(et_pwd.getText().toString().trim())) {
                try {
                    // Old records are deleted first, then the new code is inserted, so a failed
                    // insert leaves none of the earlier records.
                    FrameDbBLL.getInstance().delete();
                    if(FrameDbBLL.getInstance().insert(et_pwd.getText().toString().trim())){
                        AlertUtil.showToast (StringUtils.getString(com.talrovik.framesdk.R.string.register_sucess),RegisterDialog.this);
                        // A caller that started this activity for a result receives RESULT_OK only
                        // after a successful insert.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        AlertUtil.showToast (StringUtils.getString(com.talrovik.framesdk.R.string.register_fail),RegisterDialog.this);
                    }
                } catch (Exception e) {
                    // An exception from delete or insert is only printed, so the screen stays open
                    // with no toast.
                    e.printStackTrace();
                }
            }else{
                AlertUtil.showToast (StringUtils.getString(com.talrovik.framesdk.R.string.register_input_correct),RegisterDialog.this);
            }
        }
    }
}
