/*
 * onMeasure walks the children row by row and records each one's rectangle; onLayout only places
 * the children at those stored rectangles, so layout depends on the measure pass before it.
 * Subclasses set mMaxLines to cap the number of rows.
 */
package com.book.reader.view.flowlayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right and wraps them onto a new row when the row is full. Child
 * margins count. Rows past mMaxLines are not shown: their children get no room.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Protected so a subclass can cap the rows; the default leaves them unlimited.
     */
    protected int mMaxLines = Integer.MAX_VALUE;
    /** Where each child goes, by child index, worked out in onMeasure. */
    private final List<Rect> mChildBounds = new ArrayList<>();

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit every child fits on the first row; otherwise a row ends at the given
        // width less the right padding.
        int maxRight = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 1;
        int right = x;
        // Rebuilt on each measure; GONE children get an empty Rect, so list indices stay equal to
        // child indices.
        mChildBounds.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                mChildBounds.add(new Rect());
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row breaks only once it already holds a child, so a child wider than the row still
            // gets a row of its own; with maxRight 300, x 250 and w 80, the child moves to a new
            // row.
            if (x > getPaddingLeft() && x + w > maxRight) {
                // At the row cap the loop stops, and every later child gets no recorded bounds.
                if (lines == mMaxLines) {
                    break;
                }
                lines++;
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            mChildBounds.add(new Rect(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight()));
            x += w;
            lineHeight = Math.max(lineHeight, h);
            // right tracks the furthest row end, margins included, to size the layout's width.
            right = Math.max(right, x);
        }
        // The height ends at the last row's bottom plus padding; resolveSize keeps both sizes
        // within the parent's specs.
        setMeasuredDimension(resolveSize(right + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Children with no recorded bounds, cut off by the row cap, are laid out at zero size.
            Rect bounds = i < mChildBounds.size() ? mChildBounds.get(i) : new Rect();
            getChildAt(i).layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Only MarginLayoutParams pass, since onMeasure casts every child's params to that type.
        return p instanceof MarginLayoutParams;
    }
}
