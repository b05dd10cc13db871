/*
 * Checks that SettingManager's reading settings and bookmarks survive a re-initialisation of
 * SharedPreferencesUtil, and that BookDetailActivityManager finishes the oldest detail screen once
 * a sixth is added. Each settings test first reads the defaults, then writes through the manager's
 * save methods, calls reopenPreferences and reads back. The reads after reopening must therefore
 * come from the stored preferences and not from the object that was in use before. The tests
 * expect the defaults and a null bookmark list at their start.
 */
package com.book.reader.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.book.reader.ReaderApplication;
import com.book.reader.bean.support.BookMark;
import com.book.reader.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Reader settings outlive the preferences object; marks are per book; detail screens stack five deep. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApplication.class)
public class SettingManagerTest {

    /**
     * The singleton is fetched once per test instance, and reopenPreferences replaces the
     * preferences underneath it, so the later reads show whether the manager goes through
     * SharedPreferencesUtil on each call.
     */
    private final SettingManager sm = SettingManager.getInstance();

    /**
     * Re-initialises SharedPreferencesUtil with the package name plus "_preference" in private
     * mode; values saved before the call are expected to read back unchanged after it.
     */
    private static void reopenPreferences() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.init(app, app.getPackageName() + "_preference", Context.MODE_PRIVATE);
    }

    @Test
    public void settingsReadBackAfterReopening() {
        // A book never read gives {1, 0, 0, 1}. After saveReadProgress("1001", 5, 120, 480, 2),
        // the same call returns the four saved ints in save order, {5, 120, 480, 2}.
        assertArrayEquals(new int[]{1, 0, 0, 1}, sm.getReadProgress("1001"));
        assertFalse(sm.isUserChooseSex());
        assertEquals("default_typeface_url", sm.getTypeFace());

        sm.saveReadProgress("1001", 5, 120, 480, 2);
        sm.saveUserChooseSex("female");
        sm.saveTypeFace("http://h/font/a.ttf");
        sm.saveReadTheme(ThemeManager.NIGHT);
        sm.saveLineSpace(16);
        sm.saveVolumeFlipEnable(false);
        sm.setSpeechSpeed(8);
        reopenPreferences();

        assertArrayEquals(new int[]{5, 120, 480, 2}, sm.getReadProgress("1001"));
        // Progress is keyed by book id, so saving 1001 leaves 1002 at the defaults.
        assertArrayEquals(new int[]{1, 0, 0, 1}, sm.getReadProgress("1002"));
        // Saving a sex value flips isUserChooseSex from false to true.
        assertTrue(sm.isUserChooseSex());
        assertEquals("female", sm.getUserChooseSex());
        assertEquals("http://h/font/a.ttf", sm.getTypeFace());
        assertEquals(ThemeManager.NIGHT, sm.getReadTheme());
        assertEquals(16, sm.getLineSpace());
        assertFalse(sm.isVolumeFlipEnable());
        assertEquals(8, sm.getSpeechSpeed());
    }

    private static BookMark mark(int chapter, int start) {
        BookMark mark = new BookMark();
        mark.chapter = chapter;
        mark.startPos = start;
        mark.endPos = start + 300;
        mark.title = "Chapter " + chapter;
        return mark;
    }

    @Test
    public void bookMarksArePerBookInOrderWithoutDuplicates() {
        // A book with no marks gives null, not an empty list, and clearBookMarks returns it to
        // that null.
        assertNull(sm.getBookMarks("1001"));
        assertTrue(sm.addBookMark("1001", mark(1, 0)));
        assertTrue(sm.addBookMark("1001", mark(3, 900)));
        // A second mark built from the same chapter and start is refused with false and not
        // stored, so book 1001 ends with two marks.
        assertFalse(sm.addBookMark("1001", mark(1, 0)));
        assertTrue(sm.addBookMark("1002", mark(1, 0)));
        reopenPreferences();

        List<BookMark> marks = sm.getBookMarks("1001");
        assertEquals(2, marks.size());
        // Marks come back in the order they were added, with the later mark at index 1 and its
        // fields intact after reopening.
        assertEquals(3, marks.get(1).chapter);
        assertEquals(900, marks.get(1).startPos);
        assertEquals("Chapter 3", marks.get(1).title);

        sm.clearBookMarks("1001");
        assertNull(sm.getBookMarks("1001"));
        // Clearing one book leaves the other book's single mark in place.
        assertEquals(1, sm.getBookMarks("1002").size());
    }

    @Test
    public void atMostFiveDetailScreensStayOpen() {
        BookDetailActivityManager manager = BookDetailActivityManager.getInstance();
        List<Activity> screens = new ArrayList<>();
        // Six screens are added, each followed by finishFiveActivity, so the list grows one past
        // the limit only on the last pass.
        for (int i = 0; i < 6; i++) {
            Activity screen = Robolectric.buildActivity(Activity.class).create().get();
            screens.add(screen);
            manager.addActivity(screen);
            manager.finishFiveActivity();
        }
        // After the sixth add, only the oldest screen, at index 0, is finishing; the other five
        // stay open.
        assertTrue(screens.get(0).isFinishing());
        for (int i = 1; i < 6; i++) {
            assertFalse(screens.get(i).isFinishing());
        }
        // Removing one open screen makes room, so adding a seventh finishes no open screen; screen
        // 2, now the oldest still open, stays unfinished.
        manager.RemoveActivity(screens.get(1));  // the user went back from one of them
        Activity seventh = Robolectric.buildActivity(Activity.class).create().get();
        manager.addActivity(seventh);
        manager.finishFiveActivity();
        assertFalse(screens.get(2).isFinishing());
        // The manager is a singleton, so every screen is removed at the end to leave its list
        // empty for other tests.
        for (Activity screen : screens) {
            manager.RemoveActivity(screen);
        }
        manager.RemoveActivity(seventh);
    }
}
