/*
 * Shows bookshelf entries (BookShelfInfo) as rows with a cover and title, and hides the divider
 * under the final row so the list ends without a trailing line.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.base.BaseAppAdapter;
import com.book.reader.base.BaseViewHolder;
import com.book.reader.db.BookShelfInfo;
import com.book.reader.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommuniyFragment2ListAdapter2 extends BaseAppAdapter<BookShelfInfo> {

    public static DisplayImageOptions option;
    ImageLoader imageLoader = ImageLoader.getInstance();

    public CommuniyFragment2ListAdapter2(List<BookShelfInfo> mList, Context mContext, int mLayoutId) {
        super(mList, mContext, mLayoutId);
    }

    @Override
    public void convert(BaseViewHolder holder, BookShelfInfo book, int position) {
        ImageView image_sort_img = holder.getView(R.id.img_book);
        ImageLoaderUtils.loadImg(book.getBook_img(), image_sort_img, ReaderApplication.options);
        holder.setText(R.id.tv_bookname, book.getBook_title());
        // Rows are recycled, so the divider visibility must be set in both branches. Otherwise a
        // view reused from the last position would keep its divider hidden in the middle of the
        // list. With five books, only position 4 hides view_line.
        if (position == mList.size() - 1) {
            holder.getView(R.id.view_line).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.view_line).setVisibility(View.VISIBLE);
        }
    }
}
