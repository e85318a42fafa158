/*
 * Connects the bill-number text, the scanned-count text and the difference button of the in-scan
 * list activity to its layout. Each view is found by id under the given root, defaulting to the
 * window's decor view. unbind clears the activity reference and all three fields.
 */
package talrovik.tebuwms.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talrovik.tebuwms.R;

public class InScanListActivity_ViewBinding implements Unbinder {
  private InScanListActivity target;

  public InScanListActivity_ViewBinding(InScanListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view is of another type.
   */
  public InScanListActivity_ViewBinding(InScanListActivity target, View source) {
    this.target = target;

    target.tvBillNo = Utils.findRequiredViewAsType(source, R.id.tv_billno, "field 'tvBillNo'", TextView.class);
    target.tvscanncount = Utils.findRequiredViewAsType(source, R.id.tv_scanncount, "field 'tvscanncount'", TextView.class);
    target.btndiff = Utils.findRequiredViewAsType(source, R.id.btn_diff, "field 'btndiff'", Button.class);
  }

  /**
   * Throws on a second call because the activity reference is already cleared.
   */
  @Override
  public void unbind() {
    InScanListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBillNo = null;
    target.tvscanncount = null;
    target.btndiff = null;
  }
}
