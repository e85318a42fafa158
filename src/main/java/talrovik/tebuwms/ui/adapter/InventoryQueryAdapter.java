/*
 * Displays inventory query results, one row per InventoryQueryResponse.GoodsList with shelf code,
 * owner, item code, colour, size and count. The list comes straight from the caller and is read by
 * position in every callback, so any change the caller makes must be followed by
 * notifyDataSetChanged. A single highlighted position, set only through setIsSelected, picks which
 * row gets the selected background.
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
import talrovik.tebuwms.bean.response.InventoryQueryResponse;

public class InventoryQueryAdapter extends BaseAdapter {

    private List<InventoryQueryResponse.GoodsList> listInfo;
    private LayoutInflater inflater;
    /**
     * -1 leaves every row unhighlighted until setIsSelected is called.
     */
    private int itemClickPosition = -1;

    public InventoryQueryAdapter(Context context, List<InventoryQueryResponse.GoodsList> list) {
        this.listInfo = list;
        this.inflater = LayoutInflater.from(context);
    }

    public void setIsSelected(int selectPositoin) {
        this.itemClickPosition = selectPositoin;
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
        // The position doubles as the id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflates only when no recycled view is offered; otherwise the old row's views are
            // rebound below.
            view = inflater.inflate(R.layout.item_inventory_query, viewGroup, false);
        }
        TextView tv_shelf = ViewHolderUtil.get(view, R.id.tv_shelf);
        TextView tv_owner = ViewHolderUtil.get(view, R.id.tv_owner);
        TextView tv_itemCode = ViewHolderUtil.get(view, R.id.tv_itemCode);
        TextView tv_colorName = ViewHolderUtil.get(view, R.id.tv_colorName);
        TextView tv_sizeName = ViewHolderUtil.get(view, R.id.tv_sizeName);
        TextView tv_num = ViewHolderUtil.get(view, R.id.tv_num);
        tv_shelf.setText((String.valueOf(listInfo.get(i).getShelfCode())));
        tv_owner.setText(String.valueOf(listInfo.get(i).getOwener()));
        tv_itemCode.setText((listInfo.get(i).getItemCode()));
        tv_colorName.setText(listInfo.get(i).getColorName());
        tv_sizeName.setText(listInfo.get(i).getSizeName());
        // The count is converted to text so setText shows the number instead of reading it as a
        // resource id.
        tv_num.setText((String.valueOf(listInfo.get(i).getNum())));

        // Both branches run so recycled rows shed old highlights.
        if (itemClickPosition == i) {
            view.setBackgroundResource(R.color.list_selected_background);
        } else {
            view.setBackgroundResource(R.color.white);
        }
        return view;
    }

}
