// Stand-in for the unserved com.hedgehog.ratingbar library: five stars filled up to the rating; once a listener is set, a touch picks whole stars and reports them.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RatingBar extends View {
    private static final int COUNT = 5;
    private static final int FILLED_COLOR = 0xFFFFB400;
    private static final int EMPTY_COLOR = 0xFFDDDDDD;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private final float mGap;
    private float mRating;
    private OnRatingChangeListener mListener;

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    public RatingBar(Context context) {
        this(context, null);
    }

    /**
     * The stub passes attrs only to View and reads none of the library's XML attributes (star
     * count, star images, star size, padding, clickable), so a bar set up in a layout always draws
     * five stars with a 4dp gap, 20dp high by default.
     */
    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = 4 * context.getResources().getDisplayMetrics().density;
    }

    public void setStar(float star) {
        mRating = Math.max(0, Math.min(COUNT, star));
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
        setClickable(listener != null);
    }

    private float starSize() {
        return Math.min(getHeight(), (getWidth() - mGap * (COUNT - 1)) / COUNT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float size = 20 * getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (size * COUNT + mGap * (COUNT - 1)), widthMeasureSpec),
                resolveSize((int) size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        if (size <= 0) {
            return;
        }
        mStar.reset();
        float r = size / 2;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : r * 0.4f;
            float x = (float) (r + radius * Math.cos(angle));
            float y = (float) (r + radius * Math.sin(angle));
            if (i == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
        for (int i = 0; i < COUNT; i++) {
            canvas.save();
            canvas.translate(i * (size + mGap), (getHeight() - size) / 2);
            mPaint.setColor(EMPTY_COLOR);
            canvas.drawPath(mStar, mPaint);
            float filled = Math.max(0, Math.min(1, mRating - i));
            if (filled > 0) {
                canvas.clipRect(0, 0, size * filled, size);
                mPaint.setColor(FILLED_COLOR);
                canvas.drawPath(mStar, mPaint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        float size = starSize();
        int star = size <= 0 ? COUNT : (int) Math.ceil(event.getX() / (size + mGap));
        star = Math.max(1, Math.min(COUNT, star));
        if (star != mRating) {
            setStar(star);
            if (mListener != null) {
                mListener.onRatingChange(star);
            }
        }
        return super.onTouchEvent(event);
    }
}
