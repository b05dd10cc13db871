/*
 * Turns BookMark items into rows of item_read_mark, putting title and desc in two text views.
 * clear and addAll change the list the adapter draws from and redraw at once, so replacing the
 * bookmarks takes clear followed by addAll.
 */
package com.book.reader.ui.adapter;

import android.content.Context;

import com.book.reader.R;
import com.book.reader.bean.support.BookMark;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

/**
 * Bookmarks of the reader (ReadActivity2): each row shows the chapter title and the head line of
 * the marked page.
 */
public class BookMarkAdapter extends EasyLVAdapter<BookMark> {

    public BookMarkAdapter(Context context, List<BookMark> list) {
        super(context, list, R.layout.item_read_mark);
    }

    @Override
    public void convert(EasyLVHolder holder, int position, BookMark item) {
        holder.setText(R.id.tvMarkItem, item.title)
                .setText(R.id.tvMarkDesc, item.desc);
    }

    public BookMark getData(int position) {
        return getItem(position);
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends without checking for duplicates, so a bookmark already in the list shows twice.
     */
    public void addAll(List<BookMark> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
