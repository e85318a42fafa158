/*
 * Lists goods for a move-up operation, one row per T_MoveUpBean with shelf, item code, colour,
 * size code and quantity. The caller's list is read by position on every bind, and getItem returns
 * T_MoveUpBean so callers need no cast. One highlighted position, changed only by setIsSelected,
 * decides which row gets the selected background, and the caller must call notifyDataSetChanged to
 * show it.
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
import talrovik.tebuwms.bean.db.T_MoveUpBean;

public class MoveUpAdapter extends BaseAdapter {

    private List<T_MoveUpBean> mDatas;
    private LayoutInflater inflater;
    /**
     * -1 matches no position, so nothing is highlighted at first.
     */
    private int itemClickPosition = -1;

    public MoveUpAdapter(Context context, List<T_MoveUpBean> datas) {
        this.mDatas = datas;
        this.inflater = LayoutInflater.from(context);
    }

    public void setIsSelected(int selectPositoin) {
        this.itemClickPosition = selectPositoin;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T_MoveUpBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position is used as id, so ids are tied to slots and not to beans.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A row is inflated only when the ListView has no recycled view to reuse.
            view = inflater.inflate(R.layout.item_up_scan, viewGroup, false);
        }
        TextView tv_shelf = ViewHolderUtil.get(view, R.id.tv_shelf);
        TextView tv_itemCode = ViewHolderUtil.get(view, R.id.tv_itemCode);
        TextView tv_color = ViewHolderUtil.get(view, R.id.tv_color);
        TextView tv_code = ViewHolderUtil.get(view, R.id.tv_code);
        TextView tv_qty = ViewHolderUtil.get(view, R.id.tv_qty);
        tv_shelf.setText(mDatas.get(i).getShelfCode());
        tv_itemCode.setText(mDatas.get(i).getItemCode());
        tv_color.setText(mDatas.get(i).getColorName());
        tv_code.setText(mDatas.get(i).getSizeCode());
        // The quantity is made a String by concatenation so setText does not read it as a resource
        // id.
        tv_qty.setText("" + mDatas.get(i).getQty());
        // Setting the background in both branches removes highlights left on recycled rows.
        if (itemClickPosition == i) {
            view.setBackgroundResource(R.color.list_selected_background);
        } else {
            view.setBackgroundResource(R.color.white);
        }
        return view;
    }
}
