/*
 * Binds a ClassifySecondbean.DataBean book to one list row: BaseAppAdapter supplies the holder,
 * and convert fills the cover, title, description, author, type, status label, formatted score and
 * one popularity-or-retention line. Popularity strings longer than four characters are shortened
 * to a ten-thousands figure with one decimal, and a non-empty retention value replaces that
 * figure.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.base.BaseAppAdapter;
import com.book.reader.base.BaseViewHolder;
import com.book.reader.bean.ClassifySecondbean;
import com.book.reader.utils.ImageLoaderUtils;
import com.book.reader.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ClassifySecondListViewAdapter extends BaseAppAdapter<ClassifySecondbean.DataBean> {

    ImageLoader imageLoader = ImageLoader.getInstance();

    public ClassifySecondListViewAdapter(List<ClassifySecondbean.DataBean> mList, Context mContext, int mLayoutId) {
        super(mList, mContext, mLayoutId);
    }

    @Override
    public void convert(BaseViewHolder holder, ClassifySecondbean.DataBean book, int position) {
        ImageView image_sort_img = holder.getView(R.id.image_sort_img);
        ImageLoaderUtils.loadImg(book.getBook_img(),image_sort_img, ReaderApplication.options);
        holder.setText(R.id.text_sort_name,book.getBook_title());
        holder.setText(R.id.text_desc,book.getBook_desc());
        holder.setText(R.id.text_sort_name2,book.getBook_author());
        holder.setText(R.id.book_type,book.getBook_type());
        // Status "1" shows the serializing label, and every other value, null included, shows the
        // completed label.
        if ("1".equals(book.getBook_status())){
            holder.setText(R.id.book_status,"连载");
        }else {
            holder.setText(R.id.book_status,"完结");
        }
        holder.setText(R.id.tv_score, StringUtils.TransScore(book.getBook_score()));
        //人气
        String userBook_num = book.getUserBook_num();
        // Five or more characters: drop the last three digits, then put a point before the last
        // remaining digit. So "123456" becomes "123", then "12.3", shown with the ten-thousand
        // suffix. Shorter values only get the popularity suffix.
        if (!TextUtils.isEmpty( userBook_num ) && userBook_num.length() > 4){
            userBook_num = userBook_num.substring(0, userBook_num.length()-3);
            StringBuilder userBook_num_sb = new StringBuilder(userBook_num);
            userBook_num_sb.insert(userBook_num.length()-1,".");
            userBook_num = userBook_num_sb.toString() + "万人气";
        }else {
            userBook_num = userBook_num + "人气";
        }
        //留存率
        if ( !TextUtils.isEmpty( book.getBook_retained() ) ){
            userBook_num = book.getBook_retained() + "留存率";
        }
        holder.setText(R.id.book_num, userBook_num);
    }

    /**
     * Converts dp to pixels using the screen density, adding 0.5 before the int cast to round. For
     * 10dp at density 2.0 that gives 20.5, which becomes 20.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
