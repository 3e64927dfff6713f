/*
 * Draws three circles across the view's width, the one at index lit in white and the others gray.
 * Each draw while the view is visible moves lit on by one and asks for the next draw 300 ms later,
 * so the view animates itself with no timer.
 */
package com.alritix.cdocprovider.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three dots, lit one after another while the view shows: the "someone is speaking" sign of the
 * video call.
 */
public class CdocLoadingDots extends View {
    private static final int DOTS = 3;
    private static final long STEP_MS = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lit;

    public CdocLoadingDots(Context context) {
        super(context);
    }

    public CdocLoadingDots(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = getWidth() / (float) DOTS;
        float radius = Math.min(step, getHeight()) / 3f;
        for (int i = 0; i < DOTS; i++) {
            paint.setColor(i == lit ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(step * i + step / 2, getHeight() / 2f, radius, paint);
        }
        // Once the view is no longer visible the chain of delayed redraws ends. The next draw
        // after it shows again restarts the chain.
        if (getVisibility() == VISIBLE) {
            lit = (lit + 1) % DOTS;
            postInvalidateDelayed(STEP_MS);
        }
    }
}
