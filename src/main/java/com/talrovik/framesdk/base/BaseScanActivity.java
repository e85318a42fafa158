/*
 * Base for scanning screens. initBaseView finds the list, two title/value count pairs and four
 * bottom buttons, and one shared click listener sends each button to its onBtn_ method. Scans are
 * always enabled: getScanListener forwards every result to scan, and BaseActivity switches the
 * scanner on and off with resume and pause.
 */
package com.talrovik.framesdk.base;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talrovik.framesdk.R;
import com.talrovik.framesdk.utils.CommUtil;
import com.talrovik.framesdk.utils.ScanUtil;

/**
 * 扫描界面基类：底部四个按钮、两组计数、列表；扫描结果交给scan
 */
public abstract class BaseScanActivity extends BaseActivity {
    protected Button mBtn_1, mBtn_2, mBtn_3, mBtn_4;
    protected TextView mTitle_1, mTitle_2;
    protected TextView mValue_1, mValue_2;
    protected ListView mListView;

    @Override
    void initBaseView() {
        super.initBaseView();
        mListView = findViewById(R.id.base_list);
        mTitle_1 = findViewById(R.id.tv_title_1);
        mTitle_2 = findViewById(R.id.tv_title_2);
        mValue_1 = findViewById(R.id.tv_value_1);
        mValue_2 = findViewById(R.id.tv_value_2);
        mBtn_1 = findViewById(R.id.btn_1);
        mBtn_2 = findViewById(R.id.btn_2);
        mBtn_3 = findViewById(R.id.btn_3);
        mBtn_4 = findViewById(R.id.btn_4);
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matching is by reference against the fields, so a click triggers a handler only
                // for the exact button instance found in initBaseView.
                if (v == mBtn_1) {
                    onBtn_1();
                } else if (v == mBtn_2) {
                    onBtn_2();
                } else if (v == mBtn_3) {
                    onBtn_3();
                } else if (v == mBtn_4) {
                    onBtn_4();
                }
            }
        };
        // Buttons missing from a layout are skipped, so a screen can use fewer than four.
        for (Button button : new Button[]{mBtn_1, mBtn_2, mBtn_3, mBtn_4}) {
            if (button != null) {
                button.setOnClickListener(onClick);
            }
        }
    }

    @Override
    ScanUtil.ScanResultListerner getScanListener() {
        return new ScanUtil.ScanResultListerner() {
            @Override
            public void scanResult(String result) {
                scan(result);
            }
        };
    }

    /**
     * 设置列表表头：宽度单位dp
     */
    protected void setHeaderTitle(int viewId, String text, int width) {
        // viewId must exist in the current layout because the view is used without a null check.
        // The width is converted from dp to pixels by CommUtil.dip2px before it is applied.
        TextView view = findViewById(viewId);
        view.setWidth(CommUtil.getInstance().dip2px(this, width));
        view.setText(text);
        view.setVisibility(View.VISIBLE);
    }

    //扫描结果
    protected abstract void scan(String code);

    //底部按钮事件
    protected abstract void onBtn_1();

    protected abstract void onBtn_2();

    protected abstract void onBtn_3();

    protected abstract void onBtn_4();

    //关闭界面
    protected abstract void close();
}
