/*
 * List adapter that inflates adapter_book_source_list for chapter entries; convert binds no data,
 * so every row shows the inflated layout unchanged.
 */
package com.book.reader.ui.adapter;

import android.content.Context;

import com.book.reader.R;
import com.book.reader.bean.BookChapterList;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class BookSourceListAdapter extends EasyLVAdapter<BookChapterList.DataBean.ChapterListBean> {

    private String bookId;
    private int currentChapter;
    private boolean isEpub = false;

    public BookSourceListAdapter(Context mContext, List<BookChapterList.DataBean.ChapterListBean> mDatas) {
        super(mContext, mDatas, R.layout.adapter_book_source_list);
    }

    @Override
    public void convert(EasyLVHolder holder, final int position, BookChapterList.DataBean.ChapterListBean chapter) {


    }
}
