/*
 * Binds the device id and code fields of a RegisterDialog, and routes clicks on the login button
 * to onClickLogin. A DebouncingOnClickListener filters out rapid repeat clicks so they do not
 * start several requests. unbind clears the fields and detaches the listener, and may run only
 * once.
 */
package talrovik.tebuwms.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talrovik.tebuwms.R;

public class RegisterDialog_ViewBinding implements Unbinder {
  private RegisterDialog target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View btnLoginView;

  public RegisterDialog_ViewBinding(RegisterDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterDialog_ViewBinding(final RegisterDialog target, View source) {
    this.target = target;

    View view;
    target.tv_deviceId = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tv_deviceId'", TextView.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", TextView.class);
    // findRequiredView throws if the layout has no btn_login, so a missing button fails at bind
    // time.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClickLogin'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickLogin();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_deviceId = null;
    target.et_pwd = null;

    // Removing the listener stops later clicks from calling into an unbound activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
