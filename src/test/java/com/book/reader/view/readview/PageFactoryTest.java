/*
 * Drives OverlappedWidget3 and its PageFactory3 over chapters written to disk through
 * CacheManager. Each test saves chapters with saveChapter and builds a widget for a given chapter
 * count. It then turns pages through the widget or the factory and checks the position array, the
 * lines of the current page and the callbacks the listener records. Drawing is checked with a
 * Canvas subclass that records each drawText call instead of painting. After each test, the
 * DaoManager session is closed and cleared by reflection so the next test opens a fresh database.
 */
package com.book.reader.view.readview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.book.reader.ReaderApplication;
import com.book.reader.bean.ChapterRead;
import com.book.reader.db.DaoSession;
import com.book.reader.manager.CacheManager;
import com.book.reader.manager.DaoManager;
import com.book.reader.manager.ThemeManager;
import com.book.reader.utils.ScreenUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Chapters saved as the reader saves them are paged, drawn, turned across chapter ends and reopened where left. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApplication.class)
public class PageFactoryTest {
    /**
     * Every chapter and read state is stored under this one book id.
     */
    private static final String BOOK = "1001";

    /**
     * Listener callbacks are kept as strings, e.g. "page 2-1" for chapter 2, page 1.
     */
    private final List<String> events = new ArrayList<>();
    private final OnReadStateChangeListener listener = new OnReadStateChangeListener() {
        public void onChapterChanged(int chapter) { events.add("chapter " + chapter); }
        public void onPageChanged(int chapter, int page) { events.add("page " + chapter + "-" + page); }
        public void onLoadChapterFailure(int chapter) { events.add("failure " + chapter); }
        public void onCenterClick() { }
        public void onFlip() { }
        public void onFeedBackClick() { }
        public void onRetryClick() { }
        public void onAD() { }
    };

    /**
     * Subscribes to plain String events on EventBus and keeps only those starting with "read_".
     */
    public static class EndOfBook {
        final List<String> posted = new ArrayList<>();

        @Subscribe
        public void on(String event) {
            // other tests' readers post their own events (changBoolShelf a second after opening)
            if (event.startsWith("read_")) posted.add(event);
        }
    }

    @After
    public void closeDatabase() throws Exception {
        // mDaoSession is static, so it is read and cleared with null as the target. Its database
        // is closed first.
        Field field = DaoManager.class.getDeclaredField("mDaoSession");  // the next test opens its own
        field.setAccessible(true);
        if (field.get(null) != null) ((DaoSession) field.get(null)).getDatabase().close();
        field.set(null, null);
    }

    /** What BookReadPresenter3 hands the reader for chapter n, saved as ReadActivity3 saves it. */
    private static List<String> saveChapter(int n, int paragraphs) {
        // Each paragraph carries its chapter and index, so text from the wrong page or chapter
        // would not match.
        List<String> paras = new ArrayList<>();
        for (int i = 1; i <= paragraphs; i++) {
            paras.add("第" + n + "章第" + i + "段，月色照在窗前的书页上，风从远处的山谷吹来。");
        }
        // Paragraphs are joined with "\n" into one body. The assertions expect each to come back
        // as its own paragraph, indented with two ideographic spaces.
        CacheManager.getInstance().saveChapterFile(BOOK, n, new ChapterRead.Chapter("Chapter " + n, String.join("\n", paras), n, true));
        CacheManager.getInstance().saveBookContentState(BOOK, String.valueOf(n), "0", "Chapter " + n);
        return paras;
    }

    private OverlappedWidget3 widget(int chapters) {
        // The test expects init with ThemeManager.NORMAL to leave the widget prepared at its read
        // position.
        OverlappedWidget3 widget = new OverlappedWidget3(RuntimeEnvironment.getApplication(), BOOK, chapters, "", listener);
        widget.init(ThemeManager.NORMAL);
        return widget;
    }

