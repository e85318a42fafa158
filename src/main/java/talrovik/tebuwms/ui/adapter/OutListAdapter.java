/*
 * Lists outbound jobs and reports a tapped job back to the screen. Each row shows the job number,
 * a fixed quantity label, the YsScanQty value over the total quantity, the warehouse name and the
 * remark. When a ListCallback is set, a tap highlights the row, passes its record to OnModify and
 * redraws the list; setIsSelected sets the highlight directly. The caller's list is kept by
 * reference.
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
import talrovik.tebuwms.bean.db.T_Out;

@SuppressWarnings("unchecked")
public class OutListAdapter extends BaseAdapter {
    private List<T_Out> listInfo;
    private LayoutInflater inflater;

    /**
     * -1 matches no position, so no row starts highlighted.
     */
    private int itemClickPosition = -1;
    /**
     * Receiver of row taps; while it is null, tapping a row does nothing.
     */
    private ListCallback mCallback;

    public OutListAdapter(Context context, List<T_Out> unRecordInfos) {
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
     * Implemented by the screen to handle the job whose row was tapped.
     */
    public interface ListCallback {
        void OnModify(T_Out info);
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
            view = inflater.inflate(R.layout.item_in_list, viewGroup, false);
        }

        LinearLayout list_item = ViewHolderUtil.get(view, R.id.list_item);
        TextView tv_billNo = ViewHolderUtil.get(view, R.id.tv_billNo);
        TextView tv_qty = ViewHolderUtil.get(view, R.id.tv_qty);
        TextView tv_warehouse = ViewHolderUtil.get(view, R.id.tv_warehouse);
        TextView tv_lableQty = ViewHolderUtil.get(view, R.id.tv_lableQty);
        TextView tvMark = ViewHolderUtil.get(view, R.id.tvMark);

        tv_billNo.setText(listInfo.get(i).getOutJobNo());
        // The label text is fixed in code and is the same for every row.
        tv_lableQty.setText("未上传/总数量:");
        // Shown as YsScanQty over qty; for example, 4 and 12 give "4/12".
        tv_qty.setText(String.valueOf(listInfo.get(i).getYsScanQty()) + "/" + String.valueOf(listInfo.get(i).getQty()));
        tv_warehouse.setText(listInfo.get(i).getWarehouseName());
        tvMark.setText(listInfo.get(i).getRemark());

        // Rebound on each getView call so that a recycled row reports the position it currently
        // shows.
        list_item.setOnClickListener(v -> {
            if (mCallback != null) {
                // The highlight is recorded first, so the redraw after the callback shows the
                // tapped row selected.
                itemClickPosition = i;
                mCallback.OnModify(listInfo.get(i));
                notifyDataSetChanged();
            }
        });

        // Both colours are set so that a recycled row loses any highlight from its earlier
        // position.
        if (itemClickPosition == i) {
            view.setBackgroundResource(R.color.list_selected_background);
        } else {
            view.setBackgroundResource(R.color.white);
        }

        return view;
    }
}
