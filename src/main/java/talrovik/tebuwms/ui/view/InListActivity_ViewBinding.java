/*
 * Connects InListActivity's bill-number, source-warehouse and quantity inputs and its refresh
 * button to the views with matching ids, and clears those fields again on unbind.
 */
package talrovik.tebuwms.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talrovik.tebuwms.R;

public class InListActivity_ViewBinding implements Unbinder {
  private InListActivity target;

  public InListActivity_ViewBinding(InListActivity target) {
    // Without an explicit source view, the lookups search the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InListActivity_ViewBinding(InListActivity target, View source) {
    this.target = target;

    // Every field is required: a missing view or a view of another type makes the constructor
    // throw, so the layout must contain all four ids.
    target.mBillNo = Utils.findRequiredViewAsType(source, R.id.et_billno, "field 'mBillNo'", EditText.class);
    target.mSWarehouse = Utils.findRequiredViewAsType(source, R.id.et_swarehouse, "field 'mSWarehouse'", EditText.class);
    target.mQty = Utils.findRequiredViewAsType(source, R.id.et_qty, "field 'mQty'", EditText.class);
    target.bRefresh = Utils.findRequiredViewAsType(source, R.id.btnRefresh, "field 'bRefresh'", Button.class);
  }

  @Override
  public void unbind() {
    InListActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBillNo = null;
    target.mSWarehouse = null;
    target.mQty = null;
    target.bRefresh = null;
  }
}
