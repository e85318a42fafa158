/*
 * Binds the difference screen's two count labels, title text view, list and back icon to the
 * activity's fields, and nulls them again on unbind. All five lookups are required, so a layout
 * that lacks any of these ids, or has a different view type for one, fails at bind time. unbind
 * may run only once, because the cleared target makes a second call throw.
 */
package talrovik.tebuwms.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talrovik.tebuwms.R;

public class DiffActivity_ViewBinding implements Unbinder {
  private DiffActivity target;

  /**
   * Searches the window's decor view, so the content view must already be set.
   */
  public DiffActivity_ViewBinding(DiffActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DiffActivity_ViewBinding(DiffActivity target, View source) {
    this.target = target;

    target.tvScaned = Utils.findRequiredViewAsType(source, R.id.tvScaned, "field 'tvScaned'", TextView.class);
    target.tvShould = Utils.findRequiredViewAsType(source, R.id.tvShould, "field 'tvShould'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    DiffActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing the fields is what marks the binding as used up.
    this.target = null;

    target.tvScaned = null;
    target.tvShould = null;
    target.toolbar = null;
    target.listView = null;
    target.ivBack = null;
  }
}
