// Stand-in for the unserved com.lcodecore.tkrefreshlayout library: wraps one scrolling child; pulling it down refreshes, pulling it up (or scrolling to its end with auto load) loads more, each called back until finished.
package com.lcodecore.tkrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

public class TwinklingRefreshLayout extends FrameLayout {
    private final int mTouchSlop;
    private final float mDensity;
    private View mChild;
    private SinaRefreshView mHeader;
    private LoadingView mBottom;
    private float mHeaderHeight;
    private float mBottomHeight;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mEnableOverScroll = true;
    private boolean mAutoLoadMore;
    private RefreshListenerAdapter mListener;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mDragging;
    private boolean mPullingDown;
    private float mDownY;
    private float mLastY;
    /** Offset of the child: above 0 pulled down, below 0 pulled up. */
    private float mOffset;
    private ValueAnimator mAnimator;
    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkAutoLoad();
        }
    };

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * The stub passes attrs only to FrameLayout and reads none of the library's tr_ XML
     * attributes, so heights and switches come only from these defaults (60dp header, 50dp bottom,
     * refresh and load more on) and from the setters.
     */
    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDensity = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = 60 * mDensity;
        mBottomHeight = 50 * mDensity;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mChild = getChildAt(0);
    }

    public void setHeaderView(SinaRefreshView header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, (int) mHeaderHeight, Gravity.TOP));
        setOffset(mOffset);
    }

    public void setBottomView(LoadingView bottom) {
        if (mBottom != null) {
            removeView(mBottom);
        }
        mBottom = bottom;
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, (int) mBottomHeight, Gravity.BOTTOM));
        setOffset(mOffset);
    }

    /** In dp. */
    public void setHeaderHeight(float headerHeight) {
        mHeaderHeight = headerHeight * mDensity;
        if (mHeader != null) {
            mHeader.getLayoutParams().height = (int) mHeaderHeight;
            mHeader.requestLayout();
        }
        setOffset(mOffset);
    }

    /** In dp. */
    public void setBottomHeight(float bottomHeight) {
        mBottomHeight = bottomHeight * mDensity;
        if (mBottom != null) {
            mBottom.getLayoutParams().height = (int) mBottomHeight;
            mBottom.requestLayout();
        }
        setOffset(mOffset);
    }

    public void setEnableRefresh(boolean enableRefresh) {
        mEnableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        mEnableLoadmore = enableLoadmore;
    }

    /** Lets the child be pulled past its ends and spring back even where nothing refreshes or loads. */
    public void setEnableOverScroll(boolean enableOverScroll) {
        mEnableOverScroll = enableOverScroll;
    }

    /** Loads more as soon as the child is scrolled to its end. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    public void finishRefreshing() {
        if (mRefreshing) {
            mRefreshing = false;
            animateTo(0);
        }
    }

    public void finishLoadmore() {
        if (mLoading) {
            mLoading = false;
            animateTo(0);
        }
    }

    private void startRefresh() {
        mRefreshing = true;
        if (mHeader != null) {
            mHeader.onRefreshing();
        }
        animateTo(mHeaderHeight);
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mLoading = true;
        animateTo(-mBottomHeight);
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }

    private void checkAutoLoad() {
        if (mAutoLoadMore && mEnableLoadmore && !mLoading && !mRefreshing && !mDragging && mChild != null
                && mChild.canScrollVertically(-1) && !mChild.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    private boolean canPull(float dy) {
        if (mChild == null || mRefreshing || mLoading) {
            return false;
        }
        if (dy > 0) {
            return (mEnableRefresh || mEnableOverScroll) && !mChild.canScrollVertically(-1);
        }
        return (mEnableLoadmore || mEnableOverScroll) && !mChild.canScrollVertically(1);
    }

    /** Starts a drag once the finger has moved past the slop in a direction the child cannot scroll. */
    private void startDragIfPulled(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        if (!mDragging && Math.abs(dy) > mTouchSlop && canPull(dy)) {
            mDragging = true;
            mPullingDown = dy > 0;
            mLastY = ev.getY();
            if (mAnimator != null) {
                mAnimator.cancel();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                if (mDragging) {
                    float offset = mOffset + (ev.getY() - mLastY) / 2;
                    mLastY = ev.getY();
                    setOffset(mPullingDown ? Math.max(0, Math.min(offset, mHeaderHeight * 2))
                            : Math.min(0, Math.max(offset, -mBottomHeight * 2)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
        }
        return true;
    }

    private void release() {
        if (mOffset > 0 && mEnableRefresh && mOffset >= mHeaderHeight) {
            startRefresh();
        } else if (mOffset < 0 && mEnableLoadmore && (mAutoLoadMore || -mOffset >= mBottomHeight)) {
            startLoadMore();
        } else {
            animateTo(0);
        }
    }

    private void animateTo(float offset) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, offset);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setOffset(float offset) {
        mOffset = offset;
        if (mChild != null) {
            mChild.setTranslationY(offset);
        }
        if (mHeader != null) {
            mHeader.setTranslationY(Math.max(offset, 0) - mHeaderHeight);
            mHeader.setVisibility(mEnableRefresh ? VISIBLE : INVISIBLE);
            if (mDragging) {
                mHeader.onPulling(offset / mHeaderHeight);
            } else if (!mRefreshing) {
                mHeader.reset();
            }
        }
        if (mBottom != null) {
            mBottom.setTranslationY(Math.min(offset, 0) + mBottomHeight);
            mBottom.setVisibility(mEnableLoadmore ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