    @Test
    public void aChapterIsPagedWithoutLosingTextAndAPageIsDrawnWithItsTitleAndProgress() {
        List<String> paras = saveChapter(1, 60);
        OverlappedWidget3 widget = widget(1);
        assertTrue(widget.isPrepared);
        // A new book opens at chapter 1, held in the first two entries of the read position.
        assertArrayEquals(new int[]{1, 0}, Arrays.copyOf(widget.getReadPos(), 2));

        final List<String> texts = new ArrayList<>();
        final List<Float> ys = new ArrayList<>();
        Bitmap bitmap = Bitmap.createBitmap(ScreenUtils.getReadContentWidth(), ScreenUtils.getReadContentHeight(), Bitmap.Config.ARGB_8888);
        // Records the text of both drawText overloads, but y only for the String one. In the first
        // test, texts and ys both run title, time, then one entry per body line, with the page
        // progress drawn last.
        widget.pagefactory.onDraw(new Canvas(bitmap) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                ys.add(y);
            }

            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                texts.add(text.subSequence(start, end).toString());
            }
        });
        List<String> lines = widget.getLines();
        assertEquals("Chapter 1", texts.get(0));
        assertTrue(texts.get(1).matches("\\d\\d:\\d\\d"));  // the time beside the battery
        // The head line is a prefix of the first paragraph with its two-space indent, and longer
        // than the indent alone.
        assertTrue(widget.getHeadLine().length() > 2 && ("\u3000\u3000" + paras.get(0)).startsWith(widget.getHeadLine()));
        for (int i = 0; i < lines.size(); i++) {
            // A line ending a paragraph carries '@', which is stripped before drawing. Each line
            // is drawn below the one above it and inside the bitmap.
            assertEquals(lines.get(i).replaceAll("@$", ""), texts.get(2 + i));
            assertTrue(ys.get(i + 1) < ys.get(i + 2) && ys.get(i + 2) < bitmap.getHeight());
        }

        // every page in turn: the lines give back the chapter's paragraphs, each ending with '@'
        StringBuilder all = new StringBuilder();
        int pages = 1;
        do {
            for (String line : widget.getLines()) all.append(line);
            // Turning stops at the first status other than LOAD_SUCCESS, which in a one-chapter
            // book is the end of that chapter.
            if (widget.pagefactory.nextPage() != BookStatus.LOAD_SUCCESS) break;
            pages++;
        } while (true);
        assertTrue(pages > 1);
        // The progress drawn on page 1 is "1/" plus the page count found by turning.
        assertEquals(texts.get(texts.size() - 1), "1/" + pages);
        List<String> expected = new ArrayList<>();
        for (String p : paras) expected.add("\u3000\u3000" + p);
        // Joining all pages and splitting on '@' gives back every paragraph in order with its
        // indent, so no text was lost or repeated at a page break.
        assertEquals(expected, Arrays.asList(all.toString().split("@")));
    }

    @Test
    public void pagesTurnAcrossChapterEndsBackAndForthAndFailAtAMissingChapter() {
        saveChapter(1, 40);
        saveChapter(2, 5);
        // Three chapters are announced but only two are saved, so turning past chapter 2 reaches a
        // missing file.
        OverlappedWidget3 widget = widget(3);  // chapter 3 has no file yet
        PageFactory3 factory = widget.pagefactory;
        EndOfBook end = new EndOfBook();
        EventBus.getDefault().register(end);

        // Nothing comes before the first page of chapter 1.
        assertEquals(BookStatus.NO_PRE_PAGE, factory.prePage());
        int last = 1;
        // Position entry [0] is the chapter and [3] the page. The loop keeps chapter 1's last page
        // number until the turn into chapter 2, where [1] is 0 and the page is 1.
        while (factory.getPosition()[0] == 1) {
            last = factory.getPosition()[3];
            widget.nextPage();
        }
        assertTrue(last > 1);
        assertEquals(Arrays.asList(2, 0, 1), Arrays.asList(factory.getPosition()[0], factory.getPosition()[1], factory.getPosition()[3]));
        assertTrue(events.contains("chapter 2"));
        assertTrue(events.contains("page 2-1"));

        // Going back from chapter 2's first page lands on chapter 1's last page.
        widget.prePage();
        assertEquals(Arrays.asList(1, last), Arrays.asList(factory.getPosition()[0], factory.getPosition()[3]));
        // a drag that turned on and was taken back
        assertEquals(BookStatus.LOAD_SUCCESS, factory.nextPage());
        // cancelPage undoes the factory's turn and leaves the position where it was before.
        assertEquals(BookStatus.LOAD_SUCCESS, factory.cancelPage());
        assertEquals(Arrays.asList(1, last), Arrays.asList(factory.getPosition()[0], factory.getPosition()[3]));

        widget.nextPage();
        // Chapter 2 fits on one page, so the next turn tries chapter 3, which has no file. The
        // factory moves to chapter 3 with no lines and a retry button area.
        assertEquals(BookStatus.NEXT_CHAPTER_LOAD_FAILURE, factory.nextPage());
        assertEquals(3, factory.getPosition()[0]);
        assertTrue(factory.getLines().isEmpty());
        assertFalse(factory.getRetryBtnRect().isEmpty());
        // Turning back from the failed chapter returns to chapter 2.
        assertEquals(BookStatus.LOAD_SUCCESS, factory.prePage());
        assertEquals(2, factory.getPosition()[0]);

        // Once chapter 3 is saved, the same turn succeeds. The turn after its only page goes past
        // the last chapter and posts the end-of-book event exactly once.
        saveChapter(3, 3);
        assertEquals(BookStatus.LOAD_SUCCESS, factory.nextPage());
        assertEquals(BookStatus.NO_NEXT_PAGE, factory.nextPage());
        assertEquals(Arrays.asList("read_jumpto_same_recommend"), end.posted);
        EventBus.getDefault().unregister(end);
    }

    @Test
    public void theReadPositionComesBackOnReopeningAndHoldsItsTextThroughANewFontSize() {
        saveChapter(1, 3);
        saveChapter(2, 80);
        OverlappedWidget3 widget = widget(2);
        widget.nextPage();
        widget.nextPage();
        widget.nextPage();
        // Chapter 1 holds only three paragraphs, so three turns end inside chapter 2.
        int[] pos = widget.getReadPos();
        assertEquals(2, pos[0]);
        List<String> lines = new ArrayList<>(widget.getLines());

        // A second widget for the same book reads back the saved position: the same array and the
        // same page lines.
        OverlappedWidget3 reopened = widget(2);
        assertArrayEquals(pos, reopened.getReadPos());
        assertEquals(lines, reopened.getLines());

        // After the font change the page is laid out again so its range from [1] to [2] still
        // contains the old start pos[1]. A further widget gets the same new position, which shows
        // the change was saved.
        reopened.setFontSize(ScreenUtils.dpToPxInt(29));
        int[] now = reopened.getReadPos();
        assertTrue(now[1] <= pos[1] && pos[1] < now[2]);
        assertArrayEquals(now, widget(2).getReadPos());
    }
}
