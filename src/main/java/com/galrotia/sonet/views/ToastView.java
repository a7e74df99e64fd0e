/*
 * Shows a styled message that hides itself. show makes the view visible and schedules the hide
 * runnable 2000 ms later. reset cancels that schedule and hides the view at once.
 */
package com.galrotia.sonet.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.galrotia.sonet.eac5.R;

/**
 * A short message over a page: show makes it visible for a moment, like a toast; reset hides it.
 */
public class ToastView extends AppCompatTextView {

    private static final long DURATION_MILLIS = 2000;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public ToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.toastview_background);
        setTextColor(Color.WHITE);
        setVisibility(GONE);
    }

    public void setTextView(String text) {
        setText(text);
    }

    public void show() {
        // Cancels any pending hide first, so calling show again restarts the full two seconds and
        // an earlier call cannot hide the new message early.
        removeCallbacks(hide);
        setVisibility(VISIBLE);
        postDelayed(hide, DURATION_MILLIS);
    }

    public void reset() {
        removeCallbacks(hide);
        setVisibility(GONE);
    }
}
