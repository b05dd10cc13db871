// Stand-in for the unserved com.yuyh.easyadapter library: a list adapter that inflates one row layout and hands each row's EasyLVHolder and item to convert().
package com.yuyh.easyadapter.abslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class EasyLVAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList;
    protected int mLayoutId;

    public EasyLVAdapter(Context context, List<T> list, int layoutId) {
        mContext = context;
        mList = list;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EasyLVHolder holder = convertView == null
                ? new EasyLVHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false))
                : (EasyLVHolder) convertView.getTag();
        convert(holder, position, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(EasyLVHolder holder, int position, T t);
}
