package com.book.reader.view.recyclerview.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A row of a RecyclerArrayAdapter, inflated from a layout into its parent without attaching it.
 * Subclasses fill it in setData; the field holder gives them view look-ups and chainable setText.
 */
public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    protected final BaseViewHolder<M> holder = this;

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    public void setData(M data) {
    }

    public View getView(int viewId) {
        return itemView.findViewById(viewId);
    }

    public BaseViewHolder<M> setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }
}
