/*
 * Base for ListView adapters that keep their items in a List and inflate one layout id per row.
 * getView asks BaseViewHolder for a holder for the row, passing the recycled view, then calls the
 * subclass's convert to bind the item at that position and returns the holder's view. The list
 * methods change mList and then call notifyDataSetChanged so the ListView redraws.
 */
package com.book.reader.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract  class BaseAppAdapter<T> extends BaseAdapter {
    /**
     * Holds the caller's list object itself, not a copy, so outside changes show up after the next
     * notifyDataSetChanged.
     */
    public List<T> mList;
    private int layoutId;
    public LayoutInflater mInflater;
    public Context mContext;

    public BaseAppAdapter(List<T> list,Context context,int layoutId){
        this.mList=list;
        mContext=context;
        mInflater=LayoutInflater.from(mContext);
        this.layoutId=layoutId;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes when it moves.
        return i;
    }


    public abstract void convert(BaseViewHolder holder, T t, int position);

    @Override
    public View getView(int position, View conventView, ViewGroup parent) {
        BaseViewHolder holder=BaseViewHolder. getViewHolder(mContext,conventView,parent,layoutId,position);
        convert(holder,getItem(position),position);
        return holder.getConventView();
    }

    public void clearList(){
        mList.clear();
        notifyDataSetChanged();
    }

    public void addNewList(List<T> newlist){
        notifyDataSetChanged();
    }

    /**
     * Replaces the content in place, keeping the same list object that mList refers to.
     */
    public void setNewList(List<T> newlist){
       mList.clear();
       mList.addAll(newlist);
       notifyDataSetChanged();
    }
}
