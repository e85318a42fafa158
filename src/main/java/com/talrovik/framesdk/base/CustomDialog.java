/*
 * A Dialog with its own title, message and two text buttons, taken from the dialog_custom layout.
 * The layout is inflated in the constructor, so the setters can fill in text and click handlers
 * before the dialog is shown. onCreate then installs that layout and sizes the window relative to
 * the screen. Button clicks only run the supplied listener, which has to dismiss the dialog
 * itself.
 */
package com.talrovik.framesdk.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.talrovik.framesdk.R;

public class CustomDialog extends Dialog {
    private Context mContext;
    private View mLayout;
    private TextView title, message;
    private TextView positiveButton;
    private TextView negativeButton;

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initView();
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout root's own width and height are not applied;
        // onCreate sets the window size instead.
        mLayout = inflater.inflate(R.layout.dialog_custom, null);
        title = mLayout.findViewById(R.id.title);
        message = mLayout.findViewById(R.id.message);
        positiveButton = mLayout.findViewById(
                R.id.positiveButton);
        negativeButton = mLayout.findViewById(
                R.id.negativeButton);
    }

    public void setMessage(CharSequence msg) {
        message.setText(msg);
    }

    public void setMessage(int resId) {
        message.setText(mContext.getString(resId));
    }

    /**
     * Overrides Dialog.setTitle to write into the layout's title TextView rather than the window
     * title.
     */
    @Override
    public void setTitle(int resId) {
        title.setText(mContext.getString(resId));
    }

    public void setTitle(String resId) {
        title.setText(resId);
    }

    public void setPositiveButton(int txt, View.OnClickListener listener) {
        positiveButton.setText(mContext.getString(txt));
        positiveButton.setOnClickListener(listener);
    }

    public void setPositiveButton(CharSequence txt, View.OnClickListener listener) {
        positiveButton.setText(txt);
        positiveButton.setOnClickListener(listener);
    }

    /**
     * Keeps whatever text the layout gives the button and replaces only its listener.
     */
    public void setPositiveButton(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeButtonGone() {
        negativeButton.setVisibility(View.GONE);
    }

    public void setNegativeButton(int txt, View.OnClickListener listener) {
        negativeButton.setText(mContext.getString(txt));
        negativeButton.setOnClickListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayout);
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.copyFrom(this.getWindow().getAttributes());
        // Taller screens get wider margins: a 1920 by 1200 screen gives 1920 - 160 = 1760 pixels,
        // while a 1280 by 800 screen gives 1280 - 100 = 1180.
        if (screenHeight > 1080) {
            p.width = screenWidth - 160;
        } else {
            p.width = screenWidth - 100;
        }
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(p);
    }

}
