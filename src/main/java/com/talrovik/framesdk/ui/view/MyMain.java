/*
 * Start screen that reports no registration is needed, leaves the start background unchanged and
 * opens MyManiMenu through onJumptoActivity.
 */
package com.talrovik.framesdk.ui.view;

import android.widget.LinearLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.talrovik.framesdk.base.BaseMainActivity;

public class MyMain extends BaseMainActivity {

    @Override
    public void setStartBackImage(LinearLayout linearLayout) {


    }

    @Override
    public boolean onIsNeedRegister() {
        return false;
    }

    @Override
    public void onJumptoActivity() {
        ActivityUtils.startActivity(MyManiMenu.class);
    }
}
