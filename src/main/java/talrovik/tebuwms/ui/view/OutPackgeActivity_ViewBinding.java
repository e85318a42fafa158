/*
 * Copies ten views of the packing screen from its layout into the fields of OutPackgeActivity and
 * clears them again on unbind. A second unbind throws because the first one nulls target.
 */
package talrovik.tebuwms.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talrovik.tebuwms.R;

public class OutPackgeActivity_ViewBinding implements Unbinder {
    private OutPackgeActivity target;

    public OutPackgeActivity_ViewBinding(OutPackgeActivity target) {
        // With only the activity given, lookups search its whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    public OutPackgeActivity_ViewBinding(OutPackgeActivity target, View source) {
        this.target = target;

        target.et_tiaoma = Utils.findRequiredViewAsType(source, R.id.et_tiaoma, "field 'et_tiaoma'", EditText.class);
        target.tv_billno = Utils.findRequiredViewAsType(source, R.id.tv_billno, "field 'tv_billno'", TextView.class);
        // Field names and ids differ here: tv_boxCode is filled from R.id.et_boxCode and et_boxNo
        // is typed as TextView, so a layout change must keep these ids and types.
        target.tv_boxCode = Utils.findRequiredViewAsType(source, R.id.et_boxCode, "field 'tv_boxCode'", TextView.class);
        target.et_boxNo = Utils.findRequiredViewAsType(source, R.id.et_boxNo, "field 'et_boxNo'", TextView.class);
        target.tvPatterncode = Utils.findRequiredViewAsType(source, R.id.tv_patterncode, "field 'tvPatterncode'", TextView.class);
        target.tvColorcode = Utils.findRequiredViewAsType(source, R.id.tv_colorcode, "field 'tvColorcode'", TextView.class);
        target.tvSizecode = Utils.findRequiredViewAsType(source, R.id.tv_sizecode, "field 'tvSizecode'", TextView.class);
        // ckIsDel is bound to the id R.id.checkbox, so that id must stay in the packing layout.
        target.ckIsDel = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'ckIsDel'", CheckBox.class);
        target.btnModify = Utils.findRequiredViewAsType(source, R.id.btn_modifyBoxNum, "field 'btnModify'", Button.class);
        target.ckJun = Utils.findRequiredViewAsType(source, R.id.ckJun, "field 'ckJun'", CheckBox.class);
    }

    @Override
    public void unbind() {
        OutPackgeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity no longer holds the views after unbind.
        target.et_tiaoma = null;
        target.tv_billno = null;
        target.tv_boxCode = null;
        target.et_boxNo = null;
        target.tvPatterncode = null;
        target.tvColorcode = null;
        target.tvSizecode = null;
        target.ckIsDel = null;
        target.btnModify = null;
        target.ckJun = null;
    }
}
