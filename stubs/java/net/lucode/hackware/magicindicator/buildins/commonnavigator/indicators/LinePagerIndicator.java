// Stand-in for the unserved net.lucode.hackware.magicindicator library: a rounded bar as wide as the current title, drawn near the bottom.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final ArgbEvaluator mEvaluator = new ArgbEvaluator();
    private List<View> mTitles = Collections.emptyList();
    private List<Integer> mColors = Collections.singletonList(Color.BLACK);
    private float mLineHeight;
    private float mRoundRadius;
    private float mYOffset;
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
    }

    /** Colour of each title's bar in turn. */
    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    /** Distance of the bar above the bottom edge. */
    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
        invalidate();
    }

    @Override
    public void onTitlesLaidOut(List<View> titles) {
        mTitles = titles;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPosition >= mTitles.size() || mColors.isEmpty()) {
            return;
        }
        View from = mTitles.get(mPosition);
        View to = mPosition + 1 < mTitles.size() ? mTitles.get(mPosition + 1) : from;
        float left = from.getLeft() + (to.getLeft() - from.getLeft()) * mOffset;
        float right = from.getRight() + (to.getRight() - from.getRight()) * mOffset;
        float bottom = getHeight() - mYOffset;
        mRect.set(left, bottom - mLineHeight, right, bottom);
        int fromColor = mColors.get(mPosition % mColors.size());
        int toColor = mColors.get((mPosition + 1) % mColors.size());
        mPaint.setColor((Integer) mEvaluator.evaluate(mOffset, fromColor, toColor));
        canvas.drawRoundRect(mRect, mRoundRadius, mRoundRadius, mPaint);
    }
}
