/*
 * Draws an ImageView clipped to a rounded rectangle whose corner radius is one fifth of the view's
 * shorter side. The clip path is rebuilt whenever the size changes and applied around the normal
 * image drawing.
 */
package com.qualalia.jingqubao.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：图片裁剪为圆角矩形，圆角半径为短边的五分之一
 */
public class RoundRectImageView extends ImageView {
    private final Path mClipPath = new Path();

    public RoundRectImageView(Context context) {
        super(context);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, a 200×100 view gets a radius of 100 / 5 = 20 pixels on every corner.
        float radius = Math.min(w, h) / 5f;
        mClipPath.reset();
        mClipPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore keep the clip limited to this drawing pass, so the canvas is unclipped
        // for whatever draws after it.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
