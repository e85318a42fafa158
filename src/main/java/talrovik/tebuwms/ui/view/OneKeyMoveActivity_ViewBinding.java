/*
 * Connects OneKeyMoveActivity to its layout. The constructor finds each required view by id,
 * stores it in the matching activity field, and attaches click listeners that call OnOk and
 * OnClear. The two button views are kept so unbind can detach their listeners. unbind also nulls
 * every bound field and may run only once.
 */
package talrovik.tebuwms.ui.view;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talrovik.tebuwms.R;

public class OneKeyMoveActivity_ViewBinding implements Unbinder {
  private OneKeyMoveActivity target;

  private View view7f080057;

  private View view7f080051;

  public OneKeyMoveActivity_ViewBinding(OneKeyMoveActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OneKeyMoveActivity_ViewBinding(final OneKeyMoveActivity target, View source) {
    this.target = target;

    View view;
    target.spWarehouse = Utils.findRequiredViewAsType(source, R.id.sp_warehouse, "field 'spWarehouse'", Spinner.class);
    target.etSrcShelf = Utils.findRequiredViewAsType(source, R.id.et_src_shelf, "field 'etSrcShelf'", EditText.class);
    target.etTargetShelf = Utils.findRequiredViewAsType(source, R.id.et_target_shelf, "field 'etTargetShelf'", EditText.class);
    target.tvCanMoveStock = Utils.findRequiredViewAsType(source, R.id.tv_canMoveStock, "field 'tvCanMoveStock'", TextView.class);
    target.tvOccupyStock = Utils.findRequiredViewAsType(source, R.id.tv_occupyStock, "field 'tvOccupyStock'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'OnOk'");
    view7f080057 = view;
    // The debouncing listener ignores rapid repeated taps, so a double tap does not open two
    // confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'OnClear'");
    view7f080051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClear();
      }
    });
  }

  @Override
  public void unbind() {
    OneKeyMoveActivity target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spWarehouse = null;
    target.etSrcShelf = null;
    target.etTargetShelf = null;
    target.tvCanMoveStock = null;
    target.tvOccupyStock = null;

    view7f080057.setOnClickListener(null);
    view7f080057 = null;
    view7f080051.setOnClickListener(null);
    view7f080051 = null;
  }
}
