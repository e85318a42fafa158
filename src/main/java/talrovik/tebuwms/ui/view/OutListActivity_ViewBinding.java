/*
 * Copies the four views the order list screen uses from its layout into the activity's fields, and
 * clears them again on unbind.
 */
package talrovik.tebuwms.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talrovik.tebuwms.R;

public class OutListActivity_ViewBinding implements Unbinder {
    private OutListActivity target;

    public OutListActivity_ViewBinding(OutListActivity target) {
        // With only the activity given, lookups search its whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    public OutListActivity_ViewBinding(OutListActivity target, View source) {
        this.target = target;

        // Each lookup is by id and type; the quoted text names the field in the error raised when
        // the view is missing or of another type.
        target.mBillNo = Utils.findRequiredViewAsType(source, R.id.et_billno, "field 'mBillNo'", EditText.class);
        target.mQty = Utils.findRequiredViewAsType(source, R.id.et_qty, "field 'mQty'", EditText.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.btnQuery = Utils.findRequiredViewAsType(source, R.id.btn_query, "field 'btnQuery'", Button.class);
    }

    @Override
    public void unbind() {
        OutListActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBillNo = null;
        target.mQty = null;
        target.checkbox = null;
        target.btnQuery = null;
    }
}
