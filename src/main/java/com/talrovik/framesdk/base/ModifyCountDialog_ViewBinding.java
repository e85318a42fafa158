/*
 * Connects a ModifyCountDialog to its layout: the constructor stores the txtCountN EditText in the
 * dialog's field and routes btn_ok and btn_cancel clicks to OnOk and OnCancel. unbind reverses
 * this by nulling the field and both listeners, and it throws if called twice.
 */
package com.talrovik.framesdk.base;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovik.framesdk.R;

public class ModifyCountDialog_ViewBinding implements Unbinder {
  private ModifyCountDialog target;

  private View view2131427394;

  private View view2131427392;

  /**
   * Uses the dialog window's decor view as the search root, so the content view must be set before
   * this runs.
   */
  public ModifyCountDialog_ViewBinding(ModifyCountDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyCountDialog_ViewBinding(final ModifyCountDialog target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the view is absent or is not an EditText.
    target.txtCountN = Utils.findRequiredViewAsType(source, R.id.txtCountN, "field 'txtCountN'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'OnOk'");
    view2131427394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'OnCancel'");
    view2131427392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCancel();
      }
    });
  }

  @Override
  public void unbind() {
    // Held in a local so the dialog's field can still be nulled after this.target is cleared.
    ModifyCountDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCountN = null;

    view2131427394.setOnClickListener(null);
    view2131427394 = null;
    view2131427392.setOnClickListener(null);
    view2131427392 = null;
  }
}
