/*
 * Draws a dark grey 270-degree arc that advances 8 degrees per frame while started; attributes go
 * only to View.
 */
package com.victor.loading.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the RotateLoading spinner (not served here): a turning arc; start() starts it and
 * stop() stops it.
 */
public class RotateLoading extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean started;
    private float angle;

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.DKGRAY);
    }

    public void start() {
        started = true;
        invalidate();
    }

    public void stop() {
        started = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (started) {
            canvas.drawArc(3, 3, getWidth() - 3, getHeight() - 3, angle, 270, false, paint);
            angle = (angle + 8) % 360;
            postInvalidateOnAnimation();
        }
    }
}
