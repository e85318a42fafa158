/*
 * Gives every screen a fixed startup order: layout, ButterKnife binding, base views, then the
 * subclass's initView and loadData, so bound fields exist before initView runs. Scanning is
 * opt-in. A subclass that returns a listener from getScanListener gets a ScanUtil created in
 * onResume and released in onPause, so scans arrive only while the screen is in front. Key events
 * reach the scanner through dispatchKeyEvent. ButterKnife bindings are released in onDestroy.
 */
package com.talrovik.framesdk.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.talrovik.framesdk.R;
import com.talrovik.framesdk.utils.ScanUtil;

/**
 * 界面基类：设置布局 → 绑定控件 → 基础控件 → initView → loadData
 */
public abstract class BaseActivity extends Activity {
    private Unbinder mUnbinder;
    /* 扫描操作工具（只有扫描界面、列表界面使用） */
    private ScanUtil mScanUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        initBaseView();
        initView();
        loadData();
    }

    /**
     * 查找基础控件，在initView之前执行
     */
    void initBaseView() {
        // The keyboard button is hidden by default. Subclasses in this package override
        // initBaseView, call super first, then look up their own views.
        setKeyboard(false);
    }

    /**
     * 扫描结果的接收者，为null时不接收扫描
     */
    ScanUtil.ScanResultListerner getScanListener() {
        // The default opts out of scanning. Because the method is package-private, only classes in
        // this package can turn scanning on.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScanUtil.ScanResultListerner listener = getScanListener();
        // The null check keeps repeated onResume calls from creating a second scanner.
        if (listener != null && mScanUtil == null) {
            mScanUtil = new ScanUtil(this, listener);
        }
    }

    @Override
    protected void onPause() {
        // The scanner is released here rather than in onDestroy so a paused screen stops receiving
        // scans; the next onResume builds a fresh one.
        if (mScanUtil != null) {
            mScanUtil.onDestroy(this);
            mScanUtil = null;
        }
        super.onPause();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 输入框自己处理回车；焦点不在输入框时，键盘方式输入的条码交给扫描工具
        if (mScanUtil != null && !(getCurrentFocus() instanceof EditText) && mScanUtil.onKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }

    //布局ID
    public abstract int getLayoutId();

    //初始化控件
    protected abstract void initView();

    //加载数据
    protected abstract void loadData();

    /**
     * 返回：关闭界面，不设置结果
     */
    public void OnBack() {
        finish();
    }

    /**
     * 打开或关闭当前输入框的软键盘
     */
    public void OnKeyboard() {
        View view = getCurrentFocus();
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard: it hides it when the soft keyboard is visible, otherwise it shows
        // it for the focused view.
        if (KeyboardUtils.isSoftInputVisible(this)) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * 是否显示软键盘按钮
     */
    protected void setKeyboard(boolean isShow) {
        View view = findViewById(R.id.iv_keyboard);
        // Layouts without the keyboard button are allowed; findViewById then returns null and
        // nothing changes.
        if (view != null) {
            view.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    //设置标题
    protected void setTileText(String title) {
        // In layouts that have R.id.toolbar it must be a TextView; where it is absent, the title
        // is ignored.
        TextView view = findViewById(R.id.toolbar);
        if (view != null) {
            view.setText(title);
        }
    }
}
