/*
 * Binds a BaseListActivity the same way: the back and keyboard icons found in its view tree call
 * OnBack and OnKeyboard through debounced click listeners, and unbind detaches them. Without a
 * source view, the window's decor view is searched. The binding is single-use, and unbinding twice
 * throws IllegalStateException.
 */
package com.talrovik.framesdk.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovik.framesdk.R;

public class BaseListActivity_ViewBinding implements Unbinder {
  private BaseListActivity target;

  private View view7f0b0064;

  private View view7f0b0067;

  public BaseListActivity_ViewBinding(BaseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseListActivity_ViewBinding(final BaseListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnBack'");
    view7f0b0064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBack();
      }
    });
    // A layout lacking iv_keyboard makes findRequiredView throw, which aborts the binding.
    view = Utils.findRequiredView(source, R.id.iv_keyboard, "method 'OnKeyboard'");
    view7f0b0067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnKeyboard();
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag, so null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0b0064.setOnClickListener(null);
    view7f0b0064 = null;
    view7f0b0067.setOnClickListener(null);
    view7f0b0067 = null;
  }
}
