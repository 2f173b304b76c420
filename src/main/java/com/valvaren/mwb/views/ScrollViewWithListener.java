/*
 * Hands the listener only the new vertical offset t, after the superclass has handled the scroll.
 * The horizontal and previous offsets are not passed on.
 */
package com.valvaren.mwb.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.OffsetListener;

/**
 * A ScrollView that tells its listener the vertical scroll offset each time it scrolls.
 */
public class ScrollViewWithListener extends ScrollView {
    private OffsetListener listener;

    public ScrollViewWithListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OffsetListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener, scrolls are simply not reported.
        if (listener != null)
            listener.onOffsetChanged(t);
    }
}
