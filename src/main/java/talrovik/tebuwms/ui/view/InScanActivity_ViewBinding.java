/*
 * Connects the fields of the in-scan activity to views in its layout and clears them again. The
 * constructor resolves each view by id under a root view, which defaults to the window's decor
 * view, casts it and stores it on the activity. unbind drops the activity reference and nulls
 * every bound field, so it may run only once per binding.
 */
package talrovik.tebuwms.ui.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talrovik.tebuwms.R;

public class InScanActivity_ViewBinding implements Unbinder {
  private InScanActivity target;

  public InScanActivity_ViewBinding(InScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each view under source; ButterKnife's findRequiredViewAsType throws if an id is
   * absent or the view has the wrong type. The field-name string only labels that error.
   */
  public InScanActivity_ViewBinding(InScanActivity target, View source) {
    this.target = target;

    target.tvBillNo = Utils.findRequiredViewAsType(source, R.id.tv_billno, "field 'tvBillNo'", TextView.class);
    target.tvWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_scanncount, "field 'tvWarehouse'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.etShelf = Utils.findRequiredViewAsType(source, R.id.et_shelf, "field 'etShelf'", EditText.class);
    target.etBarcode = Utils.findRequiredViewAsType(source, R.id.et_barcode, "field 'etBarcode'", EditText.class);
    target.tvPatterncode = Utils.findRequiredViewAsType(source, R.id.tv_patterncode, "field 'tvPatterncode'", TextView.class);
    target.tvColorcode = Utils.findRequiredViewAsType(source, R.id.tv_colorcode, "field 'tvColorcode'", TextView.class);
    target.tvSizecode = Utils.findRequiredViewAsType(source, R.id.tv_sizecode, "field 'tvSizecode'", TextView.class);
    target.ckIsDel = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'ckIsDel'", CheckBox.class);
    target.ckJun = Utils.findRequiredViewAsType(source, R.id.ckJun, "field 'ckJun'", CheckBox.class);
  }

  /**
   * A second call finds target already null and throws instead of touching the activity again.
   */
  @Override
  public void unbind() {
    InScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBillNo = null;
    target.tvWarehouse = null;
    target.tvRemark = null;
    target.etShelf = null;
    target.etBarcode = null;
    target.tvPatterncode = null;
    target.tvColorcode = null;
    target.tvSizecode = null;
    target.ckIsDel = null;
    target.ckJun = null;
  }
}
