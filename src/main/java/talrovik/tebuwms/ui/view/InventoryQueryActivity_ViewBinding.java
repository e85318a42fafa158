/*
 * Butterknife binder for InventoryQueryActivity: it finds the six annotated views under a root
 * view, assigns them to the activity's fields, and clears them on unbind.
 */
package talrovik.tebuwms.ui.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talrovik.tebuwms.R;

public class InventoryQueryActivity_ViewBinding implements Unbinder {
    private InventoryQueryActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be
     * set.
     */
    public InventoryQueryActivity_ViewBinding(InventoryQueryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InventoryQueryActivity_ViewBinding(InventoryQueryActivity target, View source) {
        this.target = target;

        // Throws if a view id is missing or has the wrong type; the description string names the
        // field in the error message.
        target.spWarehouse = Utils.findRequiredViewAsType(source, R.id.sp_warehouse, "field 'spWarehouse'", Spinner.class);
        target.etShelf = Utils.findRequiredViewAsType(source, R.id.et_shelf, "field 'etShelf'", EditText.class);
        target.etGoodsNo = Utils.findRequiredViewAsType(source, R.id.et_goodsNo, "field 'etGoodsNo'", EditText.class);
        target.etSize = Utils.findRequiredViewAsType(source, R.id.et_size, "field 'etSize'", EditText.class);
        target.etColor = Utils.findRequiredViewAsType(source, R.id.et_color, "field 'etColor'", EditText.class);
        target.chkQueryAll = Utils.findRequiredViewAsType(source, R.id.chk_query_all, "field 'chkQueryAll'", CheckBox.class);

    }

    @Override
    public void unbind() {
        InventoryQueryActivity target = this.target;
        // A second unbind throws, because target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spWarehouse = null;
        target.etShelf = null;
        target.etGoodsNo = null;
        target.etSize = null;
        target.etColor = null;
        target.chkQueryAll = null;

    }
}
