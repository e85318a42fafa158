/*
 * Binds OutPackgeListActivity's tv_billno field to the R.id.tv_billno view, found under the
 * window's decor view or under a given root, and sets the field back to null on unbind.
 */
package talrovik.tebuwms.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talrovik.tebuwms.R;

public class OutPackgeListActivity_ViewBinding implements Unbinder {
  private OutPackgeListActivity target;

  public OutPackgeListActivity_ViewBinding(OutPackgeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OutPackgeListActivity_ViewBinding(OutPackgeListActivity target, View source) {
    this.target = target;

    target.tv_billno = Utils.findRequiredViewAsType(source, R.id.tv_billno, "field 'tv_billno'", TextView.class);
  }

  @Override
  public void unbind() {
    OutPackgeListActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_billno = null;
  }
}
