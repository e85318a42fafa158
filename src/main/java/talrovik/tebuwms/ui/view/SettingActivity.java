/*
 * Settings screen with buttons leading to system and Bluetooth configuration. Its three radio
 * buttons choose GlobalVariable.brandKey "1", "2" or "3". The current key selects the initially
 * checked button. Checking a button then writes the new key to the global variable and to
 * preferences under key "1".
 */
package talrovik.tebuwms.ui.view;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.BindView;

import com.talrovik.framesdk.base.BaseActivity;
import com.talrovik.framesdk.ui.view.FrameBlueConfigureActivity;

import talrovik.tebuwms.R;
import talrovik.tebuwms.common.ConfigureParamSP;
import talrovik.tebuwms.common.GlobalVariable;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio3)
    RadioButton radio3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        setTileText("设置");

        findViewById(R.id.btn_system).setOnClickListener(view -> {
            startActivity(new Intent(this, SystemSettingActivity.class));
        });

        findViewById(R.id.btn_blue).setOnClickListener(view -> {
            startActivity(new Intent(this, FrameBlueConfigureActivity.class));
        });

        // Any value other than "2" or "3" shows radio1 as checked, but brandKey itself stays
        // unchanged until the user picks a button.
        switch (GlobalVariable.brandKey)    {
            case "1":
                radio1.setChecked(true);
                break;
            case "2":
                radio2.setChecked(true);
                break;
            case "3":
                radio3.setChecked(true);
                break;
            default:
                radio1.setChecked(true);
                break;
        }

        // Listeners are attached after the initial check, so showing the stored state triggers no
        // save.
        radio1.setOnCheckedChangeListener(new RadioButtonListen());
        radio2.setOnCheckedChangeListener(new RadioButtonListen());
        radio3.setOnCheckedChangeListener(new RadioButtonListen());

    }

    public class RadioButtonListen implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
            // Calls with isCheck false are ignored, so only the button being turned on writes a
            // key.
            if (isCheck) {
                if (compoundButton.getId() == R.id.radio1) {
                    GlobalVariable.brandKey = "1";
                } else if (compoundButton.getId() == R.id.radio2) {
                    GlobalVariable.brandKey = "2";
                } else {
                    GlobalVariable.brandKey = "3";
                }

                ConfigureParamSP.getInstance().saveValue(SettingActivity.this, "1", GlobalVariable.brandKey);
            }
        }
    }
}
