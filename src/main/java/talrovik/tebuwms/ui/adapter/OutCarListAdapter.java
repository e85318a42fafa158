/*
 * Lists outbound car records and reports a tapped row back to the screen. Each row shows the
 * outbound number, the scanned and total amounts, the distribute warehouse and a logistics remark.
 * When a ListCallback is set, tapping a row makes it the highlighted row, passes its record to
 * OnModify and redraws the list. setIsSelected lets the caller set the highlight directly, and the
 * caller's list is held by reference.
 */
package talrovik.tebuwms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrovik.framesdk.utils.ViewHolderUtil;

import java.util.List;

import talrovik.tebuwms.R;
import talrovik.tebuwms.bean.db.T_OutCar;

@SuppressWarnings("unchecked")
public class OutCarListAdapter extends BaseAdapter {
    private List<T_OutCar> listInfo;
    private LayoutInflater inflater;

    /**
     * -1 matches no position, so no row starts highlighted.
     */
    private int itemClickPosition = -1;
    /**
     * Receiver of row taps; while it is null, taps neither highlight a row nor report anything.
     */
    private ListCallback mCallback;

    public OutCarListAdapter(Context context, List<T_OutCar> unRecordInfos) {
        listInfo = unRecordInfos;
        inflater = LayoutInflater.from(context);
    }

    public void setIsSelected(int pos) {
        this.itemClickPosition = pos;
    }

    public void setListCallback(ListCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Implemented by the screen to act on the record of the tapped row.
     */
    public interface ListCallback {
        void OnModify(T_OutCar info);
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
            view = inflater.inflate(R.layout.item_outcar_list, viewGroup, false);
        }

        LinearLayout list_item = ViewHolderUtil.get(view, R.id.list_item);
        TextView tv_billNo = ViewHolderUtil.get(view, R.id.tv_billNo);
        TextView tv_qty = ViewHolderUtil.get(view, R.id.tv_qty);
        TextView tv_warehouse = ViewHolderUtil.get(view, R.id.tv_warehouse);
        TextView tvMark = ViewHolderUtil.get(view, R.id.tvMark);

        tv_billNo.setText(listInfo.get(i).getOutboundNo());
        // Shown as scanned/total; for example, a scan amount of 3 and an amount of 10 give "3/10".
        tv_qty.setText(String.valueOf(listInfo.get(i).getScanAmount()) + "/" + String.valueOf(listInfo.get(i).getAmount()));
        tv_warehouse.setText(listInfo.get(i).getDistributeWhs());
        tvMark.setText(listInfo.get(i).getLogisticslRemark());
        // Set again on every bind, so a recycled row reports its current position and not the one
        // it was first built for.
        list_item.setOnClickListener(v -> {
            if (mCallback != null) {
                // The highlight is stored before the callback, and the redraw that follows shows
                // the tapped row as selected.
                itemClickPosition = i;
                mCallback.OnModify(listInfo.get(i));
                notifyDataSetChanged();
            }
        });

        // Both colours are set so that recycled rows drop a stale highlight.
        if (itemClickPosition == i) {
            view.setBackgroundResource(R.color.list_selected_background);
        } else {
            view.setBackgroundResource(R.color.white);
        }

        return view;
    }
}
