/*
 * Paints one translucent filled rectangle over the lower part of the view, its height following
 * the progress value; every setProgress call stores the value and schedules a redraw.
 */
package com.teltenex.calculator.services;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度：从下往上盖住图标已完成的部分
 */
public class RectProgressView extends View {

    private final Paint paint = new Paint();
    private float progress;

    public RectProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x8800C853);
    }

    /** @param progress 0..1 */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The top edge sits at height × (1 − progress): in a 200-pixel-tall view, 0.25 puts the
        // top at 150 and covers the lowest 50 pixels.
        canvas.drawRect(0, getHeight() * (1 - progress), getWidth(), getHeight(), paint);
    }
}
