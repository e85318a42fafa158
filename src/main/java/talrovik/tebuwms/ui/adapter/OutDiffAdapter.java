/*
 * Lists outbound goods details with their scan difference, showing the item code, colour, size,
 * the quantity to scan, the quantity scanned and the gap between them. Unlike the other scan lists
 * here, it keeps no highlighted row. The caller's list is held by reference, so changes to it
 * appear after notifyDataSetChanged.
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
import talrovik.tebuwms.bean.db.T_OutGoodsDetail;

@SuppressWarnings("unchecked")
public class OutDiffAdapter extends BaseAdapter {
    private List<T_OutGoodsDetail> listInfo;
    private LayoutInflater inflater;

    public OutDiffAdapter(Context context, List<T_OutGoodsDetail> unRecordInfos) {
        listInfo = unRecordInfos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listInfo.size();
    }

    @Override
    public Object getItem(int i) {
        return listInfo.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift when rows are added or removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Reuses the recycled row when one is given and inflates a new one only otherwise.
            view = inflater.inflate(R.layout.item_differ_list, viewGroup, false);
        }

        TextView tv_ItemCode = ViewHolderUtil.get(view, R.id.tv_itemCode);
        TextView tv_ColorName = ViewHolderUtil.get(view, R.id.tv_colorName);
        TextView tv_SizeName = ViewHolderUtil.get(view, R.id.tv_sizeName);
        TextView tv_shouldScan = ViewHolderUtil.get(view, R.id.tv_should_scan);
        TextView tv_sacan = ViewHolderUtil.get(view, R.id.tv_scanned);
        TextView tv_diff_count = ViewHolderUtil.get(view, R.id.tv_diff_count);

        tv_ItemCode.setText(listInfo.get(i).getItemCode());
        tv_ColorName.setText(String.valueOf(listInfo.get(i).getColorName()));
        tv_SizeName.setText(String.valueOf(listInfo.get(i).getSizeName()));
        tv_shouldScan.setText(String.valueOf(listInfo.get(i).getShouldScan()));
        tv_sacan.setText(String.valueOf(listInfo.get(i).getScanned()));

        // The difference is the quantity to scan minus the quantity scanned; for example, 10 and 7
        // show "3", and scanning more than expected gives a negative number.
        tv_diff_count.setText("" + (listInfo.get(i).getShouldScan() - listInfo.get(i).getScanned()));

        return view;
    }
}
