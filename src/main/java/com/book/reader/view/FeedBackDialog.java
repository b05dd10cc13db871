/*
 * Feedback dialog for the reader. The constructor inflates the layout and puts the six option
 * icons and labels into parallel lists. It wires one shared click handler to the six rows and the
 * submit button, then shows the dialog at once. Picking a row sets type "1"–"6" and highlights
 * only that row. Submit needs either a picked type or non-empty text, then passes type, text and
 * chapter to the listener and dismisses. setChapter and setFeedLenster are called after
 * construction.
 */
package com.book.reader.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.book.reader.R;
import com.book.reader.utils.AppUtils;
import com.book.reader.utils.IMEUtils;
import com.book.reader.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedBackDialog {
    Dialog dialog;
    EditText et_content;
    /**
     * imgs and tvs are parallel: index i holds the icon and label of row ll_(i+1).
     */
    List<ImageView> imgs = new ArrayList<>();
    List<TextView> tvs = new ArrayList<>();
    /**
     * "0" means no option picked; the submit check relies on this value.
     */
    String type = "0";
    OnFeedbackLenster onFeedbackLenster;
    /**
     * Defaults to 1 unless setChapter is called before submit.
     */
    public int chapter=1;

    public interface OnFeedbackLenster {
        void OnFeedbackLenster(String type, String content, int chapter);
    }

    public FeedBackDialog (Context context) {
        dialog = new Dialog(context, R.style.dialog_loading);
        dialog.setContentView(R.layout.dialog_readbook_feedback);
        ImageView img_close_dialog = (ImageView) dialog.findViewById(R.id.img_close_dialog);
        LinearLayout ll_1 = (LinearLayout) dialog.findViewById(R.id.ll_1);
        LinearLayout ll_2 = (LinearLayout) dialog.findViewById(R.id.ll_2);
        LinearLayout ll_3 = (LinearLayout) dialog.findViewById(R.id.ll_3);
        LinearLayout ll_4 = (LinearLayout) dialog.findViewById(R.id.ll_4);
        LinearLayout ll_5 = (LinearLayout) dialog.findViewById(R.id.ll_5);
        LinearLayout ll_6 = (LinearLayout) dialog.findViewById(R.id.ll_6);
        ImageView img_1 = (ImageView) dialog.findViewById(R.id.img_1);
        ImageView img_2 = (ImageView) dialog.findViewById(R.id.img_2);
        ImageView img_3 = (ImageView) dialog.findViewById(R.id.img_3);
        ImageView img_4 = (ImageView) dialog.findViewById(R.id.img_4);
        ImageView img_5 = (ImageView) dialog.findViewById(R.id.img_5);
        ImageView img_6 = (ImageView) dialog.findViewById(R.id.img_6);
        TextView tv_1 = (TextView) dialog.findViewById(R.id.tv_1);
        TextView tv_2 = (TextView) dialog.findViewById(R.id.tv_2);
        TextView tv_3 = (TextView) dialog.findViewById(R.id.tv_3);
        TextView tv_4 = (TextView) dialog.findViewById(R.id.tv_4);
        TextView tv_5 = (TextView) dialog.findViewById(R.id.tv_5);
        TextView tv_6 = (TextView) dialog.findViewById(R.id.tv_6);
        et_content = (EditText) dialog.findViewById(R.id.et_content);
        TextView tv_feedback = (TextView) dialog.findViewById(R.id.tv_feedback);
        // Lists are reset before filling so that indexes 0–5 line up with rows 1–6.
        imgs.clear();
        tvs.clear();
        type = "0";
        imgs.add(img_1);
        imgs.add(img_2);
        imgs.add(img_3);
        imgs.add(img_4);
        imgs.add(img_5);
        imgs.add(img_6);
        tvs.add(tv_1);
        tvs.add(tv_2);
        tvs.add(tv_3);
        tvs.add(tv_4);
        tvs.add(tv_5);
        tvs.add(tv_6);

        img_close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The shared handler is a field initializer, so Java assigns it before this constructor
        // body runs and it is non-null here.
        ll_1.setOnClickListener(onClickListener);
        ll_2.setOnClickListener(onClickListener);
        ll_3.setOnClickListener(onClickListener);
        ll_4.setOnClickListener(onClickListener);
        ll_5.setOnClickListener(onClickListener);
        ll_6.setOnClickListener(onClickListener);
        tv_feedback.setOnClickListener(onClickListener);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.ll_1:
                    changeClickView(0);
                    break;
                case R.id.ll_2:
                    changeClickView(1);
                    break;
                case R.id.ll_3:
                    changeClickView(2);
                    break;
                case R.id.ll_4:
                    changeClickView(3);
                    break;
                case R.id.ll_5:
                    changeClickView(4);
                    break;
                case R.id.ll_6:
                    changeClickView(5);
                    break;
                case R.id.tv_feedback:
                    IMEUtils.hideSoftInput(et_content);
                    // With no option picked and blank text, a toast appears and the dialog stays
                    // open. Text of only spaces is not empty by this check and passes.
                    if (type.equals("0")) {
                        if (TextUtils.isEmpty(et_content.getText().toString())) {
                            ToastUtils.showSingleToast("请选择或填写问题、意见");
                            return;
                        }
                    }
                    // Without a listener, submit just hides the keyboard and dismisses.
                    if (onFeedbackLenster != null)
                        onFeedbackLenster.OnFeedbackLenster(type, et_content.getText().toString(),chapter);
                    dialog.dismiss();
                    break;
            }
        }
    };

    /**
     * The loop is fixed at six to match the list sizes. For example, changeClickView(2) highlights
     * the third row and sets type to "3". A position outside 0–5 unhighlights every row and leaves
     * type unchanged.
     */
    public void changeClickView(int positon) {
        for (int i = 0; i < 6; i++) {
            if (i == positon) {
                imgs.get(i).setImageResource(R.drawable.read_feedback_check);
                tvs.get(i).setTextColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.colorPrimary));
                // The type is 1-based, so it can never be the "0" meaning none.
                type = "" + (i + 1);
            } else {
                imgs.get(i).setImageResource(R.drawable.read_feedback_uncheck);
                tvs.get(i).setTextColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.common_h2));
            }
        }
    }

    /**
     * Returns this so that setFeedLenster can follow in the same chain.
     */
    public FeedBackDialog setChapter(int chapter) {
        this.chapter = chapter;
        return this;
    }

    public void setFeedLenster(OnFeedbackLenster onFeedbackLenster) {
        this.onFeedbackLenster = onFeedbackLenster;
    }
}
