/*
 * Fills itself with one view per adapter item and rebuilds all of them whenever the adapter
 * reports a change; setAdapter subscribes to the adapter and builds the first set at once.
 */
package com.book.reader.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A FlowLayout of tags made by a TagAdapter, with an optional limit on the rows shown. A tap on a
 * tag reports the tag's position in the adapter's list.
 */
public class MyTagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter<?> mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public MyTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * requestLayout makes the next measure apply the new row cap.
     */
    public void setMaxLines(int maxLines) {
        this.mMaxLines = maxLines;
        requestLayout();
    }

    /**
     * The adapter keeps a single listener, so it informs only the layout it was set on last.
     */
    public void setAdapter(TagAdapter<?> adapter) {
        this.mTagAdapter = adapter;
        adapter.setOnDataChangedListener(this);
        onChanged();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.mOnTagClickListener = listener;
    }

    @Override
    public void onChanged() {
        // Each change discards all tag views and creates new ones, so any state held in the old
        // views is lost.
        removeAllViews();
        addTags(mTagAdapter);
    }

    /**
     * A generic helper lets getItem's type match getView's parameter through the wildcard adapter
     * field.
     */
    private <T> void addTags(TagAdapter<T> adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            final View tagView = adapter.getView(this, i, adapter.getItem(i));
            // The index is copied into a final local so each click listener reports its own
            // position.
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after setAdapter still receives
                    // taps.
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagView, position, MyTagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
