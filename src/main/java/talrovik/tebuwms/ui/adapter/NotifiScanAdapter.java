/*
 * Shows the shift-notice detail rows whose tag matches a chosen tag, with at most one row
 * highlighted. The adapter owns its list: notifTagChanged empties it, refills it with the matching
 * details from the caller's list, clears the highlight and asks the list view to redraw. getView
 * then fills each row, taking the shelf code from the source shelf when the current tag is "down"
 * and from the target shelf otherwise. setIsSelected only stores the highlighted position, so the
 * caller must trigger a redraw for it to show.
 */
package talrovik.tebuwms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrovik.framesdk.utils.ViewHolderUtil;

import java.util.ArrayList;
import java.util.List;

import talrovik.tebuwms.R;
import talrovik.tebuwms.bean.db.T_ShiftNoticeDetail;

@SuppressWarnings("unchecked")
public class NotifiScanAdapter extends BaseAdapter {
    /**
     * Holds only the filtered rows and is never handed out, so it changes only through
     * notifTagChanged.
     */
    private List<T_ShiftNoticeDetail> mDatas;
    private LayoutInflater inflater;
    /**
     * Position of the highlighted row; -1 matches no position, so nothing is highlighted.
     */
    private int itemClickPosition = -1;
    /**
     * Tag of the last filter, read by getView to choose the source or target shelf code.
     */
    private String tagStr = "";

    public NotifiScanAdapter(Context context) {
        mDatas = new ArrayList();
        inflater = LayoutInflater.from(context);
    }

    public void setIsSelected(int pos) {
        this.itemClickPosition = pos;
    }


    //按Tag筛选
    public void notifTagChanged(List<T_ShiftNoticeDetail> damageCaseList,String tag)
    {
        // A null list is treated as empty, so the adapter ends up with no rows.
        if (damageCaseList == null) {
            damageCaseList = new ArrayList<>();
        }
        tagStr=tag;
        mDatas.clear();
        for(T_ShiftNoticeDetail detail:damageCaseList)
        {
            // Exact, case-sensitive match; for example, tag "down" keeps only details tagged
            // "down".
            if(detail.getTag().equals(tag))
            {
                mDatas.add(detail);
            }
        }
        // Positions shift after refiltering, so an old highlight would land on an unrelated row.
        itemClickPosition = -1;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T_ShiftNoticeDetail getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_notifi_scan, viewGroup, false);
        }

        TextView tv_sourceshelf = ViewHolderUtil.get(view, R.id.tv_sourceshelf);
        TextView tv_qty = ViewHolderUtil.get(view, R.id.tv_qty);
        TextView tv_scanqty = ViewHolderUtil.get(view, R.id.tv_scanqty);
        TextView tv_itemcode = ViewHolderUtil.get(view, R.id.tv_itemcode);
        TextView tv_colorcode = ViewHolderUtil.get(view, R.id.tv_colorcode);
        TextView tv_sizecode = ViewHolderUtil.get(view, R.id.tv_sizecode);

        if(tagStr.equals("down")){
            tv_sourceshelf.setText(this.getItem(i).getSourceShelfCode());
        }else{
            tv_sourceshelf.setText(this.getItem(i).getTargetShelfCode());
        }

        tv_qty.setText(String.valueOf(this.getItem(i).qty));
        tv_scanqty.setText(String.valueOf(this.getItem(i).getScanQty()));
        tv_itemcode.setText(this.getItem(i).itemCode);
        tv_colorcode.setText(this.getItem(i).colorName);
        tv_sizecode.setText(this.getItem(i).sizeName);

        // Both branches set the background because a recycled row still carries the colour of the
        // position it showed before.
        if (itemClickPosition == i) {
            view.setBackgroundResource(R.color.list_selected_background);
        } else {
            view.setBackgroundResource(R.color.white);
        }

        return view;
    }

}
