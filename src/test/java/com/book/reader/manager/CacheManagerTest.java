/*
 * Checks that what CacheManager stores can be read back after AppRun.newDatabase() reopens the
 * database: shelf rows, chapter files and their states, download infos, footprints and store JSON.
 * Each test writes through the CacheManager.getInstance() singleton, reopens the database, and
 * compares the values read back, including order and what an update or delete leaves in place.
 */
package com.book.reader.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.book.reader.AppRun;
import com.book.reader.ReaderApplication;
import com.book.reader.bean.ChapterRead;
import com.book.reader.db.BookDownLoadInfo;
import com.book.reader.db.BookShelfInfo;
import com.book.reader.db.FootPrintBean;
import com.book.reader.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What CacheManager keeps is there again after the database is opened anew. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApplication.class)
public class CacheManagerTest {

    private final CacheManager cm = CacheManager.getInstance();

    @Before
    public void setUp() throws Exception {
        // Each test starts from a newly opened database.
        AppRun.newDatabase();
    }

    private static BookShelfInfo shelf(String id, String title) {
        BookShelfInfo info = new BookShelfInfo();
        info.setBook_id(id);
        info.setBook_title(title);
        return info;
    }

    /**
     * Joining id and title into one string lets a single list comparison check order, membership
     * and titles together.
     */
    private static List<String> ids(List<BookShelfInfo> infos) {
        List<String> ids = new ArrayList<>();
        for (BookShelfInfo info : infos) {
            ids.add(info.getBook_id() + ":" + info.getBook_title());
        }
        return ids;
    }

    @Test
    public void shelfKeepsOneRowPerBookInOrderAndSavingAListReplacesIt() throws Exception {
        cm.saveBookShelfInfo(shelf("1001", "A"));
        cm.saveBookShelfInfo(shelf("1002", "B"));
        // Saving an id that is already stored replaces its row in place: the list below reads
        // "1001:A2" first, not a third entry.
        cm.saveBookShelfInfo(shelf("1001", "A2"));  // added again from the detail screen
        AppRun.newDatabase();
        List<BookShelfInfo> saved = cm.getBookShelfInfos();
        assertTrue(saved instanceof ArrayList);
        assertEquals(Arrays.asList("1001:A2", "1002:B"), ids(saved));

        BookShelfInfo b = cm.getBookShelfInfos("1002").get(0);
        b.setRead_in_chapter("7");
        cm.bookShelfInfoUpdate(b);
        // a refresh from the server: its order, without the books it no longer lists
        cm.saveBookShelfInfos(Arrays.asList(b, shelf("1003", "C")));
        AppRun.newDatabase();
        assertEquals(Arrays.asList("1002:B", "1003:C"), ids(cm.getBookShelfInfos()));
        assertEquals("7", cm.getBookShelfInfos("1002").get(0).getRead_in_chapter());

        cm.removeBookShelfInfo("1002");
        assertEquals(Arrays.asList("1003:C"), ids(cm.getBookShelfInfos()));
        assertEquals(0, cm.getBookShelfInfos("1002").size());
    }

    @Test
    public void chapterFilesAndStatesAreKeptPerBookAndDeletingABookRemovesThemAndItsDownloadInfo() throws Exception {
        assertNull(cm.getChapterFile("1001", 1));
        cm.saveChapterFile("1001", 1, new ChapterRead.Chapter("One", "第一章 text", 1, true));
        cm.saveChapterFile("1001", 2, new ChapterRead.Chapter("Two", "more text", 2, true));
        cm.saveChapterFile("1002", 1, new ChapterRead.Chapter("Other", "other book", 1, true));
        cm.saveBookContentState("1001", "1", "1", "One");
        // The three-argument form stores no title, which is why the title lookup for chapter "2"
        // below returns null.
        cm.saveBookContentState("1001", "2", "0");
        cm.saveBookContentState("1002", "1", "1", "Other");
        BookDownLoadInfo info = new BookDownLoadInfo();
        info.setBook_id("1001");
        BookDownLoadInfo other = new BookDownLoadInfo();
        other.setBook_id("1002");
        cm.saveDownloadInfos(new ArrayList<>(Arrays.asList(info, other)));
        AppRun.newDatabase();

        // The "\\A" delimiter makes next() return the whole file as one token.
        Scanner text = new Scanner(cm.getChapterFile("1001", 1), "UTF-8");
        assertEquals("第一章 text", text.useDelimiter("\\A").next());
        text.close();
        assertEquals("1", cm.getBookContentState("1001", "1"));
        assertEquals("0", cm.getBookContentState("1001", "2"));
        assertEquals("One", cm.getBookContentTitle("1001", "1"));
        assertNull(cm.getBookContentTitle("1001", "2"));

        cm.deleteChapterFile("1001", 2);
        assertNull(cm.getChapterFile("1001", 2));
        assertNotNull(cm.getChapterFile("1001", 1));

        cm.deleteBookAndBookInfo("1001");
        // Deleting book 1001 leaves only 1002's chapter directory in the book file list, and
        // removes 1001's states and download info while keeping 1002's.
        assertEquals(Arrays.asList(new File(FileUtils.getChapterFile("1002", 1).getParent())),
                Arrays.asList(FileUtils.getBookFileList()));
        assertNull(cm.getChapterFile("1001", 1));
        assertNull(cm.getBookContentState("1001", "1"));
        assertEquals("1", cm.getBookContentState("1002", "1"));
        assertEquals(0, cm.getDownloadInfo("1001").size());
        assertEquals(1, cm.getDownloadInfo("1002").size());
    }

