/*
 * List adapter over category groups that inflates adapter_classify; convert binds nothing, so rows
 * show the inflated layout as it is.
 */
package com.book.reader.ui.adapter;

import android.content.Context;

import com.book.reader.R;
import com.book.reader.bean.Classifybean;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

/**
 * @Description: 分类
 */

public class ClassifyListAdapter extends EasyLVAdapter<Classifybean.DataBean> {

    private String bookId;
    private int currentChapter;
    private boolean isEpub = false;

    public ClassifyListAdapter(Context mContext, List<Classifybean.DataBean> mDatas) {
        super(mContext, mDatas, R.layout.adapter_classify);

        this.currentChapter=currentChapter;
        this.bookId=bookId;
    }

    @Override
    public void convert(EasyLVHolder holder, final int position, Classifybean.DataBean categories) {


    }

    /**
     * Stores the chapter and calls notifyDataSetChanged so visible rows are bound again.
     */
    public void setCurrentChapter(int currentChapter) {
        this.currentChapter = currentChapter;
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag; unlike setCurrentChapter, it requests no rebind.
     */
    public void setEpub(boolean isEpub) {
        this.isEpub = isEpub;
    }
}
