/*
 * Wires the OK and cancel buttons inside a PasswordInputDialog to its onClickOk and onClickCacel
 * methods through debounced click listeners. It keeps both button views so that unbind can detach
 * them later. The one-argument constructor searches the dialog window's decor view. unbind works
 * once, because it nulls target and a second call then throws.
 */
package com.talrovik.framesdk.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovik.framesdk.R;

public class PasswordInputDialog_ViewBinding implements Unbinder {
  private PasswordInputDialog target;

  private View btnOk;


  private View btnCancel;

  public PasswordInputDialog_ViewBinding(PasswordInputDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public PasswordInputDialog_ViewBinding(final PasswordInputDialog target, View source) {
    this.target = target;
    View view;

    ///////密码///////
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickOk'");
    // The view is kept in a field because unbind needs it to remove this listener.
    this.btnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk();
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCacel'");
    this.btnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCacel();
      }
    });
  }

  @Override
  public void unbind() {
    // The null target marks an earlier unbind, so the clear-up can run only once per binding.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    ///////密码///////
    this.btnOk.setOnClickListener(null);
    this.btnOk = null;

    this.btnCancel.setOnClickListener(null);
    this.btnCancel = null;
  }
}
