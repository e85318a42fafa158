/*
 * Lists packing records with the case code, item code, colour, size and quantity, using one of two
 * row layouts chosen by the name given to the constructor. The name "boxmain" picks
 * item_out_packge and any other name picks item_out_packge_boxdetail. Because the name is fixed
 * for the adapter's life, every row of one adapter uses the same layout. setIsSelected marks one
 * position to be drawn highlighted.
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
import talrovik.tebuwms.bean.db.T_OutPackge;

@SuppressWarnings("unchecked")
public class OutPackgeAdapter extends BaseAdapter {
    private List<T_OutPackge> listInfo;
    private LayoutInflater inflater;
    /**
     * -1 matches no position, so nothing is highlighted.
     */
    private int itemClickPosition = -1;
    /**
     * Layout selector, read only when a new row is inflated.
     */
    private String name;

    public OutPackgeAdapter(Context context, List<T_OutPackge> unRecordInfos, String name) {
        this.listInfo = unRecordInfos;
        this.inflater = LayoutInflater.from(context);
        this.name = name;
    }

    public void setIsSelected(int pos) {
        this.itemClickPosition = pos;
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
            // Checked only for new rows; a recycled row keeps the layout chosen when it was first
            // made.
            if (name.equals("boxmain")) {
                view = inflater.inflate(R.layout.item_out_packge, viewGroup, false);
            } else {
                view = inflater.inflate(R.layout.item_out_packge_boxdetail, viewGroup, false);
            }
        }

        // The same five ids are looked up and filled whichever layout the row came from.
        TextView tv_caseCode = ViewHolderUtil.get(view, R.id.tv_caseCode);
        TextView tv_itemCode = ViewHolderUtil.get(view, R.id.tv_itemCode);
        TextView tv_colorName = ViewHolderUtil.get(view, R.id.tv_colorName);
        TextView tv_sizeName = ViewHolderUtil.get(view, R.id.tv_sizeName);
        TextView tv_qty = ViewHolderUtil.get(view, R.id.tv_qty);

        tv_caseCode.setText(listInfo.get(i).getCaseCode());
        tv_itemCode.setText(listInfo.get(i).getItemCode());
        tv_colorName.setText(listInfo.get(i).getColorName());
        tv_sizeName.setText(listInfo.get(i).getSizeName());
        // Concatenating with an empty string turns the quantity into text; for example, 5 becomes
        // "5".
        tv_qty.setText("" + listInfo.get(i).getQty());

        // Both colours are set so that recycled rows do not keep an old highlight.
        if (itemClickPosition == i) {
            view.setBackgroundResource(R.color.list_selected_background);
        } else {
            view.setBackgroundResource(R.color.white);
        }

        return view;
    }
}
