/*
 * Draws an ImageView clipped to the largest circle centered in the view. The circle path is
 * rebuilt on every size change and applied around the normal image drawing.
 */
package com.qualalia.jingqubao.view.widget.shapeimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片裁剪为控件内切圆
 */
public class PorterShapeImageView extends ImageView {
    private final Path mClipPath = new Path();

    public PorterShapeImageView(Context context) {
        super(context);
    }

    public PorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        // For example, a 100×60 view gets a circle centered at (50, 30) with radius 30, so the
        // image's left and right ends are cut off.
        mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip is applied only between save and restore, so later drawing on the canvas is not
        // clipped to the circle.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
