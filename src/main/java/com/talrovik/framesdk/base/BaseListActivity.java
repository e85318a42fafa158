/*
 * Base for bill-list screens. After the shared base views it finds the list and the empty-data
 * hint, shows the hint whenever the list has no items, and routes both scans and taps on that hint
 * to the subclass. Scanning is always on here because getScanListener returns a listener that
 * forwards every result to scan.
 */
package com.talrovik.framesdk.base;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talrovik.framesdk.R;
import com.talrovik.framesdk.utils.ScanUtil;

/**
 * 单据列表基类：列表、空数据提示；扫描结果交给scan
 */
public abstract class BaseListActivity extends BaseActivity {
    protected ListView mListView;
    protected TextView mEmptyData;
    /**
     * 是否允许点击空数据提示新建单据
     */
    protected boolean isCreateBill = true;

    @Override
    void initBaseView() {
        super.initBaseView();
        mListView = findViewById(R.id.base_list);
        mEmptyData = findViewById(R.id.base_empty);
        // Either view may be missing from the layout; the click handler is still attached when
        // only the hint exists.
        if (mEmptyData != null) {
            if (mListView != null) {
                mListView.setEmptyView(mEmptyData);
            }
            mEmptyData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isCreateBill is read at click time, so a subclass can switch bill creation
                    // off at any point.
                    if (isCreateBill) {
                        createBill();
                    }
                }
            });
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

    //扫描结果
    protected abstract void scan(String code);

    //新建单据
    protected abstract void createBill();
}
