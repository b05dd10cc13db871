/*
 * Keeps the reader's settings, per-book read progress and bookmarks as key/value entries through
 * SharedPreferencesUtil, reached through one lazily created instance. Per-book entries use keys
 * made of the book id plus a suffix such as "-chapter" or "-marks". Each getter returns a fixed or
 * computed default while nothing is saved. Progress and bookmark methods are synchronized on the
 * instance, so a multi-key save or a read-modify-write of the marks is not interleaved with
 * another of those calls.
 */
package com.book.reader.manager;

import android.text.TextUtils;

import com.book.reader.bean.support.BookMark;
import com.book.reader.utils.AppUtils;
import com.book.reader.utils.ScreenUtils;
import com.book.reader.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's settings, kept in the app's preferences. Read progress per book is
 * {chapter (1-based), startPos, endPos, page (1-based)}; a book never opened reads {1, 0, 0, 1}.
 */
public class SettingManager {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile SettingManager manager;

    public static SettingManager getInstance() {
        if (manager == null) {
            synchronized (SettingManager.class) {
                // Checked again under the lock: two threads that both saw null would otherwise
                // each create an instance.
                if (manager == null) {
                    manager = new SettingManager();
                }
            }
        }
        return manager;
    }

    /**
     * Looked up on every call instead of being kept in a field.
     */
    private SharedPreferencesUtil sp() {
        return SharedPreferencesUtil.getInstance();
    }

    /**
     * Four separate puts; being synchronized with getReadProgress keeps that reader from seeing a
     * set half written by this method.
     */
    public synchronized void saveReadProgress(String bookId, int currentChapter, int startPos, int endPos, int page) {
        sp().putInt(bookId + "-chapter", currentChapter);
        sp().putInt(bookId + "-startPos", startPos);
        sp().putInt(bookId + "-endPos", endPos);
        sp().putInt(bookId + "-page", page);
    }

    public synchronized int[] getReadProgress(String bookId) {
        // Each key falls back on its own, so a book with only some keys saved gets a mix of saved
        // and default values.
        return new int[]{sp().getInt(bookId + "-chapter", 1), sp().getInt(bookId + "-startPos", 0),
                sp().getInt(bookId + "-endPos", 0), sp().getInt(bookId + "-page", 1)};
    }

    /** Font size in px; 18.8 dp (the reader's middle step) until one is saved. */
    public int getReadFontSize() {
        // 4 * 1.7 + 12 = 18.8 dp is converted with the current screen density on each call until a
        // size is saved.
        return sp().getInt("readFontSize", ScreenUtils.dpToPxInt(4 * 1.7f + 12));
    }

    public void saveFontSize(int fontSizePx) {
        sp().putInt("readFontSize", fontSizePx);
    }

    /** Line spacing in tenths (12 = 1.2). */
    public int getLineSpace() {
        return sp().getInt("readLineSpace", 12);
    }

    public void saveLineSpace(int lineSpace) {
        sp().putInt("readLineSpace", lineSpace);
    }

    public int getReadTheme() {
        return sp().getInt("readTheme", ThemeManager.NORMAL);
    }

    public void saveReadTheme(int theme) {
        sp().putInt("readTheme", theme);
    }

    /** 0..100; the system's brightness until one is saved. */
    public int getReadBrightness() {
        // The system brightness is read again on every call until the user saves a value.
        return sp().getInt("readLightness", ScreenUtils.getScreenBrightness(AppUtils.getAppContext()));
    }

    public void saveReadBrightness(int percent) {
        sp().putInt("readLightness", percent);
    }

    public boolean isAutoBrightness() {
        return sp().getBoolean("autoBrightness", false);
    }

    public void saveAutoBrightness(boolean enable) {
        sp().putBoolean("autoBrightness", enable);
    }

    public boolean getDefaultSystemBrightness() {
        return sp().getBoolean("defaultSystemBrightness", true);
    }

    public void setDefaultSystemBrightness(boolean enable) {
        sp().putBoolean("defaultSystemBrightness", enable);
    }

    /** 0 landscape, 1 portrait. */
    public int getScreenMode() {
        return sp().getInt("screenMode", 1);
    }

    public void saveScreenMode(int mode) {
        sp().putInt("screenMode", mode);
    }

    public boolean isVolumeFlipEnable() {
        return sp().getBoolean("volumeFlip", true);
    }

    public void saveVolumeFlipEnable(boolean enable) {
        sp().putBoolean("volumeFlip", enable);
    }

    /** The chosen font's URL; "default_typeface_url" (the font list's default entry) if none. */
    public String getTypeFace() {
        return sp().getString("typeFace", "default_typeface_url");
    }

    public void saveTypeFace(String typeFaceUrl) {
        sp().putString("typeFace", typeFaceUrl);
    }

    public boolean getSwitchScreenNext() {
        return sp().getBoolean("switchScreenNext", false);
    }

    public void saveSwitchScreenNext(boolean enable) {
        sp().putBoolean("switchScreenNext", enable);
    }

    /** "male", "female", or null before the user chose. */
    public String getUserChooseSex() {
        return sp().getString("userChooseSex", null);
    }

    public boolean isUserChooseSex() {
        // An empty saved string counts as not chosen, just like null.
        return !TextUtils.isEmpty(getUserChooseSex());
    }

    public void saveUserChooseSex(String sex) {
        sp().putString("userChooseSex", sex);
    }

    public int getSpeechPosition() {
        return sp().getInt("speechPosition", 0);
    }

    public void setSpeechPosition(int position) {
        sp().putInt("speechPosition", position);
    }

    public int getSpeechSpeed() {
        return sp().getInt("speechSpeed", 5);
    }

    public void setSpeechSpeed(int speed) {
        sp().putInt("speechSpeed", speed);
    }

    /** The book's marks in the order they were added; null if it has none. */
    public synchronized List<BookMark> getBookMarks(String bookId) {
        String json = sp().getString(bookId + "-marks", null);
        // The TypeToken for ArrayList<BookMark> makes Gson build BookMark elements rather than
        // generic maps.
        return json == null ? null : new Gson().<List<BookMark>>fromJson(json, new TypeToken<ArrayList<BookMark>>() {
        }.getType());
    }

    /** Adds the mark unless one at the same chapter and positions exists (then false). */
    public synchronized boolean addBookMark(String bookId, BookMark mark) {
        // Read, change and write back the whole list; synchronized so two concurrent adds cannot
        // drop one.
        List<BookMark> marks = getBookMarks(bookId);
        if (marks == null) {
            marks = new ArrayList<>();
        }
        for (BookMark m : marks) {
            // Only chapter and both positions are compared, so with a stored mark at chapter 3,
            // 100..200, adding another there returns false and writes nothing.
            if (m.chapter == mark.chapter && m.startPos == mark.startPos && m.endPos == mark.endPos) {
                return false;
            }
        }
        marks.add(mark);
        // The whole list is serialized again and replaces the previous JSON under the same key.
        sp().putString(bookId + "-marks", new Gson().toJson(marks));
        return true;
    }

    public synchronized void clearBookMarks(String bookId) {
        // After this, getBookMarks returns null rather than an empty list.
        sp().remove(bookId + "-marks");
    }
}
