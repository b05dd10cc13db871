// Stand-in for the unserved net.lucode.hackware.magicindicator library: a row of the adapter's titles over its indicator, following the selected page.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;

    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private boolean mEnablePivotScroll;
    private boolean mFollowTouch = true;
    private boolean mAttached;

    private HorizontalScrollView mScrollView;
    private IPagerIndicator mIndicator;
    private final List<IPagerTitleView> mTitles = new ArrayList<>();
    /** How far each title is the current one, 0..1. */
    private float[] mShown = new float[0];
    private int mCurrent = -1;
    private float mLastScroll;
    private int mScrollState = SCROLL_STATE_IDLE;

    public CommonNavigator(Context context) {
        super(context);
    }

    /** Titles share the whole width instead of scrolling. */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /** Scrolls the selected title to the middle. */
    public void setEnablePivotScroll(boolean enablePivotScroll) {
        mEnablePivotScroll = enablePivotScroll;
    }

    /** Titles and indicator follow the pager while it is dragged, not only once a page is selected. */
    public void setFollowTouch(boolean followTouch) {
        mFollowTouch = followTouch;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        if (mAttached) {
            init();
        }
    }

    public void onAttachToMagicIndicator() {
        mAttached = true;
        init();
    }

    private void init() {
        removeAllViews();
        mTitles.clear();
        mCurrent = -1;
        FrameLayout holder = new FrameLayout(getContext());
        if (mAdjustMode) {
            mScrollView = null;
            addView(holder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mScrollView.addView(holder, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        mIndicator = mAdapter == null ? null : mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            holder.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        LinearLayout titleContainer = new LinearLayout(getContext());
        holder.addView(titleContainer, new LayoutParams(mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        final List<View> titleViews = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            mTitles.add(title);
            titleViews.add((View) title);
            titleContainer.addView((View) title, mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        mShown = new float[count];
        titleContainer.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (mIndicator != null) {
                    mIndicator.onTitlesLaidOut(titleViews);
                }
                scrollToCurrent();
            }
        });
        if (count > 0) {
            onPageSelected(0);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = mTitles.size();
        if (!mFollowTouch || mScrollState != SCROLL_STATE_DRAGGING || position < 0 || position >= count) {
            return;
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset);
        }
        float[] target = new float[count];
        target[position] = 1f - positionOffset;
        if (position + 1 < count) {
            target[position + 1] = positionOffset;
        }
        float scroll = position + positionOffset;
        moveTo(target, scroll > mLastScroll);
        mLastScroll = scroll;
    }

    public void onPageSelected(int position) {
        int count = mTitles.size();
        if (position < 0 || position >= count || position == mCurrent) {
            return;
        }
        int old = mCurrent;
        mCurrent = position;
        if (old >= 0) {
            mTitles.get(old).onDeselected(old, count);
        }
        mTitles.get(position).onSelected(position, count);
        showCurrent(position > old);
    }

    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (state == SCROLL_STATE_IDLE && mCurrent >= 0) {
            showCurrent(mCurrent > mLastScroll);
        }
    }

    /** Moves the titles and indicator fully onto the current title. */
    private void showCurrent(boolean leftToRight) {
        float[] target = new float[mTitles.size()];
        target[mCurrent] = 1f;
        moveTo(target, leftToRight);
        mLastScroll = mCurrent;
        if (mIndicator != null) {
            mIndicator.onPageScrolled(mCurrent, 0f);
        }
        scrollToCurrent();
    }

    private void moveTo(float[] target, boolean leftToRight) {
        int count = mTitles.size();
        for (int i = 0; i < count; i++) {
            if (target[i] > mShown[i]) {
                mTitles.get(i).onEnter(i, count, target[i], leftToRight);
            } else if (target[i] < mShown[i]) {
                mTitles.get(i).onLeave(i, count, 1f - target[i], leftToRight);
            }
            mShown[i] = target[i];
        }
    }

    private void scrollToCurrent() {
        if (mScrollView == null || mCurrent < 0 || mCurrent >= mTitles.size()) {
            return;
        }
        View title = (View) mTitles.get(mCurrent);
        int width = mScrollView.getWidth();
        if (title.getWidth() == 0 || width == 0) {
            return;
        }
        if (mEnablePivotScroll) {
            mScrollView.smoothScrollTo(title.getLeft() + title.getWidth() / 2 - width / 2, 0);
        } else if (title.getLeft() < mScrollView.getScrollX()) {
            mScrollView.smoothScrollTo(title.getLeft(), 0);
        } else if (title.getRight() > mScrollView.getScrollX() + width) {
            mScrollView.smoothScrollTo(title.getRight() - width, 0);
        }
    }
}
