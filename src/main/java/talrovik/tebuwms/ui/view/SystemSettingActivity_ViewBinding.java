/*
 * ButterKnife binding for SystemSettingActivity: assigns the URL spinner found by id and attaches
 * a click listener to the save button that calls OnSave. unbind clears the spinner field, detaches
 * that listener and throws if called a second time.
 */
package talrovik.tebuwms.ui.view;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talrovik.tebuwms.R;

public class SystemSettingActivity_ViewBinding implements Unbinder {
  private SystemSettingActivity target;

  /**
   * Kept so unbind can detach the listener from the same view.
   */
  private View viewBtnSave;

  public SystemSettingActivity_ViewBinding(SystemSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemSettingActivity_ViewBinding(final SystemSettingActivity target, View source) {
    this.target = target;

    target.spWeburl = Utils.findRequiredViewAsType(source, R.id.sp_weburl, "field 'spWeburl'", Spinner.class);

    viewBtnSave = Utils.findRequiredView(source, R.id.btn_save, "method 'OnSave'");
    // DebouncingOnClickListener drops further clicks that arrive in quick succession, so one tap
    // saves once.
    viewBtnSave.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSave();
      }
    });
  }

  @Override
  public void unbind() {
    SystemSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spWeburl = null;

    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
