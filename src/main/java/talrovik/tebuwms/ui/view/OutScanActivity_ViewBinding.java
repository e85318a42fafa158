/*
 * Binds the outbound scan screen's widgets to fields of an OutScanActivity, and clears them again
 * on unbind. The one-argument constructor takes the window's decor view as the root and hands off
 * to the two-argument constructor, which looks up each id in that root and casts it. unbind may
 * run only once per binding.
 */
package talrovik.tebuwms.ui.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talrovik.tebuwms.R;

public class OutScanActivity_ViewBinding implements Unbinder {
  private OutScanActivity target;

  public OutScanActivity_ViewBinding(OutScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so findRequiredViewAsType throws if the layout lacks the id or holds
   * a different widget type there. A layout change therefore fails at bind time rather than later
   * with a null field.
   */
  public OutScanActivity_ViewBinding(OutScanActivity target, View source) {
    this.target = target;

    target.tvBillNo = Utils.findRequiredViewAsType(source, R.id.tv_billno, "field 'tvBillNo'", TextView.class);
    target.tvWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_warehouse, "field 'tvWarehouse'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.etBarcode = Utils.findRequiredViewAsType(source, R.id.et_barcode, "field 'etBarcode'", EditText.class);
    target.tvPatterncode = Utils.findRequiredViewAsType(source, R.id.tv_patterncode, "field 'tvPatterncode'", TextView.class);
    target.tvColorcode = Utils.findRequiredViewAsType(source, R.id.tv_colorcode, "field 'tvColorcode'", TextView.class);
    target.tvSizecode = Utils.findRequiredViewAsType(source, R.id.tv_sizecode, "field 'tvSizecode'", TextView.class);
    // ckIsDel is bound to the generic R.id.checkbox id, not an id named after the field, so
    // renaming that id in the layout breaks this binding.
    target.ckIsDel = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'ckIsDel'", CheckBox.class);
    target.ckJun = Utils.findRequiredViewAsType(source, R.id.ckJun, "field 'ckJun'", CheckBox.class);
  }

  @Override
  public void unbind() {
    OutScanActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind finds null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBillNo = null;
    target.tvWarehouse = null;
    target.tvRemark = null;
    target.etBarcode = null;
    target.tvPatterncode = null;
    target.tvColorcode = null;
    target.tvSizecode = null;
    target.ckIsDel = null;
    target.ckJun = null;
  }
}
