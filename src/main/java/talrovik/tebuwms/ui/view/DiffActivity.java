/*
 * Shows expected versus scanned counts for inbound or outbound goods. Callers use startIn or
 * startOut, which put the detail list, the two count strings and a type code into the intent.
 * onCreate binds the views, builds five header columns and, by type, picks the matching adapter
 * and title. Type 1 means inbound rows and type 2 outbound rows; any other value leaves the list,
 * title and count texts unset.
 */
package talrovik.tebuwms.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovik.framesdk.utils.CommUtil;

import java.io.Serializable;
import java.util.List;

import talrovik.tebuwms.R;
import talrovik.tebuwms.bean.db.T_InGoodsDetail;
import talrovik.tebuwms.bean.db.T_OutGoodsDetail;
import talrovik.tebuwms.common.GlobalVariable;
import talrovik.tebuwms.ui.adapter.InDiffAdapter;
import talrovik.tebuwms.ui.adapter.OutDiffAdapter;

public class DiffActivity extends AppCompatActivity {

    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.toolbar)
    TextView toolbar;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tvShould)
    TextView tvShould;

    @BindView(R.id.tvScaned)
    TextView tvScaned;

    /**
     * The list is cast to Serializable, so its runtime class must be serializable (an ArrayList
     * is) or the cast throws. The type argument is passed through unchanged, so it must be 1 for
     * onCreate to read these rows as inbound.
     */
    public static void startIn(Context context, List<T_InGoodsDetail> data, String Should, String scaned, int type) {
        Intent intent = new Intent(context, DiffActivity.class);
        intent.putExtra("datas", (Serializable) data);
        intent.putExtra("should", Should);
        intent.putExtra("scaned", scaned);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Same as startIn except for the element type; the type argument must be 2 for the rows to
     * reach the outbound adapter.
     */
    public static void startOut(Context context, List<T_OutGoodsDetail> data, String Should, String scaned, int type) {
        Intent intent = new Intent(context, DiffActivity.class);
        intent.putExtra("datas", (Serializable) data);
        intent.putExtra("should", Should);
        intent.putExtra("scaned", scaned);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    /**
     * Passes the width through dip2px before setting it, then makes the normally hidden column
     * visible.
     */
    public void setHeaderTitle(int id, String text, int width) {
        TextView v = findViewById(id);
        v.setWidth(CommUtil.getInstance().dip2px(this, width));
        v.setText(text);
        v.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diff);
        // Binding must follow setContentView so that the bound views exist; the listener and title
        // setup below depend on them.
        ButterKnife.bind(this);

        ivBack.setOnClickListener(view -> finish());
        setHeaderTitle(R.id.tv_0, "\u5546\u54c1\u7f16\u7801", 120);
        setHeaderTitle(R.id.tv_1, "\u989c\u8272", 60);
        setHeaderTitle(R.id.tv_2, "\u5c3a\u7801", 100);
        setHeaderTitle(R.id.tv_3, "\u5e94\u626b", 50);
        setHeaderTitle(R.id.tv_4, "\u5df2\u626b", 50);

        String should = getIntent().getStringExtra("should");
        String scaned = getIntent().getStringExtra("scaned");

        // Defaults to 0 when the extra is missing, and 0 matches neither branch.
        int type = getIntent().getIntExtra("type", 0);

        if (type == 1) {
            setCustomTitleText("\u5165\u5e93\u5dee\u5f02\u7edf\u8ba1\n\u767b\u5f55\u540d\uff1a" + GlobalVariable.UserName, 15);
            // Unchecked cast: the extra must hold T_InGoodsDetail items, as startIn supplies;
            // otherwise the adapter fails later.
            List<T_InGoodsDetail> listDatas = (List<T_InGoodsDetail>) getIntent().getSerializableExtra("datas");
            InDiffAdapter adapter = new InDiffAdapter(this, listDatas);
            listView.setAdapter(adapter);

            tvShould.setText("\u5e94\u626b\u6570: " + should);
            tvScaned.setText("\u5df2\u626b\u6570: " + scaned);

        } else if (type == 2) {
            setCustomTitleText("\u51fa\u5e93\u5dee\u5f02\u7edf\u8ba1\n\u767b\u5f55\u540d\uff1a" + GlobalVariable.UserName, 15);
            List<T_OutGoodsDetail> listDatas = (List<T_OutGoodsDetail>) getIntent().getSerializableExtra("datas");
            OutDiffAdapter adapter = new OutDiffAdapter(this, listDatas);
            listView.setAdapter(adapter);

            tvShould.setText("\u5e94\u626b\u6570: " + should);
            tvScaned.setText("\u5df2\u626b\u6570: " + scaned);

        }
    }

    /**
     * Uses the bound toolbar field, so it only works after ButterKnife.bind in onCreate.
     */
    protected void setCustomTitleText(String title, int textSize) {
        toolbar.setText(title);
        toolbar.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }
}
