/*
 * Binds store books to single-line rows: cover, title, description, author, score formatted
 * through StringUtils.TransScore, type, and a reader count abbreviated into units of ten thousand.
 * The top divider is hidden on the first row only.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.base.BaseAppAdapter;
import com.book.reader.base.BaseViewHolder;
import com.book.reader.bean.BookStoreListbean;
import com.book.reader.utils.ImageLoaderUtils;
import com.book.reader.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @Description: 单行布局
 */

public class BookStoreListViewAdapter extends BaseAppAdapter<BookStoreListbean> {
    ImageLoader imageLoader;


    public BookStoreListViewAdapter(List<BookStoreListbean> mDatas, Context context, int layoutId) {
        super(mDatas, context, layoutId);
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public void convert(BaseViewHolder holder, final BookStoreListbean book, final int position) {
        if (position == 0) {
            holder.getView(R.id.listview_item_top_line).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.listview_item_top_line).setVisibility(View.VISIBLE);
        }
        ImageView image_sort_img = (ImageView) holder.getView(R.id.image_sort_img);
        ImageLoaderUtils.loadImg(book.getBook_img(), image_sort_img, ReaderApplication.options);
        holder.setText(R.id.text_sort_name, book.getBook_title());
        holder.setText(R.id.text_desc, book.getBook_desc());

        holder.setText(R.id.text_sort_name2, book.getBook_author());

        // The score is concatenated with an empty string so TransScore receives text whatever the
        // getter's type.
        holder.setText(R.id.tv_score_num, StringUtils.TransScore(book.getBook_score() + ""));

        holder.setText(R.id.book_type, book.getBook_type());
        String readNumber = "";
        // Counts longer than four characters become tens of thousands with one decimal, truncated,
        // not rounded: "123456" drops its last three digits to "123", gets a dot before its last
        // digit as "12.3", and the suffix 万 (ten thousand) gives "12.3万". Shorter, empty or null
        // counts pass through unchanged.
        if (!TextUtils.isEmpty(book.getUserBook_num()) && book.getUserBook_num().length() > 4) {
            readNumber = book.getUserBook_num().substring(0, book.getUserBook_num().length() - 3);
            StringBuilder sb = new StringBuilder(readNumber);
            sb.insert(readNumber.length() - 1, ".");
            readNumber = sb.toString() + "万";
        } else {
            readNumber = book.getUserBook_num();
        }
        holder.setText(R.id.read_number, readNumber);
    }


    /**
     * Same dp-to-pixel rounding as the grid adapter: dp times density plus 0.5, then truncated.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

}
