/*
 * Shows zero package records as ListView rows with product code, case code, colour, size and
 * quantity. A row layout is inflated only when no view is handed back for reuse, and every getView
 * call rewrites all fields and the background. One index set from outside picks the highlighted
 * row, and it matches nothing until setIsSelected is called.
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
import talrovik.tebuwms.bean.db.T_ZeroPackage;

public class ZeroPackgeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<T_ZeroPackage> mDatas;
    /**
     * Starts at -1, which equals no position, so no row is highlighted at first.
     */
    private int itemClickPosition;

    public ZeroPackgeAdapter(Context context, List<T_ZeroPackage> listData) {
        this.mDatas = listData;
        this.itemClickPosition = -1;
        inflater = LayoutInflater.from(context);
    }

    public void setIsSelected(int position) {
        this.itemClickPosition = position;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    /**
     * Returns the record type rather than Object, so callers need no cast.
     */
    @Override
    public T_ZeroPackage getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_zero_scan, parent, false);
        }
        // The variable names differ from the fields they show: tv_caseCode gets prodCode and
        // tv_barcode gets the case code.
        TextView tv_caseCode = ViewHolderUtil.get(convertView, R.id.tv_itemCode);
        TextView tv_barcode = ViewHolderUtil.get(convertView, R.id.tv_casecode);
        TextView tv_color = ViewHolderUtil.get(convertView, R.id.tv_color);
        TextView tv_size = ViewHolderUtil.get(convertView, R.id.tv_size);
        TextView tv_qty = ViewHolderUtil.get(convertView, R.id.tv_qty);

        tv_caseCode.setText(mDatas.get(position).prodCode);
        tv_barcode.setText(mDatas.get(position).getCaseCode());
        tv_color.setText(mDatas.get(position).colorName);
        tv_size.setText(mDatas.get(position).sizeName);
        // String.valueOf turns qty into text, so the row shows the number itself.
        tv_qty.setText(String.valueOf(mDatas.get(position).qty));

        // Reset to white in the other branch because a reused row may still hold the highlight
        // from its old position.
        if (itemClickPosition == position) {
            convertView.setBackgroundResource(R.color.list_selected_background);
        } else {
            convertView.setBackgroundResource(R.color.white);
        }

        return convertView;
    }


}
