/*
 * Turns an integer reader-theme code into a background, in three forms: on a View's background, as
 * an ImageView's image, or as a Bitmap. The leather theme is the only image-based theme, and every
 * path loads it through decodeResource. getReaderThemeData gives the codes in the order a theme
 * picker shows them. A code with no case leaves a View or ImageView unchanged.
 */
package com.book.reader.manager;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.book.reader.R;
import com.book.reader.bean.support.ReadTheme;
import com.book.reader.utils.AppUtils;
import com.book.reader.utils.LogUtils;
import com.book.reader.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ThemeManager {
    /**
     * Callers pass these codes, and their values do not follow declaration order: GREEN is 2 and
     * LEATHER is 3.
     */
    public static final int NORMAL = 0;
    public static final int YELLOW = 1;
    public static final int LEATHER = 3;
    public static final int GREEN = 2;
    public static final int GRAY = 4;
    public static final int NIGHT = 5;
    public static final int GREEN2 = 6;
    public static final int FenRed = 7;
    public static final int BaiGray = 8;
    public static final int ShenGray = 9;
    public static final int DanFenRed = 10;
    public static final int ShenBlack = 11;
    public static final int ShenGreen = 12;

    /**
     * 设置主题
     */
    public static void setReaderTheme(int theme, View v) {
        // Codes up to GREEN2 use background drawables; FenRed through ShenGreen use plain colour
        // resources.
        switch (theme) {
            case NORMAL:
                v.setBackgroundResource(R.drawable.theme_white_bg);
                break;
            case YELLOW:
                v.setBackgroundResource(R.drawable.theme_yellow_bg);
                break;
            case GREEN:
                v.setBackgroundResource(R.drawable.theme_green_bg);
                break;
            case LEATHER:
                // Leather is decoded to a Bitmap rather than set by resource id, so on dense
                // screens the image keeps its stored pixel size. The BitmapDrawable gets the app
                // Resources so its density comes from the display.
                BitmapDrawable btmd = new BitmapDrawable(
                        AppUtils.getAppContext().getResources(), decodeResource(
                                AppUtils.getAppContext().getResources(), R.drawable.theme_leather_bg));
                v.setBackground(btmd);
                break;
            case GRAY:
                v.setBackgroundResource(R.drawable.theme_gray_bg);
                break;
            case NIGHT:
                v.setBackgroundResource(R.drawable.theme_night_bg);
                break;
            case GREEN2:
                v.setBackgroundResource(R.drawable.theme_green2_bg);
                break;
            case FenRed:
                v.setBackgroundColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_fenred));
                break;
            case BaiGray:
                v.setBackgroundColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_baigray));
                break;
            case ShenGray:
                v.setBackgroundColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_shengray));
                break;
            case DanFenRed:
                v.setBackgroundColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_danfenred));
                break;
            case ShenBlack:
                v.setBackgroundColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_shenblack));
                break;
            case ShenGreen:
                v.setBackgroundColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_shengreen));
                break;
        }
    }

    /**
     * Does the same job as the View overload but sets the image content. Colour themes are wrapped
     * in a ColorDrawable because the image needs a Drawable.
     */
    public static void setReaderTheme(int theme, ImageView v) {
        switch (theme) {
            case NORMAL:
                v.setImageResource(R.drawable.theme_white_bg);
                break;
            case YELLOW:
                v.setImageResource(R.drawable.theme_yellow_bg);
                break;
            case GREEN:
                v.setImageResource(R.drawable.theme_green_bg);
                break;
            case LEATHER:
                v.setImageBitmap(decodeResource(AppUtils.getAppContext().getResources(), R.drawable.theme_leather_bg));
                break;
            case GRAY:
                v.setImageResource(R.drawable.theme_gray_bg);
                break;
            case NIGHT:
                v.setImageResource(R.drawable.theme_night_bg);
                break;
            case GREEN2:
                v.setImageResource(R.drawable.theme_green2_bg);
                break;
            case FenRed:
                v.setImageDrawable(new ColorDrawable(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_fenred)));
                break;
            case BaiGray:
                v.setImageDrawable(new ColorDrawable(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_baigray)));
                break;
            case ShenGray:
                v.setImageDrawable(new ColorDrawable(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_shengray)));
                break;
            case DanFenRed:
                v.setImageDrawable(new ColorDrawable(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_danfenred)));
                break;
            case ShenBlack:
                v.setImageDrawable(new ColorDrawable(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_shenblack)));
                break;
            case ShenGreen:
                v.setImageDrawable(new ColorDrawable(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_shengreen)));
                break;
        }
    }

    /**
     * Allocates a screen-sized ARGB_8888 bitmap and fills it with the theme colour. For example, a
     * 1080x1920 screen needs 1080*1920*4 = 8,294,400 bytes. Plain themes use read_theme_* colours
     * here, not the *_bg drawables used by setReaderTheme.
     */
    public static Bitmap getThemeDrawable(int theme) {
        Bitmap map = Bitmap.createBitmap(ScreenUtils.getScreenWidth(),
                ScreenUtils.getScreenHeight(), Bitmap.Config.ARGB_8888);
        switch (theme) {
            case NORMAL:
                map.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_white));
                break;
            case YELLOW:
                map.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_yellow));
                break;
            case GREEN:
                map.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_green));
                break;
            case LEATHER:
                // The screen-sized bitmap is replaced by the decoded leather image, so the result
                // has the image's own size and not the screen's.
                map = decodeResource(AppUtils.getAppContext().getResources(), R.drawable.theme_leather_bg);
                LogUtils.i("--map:" + map.getByteCount());
                break;
            case GRAY:
                map.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_gray));
                break;
            case NIGHT:
                map.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_night));
                break;
            case GREEN2:
                map.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_green2));
                break;
            case FenRed:
                map.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_fenred));
                break;
            case BaiGray:
                map.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_baigray));
                break;
            case ShenGray:
                map.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_shengray));
                break;
            case DanFenRed:
                map.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_danfenred));
                break;
            case ShenBlack:
                map.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_shenblack));
                break;
            case ShenGreen:
                map.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.read_theme_shengreen));
                break;
        }
        // For a code with no case, the screen-sized bitmap comes back without being filled.
        return map;
    }

    /**
     * Decodes a drawable resource as ARGB_8888. On screens denser than DENSITY_HIGH (240) it skips
     * density scaling.
     */
    private static Bitmap decodeResource(Resources resources, int id) {
        Bitmap bitmap;
        int densityDpi = resources.getDisplayMetrics().densityDpi;
        TypedValue value = new TypedValue();
        // Read only so that value.density is filled with the resource's stored density.
        resources.getValue(id, value, true);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Example: a 100px-wide image stored at 320 dpi stays 100px wide on a 480 dpi screen,
        // because inScaled is false. On a 240 dpi screen the plain decode scales it to 75px.
        if (densityDpi > DisplayMetrics.DENSITY_HIGH) {
            opts.inTargetDensity = value.density;
            opts.inScaled = false;
            bitmap = BitmapFactory.decodeResource(resources, id, opts);
        } else {
            bitmap = BitmapFactory.decodeResource(resources, id);
        }
        return bitmap;
    }

    /**
     * 获得主题颜色列表
     */
    public static List<ReadTheme> getReaderThemeData() {
        // Picker position is not the theme code: position 3 is LEATHER (3), but position 5 is
        // FenRed (7) and position 9 is NIGHT (5). Each of the 13 codes appears once.
        int[] colors = new int[]{NORMAL, YELLOW, GREEN, LEATHER, GRAY
                , FenRed, BaiGray, ShenGray, DanFenRed
                , NIGHT, ShenBlack, GREEN2, ShenGreen};
        List<ReadTheme> themes = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            // Only the theme code is set; the picker reads it to decide how to draw each entry.
            ReadTheme readTheme = new ReadTheme();
            readTheme.theme = colors[i];
            themes.add(readTheme);
        }

        return themes;
    }
}
