/*
 * Binds forum entries from CommunityFragment2Item.DataBean into list rows through BaseAppAdapter,
 * showing each forum's image in ivIcon and its name in tvTitle.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.base.BaseAppAdapter;
import com.book.reader.base.BaseViewHolder;
import com.book.reader.bean.CommunityFragment2Item;
import com.book.reader.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommuniyFragment2ListAdapter extends BaseAppAdapter<CommunityFragment2Item.DataBean> {

    public static DisplayImageOptions option;
    ImageLoader imageLoader = ImageLoader.getInstance();

    public CommuniyFragment2ListAdapter(List<CommunityFragment2Item.DataBean> mList, Context mContext, int mLayoutId) {
        super(mList, mContext, mLayoutId);
    }

    @Override
    public void convert(BaseViewHolder holder, CommunityFragment2Item.DataBean forum, int position) {
        ImageView image_sort_img = holder.getView(R.id.ivIcon);
        // Uses ReaderApplication.options, the same display settings the book-cover adapters in
        // this package pass to ImageLoaderUtils.
        ImageLoaderUtils.loadImg(forum.getForum_img(), image_sort_img, ReaderApplication.options);
        holder.setText(R.id.tvTitle, forum.getForum_name());
    }
}
