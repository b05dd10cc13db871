package com.book.reader.utils;

import android.widget.Toast;

/**
 * Toasts on the application Context. The "single" variants reuse one Toast, so a new message
 * replaces the one showing instead of queueing behind it.
 */
public class ToastUtils {

    private static Toast sToast;

    public static void showToast(String msg) {
        Toast.makeText(AppUtils.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(AppUtils.getAppContext(), msg, Toast.LENGTH_LONG).show();
    }

    public static void showSingleToast(String msg) {
        showSingle(msg, Toast.LENGTH_SHORT);
    }

    public static void showSingleLongToast(String msg) {
        showSingle(msg, Toast.LENGTH_LONG);
    }

    private static void showSingle(String msg, int duration) {
        if (sToast == null) {
            sToast = Toast.makeText(AppUtils.getAppContext(), msg, duration);
        } else {
            sToast.setText(msg);
            sToast.setDuration(duration);
        }
        sToast.show();
    }
}
