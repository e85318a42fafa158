/*
 * Lists sowing tasks and reports a tapped task back to the screen. Each row shows the sow number,
 * item count, way count and creation time. When a ListCallback is set, tapping a row highlights
 * it, hands its record to OnModify and redraws the list. setIsSelected sets the highlight
 * directly, and the caller's list is held by reference.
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
import talrovik.tebuwms.bean.db.T_SowList;

@SuppressWarnings("unchecked")
public class SowListAdapter extends BaseAdapter {
    private List<T_SowList> listInfo;
    private LayoutInflater inflater;

    /**
     * -1 matches no position, so no row starts highlighted.
     */
    private int itemClickPosition = -1;
    /**
     * Receiver of row taps; while it is null, taps neither select nor report a row.
     */
    private ListCallback mCallback;

    public SowListAdapter(Context context, List<T_SowList> unRecordInfos) {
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
     * Implemented by the screen to open or handle the tapped sowing task.
     */
    public interface ListCallback {
        void OnModify(T_SowList info);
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
            view = inflater.inflate(R.layout.item_sowlist_list, viewGroup, false);
        }

        LinearLayout list_item = ViewHolderUtil.get(view, R.id.list_item);
        TextView tv_sowid = ViewHolderUtil.get(view, R.id.tv_sowid);
        TextView tv_itemcount = ViewHolderUtil.get(view, R.id.tv_itemcount);
        TextView tv_waycount = ViewHolderUtil.get(view, R.id.tv_waycount);
        TextView tv_createtime = ViewHolderUtil.get(view, R.id.tv_createtime);

        tv_sowid.setText(listInfo.get(i).getSowNo());
        // The item count is converted to text before display.
        tv_itemcount.setText(String.valueOf(listInfo.get(i).getItemCount()));
        tv_waycount.setText(listInfo.get(i).getWayCount());
        tv_createtime.setText(listInfo.get(i).getCreateTime());
        // Replaced on every bind so that a recycled row reports the position it currently shows.
        list_item.setOnClickListener(v -> {
            if (mCallback != null) {
                // Stored before the callback so that the redraw after it shows this row selected.
                itemClickPosition = i;
                mCallback.OnModify(listInfo.get(i));
                notifyDataSetChanged();
            }
        });

        // Both colours are set so that a recycled row does not carry a stale highlight.
        if (itemClickPosition == i) {
            view.setBackgroundResource(R.color.list_selected_background);
        } else {
            view.setBackgroundResource(R.color.white);
        }

        return view;
    }
}
