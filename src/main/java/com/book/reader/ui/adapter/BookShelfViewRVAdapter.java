/*
 * RecyclerView adapter for the bookshelf that renders every entry either as a list row or as a
 * grid cell, depending on a single mode field shared by all positions. getViewType reports that
 * mode, OnCreateViewHolder builds the matching inner holder, and each holder's setData binds
 * cover, title, update badge and selection checkbox. The list holder also shows latest chapter,
 * update time and read progress taken from SettingManager. Edit mode and the selection callback
 * are adapter fields that both holders read at bind time.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.db.BookShelfInfo;
import com.book.reader.manager.SettingManager;
import com.book.reader.utils.ImageLoaderUtils;
import com.book.reader.utils.ScreenUtils;
import com.book.reader.utils.TimeStampUtils;
import com.book.reader.view.recyclerview.adapter.BaseViewHolder;
import com.book.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class BookShelfViewRVAdapter extends RecyclerArrayAdapter<BookShelfInfo> {


    boolean isEdit = false;
    View.OnClickListener onClickListener;
    /**
     * Display mode; 1 (View_Type_List) means list, and any other value gives grid.
     */
    private int viewType = 1;
    private int View_Type_List = 1;
    private int View_Type_Grid = 2;

    @Override
    public int getViewType(int position) {
        // Every position gets the same type, so the whole shelf switches layout together; e.g.
        // after setViewType(2) every position reports View_Type_Grid.
        if (viewType == View_Type_List) {
            return View_Type_List;
        } else {
            return View_Type_Grid;
        }

    }

    /**
     * Only stores the mode and triggers no refresh itself.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public BookShelfViewRVAdapter(Context context, List<BookShelfInfo> objects) {
        super(context, objects);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType here is the value getViewType returned, not the field of the same name, which
        // it shadows.
        if (viewType == View_Type_List) {
            return new BookShelfListViewHolder(parent);
        } else {
            return new BookShelfGridViewHolder(parent);
        }
    }

    public void setEditState(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    class BookShelfListViewHolder extends BaseViewHolder<BookShelfInfo> {


        public BookShelfListViewHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_bookshelf_listview);
        }

        @Override
        public void setData(final BookShelfInfo bean) {
            if (isEdit) {
                holder.getView(R.id.checkbox).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.checkbox).setVisibility(View.GONE);
            }

            if ("1".equals(bean.getIsUpdate())) {
                holder.getView(R.id.img_book_update).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.img_book_update).setVisibility(View.GONE);
            }
            ImageView img = (ImageView) holder.getView(R.id.img_book);
            ImageLoaderUtils.loadImg(bean.getBook_img(), img, ReaderApplication.options);
            // Progress is looked up per book id; only element 0 is shown, as the numerator over
            // the chapter count, e.g. an array starting with 12 and 300 chapters shows "12/300".
            int pos[] = SettingManager.getInstance().getReadProgress(bean.getBook_id());
            holder.setText(R.id.text_title, bean.getBook_title())
                    .setText(R.id.text_chapter_name, bean.getNew_chapter())
                    .setText(R.id.text_time, TimeStampUtils.getString2(bean.getUpdate_time()))
                    .setText(R.id.text_percent, pos[0] + "/" + bean.getChapter_count());
            CheckBox ckBoxSelect = (CheckBox) holder.getView(R.id.checkbox);
            // The listener is replaced before setChecked so a changed check state fires against
            // this bean, not the one this recycled holder bound earlier; onClickListener is called
            // without a null check, so it must be set first.
            ckBoxSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    bean.setIs_checked(isChecked);
                    onClickListener.onClick(null);
                }
            });
            ckBoxSelect.setChecked(bean.is_checked());
        }
    }

    class BookShelfGridViewHolder extends BaseViewHolder<BookShelfInfo> {


        public BookShelfGridViewHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_bookshelf_gridview);
        }

        @Override
        public void setData(final BookShelfInfo bean) {
            if (isEdit) {
                holder.getView(R.id.checkbox).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.checkbox).setVisibility(View.GONE);
            }

            if ("1".equals(bean.getIsUpdate())) {
                holder.getView(R.id.img_book_update).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.img_book_update).setVisibility(View.GONE);
            }

            // The cover size below scales with screen width at a fixed 68:94 ratio; on a 1080 px
            // wide screen, integer division gives 1080*68/275 = 267 and 1080*94/275 = 369.
            ImageView img = (ImageView) holder.getView(R.id.img_book);

//        根据屏幕尺寸设置封面宽高
            int width = ScreenUtils.getScreenWidth() * 68 / 275;
            int height = ScreenUtils.getScreenWidth() * 94 / 275;
            img.getLayoutParams().width = width;
            img.getLayoutParams().height = height;

            ImageLoaderUtils.loadImg(bean.getBook_img(), img, ReaderApplication.options);
            // Grid cells show only the title; chapter, time and progress appear in the list layout
            // only.
            holder.setText(R.id.text_title, bean.getBook_title());
            CheckBox ckBoxSelect = (CheckBox) holder.getView(R.id.checkbox);
            ckBoxSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    bean.setIs_checked(isChecked);
                    onClickListener.onClick(null);
                }
            });
            ckBoxSelect.setChecked(bean.is_checked());
        }
    }

}
