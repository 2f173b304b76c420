package com.valvaren.mwb.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import unnamed.ErrorHandler;

/**
 * A GridView (one column unless the layout sets numColumns) that does not crash the screen when
 * laying out its rows fails (e.g. the adapter's data changed without a notification): the
 * exception goes to its ErrorHandler, if one is set, and the list keeps its last layout.
 */
public class FixedListView extends GridView {
    private ErrorHandler errorHandler;

    public FixedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnExceptionListener(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    protected void layoutChildren() {
        try {
            super.layoutChildren();
        } catch (Exception ex) {
            if (errorHandler != null)
                errorHandler.onError(ex);
        }
    }
}
