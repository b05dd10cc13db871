/*
 * Builds the reading screen's "more" popup under an anchor view, offering book detail, share and
 * feedback. Each item first dismisses the popup, then opens its screen or dialog, and finally
 * notifies the OnShowQQPopClickListener. Share shows an alert whose positive button copies a
 * promotional line to the clipboard, then shrinks the message text through reflection. Feedback
 * hands off to FeedBackDialog.
 */
package com.book.reader.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.book.reader.R;
import com.book.reader.base.Constant;
import com.book.reader.ui.activity.BookDetailActivity2;
import com.book.reader.ui.activity.ReadActivity2;
import com.book.reader.utils.AppUtils;
import com.book.reader.utils.ScreenUtils;
import com.book.reader.utils.ToastUtils;
import com.book.reader.view.easypopup.EasyPopup;
import com.book.reader.view.easypopup.TriangleDrawable;

import java.lang.reflect.Field;

public class AppDialog {
    public static String Use_NewUrl = "https://www.reader-app.example";

    public static void showQQPop(final Context mContext,ImageView img_read_more,  final String bookId,
                                 final String bookName,final int mCurrentChapter,
                                 final FeedBackDialog.OnFeedbackLenster onFeedbackLenster,
                                 final OnShowQQPopClickListener onShowQQPopClickListener) {
        final EasyPopup mQQPop = EasyPopup.create().setContext(mContext).setContentView(R.layout.layout_right_pop)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view) {
                        View img_arrow = view.findViewById(R.id.v_arrow);
                        // The arrow is a triangle pointing up, filled with mostly opaque black.
                        img_arrow.setBackground(new TriangleDrawable(TriangleDrawable.TOP, Color.parseColor("#dd000000")));
                    }
                })
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                //创建PopupWindow
                .apply();
        // The offsets are computed from the anchor's current size, so the anchor must already be
        // laid out, or both sizes read as 0. At density 2 with a 48px-wide anchor, offsetX is
        // 40-24 = 16px. A 60px-tall anchor gives offsetY = (86-60)/2 = 13px.
        int offsetX = ScreenUtils.dpToPxInt(20) - img_read_more.getWidth() / 2;
        int offsetY = (ScreenUtils.dpToPxInt(43) - img_read_more.getHeight()) / 2;
        mQQPop.showAtAnchorView(img_read_more, EasyPopup.VERTICAL_BELOW, EasyPopup.HORIZONTAL_ALIGN_RIGHT, offsetX, offsetY);
        mQQPop.findViewById(R.id.ll_bookdetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQQPop.dismiss();
                BookDetailActivity2.startActivity(mContext, bookId, "ReadActivity2");

                // The listener is dereferenced without a null check, so callers must pass one; it
                // runs after the detail screen has been started.
                onShowQQPopClickListener.OnBookDetail();
            }
        });

        mQQPop.findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQQPop.dismiss();
                showShareDialog(mContext, bookName);

                onShowQQPopClickListener.OnShare();
            }
        });

        mQQPop.findViewById(R.id.ll_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQQPop.dismiss();
                showFeedBackDialog(mContext, mCurrentChapter, onFeedbackLenster);

                onShowQQPopClickListener.OnFeedBack();
            }
        });
    }

    public interface OnShowQQPopClickListener{
        void OnBookDetail();
        void OnShare();
        void OnFeedBack();
    }


    public static void showShareDialog(final Context mContext,final String bookName) {
        // The dialog shows this text after ReadActivity2.ToDBC, but the clipboard receives it
        // unconverted.
        final String shareContent = "我正在看《" + bookName + "》小说，免费阅读尽在"+ AppUtils.getAppName(mContext) +"APP。下载地址"+Constant.Use_NewUrl;
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("(温馨提示：链接复制成功，请分享给您的好友)发送给好友的复制内容是：\n\n"
                        + ReadActivity2.ToDBC(shareContent))
                .setPositiveButton("复制链接", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //得到剪贴板管理器
                        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("Label", shareContent);
                        // Without a clipboard service nothing is copied, yet the success toast
                        // below still appears.
                        if (cm != null) {
                            cm.setPrimaryClip(mClipData);
                        }
                        ToastUtils.showSingleToast("复制成功，可以发送给朋友们了。");
                    }
                })
                .create();
        // The dialog is shown before the reflection runs, because the controller fills
        // mMessageView only when the dialog installs its content.
        dialog.show();
        // 通过反射调整消息文字大小
        try {
            Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
            mAlert.setAccessible(true);
            Object mAlertController = mAlert.get(dialog);
            Field mMessage = mAlertController.getClass().getDeclaredField("mMessageView");
            mMessage.setAccessible(true);
            TextView mMessageView = (TextView) mMessage.get(mAlertController);
            // setTextSize with one argument takes scaled pixels (sp).
            mMessageView.setTextSize(14);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    public static void showFeedBackDialog (final Context context,final int mCurrentChapter,FeedBackDialog.OnFeedbackLenster onFeedbackLenster){
      FeedBackDialog dialog=new FeedBackDialog(context);
      // The FeedBackDialog constructor already shows the dialog; chapter and listener are set
      // right afterwards, before the user can submit.
      dialog.setChapter(mCurrentChapter).setFeedLenster(onFeedbackLenster);
    }
}
