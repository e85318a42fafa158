/*
 * Binds the detail screen's three header text views to the activity's fields and nulls them on
 * unbind. The one-argument constructor searches the window's decor view, so it must run after the
 * content view is set. A repeated unbind throws because the first call clears the target
 * reference.
 */
package talrovik.tebuwms.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talrovik.tebuwms.R;

public class CheckScanDetailActivity_ViewBinding implements Unbinder {
  private CheckScanDetailActivity target;

  public CheckScanDetailActivity_ViewBinding(CheckScanDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckScanDetailActivity_ViewBinding(CheckScanDetailActivity target, View source) {
    this.target = target;

    target.tvBillNo = Utils.findRequiredViewAsType(source, R.id.tv_billno, "field 'tvBillNo'", TextView.class);
    target.tvWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_warehouse, "field 'tvWarehouse'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckScanDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBillNo = null;
    target.tvWarehouse = null;
    target.tvRemark = null;
  }
}
