/*
 * Draws each chapter of a book's table of contents as a row with its title and a cached marker.
 * The current chapter's row gets the star_yellow color and always shows the marker. Other rows
 * show the marker only when that chapter's file on disk is longer than 10 bytes. setCurrentChapter
 * moves the highlight and redraws every row.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.book.reader.R;
import com.book.reader.bean.BookMixAToc;
import com.book.reader.utils.FileUtils;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

/**
 * Table of contents of the reader (ReadActivity2). Highlights the current chapter and marks
 * chapters already saved on disk, like BookChapterListAdapter2.
 */
public class TocListAdapter extends EasyLVAdapter<BookMixAToc.mixToc.Chapters> {
    private int currentChapter;
    private String bookId;

    public TocListAdapter(Context context, List<BookMixAToc.mixToc.Chapters> list, String bookId, int currentChapter) {
        super(context, list, R.layout.item_book_read_toc_list3);
        this.currentChapter = currentChapter;
        this.bookId = bookId;
    }

    @Override
    public void convert(EasyLVHolder holder, int position, BookMixAToc.mixToc.Chapters chapters) {
        TextView tvTocItem = holder.getView(R.id.tvTocItem);
        TextView tv_cached = holder.getView(R.id.tv_cached);
        tvTocItem.setText(chapters.title);
        // currentChapter is 1-based: chapter 1 is row 0.
        boolean current = currentChapter == position + 1;
        tvTocItem.setTextColor(ContextCompat.getColor(mContext, current ? R.color.star_yellow : R.color.light_black));
        // The || skips the disk check for the current chapter. The file is looked up by
        // chapters.id, not by row, so the id must parse as an integer or Integer.valueOf throws
        // NumberFormatException. A missing file has length 0, so it counts as not saved.
        tv_cached.setVisibility(current || FileUtils.getChapterFile(bookId, Integer.valueOf(chapters.id)).length() > 10
                ? View.VISIBLE : View.INVISIBLE);
    }

    public void setCurrentChapter(int currentChapter) {
        this.currentChapter = currentChapter;
        notifyDataSetChanged();
    }
}
