/*
 * Shows the scanned goods of a stock check, one row per T_CheckGoodsDetail with shelf code,
 * scanned code, item code, colour, size and quantity. It keeps the caller's list and one
 * highlighted position that only setIsSelected changes. Rows have no click handling here, so the
 * hosting screen decides which row to highlight and must call notifyDataSetChanged to redraw.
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
import talrovik.tebuwms.bean.db.T_CheckGoodsDetail;

/**
 * 描述：盘点扫描商品适配器
 */

public class CheckScanAdapter extends BaseAdapter {
    private List<T_CheckGoodsDetail> listInfo;
    private LayoutInflater inflater;
    /**
     * -1 highlights nothing, since no row has a negative position.
     */
    private int itemClickPosition=-1;
    public CheckScanAdapter(Context context, List<T_CheckGoodsDetail> list) {
        listInfo= list;
        this.inflater = LayoutInflater.from(context);
    }
    /*选中当前行*/
    public void setIsSelected(int selectPositoin) {
        this.itemClickPosition=selectPositoin;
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
        if (view==null){
            // A new row is inflated only when the ListView offers no recycled view. Passing false
            // for attachToRoot gives the row the parent's layout params without adding it to the
            // parent, which the ListView does itself.
            view = inflater.inflate(R.layout.item_check_scan, viewGroup,false);
        }
        TextView tvShelfCode=ViewHolderUtil.get(view, R.id.tv_shelfCode);
        TextView tvBarcode=ViewHolderUtil.get(view, R.id.tv_barcode);
        TextView tvItemCode=ViewHolderUtil.get(view, R.id.tv_itemCode);
        TextView tvColorName=ViewHolderUtil.get(view, R.id.tv_colorName);
        TextView tvSizeName=ViewHolderUtil.get(view, R.id.tv_sizeName);
        TextView tvQty=ViewHolderUtil.get(view, R.id.tv_qty);
        tvShelfCode.setText(listInfo.get(i).getShelfCode());
        tvItemCode.setText(listInfo.get(i).getItemCode());
        tvBarcode.setText(listInfo.get(i).getScanCode());
        tvColorName.setText(listInfo.get(i).getColorName());
        tvSizeName.setText(listInfo.get(i).getSizeName());
        // The quantity is turned into a String first, because a numeric argument would make
        // setText treat it as a resource id.
        tvQty.setText(String.valueOf(listInfo.get(i).getQty()));
        // Setting the background in both branches clears any highlight left on a recycled view.
        if (itemClickPosition==i){
            view.setBackgroundResource(R.color.list_selected_background);
        }else {
            view.setBackgroundResource(R.color.white);
        }
        return view;
    }
}
