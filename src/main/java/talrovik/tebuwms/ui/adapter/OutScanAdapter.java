/*
 * Lists outbound goods details during scanning, one row each showing the item code, colour, size,
 * the quantity to scan, the quantity scanned and how many remain. The caller's list is kept by
 * reference, so scan counts updated in those objects appear once the caller calls
 * notifyDataSetChanged. setIsSelected marks one position to be drawn highlighted.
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
public class OutScanAdapter extends BaseAdapter {
    private List<T_OutGoodsDetail> listInfo;
    private LayoutInflater inflater;
    /**
     * -1 matches no position, so no row is highlighted until setIsSelected is called.
     */
    private int itemClickPosition = -1;

    public OutScanAdapter(Context context, List<T_OutGoodsDetail> unRecordInfos) {
        listInfo = unRecordInfos;
        inflater = LayoutInflater.from(context);
    }

    public void setIsSelected(int pos) {
        this.itemClickPosition = pos;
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
        // The position is the id, so ids change when the list changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // SowTotalAdapter uses the same row layout, so changing its view ids affects both
            // lists.
            view = inflater.inflate(R.layout.item_out_scan, viewGroup, false);
        }

        TextView tv_itemCode = ViewHolderUtil.get(view, R.id.tv_itemCode);
        TextView tv_ColorName = ViewHolderUtil.get(view, R.id.tv_ColorName);
        TextView tv_SizeName = ViewHolderUtil.get(view, R.id.tv_SizeName);
        TextView tv_should_scan = ViewHolderUtil.get(view, R.id.tv_should_scan);
        TextView tv_Scan = ViewHolderUtil.get(view, R.id.tv_sacan);
        TextView tv_diff_count = ViewHolderUtil.get(view, R.id.tv_diff_count);

        tv_itemCode.setText(listInfo.get(i).getItemCode());
        tv_ColorName.setText(listInfo.get(i).getColorName());
        tv_SizeName.setText(listInfo.get(i).getSizeName());
        tv_should_scan.setText(String.valueOf(listInfo.get(i).getShouldScan()));
        tv_Scan.setText(String.valueOf(listInfo.get(i).getScanned()));
        // The remaining count is the quantity to scan minus the quantity scanned; for example, 8
        // and 5 show "3", and an overscan shows a negative number.
        tv_diff_count.setText("" + (listInfo.get(i).getShouldScan() - listInfo.get(i).getScanned()));

        // Both colours are set because a recycled row keeps whatever background it last had.
        if (itemClickPosition == i) {
            view.setBackgroundResource(R.color.list_selected_background);
        } else {
            view.setBackgroundResource(R.color.white);
        }

        return view;
    }
}
