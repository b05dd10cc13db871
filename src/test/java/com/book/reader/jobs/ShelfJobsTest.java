/*
 * Exercises the app's bookshelf screens under Robolectric against the book server at
 * AppRun.server()'s base URL. Each test seeds the shelf store, chapter files or an account's
 * server shelf, launches the home screen, then acts through views, popups, dialogs and intents and
 * checks the cached shelf, the chapter files and the server's answers. The helpers form the shared
 * path: shelve and addToShelf seed books, home builds the download service the home screen starts,
 * row, more and click act on views, and tick, waitShown and waitSaved run the main looper until a
 * condition holds. The static event bus and download queue are reset before each test and the
 * service is destroyed after it.
 */
package com.book.reader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.book.reader.AppRun;
import com.book.reader.R;
import com.book.reader.bean.ChapterRead;
import com.book.reader.bean.Recommend;
import com.book.reader.bean.support.BookMark;
import com.book.reader.db.BookShelfInfo;
import com.book.reader.manager.CacheManager;
import com.book.reader.manager.DaoManager;
import com.book.reader.manager.SettingManager;
import com.book.reader.service.DownloadBookService2;
import com.book.reader.ui.activity.BookChapterListActivity2;
import com.book.reader.ui.activity.BookDetailActivity2;
import com.book.reader.ui.activity.BookDownLoadListActivity;
import com.book.reader.ui.activity.LoginActivity;
import com.book.reader.ui.activity.MainActivity2;
import com.book.reader.ui.activity.ReadActivity2;
import com.book.reader.ui.activity.ReadActivity3;
import com.book.reader.ui.fragment.BookShelfFragment;
import com.book.reader.utils.ACache;
import com.book.reader.utils.SharedPreferencesUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The bookshelf group: J12-J16 and the older reader J27, from the home screen against the book server. */
@RunWith(RobolectricTestRunner.class)
public class ShelfJobsTest {
    /**
     * Controller of the download service built in home(); null in tests whose home screen starts
     * no such service, which is why tearDown checks it before destroying.
     */
    private ServiceController<DownloadBookService2> service;

    /** The bus and the download queue are static: screens of earlier tests must not hear this one's events. */
    @Before
    public void setUp() throws Exception {
        // Clearing EventBus's static default instance by reflection makes the next
        // EventBus.getDefault() build a fresh bus, dropping subscribers registered by earlier
        // tests' activities and fragments.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // The queue is a static list on the service class, so downloads queued by an earlier test
        // would otherwise still be waiting when this test's service starts.
        DownloadBookService2.downloadQueues.clear();
    }

    /**
     * Destroys the service built in home() so its work ends with the test that started it.
     */
    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    /** Books on the shelf as the detail screen's "add" stores them ("id:title:chapter count"). */
    private static void shelve(String... books) {
        // Each spec must hold at least three colon-separated fields (id, title, chapter count);
        // fewer throws ArrayIndexOutOfBoundsException, and a title containing a colon would be cut
        // short.
        AppRun.server();
        AppRun.newDatabase();
        List<BookShelfInfo> shelf = new ArrayList<>();
        for (String book : books) {
            String[] f = book.split(":");
            BookShelfInfo info = new BookShelfInfo();
            info.setBook_id(f[0]);
            info.setBook_title(f[1]);
            info.setChapter_count(f[2]);
            // Every seeded book starts at chapter 1 and gets a cover path derived from its id,
            // e.g. "1001" gives /s/img/cover_1001.png.
            info.setRead_in_chapter("1");
            info.setBook_img("/s/img/cover_" + f[0] + ".png");
            shelf.add(info);
        }
        // All books are saved in one call, in the order given, which is the row order the tests
        // later address by position.
        CacheManager.getInstance().saveBookShelfInfos(shelf);
        DaoManager.getDaoSession().getDatabase().close();
    }

