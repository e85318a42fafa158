/*
 * An Activity that lets the user edit one string and hands it back to its caller. It reads the
 * starting text from the "String" extra and returns the trimmed text under the same key with
 * RESULT_OK, or returns RESULT_CANCELED on cancel. Confirming happens through btn_ok or by
 * releasing Enter in the text field; both reach OnOk, which refuses blank input.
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
import com.talrovik.framesdk.utils.AlertUtil;
import com.talrovik.framesdk.utils.CommUtil;

public class ModifyStringDialog extends Activity {

    @BindView(R.id.txtContext)
    EditText txtContext;

    /**
     * Only the Enter key-up is consumed and triggers OnOk; the key-down and all other keys return
     * false and go on to the EditText's normal handling.
     */
    View.OnKeyListener onKey = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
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
        setContentView(R.layout.activity_modify_string);
        // Must run before txtContext is used, because it fills that field and wires the two
        // @OnClick methods.
        ButterKnife.bind(this);

        txtContext.setFocusable(true);
        txtContext.setFocusableInTouchMode(true);
        txtContext.requestFocus();

        Intent intent = getIntent();
        txtContext.setText(intent.getStringExtra("String"));
        // Places the cursor after the preset text; a missing extra leaves the field empty with the
        // cursor at 0.
        txtContext.setSelection(txtContext.length());
        txtContext.setOnKeyListener(onKey);

        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.copyFrom(this.getWindow().getAttributes());
        if (screenHeight > 1080) {
            p.width = screenWidth - 160;
        } else {
            p.width = screenWidth - 100;
        }
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(p);

        // Called after requestFocus, so the field already holds focus when CommUtil is asked to
        // close the keyboard.
        closeKeyboard();
    }

    /**
     * 先隐藏键盘
     * **/
    private void closeKeyboard(){
        CommUtil.getInstance().closeKeyboard(this,txtContext);
    }

    @OnClick(R.id.btn_ok)
    void OnOk() {
        KeyboardUtils.hideSoftInput(this);
        // Blank or whitespace-only input shows a toast and keeps the activity open; otherwise
        // input such as "  abc " comes back as "abc".
        if (txtContext.getText().toString().trim().equals("")) {
            AlertUtil.showToast("请输入内容！",this);
            return;
        }
        String sStr = txtContext.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("String", sStr);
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
