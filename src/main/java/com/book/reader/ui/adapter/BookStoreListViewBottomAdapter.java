/*
 * Binds ranking rows: a rank badge, the 1-based rank number, title, author and a reader count
 * abbreviated to units of ten thousand.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.book.reader.R;
import com.book.reader.base.BaseAppAdapter;
import com.book.reader.base.BaseViewHolder;
import com.book.reader.bean.BookStoreListbean;

import java.util.List;

/**
 * @Description:排行榜文字
 */

public class BookStoreListViewBottomAdapter extends BaseAppAdapter<BookStoreListbean> {


    public BookStoreListViewBottomAdapter(List<BookStoreListbean> mDatas, Context context, int layoutId) {
        super(mDatas, context, layoutId);
    }

    @Override
    public void convert(BaseViewHolder holder, final BookStoreListbean book, final int position) {

        // Positions 0 to 2, the top three ranks, get the orange badge; every later row gets gray.
        if (position <= 2) {
            ((ImageView) holder.getView(R.id.rank_img)).setImageResource(R.drawable.rank_orange);
        } else {
            ((ImageView) holder.getView(R.id.rank_img)).setImageResource(R.drawable.rank_gray);
        }
        // Rank is position + 1, so the first row reads 1.
        holder.setText(R.id.tv_rank, (position + 1) + "");
        holder.setText(R.id.text_sort_name, book.getBook_title());
        holder.setText(R.id.text_sort_name2, book.getBook_author());

        String readNumber = "";
        // For counts over four characters, e.g. "98765" becomes "98", then "9.8", then "9.8万";
        // four or fewer characters, empty or null, show unchanged.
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
     * Rounds dp times density to the nearest pixel.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

}
