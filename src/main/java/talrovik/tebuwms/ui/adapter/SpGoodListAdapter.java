/*
 * Binds a list of assembly box item records to ListView rows, showing the item code and the colour
 * and size codes and names for each record. A row layout is inflated only when no view is handed
 * back for reuse. Each getView call rewrites every text field and the background, so a reused row
 * never keeps another record's content or highlight. One selected index, set from outside, decides
 * which row gets the highlight colour.
 */
package talrovik.tebuwms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrovik.framesdk.utils.ViewHolderUtil;

import java.util.List;

import talrovik.tebuwms.R;
import talrovik.tebuwms.bean.dbbusiness.AssemblyBoxItemInfo;

/**
 * 定制商品编码显示 适配器
 */

public class SpGoodListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<AssemblyBoxItemInfo> listInfo;
    /**
     * Index of the highlighted row; -1, set in the constructor, matches no position, so nothing
     * starts highlighted.
     */
    private int itemClickPosition;

    public SpGoodListAdapter(Context context, List<AssemblyBoxItemInfo> listData) {
        this.listInfo = listData;
        this.itemClickPosition = -1;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the index; rows already on screen change colour only after the caller makes the
     * list redraw, for example with notifyDataSetChanged.
     */
    public void setIsSelected(int position) {
        this.itemClickPosition = position;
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
        // The id is just the position, so a record's id changes whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_spgood, parent, false);
        }
        TextView txItemCode = ViewHolderUtil.get(convertView, R.id.txItemCode);
        TextView txColorCode = ViewHolderUtil.get(convertView, R.id.txColorCode);
        TextView txColorName = ViewHolderUtil.get(convertView, R.id.txColorName);
        TextView txSizeCode = ViewHolderUtil.get(convertView, R.id.txSizeCode);
        TextView txSizeName = ViewHolderUtil.get(convertView, R.id.txSizeName);
        txItemCode.setText(listInfo.get(position).getItemCode());
        txColorCode.setText(listInfo.get(position).getColorCode());
        txColorName.setText(listInfo.get(position).getColorName());
        txSizeCode.setText(listInfo.get(position).getSizeCode());
        txSizeName.setText(listInfo.get(position).getSizeName());

        // Both branches set the background because a reused row may still carry the highlight from
        // the position it showed before.
        if (itemClickPosition == position) {
            convertView.setBackgroundResource(R.color.list_selected_background);
        } else {
            convertView.setBackgroundResource(R.color.white);
        }

        return convertView;
    }


}
