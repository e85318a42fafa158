/*
 * Binds a FrameFtpServerActivity to its layout and stores seven views on the activity: four text
 * views, the start/stop container, the Wi-Fi image and the Wi-Fi state text. Clicks on the
 * start/stop container go to OnStartStop, and clicks on the Wi-Fi image go to OnWifiState. Only
 * those two clicked views are also kept here, so unbind can remove their listeners. Unbind does
 * this after nulling each activity field and before the parent binding unbinds.
 */
package com.talrovik.framesdk.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovik.framesdk.R;
import com.talrovik.framesdk.base.BaseActivity_ViewBinding;

public class FrameFtpServerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FrameFtpServerActivity target;

  private View startStopButtonView;
  private View wifiImgView;

  public FrameFtpServerActivity_ViewBinding(FrameFtpServerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the click listeners capture it, and they keep calling this activity
   * until unbind detaches them.
   */
  public FrameFtpServerActivity_ViewBinding(final FrameFtpServerActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.startStopButtonText = Utils.findRequiredViewAsType(source, R.id.start_stop_button_text, "field 'startStopButtonText'", TextView.class);
    target.mIpText = Utils.findRequiredViewAsType(source, R.id.ip_address, "field 'mIpText'", TextView.class);
    target.mInstructionText = Utils.findRequiredViewAsType(source, R.id.instruction, "field 'mInstructionText'", TextView.class);
    target.mInstructionTextPre = Utils.findRequiredViewAsType(source, R.id.instruction_pre, "field 'mInstructionTextPre'", TextView.class);
    // One lookup serves both the field and the click handler; castView then fails if
    // start_stop_button is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.start_stop_button, "field 'mStartStopButton' and method 'OnStartStop'");
    target.mStartStopButton = Utils.castView(view, R.id.start_stop_button, "field 'mStartStopButton'", LinearLayout.class);
    startStopButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnStartStop();
      }
    });
    // The Wi-Fi image is both a stored field and a click target, so it is looked up once and cast
    // to ImageView.
    view = Utils.findRequiredView(source, R.id.wifi_state_image, "field 'wifiImg' and method 'OnWifiState'");
    target.wifiImg = Utils.castView(view, R.id.wifi_state_image, "field 'wifiImg'", ImageView.class);
    wifiImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnWifiState();
      }
    });
    target.wifiState = Utils.findRequiredViewAsType(source, R.id.wifi_state, "field 'wifiState'", TextView.class);
  }

  @Override
  public void unbind() {
    FrameFtpServerActivity target = this.target;
    // target is nulled before anything is released, so a second unbind fails here with a clear
    // message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startStopButtonText = null;
    target.mIpText = null;
    target.mInstructionText = null;
    target.mInstructionTextPre = null;
    target.mStartStopButton = null;
    target.wifiImg = null;
    target.wifiState = null;

    startStopButtonView.setOnClickListener(null);
    startStopButtonView = null;
    wifiImgView.setOnClickListener(null);
    wifiImgView = null;

    super.unbind();
  }
}
