/*
 * Butter Knife binding that finds the et_casecode view, in the activity's decor view or in a given
 * view, and assigns it to etCasecode.
 */
package talrovik.tebuwms.ui.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talrovik.tebuwms.R;

public class ZeroCodePackageDetailActivity_ViewBinding implements Unbinder {
  private ZeroCodePackageDetailActivity target;

  public ZeroCodePackageDetailActivity_ViewBinding(ZeroCodePackageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZeroCodePackageDetailActivity_ViewBinding(ZeroCodePackageDetailActivity target,
      View source) {
    this.target = target;

    target.etCasecode = Utils.findRequiredViewAsType(source, R.id.et_casecode, "field 'etCasecode'", EditText.class);
  }

  @Override
  public void unbind() {
    ZeroCodePackageDetailActivity target = this.target;
    // unbind clears etCasecode and forgets the target, so calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCasecode = null;
  }
}
