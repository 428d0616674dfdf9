/*
 * Hosts an Indicator drawable, stretches it over the whole view when drawing, and starts or stops
 * its animation together with show and hide.
 */
package com.teltenex.calculator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.wang.avi.Indicator;

/**
 * 加载动画
 */
public class AVLoadingIndicatorView extends View {

    private Indicator indicator;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicator(Indicator d) {
        // The old indicator is unhooked so it no longer asks this view to redraw.
        if (indicator != null) {
            indicator.setCallback(null);
        }
        indicator = d;
        // A null d throws here. With this view as its callback, the indicator's invalidations
        // reach this view.
        d.setCallback(this);
        invalidate();
    }

    public void hide() {
        setVisibility(GONE);
        if (indicator != null) {
            indicator.stop();
        }
    }

    public void show() {
        setVisibility(VISIBLE);
        if (indicator != null) {
            indicator.start();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting the indicator here is what lets its invalidations repaint the view.
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indicator != null) {
            // Bounds are set on every draw, so the indicator follows size changes.
            indicator.setBounds(0, 0, getWidth(), getHeight());
            indicator.draw(canvas);
        }
    }
}
