/*
 * Binds the scan screen's bill, warehouse, remark and passage-way labels, its barcode field, its
 * pattern, color and size labels and two checkboxes to SowScanActivity's fields, and nulls them on
 * unbind. The one-argument constructor looks the views up under the activity's decor view. Every
 * lookup is required, so a missing id or a view of another type fails while the binding is built.
 */
package talrovik.tebuwms.ui.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talrovik.tebuwms.R;

public class SowScanActivity_ViewBinding implements Unbinder {
    private SowScanActivity target;

    public SowScanActivity_ViewBinding(SowScanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SowScanActivity_ViewBinding(SowScanActivity target, View source) {
        this.target = target;

        target.tvBillNo = Utils.findRequiredViewAsType(source, R.id.tv_billno, "field 'tvBillNo'", TextView.class);
        target.tvWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_warehouse, "field 'tvWarehouse'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.tvPassageWay = Utils.findRequiredViewAsType(source, R.id.tv_passageway, "field 'tvPassageWay'", TextView.class);
        target.etBarcode = Utils.findRequiredViewAsType(source, R.id.et_barcode, "field 'etBarcode'", EditText.class);
        target.tvPatterncode = Utils.findRequiredViewAsType(source, R.id.tv_patterncode, "field 'tvPatterncode'", TextView.class);
        target.tvColorcode = Utils.findRequiredViewAsType(source, R.id.tv_colorcode, "field 'tvColorcode'", TextView.class);
        target.tvSizecode = Utils.findRequiredViewAsType(source, R.id.tv_sizecode, "field 'tvSizecode'", TextView.class);
        // ckIsDel is bound to the layout id checkbox, so the field name and the id differ;
        // renaming either side has to keep this pairing.
        target.ckIsDel = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'ckIsDel'", CheckBox.class);
        target.ckJun = Utils.findRequiredViewAsType(source, R.id.ckJun, "field 'ckJun'", CheckBox.class);
    }

    @Override
    public void unbind() {
        SowScanActivity target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is detached before the fields are nulled, so the guard above catches any repeat
        // call.
        this.target = null;

        target.tvBillNo = null;
        target.tvWarehouse = null;
        target.tvRemark = null;
        target.tvPassageWay = null;
        target.etBarcode = null;
        target.tvPatterncode = null;
        target.tvColorcode = null;
        target.tvSizecode = null;
        target.ckIsDel = null;
        target.ckJun = null;
    }
}
