/*
 * Fills a grid of same-type books, giving each cell a cover image sized from the screen width and
 * the book title. dip2px is a separate static helper that converts density-independent pixels to
 * pixels.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.base.BaseAppAdapter;
import com.book.reader.base.BaseViewHolder;
import com.book.reader.bean.BookDetailSameType;
import com.book.reader.utils.ImageLoaderUtils;
import com.book.reader.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BookDetailGridviewAdapter extends BaseAppAdapter<BookDetailSameType.DataBean> {
    ImageLoader imageLoader = ImageLoader.getInstance();
    public static DisplayImageOptions option;


    public BookDetailGridviewAdapter(final List<BookDetailSameType.DataBean> mList, Context mContext, int layoutId) {
        super(mList, mContext, layoutId);

    }

    @Override
    public void convert(BaseViewHolder holder, BookDetailSameType.DataBean book, int position) {


        ImageView image_sort_img = (ImageView) holder.getView(R.id.image_sort_img);
        // Sizes follow the screen width at a 68:94 ratio. Multiplying before dividing keeps
        // integer precision; for example, a width of 1100 gives 272 by 376.
        int width=ScreenUtils.getScreenWidth()*68/275;
        int height=ScreenUtils.getScreenWidth()*94/275;
        image_sort_img.getLayoutParams().width=width;
        image_sort_img.getLayoutParams().height=height;
        ImageLoaderUtils.loadImg(book.getBook_img(),image_sort_img, ReaderApplication.options);
        holder.setText(R.id.text_sort_name, book.getBook_title());
    }


    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 5dp at density 1.5 gives
        // 7.5 + 0.5 = 8.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
