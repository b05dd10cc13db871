/*
 * Backs a list with rows inflated from adapter_bookcomment_list for chapter-list beans; convert
 * writes nothing into a row, so each row shows the layout as inflated.
 */
package com.book.reader.ui.adapter;

import android.content.Context;

import com.book.reader.R;
import com.book.reader.bean.BookChapterList;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class BookCommentListAdapter extends EasyLVAdapter<BookChapterList.DataBean.ChapterListBean> {

    public BookCommentListAdapter(Context context, List<BookChapterList.DataBean.ChapterListBean> data) {
        super(context, data, R.layout.adapter_bookcomment_list);
    }

    @Override
    public void convert(EasyLVHolder holder, int position, BookChapterList.DataBean.ChapterListBean chapter) {

    }
}
