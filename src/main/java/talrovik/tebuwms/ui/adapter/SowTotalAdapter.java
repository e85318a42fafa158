/*
 * Lists sowing scan records in the same row layout as OutScanAdapter, one record per row. Each
 * record counts as a single piece: the quantity to scan is always shown as 1, the scanned column
 * shows the record's status, and the remaining column shows 1 minus that status. setIsSelected
 * marks one position to be drawn highlighted.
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
import talrovik.tebuwms.bean.db.T_SowScan;

@SuppressWarnings("unchecked")
public class SowTotalAdapter extends BaseAdapter {
    private List<T_SowScan> listInfo;
    private LayoutInflater inflater;
    /**
     * -1 matches no position, so nothing is highlighted.
     */
    private int itemClickPosition = -1;

    public SowTotalAdapter(Context context, List<T_SowScan> unRecordInfos) {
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
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Reuses OutScanAdapter's row layout, so the same view ids are filled here.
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
        // The to-scan column is fixed at 1 for every record.
        tv_should_scan.setText("1");
        // The record's status fills the scanned column.
        tv_Scan.setText(String.valueOf(listInfo.get(i).getStatus()));
        // For example, status 0 shows 1 remaining and status 1 shows 0; any other status gives 1
        // minus that value.
        tv_diff_count.setText("" + (1 - listInfo.get(i).getStatus()));

        // Both colours are set so that recycled rows drop a highlight from their earlier position.
        if (itemClickPosition == i) {
            view.setBackgroundResource(R.color.list_selected_background);
        } else {
            view.setBackgroundResource(R.color.white);
        }

        return view;
    }
}
