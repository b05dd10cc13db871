/*
 * Sizes come from the application Context that AppUtils.init stores, so these methods don't work
 * before init. The reader area size is static state: setReadContentW/H set it, and the getters
 * fall back to the full screen. Brightness methods convert between the system's 0..255 scale and
 * the 0..100 scale, and switch the system mode between automatic and manual.
 */
package com.book.reader.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes and dp conversion on the application Context, the reader area's size, and the
 * brightness settings. Brightness values are 0..100, as the reader's seek bar shows them.
 */
public class ScreenUtils {

    /**
     * 0 until the reader's layout reports its size, and shared by every caller in the process.
     */
    private static int readContentWidth;
    private static int readContentHeight;

    private static DisplayMetrics metrics() {
        return AppUtils.getAppContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static float dpToPx(float dp) {
        return dp * metrics().density;
    }

    public static int dpToPxInt(float dp) {
        // Adds 0.5 before truncating to round to nearest: 10dp at density 2.75 is 27.5px, which
        // gives 28.
        return (int) (dpToPx(dp) + 0.5f);
    }

    public static int pxToDpInt(float px) {
        // Same rounding: 27px at density 2.75 is 9.82dp, which gives 10.
        return (int) (px / metrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // Looks up the platform's status_bar_height dimension by name, and gives 0 when there is
        // none.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * The page area measured by the reader's layout; the whole screen until it is measured.
     */
    public static int getReadContentWidth() {
        return readContentWidth > 0 ? readContentWidth : getScreenWidth();
    }

    public static int getReadContentHeight() {
        return readContentHeight > 0 ? readContentHeight : getScreenHeight();
    }

    public static void setReadContentW(int width) {
        readContentWidth = width;
    }

    public static void setReadContentH(int height) {
        readContentHeight = height;
    }

    /**
     * The system brightness (0..255) as 0..100.
     */
    public static int getScreenBrightness(Context context) {
        // 128 is used when the setting can't be read. Integer division rounds down, so 128 gives
        // 50 and 255 gives 100.
        int value = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        return value * 100 / 255;
    }

    /**
     * Sets this window's brightness, 0..100.
     */
    public static void setScreenBrightness(int value, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Maps 0..100 to 0.0..1.0 for this window only; the system setting stays as it is.
        lp.screenBrightness = value / 100f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Lets this window follow the system brightness again.
     */
    public static void setScreenSystemBrightness(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(lp);
    }

    public static boolean isAutoBrightness(Activity activity) {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    /**
     * Needs WRITE_SETTINGS, which the reader asks for before calling.
     */
    public static void startAutoBrightness(Activity activity) {
        ContentResolver cr = activity.getContentResolver();
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        // Also clears the window's override, otherwise a value set earlier with
        // setScreenBrightness would keep hiding the automatic mode.
        setScreenSystemBrightness(activity);
    }

    /**
     * Only switches the system mode; the window's brightness is left for the caller to set.
     */
    public static void stopAutoBrightness(Activity activity) {
        ContentResolver cr = activity.getContentResolver();
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }
}
