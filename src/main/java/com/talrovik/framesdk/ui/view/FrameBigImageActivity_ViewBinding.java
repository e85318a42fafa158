/*
 * Binds a FrameBigImageActivity's mIvBigImage field to its ZoomImageView after the
 * BaseActivity_ViewBinding parent has bound. Unbind clears that field and then calls the parent's
 * unbind.
 */
package com.talrovik.framesdk.ui.view;

import android.view.View;

import butterknife.internal.Utils;

import com.talrovik.framesdk.R;
import com.talrovik.framesdk.base.BaseActivity_ViewBinding;

public class FrameBigImageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FrameBigImageActivity target;

  public FrameBigImageActivity_ViewBinding(FrameBigImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FrameBigImageActivity_ViewBinding(FrameBigImageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mIvBigImage = Utils.findRequiredViewAsType(source, R.id.iv_bigImage, "field 'mIvBigImage'", ZoomImageView.class);
  }

  @Override
  public void unbind() {
    FrameBigImageActivity target = this.target;
    // After the first unbind, target is null, so any later unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBigImage = null;

    super.unbind();
  }
}
