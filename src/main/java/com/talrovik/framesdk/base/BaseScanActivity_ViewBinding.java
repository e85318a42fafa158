/*
 * Connects a BaseScanActivity to its back and keyboard icons: the constructor looks up both views
 * and forwards their clicks to OnBack and OnKeyboard, and unbind detaches those listeners. unbind
 * must follow construction and may run only once, since a second call throws.
 */
package com.talrovik.framesdk.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovik.framesdk.R;

public class BaseScanActivity_ViewBinding implements Unbinder {
  private BaseScanActivity target;

  private View view2131427540;

  private View view2131427446;

  /**
   * Searches the activity's whole window by using its decor view as the root, so the layout must
   * already be set.
   */
  public BaseScanActivity_ViewBinding(BaseScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseScanActivity_ViewBinding(final BaseScanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnBack'");
    view2131427540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_keyboard, "method 'OnKeyboard'");
    view2131427446 = view;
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
    // Cleared first so that a repeated unbind trips the check above.
    target = null;

    view2131427540.setOnClickListener(null);
    view2131427540 = null;
    view2131427446.setOnClickListener(null);
    view2131427446 = null;
  }
}
