/*
 * Binds the activity's bill-number and difference-count text views by id, failing if either view
 * is missing, and clears both fields on unbind.
 */
package talrovik.tebuwms.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talrovik.tebuwms.R;

public class OutDiffListActivity_ViewBinding implements Unbinder {
    private OutDiffListActivity target;

    public OutDiffListActivity_ViewBinding(OutDiffListActivity target) {
        // With no explicit root view, the views are looked up in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public OutDiffListActivity_ViewBinding(OutDiffListActivity target, View source) {
        this.target = target;

        target.tvBillNo = Utils.findRequiredViewAsType(source, R.id.tv_billno, "field 'tvBillNo'", TextView.class);
        target.tvdiffcount = Utils.findRequiredViewAsType(source, R.id.tv_scanncount, "field 'tvdiffcount'", TextView.class);
    }

    @Override
    public void unbind() {
        OutDiffListActivity target = this.target;
        // A second unbind throws, because the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBillNo = null;
        target.tvdiffcount = null;
    }
}
