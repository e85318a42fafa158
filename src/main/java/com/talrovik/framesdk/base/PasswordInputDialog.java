/*
 * An Activity that asks for a password and tells its caller whether it matched
 * FrameGlobalConst.superPassWord. The typed text is trimmed and compared when the keyboard's Done
 * action or the Enter key fires in the field, or when btn_ok is pressed. A match finishes with
 * RESULT_OK and an empty intent; a mismatch shows a toast and leaves the dialog open for another
 * try. btn_cancel finishes with RESULT_CANCELED.
 */
package com.talrovik.framesdk.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.talrovik.framesdk.R;
import com.talrovik.framesdk.configure.FrameGlobalConst;
import com.talrovik.framesdk.utils.AlertUtil;

public class PasswordInputDialog extends Activity {

    private EditText et_goodsBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_input);
        // Wires the @OnClick methods below; et_goodsBar carries no binding annotation, so it is
        // looked up by hand on the next line.
        ButterKnife.bind(this);

        et_goodsBar = findViewById(R.id.dialog_edit);
        et_goodsBar.setFocusable(true);
        et_goodsBar.setFocusableInTouchMode(true);
        et_goodsBar.requestFocus();
        et_goodsBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                                  @Override
                                                  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                                      // The event can be null when the keyboard sends an
                                                      // action such as Done, hence the null check; a
                                                      // hardware Enter is matched on key-down.
                                                      if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                                                          // Leading and trailing spaces are dropped before the
                                                          // comparison, so padded input still matches.
                                                          if (et_goodsBar.getText().toString().trim().equals(FrameGlobalConst.superPassWord)) {
                                                              Intent intent = new Intent();
                                                              setResult(RESULT_OK, intent);
                                                              finish();
                                                          } else {
                                                              AlertUtil.showToast("密码错误，请重新输入",PasswordInputDialog.this);
                                                          }
                                                          // Returns true for both outcomes so the action is
                                                          // consumed and goes no further.
                                                          return true;
                                                      }
                                                      return false;
                                                  }

                                              }

        );

        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.copyFrom(this.getWindow().getAttributes());
        // Same sizing as the other dialogs: a 1920 by 1200 screen gives a window 1760 pixels wide.
        if (screenHeight > 1080) {
            p.width = screenWidth - 160;
        } else {
            p.width = screenWidth - 100;
        }
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(p);
    }

    @OnClick(R.id.btn_ok)
    public void onClickOk(){
        if (et_goodsBar.getText().toString().trim().equals(FrameGlobalConst.superPassWord)){
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }else {
            AlertUtil.showToast("密码错误，请重新输入",PasswordInputDialog.this);
        }
    }

    @OnClick(R.id.btn_cancel)
    public void onClickCacel(){
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }
}