    /** The home screen, with the download service MainActivity2 starts running. */
    private MainActivity2 home() {
        // After launch the loop drains every service start recorded on the application; only
        // DownloadBookService2 is built, with flags 0 and start id 1, and if it was started more
        // than once the last start wins.
        MainActivity2 home = AppRun.launchToHome();
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(DownloadBookService2.class.getName())) {
                // Robolectric only records service starts, so the service has to be created and
                // given its start command here for downloads to run.
                service = Robolectric.buildService(DownloadBookService2.class, started).create().startCommand(0, 1);
            }
        }
        return home;
    }

    private static BookShelfFragment shelfOf(MainActivity2 home) {
        // Scans every fragment of the activity's support manager; the first BookShelfFragment
        // found is returned.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookShelfFragment) {
                return (BookShelfFragment) f;
            }
        }
        // Failing as an assertion makes a missing shelf show as a test failure rather than a later
        // NullPointerException.
        throw new AssertionError("no shelf");
    }

    private static RecyclerView rows(BookShelfFragment shelf) {
        return (RecyclerView) shelf.getView().findViewById(R.id.recyclerView);
    }

    private static View row(BookShelfFragment shelf, int position) {
        // Only rows currently laid out have a view holder; for a position scrolled off screen the
        // lookup returns null and this throws NullPointerException, so callers use positions at
        // the top of the list.
        return rows(shelf).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String shown(View root) {
        return AppRun.shownTexts(root);
    }

    /** Runs the main looper with the clock moving on (the app's delayed posts). */
    private static void tick(long ms) {
        // idleFor moves the looper's clock forward by the given time and runs every task that
        // falls due, including ones posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void waitShown(final View root, final String text) {
        // The failure message captures the texts as they were before waiting; each poll runs 100
        // ms of the looper before checking whether the text has appeared.
        AppRun.waitFor("\"" + text + "\" in\n" + shown(root), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                tick(100);
                return shown(root).contains(text);
            }
        });
    }

    /** The shelf's "more" popup, then one of its rows. */
    private static void more(BookShelfFragment shelf, int item) {
        // The popup opened by ll_more is looked up as the latest popup window on the application,
        // so the click must happen right before the lookup.
        shelf.getView().findViewById(R.id.ll_more).performClick();
        AppRun.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item));
    }

    private static void click(Activity screen, int id) {
        AppRun.click(screen.findViewById(id));
    }

    /** A form POST to the book server as the user (uid, token) or anonymously; the answer's body. */
    private static String server(String path, String form, String... user) throws Exception {
        // Opens a fresh connection per call; the form is sent as given, so callers must URL-encode
        // values themselves where needed (serverShelf does for its JSON).
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.server().baseUrl + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Exactly two user values send uid and token headers; any other count, including none,
        // sends the request anonymously.
        if (user.length == 2) {
            c.setRequestProperty("uid", user[0]);
            c.setRequestProperty("token", user[1]);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // For an error status HttpURLConnection throws here, so a rejected request fails the test
        // with an IOException.
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // read returns -1 at end of stream, which ends the loop; the whole body is collected
            // before decoding it as UTF-8.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        return body.toString("UTF-8");
    }

    /** Registers an account at the server and returns its login answer (the UserInfo JSON). */
    private static String account(String name) throws Exception {
        // The register answer is ignored, so the login below also runs if the name was already
        // registered; callers add System.nanoTime() to keep names unique per run.
        server("/User/register", "account=" + name + "&pwd=secret1");
        return server("/User/login", "account=" + name + "&pwd=secret1");
    }

    private static String[] idAndToken(String userInfo) {
        // The greedy patterns replace the whole answer with the captured value, e.g.
        // {"user_id":"7","user_token":"ab"} gives "7" and "ab"; if a key is missing, or the answer
        // spans lines that "." cannot match, the string comes back unchanged.
        String id = userInfo.replaceAll(".*\"user_id\":\"([^\"]*)\".*", "$1");
        String token = userInfo.replaceAll(".*\"user_token\":\"([^\"]*)\".*", "$1");
        return new String[]{id, token};
    }

    private static String serverShelf(String[] user) throws Exception {
        // Syncs an empty array (sent as %5B%5D) and is used by the tests as a read of the
        // account's server shelf.
        return server("/BookShelf/sync", "data=" + URLEncoder.encode("[]", "UTF-8"), user);
    }

    /** J12: the shelf shows its books; the refresh at start drops a book the server lacks and marks an update; a tap opens the reader at the saved chapter and clears the mark; leaving the reader stores the chapter on the shelf. */
    @Test
    public void j12_shelfShowsRefreshesAndOpensABook() throws Exception {
        // Book 9999 is the one the start-up refresh is expected to drop; the other two are checked
        // for their progress labels and update mark.
        shelve("1001:星火长夜:2", "9999:旧书:5", "1002:剑冢听雪:3");
        // Saves reading progress for 1001 at chapter 2; the later tap is expected to open the
        // reader at that chapter.
        SettingManager.getInstance().saveReadProgress("1001", 2, 0, 0, 1);
        MainActivity2 home = home();
        final BookShelfFragment shelf = shelfOf(home);
        waitShown(rows(shelf), "剑冢听雪");
        // Waits until the refresh has shrunk the cached shelf from three books to two, the proof
        // that 9999 was removed.
        AppRun.waitFor("the refresh", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CacheManager.getInstance().getBookShelfInfos().size() == 2;
            }
        });
        tick(600);
        String texts = shown(rows(shelf));
        // "2/2" is 1001 read to chapter 2 of 2 from the saved progress, and "1/3" is 1002 still at
        // the seeded chapter 1 of 3.
        assertTrue(texts, texts.contains("星火长夜\n第三章 第一颗星") && texts.contains("2/2") && texts.contains("1/3"));
        assertFalse(texts, texts.contains("旧书"));
        // Row 0 (1001) is marked as updated by the refresh; row 1 (1002) is not.
        assertEquals(View.VISIBLE, row(shelf, 0).findViewById(R.id.img_book_update).getVisibility());
        assertEquals(View.GONE, row(shelf, 1).findViewById(R.id.img_book_update).getVisibility());
        final ImageView cover = (ImageView) row(shelf, 0).findViewById(R.id.img_book);
        // A height of 80 tells the loaded cover apart from the 48-high placeholder, so the poll
        // ends only once the image from the server is in place.
        AppRun.waitFor("the cover (60x80, the placeholder is 48x48)", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cover.getDrawable().getIntrinsicHeight() == 80;
            }
        });

        row(shelf, 0).performClick();
        // The tap must start ReadActivity3 with currentChapter taken from the saved progress, not
        // the seeded chapter 1.
        Intent started = AppRun.nextStarted();
        assertEquals(ReadActivity3.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("currentChapter", -1));
        // The reader is built from the recorded intent because Robolectric does not launch started
        // activities by itself.
        ActivityController<ReadActivity3> reader = Robolectric.buildActivity(ReadActivity3.class, started).setup();
        AppRun.waitFor("chapter 2", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CacheManager.getInstance().getChapterFile("1001", 2) != null;
            }
        });
        tick(600);
        // Opening the book clears its update flag in the store ("0") and the mark on its row.
        assertEquals("0", CacheManager.getInstance().getBookShelfInfos().get(0).getIsUpdate());
        assertEquals(View.GONE, row(shelf, 0).findViewById(R.id.img_book_update).getVisibility());
        // Pausing the reader is the step that writes the current chapter back to the shelf entry.
        reader.pause();
        assertEquals("2", CacheManager.getInstance().getBookShelfInfos("1001").get(0).getRead_in_chapter());
    }

    /** A finger pulling the shelf down past the refresh header and letting go. */
    private static void pull(BookShelfFragment shelf) {
        View layout = shelf.getView().findViewById(R.id.refreshLayout);
        // All four events share one down time; the moves and the release follow 10 ms apart.
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 20, moves to 60 and then to 900, far past the refresh header,
        // before it is lifted.
        float[] ys = {20, 60, 900};
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, ys[1], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, ys[2], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, ys[2], 0));
        // 600 ms of looper time lets the header's release handling post the refresh.
        tick(600);
    }

    /** As the detail screen's "add" does: the book saved on the shelf, then "changBoolShelf". */
    private static void addToShelf(String id, String title) {
        BookShelfInfo info = new BookShelfInfo();
        info.setBook_id(id);
        info.setBook_title(title);
        info.setChapter_count("3");
        // The book is saved without a cover or reading chapter; only id, title and a count of 3
        // are set.
        CacheManager.getInstance().saveBookShelfInfo(info);
        // The shelf reloads on this string event, so it needs the bus built fresh in setUp to
        // reach the current home screen.
        EventBus.getDefault().post("changBoolShelf");
    }

    /** J12 rules: an empty shelf asks nothing; a pull refreshes (dropping books the server lacks); a second pull within 5 minutes asks nothing. */
    @Test
    public void j12_pullToRefreshDropsUnknownBooksAtMostOnceInFiveMinutes() throws Exception {
        MainActivity2 home = home();
        BookShelfFragment shelf = shelfOf(home);
        // A new shelf starts empty, so the empty-shelf view is shown before any book is added.
        assertEquals(View.VISIBLE, shelf.getView().findViewById(R.id.ll_nobook).getVisibility());
        addToShelf("1003", "灵山拾遗");
        addToShelf("9999", "旧书");
        waitShown(rows(shelf), "旧书");
        assertEquals(View.GONE, shelf.getView().findViewById(R.id.ll_nobook).getVisibility());

        // The first pull must drop 9999, leaving only 1003 in the store.
        pull(shelf);
        AppRun.waitFor("the refresh", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CacheManager.getInstance().getBookShelfInfos().size() == 1;
            }
        });
        tick(600);
        assertFalse(shown(rows(shelf)).contains("旧书"));

        // A second unknown book added right after the first refresh shows whether the next pull
        // reaches the server.
        addToShelf("9998", "另一本旧书");
        waitShown(rows(shelf), "另一本旧书");
        pull(shelf);
        // After a second of settling the shelf still holds both books, so the pull inside the
        // five-minute window made no refresh that could drop 9998.
        AppRun.settle(1000);
        assertEquals(2, CacheManager.getInstance().getBookShelfInfos().size());
        assertTrue(shown(rows(shelf)).contains("另一本旧书"));
    }

    private static void saveChapter(String id, int n) {
        // Stores chapter n with a title and body built from n, so a file's presence can be checked
        // per book and chapter.
        CacheManager.getInstance().saveChapterFile(id, n, new ChapterRead.Chapter("第" + n + "章", "正文" + n, n, true));
    }

    /** J13: logged in, the shelf's edit mode, two books ticked, delete confirmed: gone from the shelf, their files and the server's shelf. */
    @Test
    public void j13_editTheShelfAndDeleteTwoBooks() throws Exception {
        String userInfo = account("shelf13_" + System.nanoTime());
        String[] user = idAndToken(userInfo);
        for (String id : new String[]{"1001", "1002", "1003"}) {
            // The three books are put on the account's server shelf first, so the later delete can
            // be seen on the server.
            server("/BookShelf/add", "book_id=" + id + "&read_chapter_id=1&read_page=1", user);
        }
        shelve("1001:星火长夜:3", "1002:剑冢听雪:3", "1003:灵山拾遗:3");
        for (String id : new String[]{"1001", "1002", "1003"}) {
            saveChapter(id, 1);
        }
        // Storing the login answer under "UserInfo" before launch makes the app start logged in as
        // this account.
        SharedPreferencesUtil.getInstance().putString("UserInfo", userInfo);
        MainActivity2 home = home();
        BookShelfFragment shelf = shelfOf(home);
        waitShown(rows(shelf), "灵山拾遗");

        more(shelf, R.id.ll_edit);
        tick(100);
        View delete = home.findViewById(R.id.ll_delete_btn);
        // Edit mode starts with no ticks, so the delete button stays disabled until a book is
        // ticked.
        assertFalse("nothing ticked yet", delete.isEnabled());
        row(shelf, 0).findViewById(R.id.checkbox).performClick();
        row(shelf, 1).findViewById(R.id.checkbox).performClick();
        assertTrue(delete.isEnabled());
        // The label counts the ticked books.
        assertEquals("删除（2）", ((TextView) home.findViewById(R.id.tv_delete)).getText().toString());
        delete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog's confirm action sits on tv_addbookshelf; tapping it performs the delete.
        confirm.findViewById(R.id.tv_addbookshelf).performClick();
        tick(100);

        String texts = shown(rows(shelf));
        assertTrue(texts, texts.contains("灵山拾遗") && !texts.contains("星火长夜") && !texts.contains("剑冢听雪"));
        assertEquals(1, CacheManager.getInstance().getBookShelfInfos().size());
        // The deleted books' cached chapters go with them while the kept book's chapter file
        // stays.
        assertNull(CacheManager.getInstance().getChapterFile("1001", 1));
        assertNull(CacheManager.getInstance().getChapterFile("1002", 1));
        assertNotNull(CacheManager.getInstance().getChapterFile("1003", 1));
        final String[] at = user;
        // The server delete is checked by polling, since it arrives asynchronously after the local
        // change.
        AppRun.waitFor("the server's delete", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                String books = serverShelf(at);
                return books.contains("1003") && !books.contains("1001") && !books.contains("1002");
            }
        });
    }

    /** J13 rule: in edit mode the ticks stay on their books while the shelf scrolls rows away and back (rows are reused for other books), as a list and as a grid. */
    @Test
    @Config(qualifiers = "w640dp-h360dp")
    public void j13_ticksStayOnTheirBooksWhileTheShelfScrolls() {
        // The small screen set by Config cannot lay out all seven books at once, so scrolling
        // makes the list reuse rows for other books.
        shelve("1001:星火长夜:3", "1002:剑冢听雪:3", "1003:灵山拾遗:3", "1004:雨巷侦探社:3", "1005:月下茶馆:3", "1006:锦书南归:3", "1007:梨花渡:3");
        MainActivity2 home = home();
        BookShelfFragment shelf = shelfOf(home);
        waitShown(rows(shelf), "星火长夜");
        // Pass 0 runs in the list layout; pass 1 first switches the shelf to the grid through the
        // "more" popup.
        for (int grid = 0; grid < 2; grid++) {
            if (grid == 1) {
                more(shelf, R.id.ll_change_shelf_style);
            }
            more(shelf, R.id.ll_edit);
            tick(100);
            // One book is ticked in the list and three in the grid, the first row of each layout.
            int firstRow = grid == 0 ? 1 : 3;
            for (int i = 0; i < firstRow; i++) {
                row(shelf, i).findViewById(R.id.checkbox).performClick();
            }
            // Thirty steps of 40 px scroll 1200 px down and then 1200 px back, each step followed
            // by a 16 ms tick so the list lays out rebound rows.
            for (int dy : new int[]{40, -40}) {
                for (int i = 0; i < 30; i++) {
                    rows(shelf).scrollBy(0, dy);
                    tick(16);
                }
            }
            // If reused rows carried or lost ticks, the count in the delete label would differ
            // from the number ticked.
            assertEquals("删除（" + firstRow + "）", ((TextView) home.findViewById(R.id.tv_delete)).getText().toString());
            // Leaving edit mode before the next pass so it starts with the layout switch and fresh
            // ticks.
            AppRun.click(shelf.getView().findViewById(R.id.ll_complete));
        }
    }

    /** Every text the view is given, in order. */
    private static List<String> lines(TextView view) {
        // The list fills as the view's text changes, so it only holds texts set after this call,
        // not the one already shown.
        final List<String> seen = new ArrayList<>();
        view.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // afterTextChanged gives the full new text, so each entry is the whole line the
                // view showed.
                seen.add(s.toString());
            }
        });
        return seen;
    }

    private static void waitSaved(final String id, final int... chapters) {
        AppRun.waitFor(id + " saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll runs 50 ms of looper time, then succeeds only once every listed
                // chapter has a saved file.
                tick(50);
                for (int n : chapters) {
                    if (CacheManager.getInstance().getChapterFile(id, n) == null) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /** A book's detail screen, once its detail (E2) and chapter list (E3) are in. */
    private static BookDetailActivity2 detail(MainActivity2 home, final String id) {
        // The screen is started from the home activity and followed to the new instance.
        BookDetailActivity2.startActivity(home, id, "");
        BookDetailActivity2 detail = AppRun.follow(BookDetailActivity2.class);
        final TextView title = (TextView) detail.findViewById(R.id.tv_book_title);
        AppRun.waitFor("the detail and chapter list of " + id, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Ready means the title view has text and an object is cached under the book id.
                return title.getText().length() > 0 && ACache.get(RuntimeEnvironment.getApplication()).getAsObject(id) != null;
            }
        });
        return detail;
    }

    /** J14: "download" on a book's detail puts it on the shelf and saves every chapter, with a progress line; in the reader opened from a detail, "cache" / "all after this" does so for the chapters after the current one. */
    @Test
    public void j14_downloadABookFromTheDetailAndFromTheReader() throws Exception {
        MainActivity2 home = home();
        BookDetailActivity2 detail = detail(home, "1004");
        // The watcher is added before the download starts so every progress line is recorded.
        List<String> progress = lines((TextView) detail.findViewById(R.id.tvDownloadProgress));
        click(detail, R.id.ll_item_down2);
        waitSaved("1004", 1, 2, 3);
        waitShown(detail.getWindow().getDecorView(), "缓存完成");
        // The exact sequence proves one line per chapter saved, in order, then the completion
        // text.
        assertEquals("[正在缓存…(1/3), 正在缓存…(2/3), 正在缓存…(3/3), 缓存完成]", progress.toString());
        assertEquals(1, CacheManager.getInstance().getBookShelfInfos("1004").size());
        // The book's download record ends in state "3" once every chapter is saved.
        assertEquals("3", CacheManager.getInstance().getDownloadInfo("1004").get(0).getDownload_state());

        // Reading from the detail of 1005 opens ReadActivity3, where the download choice applies
        // after the current chapter.
        click(detail(home, "1005"), R.id.ll_read);
        ReadActivity3 reader = AppRun.follow(ReadActivity3.class);
        waitSaved("1005", 1);
        // The menu key opens the reader's menu bar holding the download button.
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        progress = lines((TextView) reader.findViewById(R.id.tvDownloadProgress));
        click(reader, R.id.tvBookReadDownload);
        AlertDialog choose = null;
        // Loading dialogs are shown too, so the loop keeps the last AlertDialog among all shown
        // dialogs; if none is an AlertDialog, choose stays null and the next line throws.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            choose = shown instanceof AlertDialog ? (AlertDialog) shown : choose; // not the loading dialogs
        }
        ListView items = choose.getListView();
        // Item 1, the second choice, is the option for all chapters after the current one.
        items.performItemClick(items.getChildAt(1), 1, 1);
        waitSaved("1005", 2, 3);
        waitShown(reader.getWindow().getDecorView(), "缓存完成");
        // Reaching 3/3 shows the count runs over the book's chapters while only chapters 2 and 3
        // needed saving.
        assertTrue(progress.toString(), progress.contains("正在缓存…(3/3)"));
        assertEquals(1, CacheManager.getInstance().getBookShelfInfos("1005").size());
    }

    /** J15: the download manager from the shelf's "more" popup lists the shelf's books with n/m; start downloads a book, pause takes a queued one off the queue; the list outlives a configuration change. */
    @Test
    public void j15_downloadManagerStartsAndPauses() throws Exception {
        shelve("1001:星火长夜:3", "1002:剑冢听雪:3");
        MainActivity2 home = home();
        BookShelfFragment shelf = shelfOf(home);
        waitShown(rows(shelf), "剑冢听雪");
        more(shelf, R.id.ll_cache_manage);
        BookDownLoadListActivity manager = AppRun.follow(BookDownLoadListActivity.class);
        ListView list = (ListView) manager.findViewById(R.id.list);
        tick(100);
        // Each row reads title, saved/total chapters, state and button text; both books start at 0
        // of 3 and not started.
        assertEquals("星火长夜\n0/3\n未开始\n开始\n剑冢听雪\n0/3\n未开始\n开始\n", shown(list));
        View start0 = list.getChildAt(0).findViewById(R.id.tv_btn_download);
        View start1 = list.getChildAt(1).findViewById(R.id.tv_btn_download);
        // Starting both books: the first begins downloading while the second waits in the queue.
        start0.performClick();
        start1.performClick();
        // the rows as the list draws them next (the looper, which moves the download on, stays still)
        assertTrue(shown(list.getAdapter().getView(0, null, list)).endsWith("\n暂停\n"));
        assertEquals("剑冢听雪\n0/3\n排队中\n暂停\n", shown(list.getAdapter().getView(1, null, list)));
        // A second tap on the queued book pauses it, taking it off the queue and back to its
        // not-started row.
        start1.performClick();
        assertEquals("剑冢听雪\n0/3\n未开始\n开始\n", shown(list.getAdapter().getView(1, null, list)));
        // Only 1001 is downloaded; after it finishes its row loses the button.
        waitSaved("1001", 1, 2, 3);
        waitShown(list, "已下载");
        assertEquals("星火长夜\n3/3\n已下载\n剑冢听雪\n0/3\n未开始\n开始\n", shown(list));
        // Settling a little longer shows the paused book never gets downloaded.
        AppRun.settle(300);
        assertNull(CacheManager.getInstance().getChapterFile("1002", 1));

        // A second activity built from the same intent is recreated to check the list is rebuilt
        // after a configuration change.
        ActivityController<BookDownLoadListActivity> turned = Robolectric.buildActivity(BookDownLoadListActivity.class, manager.getIntent()).setup();
        turned.recreate();                            // a configuration change keeps the list
        assertEquals(2, ((ListView) turned.get().findViewById(R.id.list)).getAdapter().getCount());
    }

    /** J16: logged out, uploading progress asks to log in; logging in syncs (E14) and the shelf becomes the account's; downloading progress after the confirm does it again, keeping the account's progress, and the book opens there. */
    @Test
    public void j16_syncReadingProgressWithTheAccount() throws Exception {
        String name = "shelf16_" + System.nanoTime();
        // The account's server shelf holds 1004 at chapter 3, page 2, while the local shelf holds
        // 1001 at chapter 2.
        String[] user = idAndToken(account(name));
        server("/BookShelf/add", "book_id=1004&read_chapter_id=3&read_page=2", user);
        shelve("1001:星火长夜:3");
        SettingManager.getInstance().saveReadProgress("1001", 2, 0, 0, 1);
        MainActivity2 home = home();
        BookShelfFragment shelf = shelfOf(home);
        waitShown(rows(shelf), "星火长夜");

        more(shelf, R.id.ll_upload_progress);
        // Uploading while logged out only shows a toast asking to log in.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.ll_login).performClick();
        LoginActivity login = AppRun.follow(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_dengluming)).setText(name);
        ((EditText) login.findViewById(R.id.edit_password)).setText("secret1");
        login.findViewById(R.id.text_login).performClick();
        // The server book's title appearing on the shelf shows the login's sync has run.
        waitShown(rows(shelf), "雨巷侦探社");
        tick(600);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        List<BookShelfInfo> books = CacheManager.getInstance().getBookShelfInfos();
        assertEquals(2, books.size());
        // The account's book comes first on the synced shelf, at its server chapter 3.
        assertEquals("1004", books.get(0).getBook_id());
        assertEquals("3", books.get(0).getRead_in_chapter());
        // The server now holds 1001 at chapter 2; [^}]* keeps the match inside one JSON object, so
        // the chapter must belong to 1001's entry.
        assertTrue(serverShelf(user).matches(".*\"book_id\":\"1001\"[^}]*\"read_chapter_id\":\"2\".*"));

        more(shelf, R.id.ll_down_progress);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clearing toasts lets the wait below see only the toast of this second sync, not the one
        // left from the login.
        ShadowToast.reset();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.waitFor("the second sync", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "操作成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        tick(600);
        // The second sync keeps the account's progress for 1004 rather than resetting it.
        assertEquals("3", CacheManager.getInstance().getBookShelfInfos("1004").get(0).getRead_in_chapter());
        row(shelf, 0).performClick();
        Intent read = AppRun.nextStarted();
        // Other activities may be started before the reader, so started intents are skipped until
        // the one for ReadActivity3.
        while (!read.getComponent().getClassName().equals(ReadActivity3.class.getName())) {
            read = AppRun.nextStarted();
        }
        assertEquals(3, read.getIntExtra("currentChapter", -1));
    }

    private static List<BookMark> marks() {
        List<BookMark> marks = SettingManager.getInstance().getBookMarks("1003");
        // Storage returns null when a book has no marks, so it is mapped to an empty list.
        return marks == null ? new ArrayList<BookMark>() : marks;
    }

    /** J27: the older reader shows a book; bookmarks are added (once per place), listed newest first, followed, listed again when it opens again and cleared; its table of contents jumps to a chapter; night and 日/夜 keep the chosen theme. */
    @Test
    public void j27_olderReaderBookmarksAndTableOfContents() throws Exception {
        MainActivity2 home = home();
        Recommend.RecommendBooks book = new Recommend.RecommendBooks();
        book._id = "1003";
        book.title = "灵山拾遗";
        // The book is built with only its id and title set, enough to start the older reader.
        ReadActivity2.startActivity(home, book, "灵山拾遗", 3);
        ReadActivity2 reader = AppRun.follow(ReadActivity2.class);
        waitSaved("1003", 1);
        tick(500);
        click(reader, R.id.tvBookReadSettings);
        click(reader, R.id.tvAddMark);
        assertEquals("添加书签成功", ShadowToast.getTextOfLatestToast());
        click(reader, R.id.tvAddMark);
        // A second add at the same place is refused and storage keeps a single mark on chapter 1.
        assertEquals("书签已存在", ShadowToast.getTextOfLatestToast());
        assertEquals(1, marks().size());
        assertEquals(1, marks().get(0).chapter);

        click(reader, R.id.tvBookReadToc);
        // The contents screen is started for a result, so it is opened by hand from the recorded
        // intent.
        Intent toToc = shadowOf(reader).getNextStartedActivityForResult().intent;
        BookChapterListActivity2 toc = AppRun.open(BookChapterListActivity2.class, toToc);
        final ListView chapters = (ListView) toc.findViewById(R.id.list);
        AppRun.waitFor("the chapters", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chapters.getAdapter() != null && chapters.getAdapter().getCount() == 3;
            }
        });
        tick(100);
        // Position 2 is the third chapter; choosing it finishes the contents screen with a result.
        chapters.performItemClick(chapters.getChildAt(2), 2, 2);
        assertTrue(toc.isFinishing());
        // Robolectric does not return results between activities, so the contents screen's result
        // is passed back to the reader here.
        shadowOf(reader).receiveResult(toToc, shadowOf(toc).getResultCode(), shadowOf(toc).getResultIntent());
        waitSaved("1003", 3);
        tick(500);
        // The first entry of the saved progress is the chapter, now 3 after the jump.
        assertEquals(3, SettingManager.getInstance().getReadProgress("1003")[0]);
        click(reader, R.id.tvBookReadSettings);
        click(reader, R.id.tvAddMark);
        assertEquals(2, marks().size());
        // Storage keeps marks oldest first, so the new chapter-3 mark is at index 1 while the list
        // below shows it first.
        assertEquals(3, marks().get(1).chapter);
        ListView list = (ListView) reader.findViewById(R.id.lvMark);
        String rows = shown(list);
        assertTrue(rows, rows.startsWith("第三章 山雨\n") && rows.contains("\n第一章 药铺开张\n"));
        // Row 1 of the newest-first list is the chapter-1 mark, so following it moves the progress
        // back to chapter 1.
        list.performItemClick(list.getChildAt(1), 1, 1);
        tick(500);
        assertEquals(1, SettingManager.getInstance().getReadProgress("1003")[0]);

        ReadActivity2.startActivity(home, book, "灵山拾遗", 3);
        reader = AppRun.follow(ReadActivity2.class);
        tick(500);
        list = (ListView) reader.findViewById(R.id.lvMark);
        // A newly opened reader lists the two stored marks again.
        assertEquals(2, list.getAdapter().getCount());
        click(reader, R.id.tvClear);
        assertTrue(marks().isEmpty());
        // Clearing empties both the storage and the shown list.
        assertEquals(0, list.getAdapter().getCount());

        click(reader, R.id.tvBookReadSettings);
        tick(100);
        ((RecyclerView) reader.findViewById(R.id.gvTheme)).getChildAt(5).performClick();   // theme 7
        click(reader, R.id.ll_btn_night_mode);
        click(reader, R.id.ll_btn_night_mode);        // night off: back to the chosen theme
        // Turning night mode on and off again restores the theme chosen before.
        assertEquals(7, SettingManager.getInstance().getReadTheme());
        click(reader, R.id.tvBookReadMode);           // 日/夜: night, then day again
        // Each read's default is the opposite of the expected value, so a missing key fails the
        // assertion instead of passing by default.
        assertEquals(1, SharedPreferencesUtil.getInstance().getInt("theme_tempState", 0));
        click(reader, R.id.tvBookReadMode);
        assertEquals(0, SharedPreferencesUtil.getInstance().getInt("theme_tempState", 1));
        // The day/night toggle changes only the temporary state, leaving the chosen theme at 7.
        assertEquals(7, SettingManager.getInstance().getReadTheme());
    }
}
