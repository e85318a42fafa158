/*
 * Connects the back and keyboard icons in a BaseActivity's view tree to its OnBack and OnKeyboard
 * methods with debounced click listeners, and removes those listeners on unbind. The one-argument
 * constructor searches the window's decor view. Call unbind at most once, because a second call
 * throws.
 */
package com.talrovik.framesdk.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovik.framesdk.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View view7f0b0064;

  private View view7f0b0067;

  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, so a layout without iv_back fails
    // here at construction.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnBack'");
    view7f0b0064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBack();
      }
    });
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Removing the listeners means the views no longer hold references to the activity through
    // them.
    target = null;

    view7f0b0064.setOnClickListener(null);
    view7f0b0064 = null;
    view7f0b0067.setOnClickListener(null);
    view7f0b0067 = null;
  }
}
