/*
 * List adapter over chapter entries that inflates adapter_bookhelpeach_list for each row; its
 * convert writes nothing into the row, so every row shows the layout exactly as inflated.
 */
package com.book.reader.ui.adapter;

import android.content.Context;

import com.book.reader.R;
import com.book.reader.bean.BookChapterList;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class BookHelpEachListAdapter extends EasyLVAdapter<BookChapterList.DataBean.ChapterListBean> {

    public BookHelpEachListAdapter(Context mContext, List<BookChapterList.DataBean.ChapterListBean> mDatas) {
        super(mContext, mDatas, R.layout.adapter_bookhelpeach_list);
    }

    @Override
    public void convert(EasyLVHolder holder, final int position, BookChapterList.DataBean.ChapterListBean chapter) {


    }
}
