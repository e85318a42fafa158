/*
 * Feeds a ListView with one row per T_Check, showing its inventory number, warehouse name, type
 * and remark. The adapter keeps the caller's list and a single selected position. Tapping a row
 * stores that position, passes the row's T_Check to the registered ListCallback and redraws the
 * list so only that row is highlighted. setIsSelected lets the screen move the highlight itself,
 * and it must then call notifyDataSetChanged for the change to show.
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
import talrovik.tebuwms.bean.db.T_Check;

/**
 * 描述：盘点list适配器类
 */

public class CheckListAdapter extends BaseAdapter {
    private List<T_Check> listInfo;
    private LayoutInflater inflater;
    /**
     * Position of the highlighted row. -1 matches no row because positions start at 0, so nothing
     * is highlighted until a tap or a call to setIsSelected.
     */
    private int itemClickPosition = -1;

    public CheckListAdapter(Context context, List<T_Check> list) {
        this.listInfo = list;
        this.inflater = LayoutInflater.from(context);
    }

    public void setIsSelected(int selectPositoin) {
        this.itemClickPosition = selectPositoin;
    }

    private ListCallback mCallback;

    public interface ListCallback {
        void OnModify(T_Check item);
    }

    public void setListCallback(ListCallback mCallback) {
        this.mCallback = mCallback;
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
        // Uses the position as the id, so an id names a slot rather than a check and changes
        // meaning when the list is reordered.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_check_list, viewGroup, false);
        }
        LinearLayout listItem = ViewHolderUtil.get(view, R.id.list_item);
        TextView tvBillNo = ViewHolderUtil.get(view, R.id.tv_billNo);
        TextView tvCheckWarehouse = ViewHolderUtil.get(view, R.id.tv_checkWarehouse);
        TextView tvCheckType = ViewHolderUtil.get(view, R.id.tv_checkType);
        TextView tvRemark = ViewHolderUtil.get(view, R.id.tv_remark);
        tvBillNo.setText(listInfo.get(i).getInventoryNo());
        tvCheckWarehouse.setText(String.valueOf(listInfo.get(i).getWarehouseName()));
        tvCheckType.setText(listInfo.get(i).getType());
        tvRemark.setText(listInfo.get(i).getRemark());

        // The listener is set again on every bind because a recycled row view still carries the
        // listener for the position it showed before.
        listItem.setOnClickListener(view1 -> {
            itemClickPosition = i;
            mCallback.OnModify(listInfo.get(i));
            notifyDataSetChanged();
        });

        // Both branches set a background so a recycled view does not keep the highlight of the row
        // it last showed.
        if (itemClickPosition == i) {
            view.setBackgroundResource(R.color.list_selected_background);
        } else {
            view.setBackgroundResource(R.color.white);
        }
        return view;
    }
}
