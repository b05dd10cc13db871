/*
 * Shows recommendation banners: each row gets an image sized to the screen width, the
 * recommendation text and the book's description.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.base.BaseAppAdapter;
import com.book.reader.base.BaseViewHolder;
import com.book.reader.bean.Recommend2;
import com.book.reader.utils.ImageLoaderUtils;
import com.book.reader.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Recommend2ListViewAdapter extends BaseAppAdapter<Recommend2.DataBean> {

    public static DisplayImageOptions option;
    ImageLoader imageLoader = ImageLoader.getInstance();

    public Recommend2ListViewAdapter(List<Recommend2.DataBean> mList, Context mContext, int mLayoutId) {
        super(mList, mContext, mLayoutId);
    }

    @Override
    public void convert(BaseViewHolder holder, Recommend2.DataBean banner, int position) {
        ImageView image_sort_img = holder.getView(R.id.image);
        ViewGroup.LayoutParams layoutParams=image_sort_img.getLayoutParams();
        // Height keeps a 256:103 width-to-height ratio. Multiplying before dividing keeps
        // precision in integer math: a 1080px screen gives 111240/256 = 434px.
        layoutParams.height= ScreenUtils.getScreenWidth()*103/256;
        ImageLoaderUtils.loadImg( banner.getRecommend_img(),image_sort_img, ReaderApplication.options );
        holder.setText(R.id.text_title,banner.getRecommend_desc());
        holder.setText(R.id.text_desc,banner.getBook_desc());

    }
}
