/*
 * Runs the splash flow. onCreate shows the start image, stores ANDROID_ID as
 * FrameGlobalVariable.DeviceID and posts mStartRunnable after START_TIMEOUT on the main looper.
 * When it runs, a subclass that needs registration and has no matching stored code is sent to
 * RegisterDialog. Otherwise, or once registration returns RESULT_OK, onJumptoActivity runs and the
 * splash finishes; any other registration result just finishes it. onDestroy removes the pending
 * runnable so a splash closed early never jumps.
 */
package com.talrovik.framesdk.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.talrovik.framesdk.R;
import com.talrovik.framesdk.configure.FrameGlobalConst;
import com.talrovik.framesdk.configure.FrameGlobalVariable;
import com.talrovik.framesdk.db.FrameDbBLL;
import com.talrovik.framesdk.utils.CommUtil;

/**
 * 启动界面基类：显示启动图，定时后检查注册并跳转
 */
public abstract class BaseMainActivity extends Activity {
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable mStartRunnable = new Runnable() {
        @Override
        public void run() {
            if (onIsNeedRegister() && !isRegistered()) {
                // 未注册：打开注册界面，注册成功后才继续
                Intent intent = new Intent(BaseMainActivity.this, RegisterDialog.class);
                intent.putExtra("ID", FrameGlobalVariable.DeviceID);
                startActivityForResult(intent, FrameGlobalConst.REQ_REGISTER);
            } else {
                jumpToActivity();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_splash);
        setStartBackImage((LinearLayout) findViewById(R.id.ll_start));
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null, and storing "" keeps later string use free of null handling.
        FrameGlobalVariable.DeviceID = deviceId == null ? "" : deviceId;
        mHandler.postDelayed(mStartRunnable, FrameGlobalConst.START_TIMEOUT);
    }

    /**
     * 本机保存的注册码与装备号的注册码一致
     */
    private boolean isRegistered() {
        try {
            String regCode = FrameDbBLL.getInstance().getRegCode();
            // The device counts as registered only if a stored code exists and equals getRegNum
            // for this device ID. Any exception while reading counts as unregistered, so the
            // registration screen is shown.
            return !TextUtils.isEmpty(regCode)
                    && regCode.equals(CommUtil.getInstance().getRegNum(FrameGlobalVariable.DeviceID));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void jumpToActivity() {
        // The subclass starts the next screen first, and finish then removes the splash from the
        // back stack.
        onJumptoActivity();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FrameGlobalConst.REQ_REGISTER) {
            if (resultCode == RESULT_OK) {
                jumpToActivity();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mStartRunnable);
        super.onDestroy();
    }

    //设置启动背景图
    public abstract void setStartBackImage(LinearLayout linearLayout);

    //是否需要注册
    public abstract boolean onIsNeedRegister();

    //跳转到下一个界面
    public abstract void onJumptoActivity();
}
