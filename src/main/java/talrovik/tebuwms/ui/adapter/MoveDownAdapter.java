/*
 * Lists goods for a move-down operation, one row per T_MoveDownBean with shelf, item code, colour,
 * size code and quantity, using the same row layout as MoveUpAdapter. getItem returns
 * T_MoveDownBean directly, so callers need no cast. A single highlighted position, set through
 * setIsSelected, selects the row that gets the selected background, and the caller must call
 * notifyDataSetChanged afterwards.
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
import talrovik.tebuwms.bean.db.T_MoveDownBean;

public class MoveDownAdapter extends BaseAdapter {

    private List<T_MoveDownBean> mDatas;
    private LayoutInflater inflater;
    /**
     * -1 means no highlighted row.
     */
    private int itemClickPosition = -1;
    public MoveDownAdapter(Context context, List<T_MoveDownBean> datas) {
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
    public T_MoveDownBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change meaning when the list is reordered.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null){
            view = inflater.inflate(R.layout.item_up_scan,viewGroup,false);
        }
        TextView tv_shelf = ViewHolderUtil.get(view,R.id.tv_shelf);
        TextView tv_itemCode = ViewHolderUtil.get(view,R.id.tv_itemCode);
        TextView tv_color = ViewHolderUtil.get(view,R.id.tv_color);
        TextView tv_code = ViewHolderUtil.get(view,R.id.tv_code);
        TextView tv_qty = ViewHolderUtil.get(view,R.id.tv_qty);
        tv_shelf.setText(mDatas.get(i).getShelfCode());
        tv_itemCode.setText(mDatas.get(i).getItemCode());
        tv_itemCode.setText(mDatas.get(i).getItemCode());
        tv_color.setText(mDatas.get(i).getColorName());
        // The size code, not a size name, goes into tv_code.
        tv_code.setText(mDatas.get(i).getSizeCode());
        // Concatenating with "" turns the quantity into a String, so it is not taken as a resource
        // id.
        tv_qty.setText(""+mDatas.get(i).getQty());
        // Both branches set a background so a recycled row never keeps a stale highlight.
        if (itemClickPosition==i){
            view.setBackgroundResource(R.color.list_selected_background);
        }else {
            view.setBackgroundResource(R.color.white);
        }
        return view;
    }
}
