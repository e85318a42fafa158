/*
 * Abstract base for a grid menu screen. initView finds the layout and grid, lets the subclass fill
 * iconIds and nameIds through setMenuData, then builds a FrameMenuAdapter from those arrays and
 * the subclass's text size. Clicked positions are forwarded to onItemClickMenu, and loadData
 * starts an app update check.
 */
package com.talrovik.framesdk.ui.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.talrovik.framesdk.R;
import com.talrovik.framesdk.base.BaseActivity;
import com.talrovik.framesdk.service.UpdateAppApi;
import com.talrovik.framesdk.ui.adapter.FrameMenuAdapter;

public abstract class FrameMainMenuActivity extends BaseActivity {

    protected LinearLayout mLayContent;
    protected GridView mGridView;
    protected FrameMenuAdapter mAdapter;

    /**
     * iconIds and nameIds are parallel arrays, so index i of each describes one menu entry; the
     * defaults give three entries.
     */
    protected int[] iconIds = new int[]{
            R.mipmap.img_in_manage,
            R.mipmap.img_out_manage,
            R.mipmap.img_check_manage
    };
    protected int[] nameIds = new int[]{
            R.string.menu_in,
            R.string.menu_out,
            R.string.menu_check
    };

    public int getLayoutId() {
        return R.layout.activity_frame_main_menu;
    }

    @Override
    protected void initView() {
        setTileText("示例系统");
        mLayContent = (LinearLayout) this
                .findViewById(R.id.ll_mainMenu);
        mGridView = (GridView) findViewById(R.id.MyGridView);
        // setMenuData must run before the adapter is built, because the adapter receives whatever
        // arrays these fields point to at that moment.
        setMenuData();
        mAdapter = new FrameMenuAdapter(this, iconIds, nameIds, getMenuTextSize());
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new GridViewItemOnClick());
    }

    private class GridViewItemOnClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The grid position is passed through unchanged.
            onItemClickMenu(position);
        }
    }


    //设置字体大小
    protected abstract float getMenuTextSize();


    //设置菜单数据
    protected abstract void setMenuData();


    //菜单跳转方法
    protected abstract void onItemClickMenu(int position);

    //检查更新
    @Override
    protected void loadData() {
        UpdateAppApi.getInstance().checkUpdate(this);
    }
}
