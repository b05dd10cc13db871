/*
 * Renders the highlighted ("best") comments of a discussion with the same row behaviour as the
 * ordinary comment adapter. Tapping the body expands the SwipeMenuLayout, and the reply and like
 * areas hand the row position to externally set listeners. Each row shows an avatar, a nickname,
 * the content and a like count formatted as a heart, the number and a same-feeling suffix.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.bean.DiscussionDetail;
import com.book.reader.utils.ImageLoaderUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class ComprehensiveDiscussionDetailBestAdapter extends EasyLVAdapter<DiscussionDetail.DataBean.GodListBean> {

    AdapterView.OnItemClickListener  ClickListenerForLick;
    AdapterView.OnItemClickListener  ClickListenerReply;

    public ComprehensiveDiscussionDetailBestAdapter(Context context, List<DiscussionDetail.DataBean.GodListBean>
            list) {
        super(context, list, R.layout.adapter_comprehensivediscussion_detail_bestcomment);
    }

    @Override
    public void convert(final EasyLVHolder holder, final int position, DiscussionDetail.DataBean.GodListBean data) {
        holder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SwipeMenuLayout swipeMenuLayout = holder.getView(R.id.swipemenu);
                swipeMenuLayout.smoothExpand();
            }
        });
        holder.getView(R.id.ll_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final argument 0 lets a shared listener tell best-comment clicks apart from
                // ordinary comment clicks, which pass 1.
                ClickListenerReply.onItemClick(null, null, position, 0);
            }
        });
        holder.getView(R.id.ll_for_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView img_heart = holder.getView(R.id.img_heart);
                // Uses the heart_blue image, where the ordinary comment row uses heart_smal_blue.
                img_heart.setImageResource(R.drawable.heart_blue);
                ClickListenerForLick.onItemClick(null, null, position, 0);
            }
        });
        ((ImageView) holder.getView(R.id.img_heart)).setImageDrawable(null);
        ImageLoaderUtils.loadImg(data.getUser_img(), (ImageView) holder.getView(R.id.ivBookCover), ReaderApplication.optionhead);
        // EasyLVHolder.setText returns a holder, which lets the three texts be set in one chain.
        holder.setText(R.id.tvLikeCount,"❤"+data.getLikes_num()+"次同感")
                .setText(R.id.tvBookTitle, data.getNickname())
                .setText(R.id.tvContent, data.getMessage_content());
    }

    public void setOnItemclickReply(AdapterView.OnItemClickListener onItemClickListener) {
        this.ClickListenerReply = onItemClickListener;
    }
    public void setOnItemclickForLick(AdapterView.OnItemClickListener onItemClickListener) {
        this.ClickListenerForLick = onItemClickListener;
    }



}
