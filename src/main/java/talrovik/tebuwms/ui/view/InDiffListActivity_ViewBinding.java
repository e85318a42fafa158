/*
 * Connects InDiffListActivity's bill-number and difference-count text views to the views with ids
 * tv_billno and tv_scanncount, and clears them again on unbind.
 */
package talrovik.tebuwms.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talrovik.tebuwms.R;

public class InDiffListActivity_ViewBinding implements Unbinder {
  private InDiffListActivity target;

  public InDiffListActivity_ViewBinding(InDiffListActivity target) {
    // Without an explicit source view, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public InDiffListActivity_ViewBinding(InDiffListActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or one of the wrong type makes the constructor
    // throw.
    target.tvBillNo = Utils.findRequiredViewAsType(source, R.id.tv_billno, "field 'tvBillNo'", TextView.class);
    target.tvdiffcount = Utils.findRequiredViewAsType(source, R.id.tv_scanncount, "field 'tvdiffcount'", TextView.class);
  }

  @Override
  public void unbind() {
    InDiffListActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBillNo = null;
    target.tvdiffcount = null;
  }
}
