/*
 * Runs DownloadBookService2 under Robolectric against the book server from AppRun and follows its
 * progress through EventBus. Tests put DownloadQueue entries on the service with the static post,
 * either before or after the service starts, and then wait for a given event string. The
 * subscribers turn each DownloadProgress and DownloadMessage into a line of "bookId message", and
 * messages also carry the complete flag, so whole event sequences can be compared. Saved chapter
 * files are checked against the server's stub text files, and a pause is triggered from inside the
 * progress subscriber.
 */
package com.book.reader.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.book.reader.AppRun;
import com.book.reader.ReaderApplication;
import com.book.reader.bean.support.DownloadMessage;
import com.book.reader.bean.support.DownloadProgress;
import com.book.reader.bean.support.DownloadQueue;
import com.book.reader.db.BookDownLoadInfo;
import com.book.reader.manager.CacheManager;
import com.book.reader.server.BookServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** Offline download (J14) and its pause / resume in the download manager (J15) against the book server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApplication.class)
public class DownloadBookService2Test {

    /**
     * Started once for the class by AppRun.server() and shared by all tests.
     */
    private static BookServer server;
    /**
     * Holds event lines in arrival order. Tests compare the whole list, so it must be cleared
     * before a second phase.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Kept so tearDown can destroy the started service; it stays null until a test builds one.
     */
    private ServiceController<DownloadBookService2> service;
    /** When set, the progress event of this message pauses the book the way the manager's button does. */
    private String pauseOn;

    @BeforeClass
    public static void startServer() {
        server = AppRun.server();
    }

    @Before
    public void setUp() throws Exception {
        // downloadQueues is static and would carry entries left by an earlier test, so each test
        // starts on a new database and an empty queue.
        AppRun.newDatabase();
        DownloadBookService2.downloadQueues.clear();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        if (service != null) {
            // Destroying the service after unregistering from EventBus means its late events reach
            // no test.
            service.destroy();
        }
        AppRun.newDatabase();
    }

    @Subscribe
    public void onProgress(DownloadProgress progress) {
        events.add(progress.bookId + " " + progress.message);
        // Setting isCancel and removing the entry is how the pause reaches the service. In the
        // pause test this happens on the event for chapter 1, so only chapter 1 ends up saved.
        if (progress.message.equals(pauseOn)) {
            List<DownloadQueue> queues = DownloadBookService2.downloadQueues;
            for (int i = 0; i < queues.size(); i++) {
                if (queues.get(i).bookId.equals(progress.bookId)) {
                    queues.get(i).isCancel = true;
                    queues.remove(i);
                }
            }
        }
    }

    @Subscribe
    public void onMessage(DownloadMessage message) {
        // The complete flag is appended, so a finished or failed book reads as "<id> <message>
        // true".
        events.add(message.bookId + " " + message.message + " " + message.isComplete);
    }

