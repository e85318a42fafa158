/*
 * Shows a QR code for the text passed in the KEY_BIGIMAGE extra. loadData, which BaseActivity runs
 * after initView, encodes the text at 600×600 pixels with EncodingHandler and sets the bitmap on
 * mIvBigImage. Empty or missing text leaves the view blank, and encoding errors show a toast.
 */
package com.talrovik.framesdk.ui.view;

import android.text.TextUtils;

import com.fendario.print.encoding.EncodingHandler;

import com.talrovik.framesdk.R;
import com.talrovik.framesdk.base.BaseActivity;
import com.talrovik.framesdk.configure.FrameGlobalConst;
import com.talrovik.framesdk.utils.AlertUtil;


/**
 * 查看大图：把传入的箱子二维码内容（FrameGlobalConst.KEY_BIGIMAGE）生成二维码并放大显示，可缩放
 */
public class FrameBigImageActivity extends BaseActivity {

    ZoomImageView mIvBigImage;

    //二维码边长（像素）
    private static final int QR_SIZE = 600;

    @Override
    public int getLayoutId() {
        return R.layout.activity_frame_big_image;
    }

    @Override
    protected void initView() {
        setTileText("二维码");
    }

    @Override
    protected void loadData() {
        String content = getIntent().getStringExtra(FrameGlobalConst.KEY_BIGIMAGE);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            mIvBigImage.setImageBitmap(EncodingHandler.createQRCode(content, QR_SIZE));
        } catch (Exception ex) {
            AlertUtil.showToast("生成二维码失败！原因：" + ex.getMessage(), this);
        }
    }
}
