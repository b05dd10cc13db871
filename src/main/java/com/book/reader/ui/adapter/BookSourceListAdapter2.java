/*
 * Binds book source entries for source switching: each row shows the source name both in a
 * LetterView and as text, the chapter count as "共N章" (N chapters in total) and the newest chapter
 * title.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.book.reader.R;
import com.book.reader.bean.BookSourceList2;
import com.book.reader.view.LetterView;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

/**
 * @Description: 书源切换
 */

public class BookSourceListAdapter2 extends EasyLVAdapter<BookSourceList2.DataBean> {

    private String bookId;
    private int currentChapter;
    private boolean isEpub = false;

    public BookSourceListAdapter2(Context mContext, List<BookSourceList2.DataBean> mDatas) {
        super(mContext, mDatas, R.layout.adapter_book_source_list2);
    }


    @Override
    public void convert(EasyLVHolder holder, final int position, BookSourceList2.DataBean source) {
        LetterView letter_view = (LetterView) holder.getView(R.id.letter_view);
        letter_view.setText(source.getCome_name());
        // The update time is read as a numeric string in seconds and scaled to milliseconds; empty
        // or null keeps 0, and non-numeric text makes Long.valueOf throw NumberFormatException.
        long updateTime =0;
        if(TextUtils.isEmpty(source.getUpdate_time())){

        }else{
            updateTime=Long.valueOf(source.getUpdate_time())*1000;
        }

        holder.setText(R.id.tv_come_name, source.getCome_name())
                .setText(R.id.tv_chapter_count, "共" + source.getChapter_count() + "章")
                .setText(R.id.tv_new_title, source.getNow_title());
    }
}
