/*
 * Shows a drawable through an image matrix that gestures edit. Pinch scales around the fingers,
 * drag moves the image, and double tap switches between the fitted scale and a 2x zoom. fitImage
 * sets mFitScale from the view and drawable sizes; it is the lower bound for pinch, and MAX_SCALE
 * times it is the upper bound. Every change goes through applyMatrix, which shifts the result so a
 * smaller image is centred and a larger one leaves no gap at the edges.
 */
package com.talrovik.framesdk.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片控件：双指缩放、拖动、双击放大/还原
 */
public class ZoomImageView extends ImageView {
    //最大放大倍数（相对适应屏幕时）
    private static final float MAX_SCALE = 4f;

    private Matrix mMatrix = new Matrix();
    /**
     * Scale at which the whole image fits; it stays 1 until fitImage sees real sizes.
     */
    private float mFitScale = 1f;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: with a fit scale of 0.5 and a current scale of 1.8, a factor of 1.25
                // would give 2.25, above 0.5*4=2. The factor becomes 2/1.8 ≈ 1.11, so the result
                // lands on 2.
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // 限制在适应屏幕到最大倍数之间
                if (scale * factor < mFitScale) {
                    factor = mFitScale / scale;
                } else if (scale * factor > mFitScale * MAX_SCALE) {
                    factor = mFitScale * MAX_SCALE / scale;
                }
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances are old position minus new, hence the negation to move the
                // image with the finger; applyMatrix then removes any part that would expose empty
                // space.
                mMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1.01 margin treats float noise as still fitted; from the fitted state,
                // doubling gives twice the fit scale around the tap point.
                if (getScale() > mFitScale * 1.01f) {
                    fitImage();
                } else {
                    mMatrix.postScale(2f, 2f, e.getX(), e.getY());
                    applyMatrix();
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 父类构造时也会调用，此时 mMatrix 尚未创建
        if (mMatrix != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refitting on every size change resets any zoom or pan.
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this view.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    //图片居中并适应控件大小
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Returns early before layout, when width is 0, or for drawables with no intrinsic size,
        // leaving the matrix as it was.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0
                || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // Example: a 400x300 view and an 800x1200 image give min(0.5, 0.25) = 0.25. The image is
        // drawn at 200x300, and applyMatrix then centres it horizontally.
        mFitScale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
                (float) getHeight() / drawable.getIntrinsicHeight());
        mMatrix.setScale(mFitScale, mFitScale);
        applyMatrix();
    }

    private float getScale() {
        // Only scale and translate are ever applied, so MSCALE_X alone gives the current scale.
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    //小于控件时居中，大于控件时不留空白
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // Maps the drawable bounds through the matrix to find where the image now lies in view
            // coordinates.
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mMatrix.mapRect(rect);
            mMatrix.postTranslate(offset(rect.left, rect.right, getWidth()),
                    offset(rect.top, rect.bottom, getHeight()));
        }
        setImageMatrix(mMatrix);
    }

    private float offset(float start, float end, int size) {
        // Example for a 400-wide view: an image spanning 50..250 (200 wide) gets (400-200)/2-50 =
        // 50 and moves to 100..300. An image spanning -100..350 (450 wide) gets 400-350 = 50, so
        // its right edge meets the view's edge.
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
