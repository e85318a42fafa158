/*
 * Binds the bill number label, scanned-count label and difference button to fields of an
 * OutScanListActivity, and nulls them on unbind. The one-argument constructor uses the window's
 * decor view as the root for the lookups.
 */
package talrovik.tebuwms.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talrovik.tebuwms.R;

public class OutScanListActivity_ViewBinding implements Unbinder {
  private OutScanListActivity target;

  public OutScanListActivity_ViewBinding(OutScanListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing or has another widget type, so the activity can use
   * these fields without null checks once bound.
   */
  public OutScanListActivity_ViewBinding(OutScanListActivity target, View source) {
    this.target = target;

    target.tvBillNo = Utils.findRequiredViewAsType(source, R.id.tv_billno, "field 'tvBillNo'", TextView.class);
    target.tvscanned = Utils.findRequiredViewAsType(source, R.id.tv_scanned, "field 'tvscanned'", TextView.class);
    target.btndiff = Utils.findRequiredViewAsType(source, R.id.btn_diff, "field 'btndiff'", Button.class);
  }

  @Override
  public void unbind() {
    OutScanListActivity target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBillNo = null;
    target.tvscanned = null;
    target.btndiff = null;
  }
}
