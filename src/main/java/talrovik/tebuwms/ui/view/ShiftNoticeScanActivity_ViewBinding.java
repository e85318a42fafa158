/*
 * Binds the shelf and scan-code inputs, the type label, the up/down button and a checkbox to
 * fields of a ShiftNoticeScanActivity. The one-argument constructor supplies the window's decor
 * view as the root for the lookups. unbind nulls the same five fields and may run only once.
 */
package talrovik.tebuwms.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talrovik.tebuwms.R;

public class ShiftNoticeScanActivity_ViewBinding implements Unbinder {
  private ShiftNoticeScanActivity target;

  public ShiftNoticeScanActivity_ViewBinding(ShiftNoticeScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a wrong widget type makes findRequiredViewAsType throw here, before the
   * activity touches any field.
   */
  public ShiftNoticeScanActivity_ViewBinding(ShiftNoticeScanActivity target, View source) {
    this.target = target;

    target.et_shelf = Utils.findRequiredViewAsType(source, R.id.et_shelf, "field 'et_shelf'", EditText.class);
    target.et_scan_code = Utils.findRequiredViewAsType(source, R.id.et_scan_code, "field 'et_scan_code'", EditText.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    // The field btnUporDown is bound to the lowercase id btnupordown, so the layout must keep that
    // exact spelling.
    target.btnUporDown = Utils.findRequiredViewAsType(source, R.id.btnupordown, "field 'btnUporDown'", Button.class);
    target.ckJun = Utils.findRequiredViewAsType(source, R.id.ckJun, "field 'ckJun'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ShiftNoticeScanActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind throws rather than
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_shelf = null;
    target.et_scan_code = null;
    target.tvType = null;
    target.btnUporDown = null;
    target.ckJun = null;
  }
}
