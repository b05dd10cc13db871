/*
 * Renders the comment rows of a discussion thread with EasyLVAdapter. Each bind wires three click
 * handlers: tapping the body expands the row's SwipeMenuLayout, while the reply and like areas
 * pass the row position to listeners installed through setOnItemclickReply and
 * setOnItemclickForLick. The rest of convert fills the avatar, nickname, moderated content,
 * optional reply target and a descriptive time.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.bean.DiscussionDetailList;
import com.book.reader.utils.FormatUtils;
import com.book.reader.utils.ImageLoaderUtils;
import com.book.reader.utils.ScreenUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.Date;
import java.util.List;

public class ComprehensiveDiscussionDetailAdapter extends EasyLVAdapter<DiscussionDetailList.DataBean> {

    /**
     * Invoked from the like area with a null parent and view, the row position and an id of 1. The
     * best-comment adapter passes 0 in the same slot.
     */
    AdapterView.OnItemClickListener  ClickListenerForLick;
    AdapterView.OnItemClickListener  ClickListenerReply;



    public ComprehensiveDiscussionDetailAdapter(Context context, List<DiscussionDetailList.DataBean> list) {
        super(context, list, R.layout.adapter_comprehensivediscussion_detail_comment);
    }

    @Override
    public void convert(final EasyLVHolder holder, final int position, final DiscussionDetailList.DataBean data) {
        // Listeners are reattached on every bind because the holder is recycled and each closure
        // captures this call's position.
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
                ClickListenerReply.onItemClick(null, null, position, 1);
            }
        });
        holder.getView(R.id.ll_for_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The heart switches to the liked image right away, before the listener runs.
                ImageView img_heart = holder.getView(R.id.img_heart);
                img_heart.setImageResource(R.drawable.heart_smal_blue);
                ClickListenerForLick.onItemClick(null, null, position, 1);
            }
        });
        ((ImageView) holder.getView(R.id.img_heart)).setImageDrawable(null);
        ImageLoaderUtils.loadImg(data.getUser_img(), (ImageView) holder.getView(R.id.ivBookCover), ReaderApplication.optionhead);
        holder.setText(R.id.tvBookTitle, data.getNickname());
        // Status "-1" shows the deleted text and "0" the under-review text, both with a 15dp
        // pending icon. Status "1" shows the real content and removes any icon left by a recycled
        // row.
        if ("-1".equals(data.getMessage_status())){
            holder.setText(R.id.tvContent, "已删除");
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.shenghezhong_ico);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are first
            // set to a 15dp square.
            drawable.setBounds(0, 0, ScreenUtils.dpToPxInt(15), ScreenUtils.dpToPxInt(15));
            ((TextView) holder.getView(R.id.tvContent)).setCompoundDrawables(drawable, null, null, null);
        }else if ("0".equals(data.getMessage_status())){
            holder.setText(R.id.tvContent, "审核中...");
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.shenghezhong_ico);
            drawable.setBounds(0, 0, ScreenUtils.dpToPxInt(15), ScreenUtils.dpToPxInt(15));
            ((TextView) holder.getView(R.id.tvContent)).setCompoundDrawables(drawable, null, null, null);
        }else if ("1".equals(data.getMessage_status())){
            holder.setText(R.id.tvContent, data.getMessage_content());
            ((TextView) holder.getView(R.id.tvContent)).setCompoundDrawables(null, null, null, null);
        }


        // The reply-target line appears only when a name is present and is hidden otherwise, which
        // resets recycled rows.
        if (!TextUtils.isEmpty(data.getReply_name())){
            holder.getView(R.id.tvReplyNickName).setVisibility(View.VISIBLE);
            holder.setText(R.id.tvReplyNickName, "回复："+data.getReply_name());
        }else {
            holder.getView(R.id.tvReplyNickName).setVisibility(View.GONE);
        }
        // A ten-character add_time is read as Unix seconds and multiplied by 1000 to get the
        // milliseconds that Date expects. Null or any other length leaves the time blank.
        if ( data.getAdd_time() != null&&data.getAdd_time().length()==10) {
            Date date = new Date(Long.valueOf(data.getAdd_time()) * 1000L);
            holder.setText(R.id.tvTime, FormatUtils.getDescriptionTimeFromDate(date));
        }else {
            holder.setText(R.id.tvTime,"");
        }
    }

    public void setOnItemclickReply(AdapterView.OnItemClickListener onItemClickListener) {
        this.ClickListenerReply = onItemClickListener;
    }
    public void setOnItemclickForLick(AdapterView.OnItemClickListener onItemClickListener) {
        this.ClickListenerForLick = onItemClickListener;
    }


}
