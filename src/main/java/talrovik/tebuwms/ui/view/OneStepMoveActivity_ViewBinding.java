/*
 * Connects the fields of an OneStepMoveActivity to the views of its layout and later releases
 * them. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any root view it is given. Each lookup is required and typed, so a
 * missing ID or a view of another class fails at binding time rather than at first use. unbind
 * nulls every bound field and may run only once.
 */
package talrovik.tebuwms.ui.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talrovik.tebuwms.R;

public class OneStepMoveActivity_ViewBinding implements Unbinder {
  private OneStepMoveActivity target;

  public OneStepMoveActivity_ViewBinding(OneStepMoveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OneStepMoveActivity_ViewBinding(OneStepMoveActivity target, View source) {
    this.target = target;

    // The description string names the target field, so a failed lookup reports which field could
    // not be bound. ckDelete takes the layout's generic checkbox ID.
    target.spWarehouse = Utils.findRequiredViewAsType(source, R.id.sp_warehouse, "field 'spWarehouse'", Spinner.class);
    target.tvShelfCode = Utils.findRequiredViewAsType(source, R.id.tvShelfCode, "field 'tvShelfCode'", EditText.class);
    target.ckDelete = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'ckDelete'", CheckBox.class);
    target.tv_patterncode = Utils.findRequiredViewAsType(source, R.id.tv_patterncode, "field 'tv_patterncode'", TextView.class);
    target.tv_colorcode = Utils.findRequiredViewAsType(source, R.id.tv_colorcode, "field 'tv_colorcode'", TextView.class);
    target.tv_sizecode = Utils.findRequiredViewAsType(source, R.id.tv_sizecode, "field 'tv_sizecode'", TextView.class);
    target.tvScanCode = Utils.findRequiredViewAsType(source, R.id.tv_scanCode, "field 'tvScanCode'", EditText.class);
    target.cksplitbox = Utils.findRequiredViewAsType(source, R.id.cksplitbox, "field 'cksplitbox'", CheckBox.class);
    target.ckJun = Utils.findRequiredViewAsType(source, R.id.ckJun, "field 'ckJun'", CheckBox.class);
  }

  @Override
  public void unbind() {
    OneStepMoveActivity target = this.target;
    // target was set to null on the first call, so a second unbind throws here instead of silently
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spWarehouse = null;
    target.tvShelfCode = null;
    target.ckDelete = null;
    target.tv_patterncode = null;
    target.tv_colorcode = null;
    target.tv_sizecode = null;
    target.tvScanCode = null;
    target.cksplitbox = null;
    target.ckJun = null;
  }
}
