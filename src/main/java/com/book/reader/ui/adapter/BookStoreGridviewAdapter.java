/*
 * Binds store books to grid cells showing a cover sized from the screen width, the title and the
 * author.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.base.BaseAppAdapter;
import com.book.reader.base.BaseViewHolder;
import com.book.reader.bean.BookStoreGridbean;
import com.book.reader.utils.ImageLoaderUtils;
import com.book.reader.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BookStoreGridviewAdapter extends BaseAppAdapter<BookStoreGridbean> {
    ImageLoader imageLoader;


    public BookStoreGridviewAdapter(List<BookStoreGridbean> mDatas, Context context, int layoutId) {
        super(mDatas, context, layoutId);
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public void convert(BaseViewHolder holder, final BookStoreGridbean book, final int position) {
        // Cover width and height below scale with screen width in a 68:94 ratio; e.g. on a 720 px
        // screen, integer division gives 720*68/275 = 178 and 720*94/275 = 246.
        ImageView image_sort_img = (ImageView) holder.getView(R.id.image_sort_img);

//        根据屏幕尺寸设置封面宽高
        int width = ScreenUtils.getScreenWidth() * 68 / 275;
        int height = ScreenUtils.getScreenWidth() * 94 / 275;
        image_sort_img.getLayoutParams().width = width;
        image_sort_img.getLayoutParams().height = height;


        ImageLoaderUtils.loadImg(book.getBook_img(), image_sort_img, ReaderApplication.options);
        holder.setText(R.id.text_sort_name, book.getBook_title());
        holder.setText(R.id.text_sort_name2, book.getBook_author());
    }


    /**
     * Converts dp to pixels with the display density, adding 0.5 before the int cast to round to
     * the nearest pixel; e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

}
