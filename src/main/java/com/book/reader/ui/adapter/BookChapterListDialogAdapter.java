/*
 * Shows a popup list of chapter entries, each with its name and a blue or gray circle. The circle
 * is chosen from each entry's own isSelect flag, not from the currentChapter or isEpub values this
 * adapter stores.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.book.reader.R;
import com.book.reader.bean.ChapterListPopup;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class BookChapterListDialogAdapter extends EasyLVAdapter<ChapterListPopup> {
    private int currentChapter;
    private String bookId;
    private boolean isEpub = false;

    public BookChapterListDialogAdapter(Context context, List<ChapterListPopup> data, int currentChapter) {
        super(context, data, R.layout.adapter_bookchapter_dialog);
        this.currentChapter = currentChapter;
        this.bookId=bookId;
    }

    @Override
    public void convert(EasyLVHolder holder, int position, ChapterListPopup chapters) {
        holder.setText(R.id.tv_name,chapters.getName());
        // Selected entries get the blue circle and all others gray, so the data list rather than
        // the adapter decides which row is marked.
        if (chapters.isSelect()){
            ((ImageView)holder.getView(R.id.img_select)).setImageResource(R.drawable.circle_ico_blue);
        }else {
            ((ImageView)holder.getView(R.id.img_select)).setImageResource(R.drawable.circle_ico_gray);

        }

    }

    /**
     * Stores the chapter number and redraws the rows.
     */
    public void setCurrentChapter(int currentChapter){
        this.currentChapter=currentChapter;
        notifyDataSetChanged();
    }

    public void setEpub(boolean isEpub){
        this.isEpub=isEpub;
    }
}
