/*
 * Lets the user choose the server gateway base URL from a fixed list. loadData fills the spinner,
 * then preselects the entry equal to the current GlobalVariable.WebURL. Saving copies the selected
 * entry into GlobalVariable.WebURL and persists it under the key "WebURL".
 */
package talrovik.tebuwms.ui.view;

import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrovik.framesdk.base.BaseActivity;
import com.talrovik.framesdk.utils.GlobalUtil;

import talrovik.tebuwms.R;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.common.ToastUtil;

public class SystemSettingActivity extends BaseActivity {

    /**
     * Spinner positions match indexes in this array, which OnSave relies on to map the selection
     * back to a URL.
     */
    private static final String[] webUrls = new String[]{
            "http://203.0.113.10:7080/gateway/",
            "http://wms.example:7080/gateway/",
            "http://gateway.example:7080/gateway/",
            "https://gateway-test.example:47080/gateway/"
    };

    private ArrayAdapter<String> adapter;

    @BindView(R.id.sp_weburl)
    Spinner spWeburl;

    @Override
    protected void initView() {
        setTileText("系统设置");
    }

    @Override
    protected void loadData() {
        adapter = new ArrayAdapter<>(SystemSettingActivity.this, R.layout.my_simple_spinner_item, webUrls);
        adapter.setDropDownViewResource(R.layout.my_drop_down_item);
        spWeburl.setAdapter(adapter);
        // Defaults to the first entry, which stays selected when the current URL is empty or
        // matches no entry.
        spWeburl.setSelection(0);

        String weburl = GlobalVariable.WebURL;
        if (TextUtils.isEmpty(weburl)) return;

        SpinnerAdapter adapter = spWeburl.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Exact string match, so a URL differing only by its trailing slash is not found.
            if (TextUtils.equals(weburl, adapter.getItem(i).toString())) {
                spWeburl.setSelection(i, true);
                break;
            }
        }
    }

    @OnClick(R.id.btn_save)
    void OnSave() {
        int position = spWeburl.getSelectedItemPosition();
        // Uses the same array the adapter was built from, so the position maps straight back to
        // its URL.
        GlobalVariable.WebURL = webUrls[position];
        GlobalUtil.getInstance().saveValue(this, "WebURL", GlobalVariable.WebURL);
        ToastUtil.showMessage("保存参数成功！");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_setting;
    }
}
