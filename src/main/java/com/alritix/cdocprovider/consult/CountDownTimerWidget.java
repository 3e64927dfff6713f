package com.alritix.cdocprovider.consult;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows the running time of the current video call by itself: while on screen it reads the call's
 * stopwatch every VideoCallActivity.REFRESH_RATE milliseconds.
 */
public class CountDownTimerWidget extends AppCompatTextView {
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            setText(VideoCallActivity.stopWatchTimer.getElapsedTimeSecs());
            postDelayed(this, VideoCallActivity.REFRESH_RATE);
        }
    };

    public CountDownTimerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
