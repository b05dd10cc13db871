/*
 * Shows a small popup with two choices; a tap on either stores the reader's channel through
 * SettingManager, closes the popup and posts a plain string event on the default EventBus.
 */
package com.book.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.book.reader.R;
import com.book.reader.manager.SettingManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Popup that asks for the reading channel, like MainActivity2.showSelectSex: a choice is saved as
 * "male" or "female", the popup closes and "changeSexViewPager" is posted.
 */
public class GenderPopupWindow extends PopupWindow {

    public GenderPopupWindow(Context mContext) {
        View view = View.inflate(mContext, R.layout.dialog_gender_select, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable set together with outside-touchable lets a touch outside the popup
        // dismiss it, and focusable lets the back key close it too.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        view.findViewById(R.id.tv_man).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose("male");
            }
        });
        view.findViewById(R.id.tv_woman).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose("female");
            }
        });
    }

    /**
     * Saves first, then dismisses, then posts, so a subscriber that reads the setting when the
     * event arrives finds the new choice already stored.
     */
    private void choose(String sex) {
        SettingManager.getInstance().saveUserChooseSex(sex);
        dismiss();
        EventBus.getDefault().post("changeSexViewPager");
    }
}
