/*
 * A full-screen popup for choosing a source. It shows itself at the bottom of the parent during
 * construction, fading in the whole view and sliding in the inner panel. It offers single-source,
 * all-sources and cancel choices. Because showing happens in the constructor, a listener set
 * afterwards still works: each click reads the field when it happens.
 */
package com.book.reader.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.book.reader.R;

public class ChangeSourcePopup extends PopupWindow {

    /**
     * May stay null; the click handlers check it at click time.
     */
    private onPopupItemClickListener onPopupItemClickListener;

    public void setOnPopupItemClickListener(ChangeSourcePopup.onPopupItemClickListener onPopupItemClickListener){
        this.onPopupItemClickListener=onPopupItemClickListener;
    }

    /*换源选择弹窗*/
    public ChangeSourcePopup(Context mContext, View parent) {
        // The parent is passed here as the initial content view, but setContentView below replaces
        // it with the inflated layout.
        super(parent,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = View.inflate(mContext, R.layout.dialog_change_source_layout, null);
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background is what lets outside touches dismiss the popup on older platform
        // versions. Focusable lets the back key close it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        // Shown at the bottom of the window that holds parent, with no offset; update() applies
        // the flags set above to the showing popup.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();

        TextView bt1 = (TextView) view
                .findViewById(R.id.pop_change_source_single_txt);
        TextView bt2 = (TextView) view
                .findViewById(R.id.pop_change_source_all_txt);
        TextView bt3 = (TextView) view.findViewById(R.id.pop_cancel_txt);
        // The single-source item calls onSingleSourceClick and the all-sources item calls
        // onAllSourcesClick. Both close the popup after the callback. With no listener set, they just
        // close it.
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPopupItemClickListener != null){
                    onPopupItemClickListener.onSingleSourceClick();
                }
                dismiss();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPopupItemClickListener != null){
                    onPopupItemClickListener.onAllSourcesClick();
                }
                dismiss();
            }
        });
        // Cancel closes the popup without calling the listener.
        bt3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public interface onPopupItemClickListener{
        void onSingleSourceClick();
        void onAllSourcesClick();
    }
}
