package com.talrovik.framesdk.ui.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talrovik.framesdk.R;
import com.talrovik.framesdk.base.BaseActivity;
import com.talrovik.framesdk.configure.FrameGlobalConst;
import com.talrovik.framesdk.utils.AlertUtil;

import java.util.HashMap;
import java.util.Map;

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
            mIvBigImage.setImageBitmap(createQRCode(content));
        } catch (Exception ex) {
            AlertUtil.showToast("生成二维码失败！原因：" + ex.getMessage(), this);
        }
    }

    private Bitmap createQRCode(String content) throws Exception {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
