/*
 * Turns a tag list into clickable rounded labels and places them in a wrapping flow. setTags
 * rebuilds the child labels. onMeasure and onLayout both run the same flow walk, so the measured
 * height and the placed positions agree. A tap sends the label's trimmed text to the listener.
 */
package com.valvaren.mwb.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.StringCallback;

/**
 * Shows tags as small labels, left to right, wrapping into rows. A tapped tag is passed to the
 * listener.
 */
public class TagsView extends ViewGroup implements View.OnClickListener {
    private StringCallback listener;

    public TagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(StringCallback listener) {
        this.listener = listener;
    }

    /**
     * Tags separated by commas, e.g. "books, travel".
     */
    public void setTags(String tags) {
        // Empty pieces survive the split, e.g. "a,,b" gives "a", "", "b", and the loop below skips
        // the blank one. Spaces around commas are trimmed later.
        setTags(new ArrayList<String>(Arrays.asList(tags.split(","))));
    }

    /**
     * Replaces the shown tags. Blank tags are skipped.
     */
    public void setTags(ArrayList<String> tags) {
        // Old labels are cleared first, so each call replaces the set instead of adding to it.
        removeAllViews();
        // Sizes are given in dp and scaled to pixels. With density 2, the corner radius is 8px and
        // the padding is 16px left and right, 8px top and bottom.
        float density = getResources().getDisplayMetrics().density;
        for (String tag : tags) {
            if (tag.trim().length() == 0)
                continue;
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xFFE6E6E6);
            background.setCornerRadius(4 * density);
            TextView label = new TextView(getContext());
            label.setText(tag.trim());
            label.setBackground(background);
            label.setPadding((int) (8 * density), (int) (4 * density), (int) (8 * density), (int) (4 * density));
            // All labels share this view as their click handler. Every child setTags adds is a
            // TextView, which is what the cast in onClick relies on.
            label.setOnClickListener(this);
            addView(label);
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null)
            listener.onResult(((TextView) view).getText().toString());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Heights are measured unconstrained, so each label takes its natural one-line height
        // before rows are formed.
        measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // flow runs without placing children to get the total height, and resolveSize then fits it
        // to the parent's height limit.
        setMeasuredDimension(width, resolveSize(flow(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l, true);
    }

    /**
     * Walks the tags in rows within the given width, laying them out when layout is true, and
     * returns the height they take.
     */
    private int flow(int width, boolean layout) {
        int gap = (int) (6 * getResources().getDisplayMetrics().density);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The x > left padding test keeps a tag that is wider than the row from starting an
            // empty row: it sits alone on its own row instead. Example: width 300, no padding, gap
            // 12, three tags 100 wide. They go at x=0 and x=112, the third would end at 324, so it
            // wraps.
            if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
                x = getPaddingLeft();
                // The next row starts below the tallest label of this row.
                y += rowHeight + gap;
                rowHeight = 0;
            }
            if (layout)
                child.layout(x, y, x + w, y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
        // With no children, the height is just the top plus bottom padding.
        return y + rowHeight + getPaddingBottom();
    }
}
