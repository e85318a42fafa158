/*
 * Binds FrameLoginActivity's user and password EditTexts and logo ImageView from a view hierarchy,
 * and wires the login button to onClickLogin through ButterKnife's debouncing listener, which
 * ignores rapid repeat clicks. unbind clears these references, then hands off to the base binding.
 */
package com.talrovik.framesdk.ui.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovik.framesdk.R;
import com.talrovik.framesdk.base.BaseActivity_ViewBinding;

public class FrameLoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FrameLoginActivity target;

    private View view7f0b0041;

    public FrameLoginActivity_ViewBinding(FrameLoginActivity target) {
        // The window's decor view is used as the root, so lookups search the activity's whole
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public FrameLoginActivity_ViewBinding(final FrameLoginActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.editUser = Utils.findRequiredViewAsType(source, R.id.et_user_code, "field 'editUser'", EditText.class);
        target.editPassword = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'editPassword'", EditText.class);
        target.imageLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'imageLogo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClickLogin'");
        // The button is kept in a field so unbind can detach its listener.
        view7f0b0041 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLogin();
            }
        });
    }

    @Override
    public void unbind() {
        FrameLoginActivity target = this.target;
        // A second unbind call throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editUser = null;
        target.editPassword = null;
        target.imageLogo = null;

        view7f0b0041.setOnClickListener(null);
        view7f0b0041 = null;

        super.unbind();
    }
}
