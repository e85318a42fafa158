/*
 * Shows inbound goods detail, one row per T_InGoodsDetail with item code, shelf code, colour,
 * size, expected count, scanned count and the remaining difference. It keeps the caller's list and
 * one highlighted position that only setIsSelected changes. There is no click handling here, so
 * the screen that owns the adapter chooses the row and calls notifyDataSetChanged to redraw.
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
import talrovik.tebuwms.bean.db.T_InGoodsDetail;

/**
 * 描述：入库商品明细适配器
 */

public class InScanAdapter extends BaseAdapter {

    private List<T_InGoodsDetail> listInfo;
    private LayoutInflater inflater;
    /**
     * -1 highlights no row, since positions start at 0.
     */
    private int itemClickPosition = -1;

    public InScanAdapter(Context context, List<T_InGoodsDetail> list) {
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
        // Using the position as id means ids shift when rows are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflates only when no recycled view is offered; otherwise the previous row's views
            // are rebound below.
            view = inflater.inflate(R.layout.item_in_scan, viewGroup, false);
        }
        TextView tv_itemCode = ViewHolderUtil.get(view, R.id.tv_itemCode);
        TextView tv_shelf= ViewHolderUtil.get(view, R.id.tv_shelf);
        TextView tv_scanned = ViewHolderUtil.get(view, R.id.tv_scanned);
        TextView tv_colorName = ViewHolderUtil.get(view, R.id.tv_colorName);
        TextView tv_sizeName = ViewHolderUtil.get(view, R.id.tv_sizeName);
        TextView tv_should_shelf = ViewHolderUtil.get(view, R.id.tv_should_shelf);
        TextView tv_diff_count = ViewHolderUtil.get(view, R.id.tv_diff_count);

        tv_itemCode.setText((listInfo.get(i).getItemCode()));
        tv_shelf.setText(String.valueOf(listInfo.get(i).getShelfCode()));
        tv_scanned.setText((String.valueOf(listInfo.get(i).getScanned())));
        tv_colorName.setText((listInfo.get(i).getColorName()));
        tv_sizeName.setText((listInfo.get(i).getSizeName()));
        tv_should_shelf.setText((String.valueOf(listInfo.get(i).getShouldScan())));
        // The remaining count is shouldScan minus scanned. With 12 expected and 4 scanned the row
        // shows 8, 0 means the expected count has been scanned, and more scans than expected give
        // a negative value.
        tv_diff_count.setText((String.valueOf(listInfo.get(i).getShouldScan() - listInfo.get(i).getScanned())));
        // Backgrounds are set in both branches so a recycled row never keeps another row's
        // highlight.
        if (itemClickPosition == i) {
            view.setBackgroundResource(R.color.list_selected_background);
        } else {
            view.setBackgroundResource(R.color.white);
        }
        return view;
    }

}
