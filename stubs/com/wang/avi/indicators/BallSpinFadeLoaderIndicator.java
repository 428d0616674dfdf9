// Stand-in for the loading-indicator library com.wang.avi (not served): eight dots in a ring, the bright one going round.
package com.wang.avi.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.wang.avi.Indicator;

public class BallSpinFadeLoaderIndicator extends Indicator {

    @Override
    protected void draw(Canvas canvas, Paint paint, float fraction) {
        Rect b = getBounds();
        float radius = Math.min(b.width(), b.height()) / 2f;
        float dot = radius / 5f;
        int alpha = paint.getAlpha();
        int lead = (int) (fraction * 8);
        for (int i = 0; i < 8; i++) {
            double angle = Math.PI * 2 * i / 8;
            // Dots only fade here; the library's indicator also shrinks each dot as it fades.
            paint.setAlpha(255 - ((lead - i + 8) % 8) * 28);
            canvas.drawCircle(b.exactCenterX() + (float) Math.cos(angle) * (radius - dot),
                    b.exactCenterY() + (float) Math.sin(angle) * (radius - dot), dot, paint);
        }
        paint.setAlpha(alpha);
    }
}
