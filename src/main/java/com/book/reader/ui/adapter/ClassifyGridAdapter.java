/*
 * Binds boy-section category entries to grid cells of adapter_classify_gridview2: an icon
 * drawable, the category name, a label text and a book count.
 */
package com.book.reader.ui.adapter;

import android.content.Context;

import com.book.reader.R;
import com.book.reader.bean.Classifybean;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

/**
 * @Description: 分类通用适配器
 */

public class ClassifyGridAdapter extends EasyLVAdapter<Classifybean.DataBean.BoyBean> {

    private String bookId;
    private int currentChapter;
    private boolean isEpub = false;

    public ClassifyGridAdapter(Context mContext, List<Classifybean.DataBean.BoyBean> mDatas) {
        super(mContext, mDatas, R.layout.adapter_classify_gridview2);
    }

    @Override
    public void convert(EasyLVHolder holder, final int position, Classifybean.DataBean.BoyBean category) {
        // The icon is passed as an image resource id, not loaded from a URL.
        holder.setImageResource(R.id.img, category.getImg_id());
        holder.setText(R.id.tv_title, category.getType_name());
        holder.setText(R.id.tv_type, category.getShow_label());
        // The book count goes to setText as the bean gives it, with no formatting.
        holder.setText(R.id.tv_number, category.getBooks_num());


    }
}
