package talrovik.tebuwms.ui.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talrovik.tebuwms.R;

/**
 * Binds the target-shelf EditText of OneStepMoveDetailActivity, by default searching the window's
 * decor view, and nulls it on unbind. A second unbind throws IllegalStateException.
 */
public class OneStepMoveDetailActivity_ViewBinding implements Unbinder {
  private OneStepMoveDetailActivity target;

  public OneStepMoveDetailActivity_ViewBinding(OneStepMoveDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OneStepMoveDetailActivity_ViewBinding(OneStepMoveDetailActivity target, View source) {
    this.target = target;

    // Binding fails at once if tv_target_shelf is missing from the layout or is not an EditText.
    target.tvTargetShelf = Utils.findRequiredViewAsType(source, R.id.tv_target_shelf, "field 'tvTargetShelf'", EditText.class);
  }

  @Override
  public void unbind() {
    OneStepMoveDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTargetShelf = null;
  }
}
