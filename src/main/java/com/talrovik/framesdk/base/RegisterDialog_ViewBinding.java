/*
 * Binds the device text view and password view of a RegisterDialog to its fields, and routes the
 * login button to onClickLogin through a debounced listener. unbind nulls those fields and
 * detaches the listener. It throws if it is called a second time.
 */
package com.talrovik.framesdk.base;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovik.framesdk.R;

/**
 * 装备注册界面
 * */
public class RegisterDialog_ViewBinding implements Unbinder {
  private RegisterDialog target;

  private View btnLogin;

  public RegisterDialog_ViewBinding(RegisterDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterDialog_ViewBinding(final RegisterDialog target, View source) {
    this.target = target;
    View view;

    view = Utils.findRequiredView(source, R.id.tv_device, "field 'tv_deviceId'");
    // castView checks that the found view is a TextView before it is assigned.
    target.tv_deviceId=Utils.castView(view, R.id.tv_device, "field 'tv_deviceId'", TextView.class);

    view = Utils.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd=Utils.castView(view, R.id.et_pwd, "field 'et_pwd'", TextView.class);

    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClickLogin'");
    this.btnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the dialog's fields be cleared after this.target is set to null.
    RegisterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_deviceId = null;
    target.et_pwd = null;

    this.btnLogin.setOnClickListener(null);
    this.btnLogin = null;
  }
}
