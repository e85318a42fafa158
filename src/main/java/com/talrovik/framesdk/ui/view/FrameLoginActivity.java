/*
 * Abstract login screen that checks that the trimmed user code and password are non-empty and then
 * hands both to the subclass's onLogin. initView fills in the last user code from
 * FrameGlobalVariable and then calls the subclass hooks for the logo and for setBluePrint.
 */
package com.talrovik.framesdk.ui.view;

import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrovik.framesdk.R;
import com.talrovik.framesdk.base.BaseActivity;
import com.talrovik.framesdk.configure.FrameGlobalVariable;
import com.talrovik.framesdk.utils.AlertUtil;

/**
 * 登录界面基类
 */
public abstract class FrameLoginActivity extends BaseActivity {

    @BindView(R.id.et_user_code)
    protected EditText editUser;
    @BindView(R.id.et_pwd)
    protected EditText editPassword;
    @BindView(R.id.iv_logo)
    protected ImageView imageLogo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_frame_login;
    }

    @Override
    protected void initView() {
        //上次登录的用户
        editUser.setText(FrameGlobalVariable.UserCode);
        setLogoIcon(imageLogo);
        setBluePrint();
    }

    @Override
    protected void loadData() {
    }

    //登录按钮
    @OnClick(R.id.btn_login)
    public void onClickLogin() {
        // Both values are trimmed, so input of only spaces counts as empty, and onLogin receives
        // trimmed, non-empty strings.
        String userCode = editUser.getText().toString().trim();
        String pwd = editPassword.getText().toString().trim();
        if (userCode.length() == 0) {
            AlertUtil.showToast("用户名不能为空", this);
        } else if (pwd.length() == 0) {
            AlertUtil.showToast("密码不能为空", this);
        } else {
            onLogin(userCode, pwd);
        }
    }

    //登录事件
    protected abstract void onLogin(String userCode, String pwd);

    //设置logo图片
    protected abstract void setLogoIcon(ImageView imageView);

    //预设登录时的变量
    protected abstract void setBluePrint();
}
