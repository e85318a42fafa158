/*
 * Caches a row's child views in a SparseArray kept as the row view's tag, so findViewById runs
 * once per id per row and later calls hit the cache.
 */
package com.talrovik.framesdk.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行控件缓存：缓存存放在行视图的tag中
 */
public class ViewHolderUtil {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // Any other object already stored in the tag makes this cast throw.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
