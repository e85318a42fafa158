/*
 * Dialog-style screen that edits one integer quantity. onCreate fills the field from the KEY_QTY
 * int extra (0 if absent), puts the cursor at the end and sizes the window to nearly full width.
 * OnOk runs from the OK button or from releasing Enter in the field. It parses the text and
 * returns it under the same key with RESULT_OK, while OnCancel returns RESULT_CANCELED. Invalid
 * input keeps the dialog open and shows a toast.
 */
package com.talrovik.framesdk.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.talrovik.framesdk.R;
import com.talrovik.framesdk.configure.FrameGlobalConst;
import com.talrovik.framesdk.utils.AlertUtil;
import com.talrovik.framesdk.utils.CommUtil;

/**
 * 修改数量弹出框：数量以int放在"Qty"中传入、传出
 */
public class ModifyCountDialog extends Activity {

    @BindView(R.id.txtCountN)
    EditText txtCountN;

    View.OnKeyListener onKey = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // 回车抬起时确认
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Only the key release confirms, so a single Enter press calls OnOk once rather
                // than on both down and up.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    OnOk();
                    return true;
                }
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_count);
        ButterKnife.bind(this);

        txtCountN.setFocusable(true);
        txtCountN.setFocusableInTouchMode(true);
        txtCountN.requestFocus();

        txtCountN.setText(String.valueOf(getIntent().getIntExtra(FrameGlobalConst.KEY_QTY, 0)));
        txtCountN.setSelection(txtCountN.length());
        txtCountN.setOnKeyListener(onKey);

        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.copyFrom(this.getWindow().getAttributes());
        // The side margin depends on screen height: above 1080 px it totals 160 px, otherwise 100
        // px. For example, a 1080×1920 screen gets a 920 px wide dialog.
        if (screenHeight > 1080) {
            p.width = screenWidth - 160;
        } else {
            p.width = screenWidth - 100;
        }
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(p);

        //先隐藏键盘
        CommUtil.getInstance().closeKeyboard(this, txtCountN);
    }

    @OnClick(R.id.btn_ok)
    void OnOk() {
        KeyboardUtils.hideSoftInput(this);
        String sQty = txtCountN.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty.
        if (sQty.equals("")) {
            AlertUtil.showToast("请输入数量！", this);
            return;
        }
        int qty;
        try {
            // parseInt accepts a leading sign, so "-3" is returned as -3. Text outside the int
            // range, such as "3000000000", throws and shows the second toast.
            qty = Integer.parseInt(sQty);
        } catch (NumberFormatException e) {
            AlertUtil.showToast("请输入正确的数量！", this);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(FrameGlobalConst.KEY_QTY, qty);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.btn_cancel)
    void OnCancel() {
        KeyboardUtils.hideSoftInput(this);
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }
}