    /**
     * Polls the condition every 10 ms for up to 15 seconds and idles the main looper on each round
     * so posted callbacks run. On timeout, the assertion message lists the events seen so far.
     */
    private void waitFor(Callable<Boolean> done) throws Exception {
        long until = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            assertTrue("timed out: " + events, System.currentTimeMillis() < until);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private void waitForEvent(final String event) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return events.contains(event);
            }
        });
    }

    /**
     * Drops everything up to and including the first newline of the stub file and trims the rest,
     * which gives the text the saved chapter must equal.
     */
    private static String serverText(String bookId, int n) throws Exception {
        String text = new String(Files.readAllBytes(new File("stubs/server/data/text/" + bookId + "/" + n + ".txt").toPath()),
                StandardCharsets.UTF_8);
        return text.substring(text.indexOf('\n') + 1).trim();
    }

    /**
     * Reads the chapter file the service saved, found through CacheManager, and fails with the
     * chapter number when there is none.
     */
    private static String savedText(String bookId, int n) throws Exception {
        File file = CacheManager.getInstance().getChapterFile(bookId, n);
        assertNotNull("chapter " + n, file);
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void queueingABookSavesEveryChapterForOfflineReading() throws Exception {
        // startCommand(0, 1) passes no flags and start id 1.
        service = Robolectric.buildService(DownloadBookService2.class).create().startCommand(0, 1);
        // as the detail screen's download button: no chapter list, 1..chapter_count
        DownloadBookService2.post(new DownloadQueue("1001", null, 1, 3));
        // The completion message is preceded by one progress event per chapter, counted as n/3.
        waitForEvent("1001 缓存完成 true");

        assertEquals(Arrays.asList("1001 正在缓存…(1/3)", "1001 正在缓存…(2/3)", "1001 正在缓存…(3/3)", "1001 缓存完成 true"), events);
        for (int n = 1; n <= 3; n++) {
            assertEquals(serverText("1001", n), savedText("1001", n));
        }
        assertEquals("第一章 荒原上的灯", CacheManager.getInstance().getBookContentTitle("1001", "1"));
        BookDownLoadInfo info = CacheManager.getInstance().getDownloadInfo("1001").get(0);
        // Both the downloaded count and the state are stored as strings, and each reads "3" once
        // all three chapters are done.
        assertEquals("3", info.getDownloaded_count());
        assertEquals("3", info.getDownload_state());
        // A finished book leaves the static queue.
        assertTrue(DownloadBookService2.downloadQueues.isEmpty());
    }

    @Test
    public void aPausedDownloadStopsBetweenChaptersAndResumesFromWhatIsSaved() throws Exception {
        service = Robolectric.buildService(DownloadBookService2.class).create().startCommand(0, 1);
        // The pause fires when chapter 1 of 3 is reported.
        pauseOn = "正在缓存…(1/3)";
        // as the reader's "全部": an empty chapter list
        DownloadBookService2.post(new DownloadQueue("1001", new ArrayList<>(), 1, 3));
        waitForEvent("1001 已暂停缓存 true");
        assertNotNull(CacheManager.getInstance().getChapterFile("1001", 1));
        assertNull(CacheManager.getInstance().getChapterFile("1001", 2));
        assertNull(CacheManager.getInstance().getChapterFile("1001", 3));
        // The saved count stops at 1, and the resumed run starts from there.
        assertEquals("1", CacheManager.getInstance().getDownloadInfo("1001").get(0).getDownloaded_count());

        // Only the resumed run's events are compared from here on.
        events.clear();
        // as the manager's start button: from the saved count
        DownloadBookService2.post(new DownloadQueue("1001", null, 1, 3));
        waitForEvent("1001 缓存完成 true");
        // On resume, chapter 1 gets a different message because its file already exists; chapters
        // 2 and 3 then download as usual.
        assertEquals(Arrays.asList("1001 已缓存过…(1/3)", "1001 正在缓存…(2/3)", "1001 正在缓存…(3/3)", "1001 缓存完成 true"), events);
        assertEquals(serverText("1001", 3), savedText("1001", 3));
    }

    @Test
    public void aBookThatFailsDoesNotHoldUpTheQueueAndARangeStopsAtTheLastChapter() throws Exception {
        // queued before the service starts; 9999 is no book of the server
        DownloadBookService2.post(new DownloadQueue("9999", null, 1, 3));
        // The range asks for chapters 2 to 51, yet progress runs only 2/3 and 3/3. The end is
        // capped at the book's last chapter, 3, and chapter 1 is never fetched.
        DownloadBookService2.post(new DownloadQueue("1002", null, 2, 51));
        // Starting the service after both posts shows that entries queued earlier are picked up at
        // start.
        service = Robolectric.buildService(DownloadBookService2.class).create().startCommand(0, 1);
        waitForEvent("1002 缓存完成 true");

        // Book 9999 fails first with a complete flag of true, and 1002 still runs after it.
        assertEquals(Arrays.asList("9999 获取目录失败，请检查网络 true", "1002 正在缓存…(2/3)", "1002 正在缓存…(3/3)",
                "1002 缓存完成 true"), events);
        assertNull(CacheManager.getInstance().getChapterFile("9999", 1));
        assertNull(CacheManager.getInstance().getChapterFile("1002", 1));
        assertEquals(serverText("1002", 3), savedText("1002", 3));
    }
}
