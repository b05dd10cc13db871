package com.book.reader.view.easypopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup built in a chain: create, setContext, setContentView, setOnViewListener,
 * setFocusAndOutsideEnable, then apply, which inflates the content and makes the window. It shows
 * next to an anchor view, placed by a vertical and a horizontal gravity.
 */
public class EasyPopup {
    /** Vertical gravities of showAtAnchorView. */
    public static final int VERTICAL_CENTER = 0, VERTICAL_ABOVE = 1, VERTICAL_BELOW = 2,
            VERTICAL_ALIGN_TOP = 3, VERTICAL_ALIGN_BOTTOM = 4;
    /** Horizontal gravities of showAtAnchorView. */
    public static final int HORIZONTAL_CENTER = 0, HORIZONTAL_LEFT = 1, HORIZONTAL_RIGHT = 2,
            HORIZONTAL_ALIGN_LEFT = 3, HORIZONTAL_ALIGN_RIGHT = 4;

    private Context mContext;
    private int mLayoutId;
    private View mContentView;
    private PopupWindow mPopupWindow;
    private OnViewListener mOnViewListener;
    private boolean mFocusAndOutsideEnable;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContext(Context context) {
        this.mContext = context;
        return this;
    }

    public EasyPopup setContentView(@LayoutRes int layoutId) {
        this.mLayoutId = layoutId;
        return this;
    }

    public EasyPopup setOnViewListener(OnViewListener listener) {
        this.mOnViewListener = listener;
        return this;
    }

    /**
     * True: the popup takes focus and a touch outside it (or back) dismisses it.
     */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        this.mFocusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup apply() {
        mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mOnViewListener != null) {
            mOnViewListener.initViews(mContentView);
        }
        if (mFocusAndOutsideEnable) {
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return this;
    }

    /**
     * Shows the popup by the anchor: yGravity places it above, below or level with the anchor,
     * xGravity to its left or right or aligned with an edge; the offsets are added after.
     */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int offsetX, int offsetY) {
        mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();
        // showAsDropDown starts from the anchor's bottom-left corner.
        int x = offsetX;
        int y = offsetY;
        switch (xGravity) {
            case HORIZONTAL_CENTER:
                x += (anchor.getWidth() - width) / 2;
                break;
            case HORIZONTAL_LEFT:
                x -= width;
                break;
            case HORIZONTAL_RIGHT:
                x += anchor.getWidth();
                break;
            case HORIZONTAL_ALIGN_RIGHT:
                x += anchor.getWidth() - width;
                break;
        }
        switch (yGravity) {
            case VERTICAL_CENTER:
                y -= (anchor.getHeight() + height) / 2;
                break;
            case VERTICAL_ABOVE:
                y -= anchor.getHeight() + height;
                break;
            case VERTICAL_ALIGN_TOP:
                y -= anchor.getHeight();
                break;
            case VERTICAL_ALIGN_BOTTOM:
                y -= height;
                break;
        }
        mPopupWindow.showAsDropDown(anchor, x, y);
    }

    public View findViewById(@IdRes int id) {
        return mContentView.findViewById(id);
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public interface OnViewListener {
        void initViews(View view);
    }
}
