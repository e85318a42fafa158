/*
 * Lists Bluetooth devices, showing each item's name and pairing status, and highlights one chosen
 * row. The caller sets the chosen index through setItemClickPosition, and getView compares each
 * position against it on every bind. Rows are recycled through convertView, and ViewHolderUtil
 * looks up their two text views.
 */
package com.talrovik.framesdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrovik.framesdk.R;
import com.talrovik.framesdk.bean.T_Bluetooth;
import com.talrovik.framesdk.utils.ViewHolderUtil;

import java.util.List;

/**
 * 描述：蓝牙配对适配器
 */
public class FrameBlueConfigureAdapter extends BaseAdapter {
    private List<T_Bluetooth> listInfo;
    private LayoutInflater inflater;
    /**
     * -1 matches no position, so no row starts highlighted.
     */
    private int itemClickPosition = -1;

    public FrameBlueConfigureAdapter(Context context, List<T_Bluetooth> listInfo) {
        this.listInfo = listInfo;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return listInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_blue_configure, parent, false);
        }

        TextView tv_BluetoothName = ViewHolderUtil.get(convertView, R.id.tv_BluetoothName);
        TextView tv_PairedStatus = ViewHolderUtil.get(convertView, R.id.tv_PairedStatus);

        //绑定数据
        tv_BluetoothName.setText(listInfo.get(position).getBluetoothName());
        tv_PairedStatus.setText(listInfo.get(position).getPairedStatus());

        // Both branches set a background because a recycled view may still carry the highlight
        // from the row it showed before.
        if (itemClickPosition == position) {
            convertView.setBackgroundResource(R.color.list_selected_background);
        } else {
            convertView.setBackgroundResource(R.color.white);
        }

        return convertView;
    }

    /**
     * Only stores the index; visible rows change colour the next time the adapter rebinds them,
     * e.g. after notifyDataSetChanged.
     */
    public void setItemClickPosition(int itemClickPosition) {
        this.itemClickPosition = itemClickPosition;
    }
}
