/*
 * Start screen that sets the launch background, reports that no registration step is needed and
 * then moves on to the login screen.
 */
package talrovik.tebuwms.ui.view;

import android.widget.LinearLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.talrovik.framesdk.base.BaseMainActivity;

import talrovik.tebuwms.R;

public class MainActivity extends BaseMainActivity {

    @Override
    public void onJumptoActivity() {
        ActivityUtils.startActivity(LoginActivity.class);
    }

    @Override
    public void setStartBackImage(LinearLayout linLayout) {
        // 绑定logo图
        linLayout.setBackgroundResource(R.mipmap.tebulogo);
    }

    /**
     * Returning false tells the base class that no registration step is needed.
     */
    @Override
    public boolean onIsNeedRegister() {
        return false;
    }

}
