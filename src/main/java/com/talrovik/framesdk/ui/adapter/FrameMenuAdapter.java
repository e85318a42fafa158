/*
 * Feeds a grid of menu items, where each item is an icon and a title taken from the same index of
 * two parallel arrays of resource ids. The item count follows the names array, so the icons array
 * must be at least as long. setNewData replaces both arrays and triggers a redraw.
 */
package com.talrovik.framesdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrovik.framesdk.R;
import com.talrovik.framesdk.utils.ViewHolderUtil;

/**
 * 描述：菜单适配器
 */
public class FrameMenuAdapter extends BaseAdapter {
    private int[] iconIds;
    private int[] nameIds;
    /**
     * 0 means no size was given; getView applies only sizes from 8 to 32 and otherwise keeps the
     * layout's text size.
     */
    private float textSize = 0;
    private LayoutInflater inflater;

    public FrameMenuAdapter(Context context, int[] iconIds, int[] nameIds, float textSize) {
        this.iconIds = iconIds;
        this.nameIds = nameIds;
        this.textSize = textSize;
        inflater = LayoutInflater.from(context);
    }

    public void setNewData(int[] iconIds, int[] nameIds) {
        this.iconIds = iconIds;
        this.nameIds = nameIds;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null names array gives an empty grid instead of an exception.
        return nameIds == null ? 0 : nameIds.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the string resource id, not the text it refers to.
        return nameIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_grid_item_menu, parent, false);
        }

        ImageView ivIcon = ViewHolderUtil.get(convertView, R.id.iv_icon);
        TextView tvTitle = ViewHolderUtil.get(convertView, R.id.tv_title);
        // Values outside 8 to 32, such as the default 0, leave the layout's size;
        // setTextSize(float) reads the value in sp.
        if (textSize >= 8 && textSize <= 32) {
            tvTitle.setTextSize(textSize);
        }

        //绑定数据
        ivIcon.setBackgroundResource(iconIds[position]);
        tvTitle.setText(nameIds[position]);

        return convertView;
    }
}
