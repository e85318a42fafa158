/*
 * Connects a ModifyStringDialog to its layout: the constructor puts the txtContext EditText into
 * the activity's field and routes btn_ok and btn_cancel clicks to OnOk and OnCancel, the same OnOk
 * that the Enter key handler calls. unbind nulls the field and both listeners and throws on a
 * second call.
 */
package com.talrovik.framesdk.base;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovik.framesdk.R;

public class ModifyStringDialog_ViewBinding implements Unbinder {
  private ModifyStringDialog target;

  private View view2131427394;

  private View view2131427392;

  /**
   * Searches the activity's decor view, so setContentView must come first, as onCreate does.
   */
  public ModifyStringDialog_ViewBinding(ModifyStringDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyStringDialog_ViewBinding(final ModifyStringDialog target, View source) {
    this.target = target;

    View view;
    target.txtContext = Utils.findRequiredViewAsType(source, R.id.txtContext, "field 'txtContext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'OnOk'");
    view2131427394 = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // does not call OnOk twice.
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
    ModifyStringDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtContext = null;

    view2131427394.setOnClickListener(null);
    view2131427394 = null;
    view2131427392.setOnClickListener(null);
    view2131427392 = null;
  }
}
