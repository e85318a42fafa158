/*
 * Lists goods whose expected and scanned counts are compared, one row per T_InGoodsDetail with
 * item code, colour, size, expected count, scanned count and their difference. It keeps the
 * caller's list and has no selection or click state. Each row is simply rebound from the list
 * whenever the ListView asks for it.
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

public class InDiffAdapter extends BaseAdapter {

    private List<T_InGoodsDetail> listInfo;
    private LayoutInflater inflater;

    public InDiffAdapter(Context context, List<T_InGoodsDetail> listInfo) {
        this.listInfo = listInfo;
        inflater = LayoutInflater.from(context);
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
        // The position serves as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_differ_list, viewGroup, false);
        }
        TextView tv_diff_count = ViewHolderUtil.get(view, R.id.tv_diff_count);
        TextView tv_itemCode = ViewHolderUtil.get(view, R.id.tv_itemCode);
        TextView tv_colorName = ViewHolderUtil.get(view, R.id.tv_colorName);
        TextView tv_sizeName = ViewHolderUtil.get(view, R.id.tv_sizeName);
        TextView tv_should_scan = ViewHolderUtil.get(view, R.id.tv_should_scan);
        TextView tv_scanned = ViewHolderUtil.get(view, R.id.tv_scanned);

        // The difference is shouldScan minus scanned. With 10 expected and 7 scanned the row shows
        // 3, while 5 expected and 7 scanned shows -2, so over-scanning appears as a negative
        // number.
        tv_diff_count.setText((String.valueOf(listInfo.get(i).getShouldScan()-listInfo.get(i).getScanned())));
        tv_itemCode.setText((listInfo.get(i).getItemCode()));
        tv_colorName.setText((String.valueOf(listInfo.get(i).getColorName())));
        tv_sizeName.setText((String.valueOf(listInfo.get(i).getSizeName())));
        // Concatenating with "" makes a String, so the count is shown as text rather than taken as
        // a resource id.
        tv_should_scan.setText(listInfo.get(i).getShouldScan()+"");
        tv_scanned.setText((String.valueOf(listInfo.get(i).getScanned())));

        return view;
    }

}
