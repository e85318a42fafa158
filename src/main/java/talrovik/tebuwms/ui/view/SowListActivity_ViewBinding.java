/*
 * Binds SowListActivity's bill-number, query and date views to its fields by id and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view. Each lookup is
 * required, so a layout lacking any of the six ids fails when the binding is built.
 */
package talrovik.tebuwms.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talrovik.tebuwms.R;

public class SowListActivity_ViewBinding implements Unbinder {
    private SowListActivity target;

    public SowListActivity_ViewBinding(SowListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SowListActivity_ViewBinding(SowListActivity target, View source) {
        this.target = target;

        // Each view is checked against the declared type, so a widget of another class under one
        // of these ids also fails here.
        target.mBillNo = Utils.findRequiredViewAsType(source, R.id.et_billno, "field 'mBillNo'", EditText.class);
        target.btnQuery = Utils.findRequiredViewAsType(source, R.id.btn_query, "field 'btnQuery'", Button.class);
        target.et_startdate = Utils.findRequiredViewAsType(source, R.id.et_startdate, "field 'et_startdate'", EditText.class);
        target.et_enddate = Utils.findRequiredViewAsType(source, R.id.et_enddate, "field 'et_enddate'", EditText.class);
        target.btn_date1 = Utils.findRequiredViewAsType(source, R.id.btn_date1, "field 'btn_date1'", Button.class);
        target.btn_date2 = Utils.findRequiredViewAsType(source, R.id.btn_date2, "field 'btn_date2'", Button.class);
    }

    @Override
    public void unbind() {
        SowListActivity target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBillNo = null;
        target.btnQuery = null;
        target.et_startdate = null;
        target.et_enddate = null;
        target.btn_date1 = null;
        target.btn_date2 = null;
    }
}
