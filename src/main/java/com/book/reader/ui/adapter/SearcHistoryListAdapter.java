/*
 * Lists previous search terms, binding each string into the search_name text of the
 * adapter_search_history row layout.
 */
package com.book.reader.ui.adapter;

import android.content.Context;

import com.book.reader.R;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class SearcHistoryListAdapter extends EasyLVAdapter<String> {

    private int currentChapter;
    private String bookId;
    private boolean isEpub = false;

    public SearcHistoryListAdapter(Context context, List<String> list) {
        super(context, list, R.layout.adapter_search_history);
        this.currentChapter = currentChapter;
        this.bookId = bookId;
    }

    @Override
    public void convert(EasyLVHolder holder, int position, String data) {

        holder.setText(R.id.search_name, data);


    }
    /**
     * Stores the chapter and calls notifyDataSetChanged so that the visible rows are bound again.
     */
    public void setCurrentChapter(int currentChapter) {
        this.currentChapter = currentChapter;
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag; unlike setCurrentChapter, it triggers no rebind.
     */
    public void setEpub(boolean epub) {
        isEpub = epub;
    }


}
