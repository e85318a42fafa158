/*
 * Lists one-step move records, one row each showing the source shelf, item code, colour, size and
 * quantity, and highlights the row at the position passed to setIsSelected. The adapter keeps a
 * reference to the caller's list rather than a copy, so the caller's later changes to that list
 * show after a notifyDataSetChanged call.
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
import talrovik.tebuwms.bean.db.T_OneStepMove;

@SuppressWarnings("unchecked")
public class OneStepAdapter extends BaseAdapter {
    private List<T_OneStepMove> mDatas;
    private LayoutInflater inflater;
    /**
     * -1 matches no position, so no row is highlighted until setIsSelected is called.
     */
    private int itemClickPosition = -1;

    public OneStepAdapter(Context context, List<T_OneStepMove> mDatas) {
        this.mDatas = mDatas;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the position; the row changes colour at the next redraw.
     */
    public void setIsSelected(int pos) {
        this.itemClickPosition = pos;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T_OneStepMove getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when rows are added or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses the recycled row when one is given and inflates the layout only for a new row.
        if (view == null) {
            view = inflater.inflate(R.layout.item_onstep_scan, viewGroup, false);
        }

        TextView tv_shelf = ViewHolderUtil.get(view, R.id.tv_shelf);
        TextView tv_code = ViewHolderUtil.get(view, R.id.tv_code);
        TextView tv_color = ViewHolderUtil.get(view, R.id.tv_color);
        TextView tv_size = ViewHolderUtil.get(view, R.id.tv_size);
        TextView tv_qty = ViewHolderUtil.get(view, R.id.tv_qty);

        tv_shelf.setText(mDatas.get(i).getSourceShelfCode());
        tv_code.setText(mDatas.get(i).getItemCode());
        tv_color.setText(mDatas.get(i).getColorName());
        tv_size.setText(mDatas.get(i).getSizeName());
        tv_qty.setText(String.valueOf(mDatas.get(i).getQty()));

        // Both colours are set so that a recycled row does not keep the highlight of its earlier
        // position.
        if (itemClickPosition == i) {
            view.setBackgroundResource(R.color.list_selected_background);
        } else {
            view.setBackgroundResource(R.color.white);
        }

        return view;
    }

}
