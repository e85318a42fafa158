/*
 * Binds the check-scan screen's widgets to the activity's fields and clears them again. Each
 * constructor looks up ten required views by resource id under a root view and casts each one to
 * its declared type. unbind then nulls those same fields so the activity stops holding the views,
 * and a second unbind call is rejected.
 */
package talrovik.tebuwms.ui.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talrovik.tebuwms.R;

public class CheckScanActivity_ViewBinding implements Unbinder {
  private CheckScanActivity target;

  /**
   * Uses the window's decor view as the search root, so this only works after the activity's
   * content view has been set.
   */
  public CheckScanActivity_ViewBinding(CheckScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckScanActivity_ViewBinding(CheckScanActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.tvBillNo = Utils.findRequiredViewAsType(source, R.id.tv_billno, "field 'tvBillNo'", TextView.class);
    target.tvWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_warehouse, "field 'tvWarehouse'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.etShelf = Utils.findRequiredViewAsType(source, R.id.et_shelf, "field 'etShelf'", EditText.class);
    target.etBarcode = Utils.findRequiredViewAsType(source, R.id.et_barcode, "field 'etBarcode'", EditText.class);
    target.ckDelete = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'ckDelete'", CheckBox.class);
    target.tv_patterncode = Utils.findRequiredViewAsType(source, R.id.tv_patterncode, "field 'tv_patterncode'", TextView.class);
    target.tv_colorcode = Utils.findRequiredViewAsType(source, R.id.tv_colorcode, "field 'tv_colorcode'", TextView.class);
    target.tv_sizecode = Utils.findRequiredViewAsType(source, R.id.tv_sizecode, "field 'tv_sizecode'", TextView.class);
    target.ckJun = Utils.findRequiredViewAsType(source, R.id.ckJun, "field 'ckJun'", CheckBox.class);
  }

  @Override
  public void unbind() {
    CheckScanActivity target = this.target;
    // Because the target is cleared on the first call, unbind is one-shot: a second call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBillNo = null;
    target.tvWarehouse = null;
    target.tvRemark = null;
    target.etShelf = null;
    target.etBarcode = null;
    target.ckDelete = null;
    target.tv_patterncode = null;
    target.tv_colorcode = null;
    target.tv_sizecode = null;
    target.ckJun = null;
  }
}
