/*
 * Lists shift notices, one row per NotifiListResponse.BodyBean.ShiftNoticeBean, showing receipt
 * number, warehouse name and quantity. It reads the caller's list by position and has no selection
 * or click state. getItem returns the notice type, so getView binds its fields through getItem
 * without casting.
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
import talrovik.tebuwms.bean.response.NotifiListResponse;

public class NotifiListAdapter extends BaseAdapter {

    private List<NotifiListResponse.BodyBean.ShiftNoticeBean> mDatas;
    private LayoutInflater inflater;

    public NotifiListAdapter(Context context, List<NotifiListResponse.BodyBean.ShiftNoticeBean> datas) {
        this.mDatas = datas;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public NotifiListResponse.BodyBean.ShiftNoticeBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflates only when no recycled view is passed in; otherwise the given row is
            // rebound.
            view = inflater.inflate(R.layout.item_notifi_list, viewGroup, false);
        }
        TextView tv_billNo = ViewHolderUtil.get(view, R.id.tv_billNo);
        TextView tv_warehouse = ViewHolderUtil.get(view, R.id.tv_warehouse);
        TextView tv_qty = ViewHolderUtil.get(view, R.id.tv_qty);
        tv_billNo.setText(getItem(i).getShiftReceiptNo());
        tv_warehouse.setText(getItem(i).getWarehouseName());
        // String.valueOf makes the quantity text, so setText shows the number instead of treating
        // it as a resource id.
        tv_qty.setText(String.valueOf(getItem(i).getQty()));

        return view;
    }
}
