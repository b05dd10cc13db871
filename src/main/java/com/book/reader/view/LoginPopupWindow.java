package com.book.reader.view;

import android.widget.PopupWindow;

/**
 * The login-choice popup that MainActivity2 declares a field of; nothing creates or shows one.
 */
public class LoginPopupWindow extends PopupWindow {
}
