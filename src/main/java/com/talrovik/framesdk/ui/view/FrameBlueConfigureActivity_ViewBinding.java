/*
 * Wires a FrameBlueConfigureActivity to its layout once the parent binding has run. The search
 * button and list view are stored on the activity, and clicks on the search, pair and unpair views
 * are routed to OnSearchDevices, OnPair and OnUnPair. The three clicked views are also kept in
 * this object so unbind can detach their listeners. Unbind must run only once: it clears the
 * activity fields and the listeners, then calls the parent's unbind.
 */
package com.talrovik.framesdk.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovik.framesdk.R;
import com.talrovik.framesdk.base.BaseActivity_ViewBinding;

public class FrameBlueConfigureActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FrameBlueConfigureActivity target;

  private View searchDevicesView;
  private View pairView;
  private View unpairView;

  public FrameBlueConfigureActivity_ViewBinding(FrameBlueConfigureActivity target) {
    // The lookups search the window's decor view, so they fail if the activity's content does not
    // yet contain these ids.
    this(target, target.getWindow().getDecorView());
  }

  public FrameBlueConfigureActivity_ViewBinding(final FrameBlueConfigureActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.searchDevices, "field 'searchDevices' and method 'OnSearchDevices'");
    target.searchDevices = Utils.castView(view, R.id.searchDevices, "field 'searchDevices'", Button.class);
    searchDevicesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSearchDevices();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview_data, "field 'mListView'", ListView.class);
    // btn_pair and btn_unpair get no activity field; only their click listeners are attached.
    view = Utils.findRequiredView(source, R.id.btn_pair, "method 'OnPair'");
    pairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPair();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unpair, "method 'OnUnPair'");
    unpairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnUnPair();
      }
    });
  }

  @Override
  public void unbind() {
    FrameBlueConfigureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchDevices = null;
    target.mListView = null;

    // Removing the listeners releases the anonymous listeners that capture the activity.
    searchDevicesView.setOnClickListener(null);
    searchDevicesView = null;
    pairView.setOnClickListener(null);
    pairView = null;
    unpairView.setOnClickListener(null);
    unpairView = null;

    super.unbind();
  }
}
