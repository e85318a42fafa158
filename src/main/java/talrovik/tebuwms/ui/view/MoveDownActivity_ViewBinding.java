/*
 * Connects MoveDownActivity's view fields to the layout and releases them again, using
 * ButterKnife. The constructor looks up each view by id in the given root view and stores it cast
 * to the declared widget type. unbind clears all these fields and the target reference, so the
 * activity no longer holds those views after teardown.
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

public class MoveDownActivity_ViewBinding implements Unbinder {
  private MoveDownActivity target;

  public MoveDownActivity_ViewBinding(MoveDownActivity target) {
    // Uses the window's decor view, so it is only usable once the activity's content view has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public MoveDownActivity_ViewBinding(MoveDownActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field description if the id is missing or the view is of
    // another type.
    target.spWarehouse = Utils.findRequiredViewAsType(source, R.id.sp_warehouse, "field 'spWarehouse'", Spinner.class);
    target.tvShelfCode = Utils.findRequiredViewAsType(source, R.id.tvShelfCode, "field 'tvShelfCode'", EditText.class);
    target.tvScanCode = Utils.findRequiredViewAsType(source, R.id.tv_scanCode, "field 'tvScanCode'", EditText.class);
    target.cksplitbox = Utils.findRequiredViewAsType(source, R.id.cksplitbox, "field 'cksplitbox'", CheckBox.class);
    // ckDelete is bound to the view with id checkbox.
    target.ckDelete = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'ckDelete'", CheckBox.class);
    target.tv_patterncode = Utils.findRequiredViewAsType(source, R.id.tv_patterncode, "field 'tv_patterncode'", TextView.class);
    target.tv_colorcode = Utils.findRequiredViewAsType(source, R.id.tv_colorcode, "field 'tv_colorcode'", TextView.class);
    target.tv_sizecode = Utils.findRequiredViewAsType(source, R.id.tv_sizecode, "field 'tv_sizecode'", TextView.class);
    target.ckJun = Utils.findRequiredViewAsType(source, R.id.ckJun, "field 'ckJun'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MoveDownActivity target = this.target;
    // A second unbind throws because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spWarehouse = null;
    target.tvShelfCode = null;
    target.tvScanCode = null;
    target.cksplitbox = null;
    target.ckDelete = null;
    target.tv_patterncode = null;
    target.tv_colorcode = null;
    target.tv_sizecode = null;
    target.ckJun = null;
  }
}
