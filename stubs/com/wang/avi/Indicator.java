// Stand-in for the loading-indicator library com.wang.avi (not served): a drawable that animates itself.
package com.wang.avi;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public abstract class Indicator extends Drawable implements Animatable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private long startTime;
    /**
     * Frames come from this runnable redrawing every 50 ms, unlike the library's Indicator, which
     * runs the ValueAnimators its subclasses return from onCreateAnimators.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
            scheduleSelf(this, SystemClock.uptimeMillis() + 50);
        }
    };

    public Indicator() {
        paint.setColor(Color.GRAY);
    }

    /** Draws one frame; fraction is how far the one-second cycle has gone (0..1). */
    protected abstract void draw(Canvas canvas, Paint paint, float fraction);

    @Override
    public void draw(Canvas canvas) {
        float fraction = running ? ((SystemClock.uptimeMillis() - startTime) % 1000) / 1000f : 0f;
        draw(canvas, paint, fraction);
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            tick.run();
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(tick);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
