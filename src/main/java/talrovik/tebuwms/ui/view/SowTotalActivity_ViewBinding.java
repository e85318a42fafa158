/*
 * ButterKnife binding for SowTotalActivity: finds the bill number text, the scanned count text and
 * the difference button by id in the decor view, or in a given view, and assigns them to the
 * activity's fields. unbind clears the fields again.
 */
package talrovik.tebuwms.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talrovik.tebuwms.R;

public class SowTotalActivity_ViewBinding implements Unbinder {
  private SowTotalActivity target;

  public SowTotalActivity_ViewBinding(SowTotalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SowTotalActivity_ViewBinding(SowTotalActivity target, View source) {
    this.target = target;

    target.tvBillNo = Utils.findRequiredViewAsType(source, R.id.tv_billno, "field 'tvBillNo'", TextView.class);
    target.tvscanned = Utils.findRequiredViewAsType(source, R.id.tv_scanned, "field 'tvscanned'", TextView.class);
    target.btndiff = Utils.findRequiredViewAsType(source, R.id.btn_diff, "field 'btndiff'", Button.class);
  }

  @Override
  public void unbind() {
    SowTotalActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBillNo = null;
    target.tvscanned = null;
    target.btndiff = null;
  }
}
