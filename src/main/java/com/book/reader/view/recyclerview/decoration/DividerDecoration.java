/*
 * Reserves a band below each row and paints it in one colour. getItemOffsets adds mHeight under
 * every child; onDraw then walks the laid-out children and fills that band, spanning the list
 * inside its side padding, reusing one ColorDrawable with new bounds per child.
 */
package com.book.reader.view.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider of the given colour and height (px) under every row of a vertical list.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final ColorDrawable mColorDrawable;
    private final int mHeight;

    public DividerDecoration(int color, int height) {
        this.mColorDrawable = new ColorDrawable(color);
        this.mHeight = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The translation keeps the divider moving with animating rows; e.g. bottom 200,
            // bottomMargin 8, translationY -10.4 gives top 198.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            mColorDrawable.setBounds(left, top, right, top + mHeight);
            mColorDrawable.draw(c);
        }
    }
}
