package com.book.reader.view;

import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * The login-type popup; MyFragment listens to it through LoginTypeListener (type "WEIXIN", "QQ").
 * Nothing creates or shows one.
 */
public class LoginPopupWindow2 extends PopupWindow {

    public interface LoginTypeListener {
        void onLogin(ImageView iv, String type);
    }
}
