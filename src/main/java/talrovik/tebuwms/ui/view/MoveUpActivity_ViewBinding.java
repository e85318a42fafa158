/*
 * Binds nine views of MoveUpActivity by id, searching either a given view or the activity's window
 * decor view, and clears them again on unbind. Each lookup uses ButterKnife's
 * findRequiredViewAsType, which throws when the id is missing or the view has a different type, so
 * the layout must contain all nine views.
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

public class MoveUpActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private MoveUpActivity target;

  public MoveUpActivity_ViewBinding(MoveUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoveUpActivity_ViewBinding(MoveUpActivity target, View source) {
    this.target = target;

    target.spWarehouse = Utils.findRequiredViewAsType(source, R.id.sp_warehouse, "field 'spWarehouse'", Spinner.class);
    target.tvShelfCode = Utils.findRequiredViewAsType(source, R.id.tvShelfCode, "field 'tvShelfCode'", EditText.class);
    target.tvScanCode = Utils.findRequiredViewAsType(source, R.id.tv_scanCode, "field 'tvScanCode'", EditText.class);
    target.cksplitbox = Utils.findRequiredViewAsType(source, R.id.cksplitbox, "field 'cksplitbox'", CheckBox.class);
    // The view with id checkbox fills ckDelete.
    target.ckDelete = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'ckDelete'", CheckBox.class);
    target.tv_patterncode = Utils.findRequiredViewAsType(source, R.id.tv_patterncode, "field 'tv_patterncode'", TextView.class);
    target.tv_colorcode = Utils.findRequiredViewAsType(source, R.id.tv_colorcode, "field 'tv_colorcode'", TextView.class);
    target.tv_sizecode = Utils.findRequiredViewAsType(source, R.id.tv_sizecode, "field 'tv_sizecode'", TextView.class);
    target.ckJun = Utils.findRequiredViewAsType(source, R.id.ckJun, "field 'ckJun'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MoveUpActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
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
