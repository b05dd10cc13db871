/*
 * Renders the chapter table of contents. Each row shows the chapter name. The row matching
 * currentChapter is highlighted and shows its cached mark. Other rows show the mark only when that
 * chapter's file on disk holds more than 10 bytes.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.book.reader.R;
import com.book.reader.bean.BookChapterList3;
import com.book.reader.utils.FileUtils;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class BookChapterListAdapter2 extends EasyLVAdapter<BookChapterList3.DataBean> {
    /**
     * One-based chapter number, compared against position + 1.
     */
    private int currentChapter;
    public int startItem = 0;
    private String bookId;

    public BookChapterListAdapter2(Context context, List<BookChapterList3.DataBean> data, String bookId, int currentChapter) {
        super(context, data, R.layout.item_book_read_toc_list3);
        this.currentChapter = currentChapter;
        this.bookId = bookId;
    }


    @Override
    public void convert(EasyLVHolder holder, int position, BookChapterList3.DataBean chapter) {

        TextView tvTocItem = (TextView) holder.getView(R.id.tvTocItem);
        TextView tv_cached = (TextView) holder.getView(R.id.tv_cached);

        tvTocItem.setText(chapter.getChapter_name());

        // position is zero-based, so a currentChapter of 3 highlights the row at position 2.
        if (currentChapter == position + 1) {
            tvTocItem.setTextColor(ContextCompat.getColor(mContext, R.color.star_yellow));
            tv_cached.setVisibility(View.VISIBLE);
        }else {
            // The chapter id string is parsed to an int, so a non-numeric id throws
            // NumberFormatException; a file of 10 bytes or fewer counts as not cached.
            if (FileUtils.getChapterFile(bookId,Integer.valueOf(chapter.getChapter_id())).length() >10) {
                tvTocItem.setTextColor(ContextCompat.getColor(mContext, R.color.light_black));
                tv_cached.setVisibility(View.VISIBLE);
            }else {
                tvTocItem.setTextColor(ContextCompat.getColor(mContext, R.color.light_black));
                tv_cached.setVisibility(View.INVISIBLE);
            }

        }


    }

    /**
     * Moves the highlight and redraws every row.
     */
    public void setCurrentChapter(int currentChapter){
        this.currentChapter=currentChapter;
        notifyDataSetChanged();
    }
}
