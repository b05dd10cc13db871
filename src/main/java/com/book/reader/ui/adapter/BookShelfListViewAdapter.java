/*
 * Binds bookshelf entries to rows of a classic adapter: each row shows cover, title, latest
 * chapter, formatted update time and a read/total chapter count, plus an update badge and a
 * selection checkbox. The checkbox is visible only while edit mode is on, set through
 * setEditState. Every check change writes back into the entry and then calls the listener given to
 * setOnClickListener with a null view, so the host can react to the new selection.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.base.BaseAppAdapter;
import com.book.reader.base.BaseViewHolder;
import com.book.reader.db.BookShelfInfo;
import com.book.reader.utils.ImageLoaderUtils;
import com.book.reader.utils.TimeStampUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BookShelfListViewAdapter extends BaseAppAdapter<BookShelfInfo> {


    /**
     * Read on every bind, so a change reaches a row only when that row is bound again.
     */
    boolean isEdit = false;
    ImageLoader imageLoader;
    View.OnClickListener onClickListener;

    public BookShelfListViewAdapter(List<BookShelfInfo> mDatas, Context context, int layoutId) {
        super(mDatas, context, layoutId);
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public void convert(BaseViewHolder holder, final BookShelfInfo bean, final int position) {
        if (isEdit) {
            holder.getView(R.id.checkbox).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.checkbox).setVisibility(View.GONE);
        }

        // The update badge appears only when the flag is the string "1"; null or any other value
        // hides it.
        if ("1".equals(bean.getIsUpdate())) {
            holder.getView(R.id.img_book_update).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.img_book_update).setVisibility(View.GONE);
        }
        ImageView img = (ImageView) holder.getView(R.id.img_book);
        ImageLoaderUtils.loadImg(bean.getBook_img(), img, ReaderApplication.options);
        holder.setText(R.id.text_title, bean.getBook_title())
                .setText(R.id.text_chapter_name, bean.getNew_chapter())
                .setText(R.id.text_time, TimeStampUtils.getString2(bean.getUpdate_time()))
                .setText(R.id.text_percent, bean.getRead_in_chapter() + "/" + bean.getChapter_count());
        CheckBox ckBoxSelect = (CheckBox) holder.getView(R.id.checkbox);
        // The listener is replaced before setChecked below so that, on a recycled row, the check
        // change fires against this entry rather than the one the view showed before.
        ckBoxSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bean.setIs_checked(isChecked);
                // Called without a null check, so setOnClickListener must run before any checkbox
                // state changes.
                onClickListener.onClick(null);
            }
        });
        ckBoxSelect.setChecked(bean.is_checked());
    }

    public void setEditState(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
