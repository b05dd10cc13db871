package com.book.reader.view.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.book.reader.bean.BookMixAToc;
import com.book.reader.manager.ThemeManager;

import java.util.List;

/**
 * Slide page turn (flip style 1): the current page and the one turned to move side by side, the
 * next one coming in from the right, the previous one from the left. There is no folded corner or
 * shadow, so those steps draw nothing.
 */
public class SlideWidget extends BaseReadView2 {
    /** The running animation ends on the turned page, which then becomes the current one. */
    private boolean mTurning = false;

    public SlideWidget(Context context, String bookId, List<BookMixAToc.mixToc.Chapters> chapterList, OnReadStateChangeListener listener) {
        super(context, bookId, chapterList, listener);
    }

    @Override
    protected void setBitmaps(Bitmap bitmap1, Bitmap bitmap2) {
        // set before the abort, whose finished turn swaps bitmaps and canvases together
        mCurPageBitmap = bitmap1;
        mNextPageBitmap = bitmap2;
        abortAnimation();
    }

    @Override
    protected void calcPoints() {
        // the moving page stays within one width, on the side it turns to
        if (slip2Left) {
            touch_down = Math.max(-mScreenWidth, Math.min(0, touch_down));
        } else {
            touch_down = Math.max(0, Math.min(mScreenWidth, touch_down));
        }
    }

    @Override
    protected void calcCornerXY(float x, float y) {
    }

    @Override
    protected void drawCurrentPageArea(Canvas canvas) {
        canvas.drawBitmap(mCurPageBitmap, touch_down, 0, null);
    }

    @Override
    protected void drawNextPageAreaAndShadow(Canvas canvas) {
        if (touch_down == 0) return;
        canvas.drawBitmap(mNextPageBitmap, slip2Left ? touch_down + mScreenWidth : touch_down - mScreenWidth, 0, null);
    }

    @Override
    protected void drawCurrentPageShadow(Canvas canvas) {
    }

    @Override
    protected void drawCurrentBackArea(Canvas canvas) {
    }

    @Override
    protected void startAnimation() {
        calcPoints();
        int from = (int) touch_down;
        int to = cancle ? 0 : (slip2Left ? -mScreenWidth : mScreenWidth);
        mTurning = !cancle;
        mScroller.startScroll(from, 0, to - from, 0, Math.max(100, 300 * Math.abs(to - from) / mScreenWidth));
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            touch_down = mScroller.getCurrX();
            mTouch.x = actiondownX + touch_down;
            if (mScroller.isFinished()) restoreAnimation();
            postInvalidate();
        }
    }

    @Override
    protected void restoreAnimation() {
        // a finished turn makes the turned page the current one
        if (mTurning) {
            Bitmap bitmap = mCurPageBitmap;
            mCurPageBitmap = mNextPageBitmap;
            mNextPageBitmap = bitmap;
            Canvas canvas = mCurrentPageCanvas;
            mCurrentPageCanvas = mNextPageCanvas;
            mNextPageCanvas = canvas;
            mTurning = false;
        }
        touch_down = 0;
    }

    @Override
    protected void abortAnimation() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            restoreAnimation();
        }
    }

    @Override
    public synchronized void setTheme(int theme) {
        resetTouchPoint();
        pagefactory.setBgBitmap(ThemeManager.getThemeDrawable(theme));
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
            postInvalidate();
        }
    }
}
