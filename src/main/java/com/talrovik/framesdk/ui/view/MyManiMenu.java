/*
 * Because setMenuData is empty, the grid keeps the three default icons and names, uses text size
 * 20, and item clicks do nothing.
 */
package com.talrovik.framesdk.ui.view;

public class MyManiMenu extends FrameMainMenuActivity {

    /**
     * 设置菜单的数据
     * iconIds：设置每个菜单的图标ID列表
     * nameIds：设置每个菜单的一句话列表
     */
    @Override
    protected void setMenuData() {

    }

    /**
     * 设置字体大小
     */
    @Override
    protected float getMenuTextSize() {
        return 20;
    }

    /**
     * 菜单响应事件
     */
    @Override
    protected void onItemClickMenu(final int position) {
    }


}
