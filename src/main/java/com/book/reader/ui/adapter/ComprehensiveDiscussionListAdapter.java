/*
 * Builds each row of the discussion list: poster avatar, nickname, title, reply and like counts,
 * and a posting time. The reply count sits beside a 15dp post icon, and a time is shown only when
 * the timestamp has ten characters, read as Unix seconds.
 */
package com.book.reader.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.book.reader.R;
import com.book.reader.ReaderApplication;
import com.book.reader.bean.ComprehensiveDiscussionList;
import com.book.reader.utils.FormatUtils;
import com.book.reader.utils.ImageLoaderUtils;
import com.book.reader.utils.ScreenUtils;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.Date;
import java.util.List;

public class ComprehensiveDiscussionListAdapter extends EasyLVAdapter<ComprehensiveDiscussionList.DataBean> {

    public ComprehensiveDiscussionListAdapter(Context context, List<ComprehensiveDiscussionList.DataBean> list) {
        super(context, list, R.layout.adapter_comprehensivediscussioncommunity_list);
    }

    @Override
    public void convert(EasyLVHolder holder, int position, ComprehensiveDiscussionList.DataBean discussion) {
        ImageLoaderUtils.loadImg(discussion.getUser_img(), (ImageView) holder.getView(R.id.ivBookCover), ReaderApplication.optionhead);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_notif_post);
        // Bounds must be set because setCompoundDrawables uses them exactly as given. Without them
        // the icon would keep its default bounds instead of the 15dp square.
        drawable.setBounds(0, 0,ScreenUtils.dpToPxInt(15), ScreenUtils.dpToPxInt(15));
        ((TextView) holder.getView(R.id.tvHelpfulYes)).setCompoundDrawables(drawable, null, null, null);
        holder.setText(R.id.tvBookTitle, discussion.getNickname())
                .setText(R.id.tvTitle, discussion.getMessage_title())
                .setText(R.id.tvHelpfulYes, discussion.getReply_num())
                .setText(R.id.tvLikeCount, discussion.getLikes_num());
        // A value such as "1500000000" becomes 1500000000000 ms before FormatUtils turns it into
        // descriptive text. Null or any other length gives an empty time.
        if ( discussion.getAdd_time() != null&&discussion.getAdd_time().length()==10) {
            Date date = new Date(Long.valueOf(discussion.getAdd_time()) * 1000L);
            holder.setText(R.id.tvTime, FormatUtils.getDescriptionTimeFromDate(date));
        }else {
            holder.setText(R.id.tvTime,"");
        }
    }

}