    @Test
    public void downloadInfosReadBackAndAnUpdateChangesTheBooksInfo() throws Exception {
        BookDownLoadInfo a = new BookDownLoadInfo();
        a.setBook_id("1001");
        a.setDownload_state("2");
        a.setDownloaded_count("12");
        BookDownLoadInfo b = new BookDownLoadInfo();
        b.setBook_id("1002");
        cm.saveDownloadInfos(new ArrayList<>(Arrays.asList(a, b)));
        AppRun.newDatabase();

        List<BookDownLoadInfo> saved = cm.getDownloadInfos();
        assertTrue(saved instanceof ArrayList);
        assertEquals(2, saved.size());
        assertEquals("1001", saved.get(0).getBook_id());
        assertEquals("2", saved.get(0).getDownload_state());
        assertEquals("12", saved.get(0).getDownloaded_count());
        // Book 1002 never had a count set, yet it reads back as "0".
        assertEquals("0", saved.get(1).getDownloaded_count());

        BookDownLoadInfo first = cm.getDownloadInfo("1001").get(0);
        first.setDownloaded_count("0");  // the reader clears a book's chapters
        // The update changes the existing row: 1001 still has one row and the total stays at 2.
        cm.bookDownLoadInfoUpdate(first);
        AppRun.newDatabase();
        assertEquals(1, cm.getDownloadInfo("1001").size());
        assertEquals("0", cm.getDownloadInfo("1001").get(0).getDownloaded_count());
        assertEquals(2, cm.getDownloadInfos().size());
    }

    @Test
    public void footprintsAreNewestFirstWithoutRepeatsUntilCleared() throws Exception {
        // Book 1001 is saved twice, so the list keeps two entries, with 1001 first because it was
        // saved last.
        for (String id : new String[]{"1001", "1002", "1001"}) {
            FootPrintBean bean = new FootPrintBean();
            bean.setBook_id(id);
            bean.setBook_title("T" + id);
            cm.saveFootPrint(bean);
        }
        AppRun.newDatabase();
        List<FootPrintBean> list = cm.getFootPrintList();
        assertEquals(2, list.size());
        assertEquals("1001", list.get(0).getBook_id());
        assertEquals("T1002", list.get(1).getBook_title());

        cm.removeAllFootPrint();
        AppRun.newDatabase();
        assertEquals(0, cm.getFootPrintList().size());
    }

    @Test
    public void storeJsonIsKeptPerChannelUntilTheCacheIsCleared() {
        // The store JSON is keyed by its full URL, so the other channel's URL finds nothing, and
        // removeAllNetResponseData clears the stored entry.
        cm.saveBookCityData("https://h/s/book_city/sex_1/sex_1.txt", "{\"code\":1}");
        assertEquals("{\"code\":1}", cm.getBookCityData("https://h/s/book_city/sex_1/sex_1.txt"));
        assertNull(cm.getBookCityData("https://h/s/book_city/sex_2/sex_2.txt"));
        cm.removeAllNetResponseData();
        assertNull(cm.getBookCityData("https://h/s/book_city/sex_1/sex_1.txt"));
    }
}
