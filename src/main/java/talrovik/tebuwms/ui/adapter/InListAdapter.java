/*
 * Lists inbound job notices, one row per T_In with notice number, target and source warehouse
 * names, three quantities and a remark. It keeps the caller's list and one selected position. A
 * tap stores the position, hands the T_In to the ListCallback set through setListCallback, and
 * redraws so that row alone is highlighted. setIsSelected moves the highlight without a tap and
 * needs notifyDataSetChanged to take effect.
 */
package talrovik.tebuwms.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrovik.framesdk.utils.ViewHolderUtil;

import java.util.List;

import talrovik.tebuwms.R;
import talrovik.tebuwms.bean.db.T_In;

/**
 * 描述：移动作业入库单适配器
 */

public class InListAdapter extends BaseAdapter {
    private List<T_In> listInfo;
    private LayoutInflater inflater;
    /**
     * -1 means no row is selected, as positions start at 0.
     */
    private int itemClickPosition = -1;

    public InListAdapter(Context context, List<T_In> list) {
        this.listInfo = list;
        this.inflater = LayoutInflater.from(context);
    }

    public void setIsSelected(int selectPositoin) {
        this.itemClickPosition = selectPositoin;
    }

    private ListCallback mCallback;

    public void setListCallback(ListCallback callback) {
        this.mCallback = callback;
    }

    public interface ListCallback {
        void OnModify(T_In item);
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
        // Position doubles as the id, so an id follows the slot, not the notice.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_in_list, viewGroup, false);
        }
        LinearLayout startItem = ViewHolderUtil.get(view, R.id.list_item);
        TextView tvBillNo = ViewHolderUtil.get(view, R.id.tv_billNo);
        TextView warehouse = ViewHolderUtil.get(view, R.id.tv_warehouse);
        TextView swarehouse = ViewHolderUtil.get(view, R.id.tv_swarehouse);
        TextView qty = ViewHolderUtil.get(view, R.id.tv_qty);
        TextView mark = ViewHolderUtil.get(view, R.id.tvMark);
        tvBillNo.setText(listInfo.get(i).getInjobNoticeNo());
        // Joins the three counts with slashes in the order getYsScanQty, getUnScanQty, getQty, so
        // values 3, 7 and 10 show as "3/7/10".
        qty.setText(String.valueOf(listInfo.get(i).getYsScanQty()) + "/" + String.valueOf(listInfo.get(i).getUnScanQty()) + "/" + listInfo.get(i).getQty());
        warehouse.setText(listInfo.get(i).getWarehouseName());
        swarehouse.setText(listInfo.get(i).getSourceWarehouseName());
        String remark = listInfo.get(i).getRemark();
        // TextUtils.isEmpty is true for both null and "", so a missing remark shows "--" instead
        // of a blank cell.
        if(TextUtils.isEmpty(remark)){
            mark.setText("--");
        }else{
            mark.setText(remark);
        }

        // Set on each bind so a recycled row reports its current position rather than the one it
        // last showed.
        startItem.setOnClickListener(view1 -> {
            itemClickPosition = i;
            mCallback.OnModify(listInfo.get(i));
            notifyDataSetChanged();
        });

        // Both branches set the background so recycled views lose any stale highlight.
        if (itemClickPosition == i) {
            view.setBackgroundResource(R.color.list_selected_background);
        } else {
            view.setBackgroundResource(R.color.white);
        }
        return view;
    }
}
