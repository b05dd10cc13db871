/*
 * Binds each font entry to a row: the built-in default font shows only its name, other fonts show
 * a preview image and size, and a status area reflects the entry's state string. The "empty" and
 * "loaded" states give a tappable label that forwards the row position to the listener from
 * setOnItemClickListener, while "downloading" and "using" show passive text.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.bean.user.BookFontList;
import com.book.reader.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class BookFontAdapter extends EasyLVAdapter<BookFontList.DataBean> {

    private String bookId;
    private int currentChapter;
    private ImageLoader imageLoader;
    private boolean isEpub = false;

    public BookFontAdapter(Context mContext, List<BookFontList.DataBean> mDatas) {
        super(mContext, mDatas, R.layout.adapter_book_font_list);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public void convert(EasyLVHolder holder, final int position, BookFontList.DataBean data) {
        // The default font is recognised by its name "默认字体" (default font) and has no preview or
        // size.
        if ("默认字体".equals(data.getFontname())){
            holder.setVisible(R.id.tv_typeface_name,true).setText(R.id.tv_typeface_name,"默认字体");
            holder.setVisible(R.id.img_typeface_name,false);
            holder.setVisible(R.id.tv_typeface_size,false);
        }else {
            holder.setVisible(R.id.tv_typeface_name,false);
            holder.setVisible(R.id.img_typeface_name,true).setVisible(R.id.tv_typeface_size,true);
            ImageLoaderUtils.loadImg(data.getImg(), (ImageView) holder.getView(R.id.img_typeface_name), ReaderApplication.options);
            holder.setText(R.id.tv_typeface_size,data.getSize());
        }

        // Each of the four known states shows exactly one of the two status views; any other state
        // changes neither.
        if("empty".equals(data.getState())){
                holder.setVisible(R.id.item_font_download_txt,true);
                holder.setVisible(R.id.item_font_using,false);
                holder.setText(R.id.item_font_download_txt,"下载");

                // Download and use taps reach the same callback with null parent and view and id
                // 0, so the listener must use the position and the entry's state to tell them
                // apart.
                holder.setOnClickListener(R.id.item_font_download_txt, v -> {

                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(null, null, position, 0);
                    }
                });
        }else  if("downloading".equals(data.getState())){
            holder.setVisible(R.id.item_font_download_txt,false);
            holder.setVisible(R.id.item_font_using,true);
            // Shows "下载中" (downloading) with no click handler while the download runs.
            holder.setText(R.id.item_font_using,"下载中");
        } else if("loaded".equals(data.getState())){
            holder.setVisible(R.id.item_font_download_txt,true);
            holder.setVisible(R.id.item_font_using,false);
            holder.setText(R.id.item_font_download_txt,"使用");
            holder.setOnClickListener(R.id.item_font_download_txt, v -> {


                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, null, position, 0);
                }
            });
        }else if("using".equals(data.getState())){
            holder.setVisible(R.id.item_font_download_txt,false);
            holder.setVisible(R.id.item_font_using,true);
            holder.setText(R.id.item_font_using,"使用中");
        }
    }

    /**
     * Null until setOnItemClickListener runs; until then label taps do nothing.
     */
    AdapterView.OnItemClickListener itemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
