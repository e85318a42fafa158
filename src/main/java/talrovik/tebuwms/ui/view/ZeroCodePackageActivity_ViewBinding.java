/*
 * ButterKnife binding for ZeroCodePackageActivity: looks up seven views by id in the decor view,
 * or in a given view, and assigns them to the activity's fields. unbind sets those fields back to
 * null. findRequiredViewAsType throws when a view is missing or has a different type, so the
 * layout must contain all seven ids.
 */
package talrovik.tebuwms.ui.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talrovik.tebuwms.R;

public class ZeroCodePackageActivity_ViewBinding implements Unbinder {
  private ZeroCodePackageActivity target;

  public ZeroCodePackageActivity_ViewBinding(ZeroCodePackageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZeroCodePackageActivity_ViewBinding(ZeroCodePackageActivity target, View source) {
    this.target = target;

    // Field names and view ids differ here: boxCodeText is bound to et_billno, scanCodeText to
    // et_tiaoma and ckDelete to checkbox.
    target.boxCodeText = Utils.findRequiredViewAsType(source, R.id.et_billno, "field 'boxCodeText'", TextView.class);
    target.scanCodeText = Utils.findRequiredViewAsType(source, R.id.et_tiaoma, "field 'scanCodeText'", EditText.class);
    target.ckDelete = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'ckDelete'", CheckBox.class);
    target.tv_patterncode = Utils.findRequiredViewAsType(source, R.id.tv_patterncode, "field 'tv_patterncode'", TextView.class);
    target.tv_colorcode = Utils.findRequiredViewAsType(source, R.id.tv_colorcode, "field 'tv_colorcode'", TextView.class);
    target.tv_sizecode = Utils.findRequiredViewAsType(source, R.id.tv_sizecode, "field 'tv_sizecode'", TextView.class);
    target.ckJun = Utils.findRequiredViewAsType(source, R.id.ckJun, "field 'ckJun'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ZeroCodePackageActivity target = this.target;
    // target is nulled on the first call, so unbinding twice throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boxCodeText = null;
    target.scanCodeText = null;
    target.ckDelete = null;
    target.tv_patterncode = null;
    target.tv_colorcode = null;
    target.tv_sizecode = null;
    target.ckJun = null;
  }
}
