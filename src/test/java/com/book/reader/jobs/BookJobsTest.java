/*
 * Tests the book screens (search, detail, chapter list, shelf, rating, share, same-type books and
 * footprints) through the AppRun helpers against the book server. openDetail opens a detail screen
 * and waits until its title, its same-type grid and its chapter list in ACache are all present, so
 * later steps see a fully loaded screen. http sends raw requests to the server, either to check
 * what the server holds (shelf, score, titles) or to register and log in; logIn stores the login
 * answer under "UserInfo" and returns the user's id and token for http's headers. titleOf reads a
 * book's detail file from the server so the tests can compare titles without hard-coding them.
 */
package com.book.reader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.book.reader.AppRun;
import com.book.reader.R;
import com.book.reader.bean.BookDetailSameType;
import com.book.reader.bean.ClassifySecondbean;
import com.book.reader.manager.CacheManager;
import com.book.reader.ui.activity.BookChapterListActivity2;
import com.book.reader.ui.activity.BookDetailActivity2;
import com.book.reader.ui.activity.FootPrintActivity;
import com.book.reader.ui.activity.LoginActivity;
import com.book.reader.ui.activity.MainActivity2;
import com.book.reader.ui.activity.ReadActivity3;
import com.book.reader.ui.activity.SameRecommendActivity;
import com.book.reader.ui.activity.SearchActivity2;
import com.book.reader.ui.fragment.BookStoreFragment;
import com.book.reader.utils.ACache;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.utils.UserUtils;
import com.book.reader.view.flowlayout.MyTagFlowLayout;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The book jobs: search, detail, chapter list, shelf, rating, share, same-type books, footprint. */
@RunWith(RobolectricTestRunner.class)
public class BookJobsTest {

    /** J6: store search box -> hot words, keyword search with count, history re-searched and deleted. */
    @Test
    public void searchFromTheStore() {
        MainActivity2 home = AppRun.launchToHome();
        // ll_item1 switches home to the store tab; the search box is then looked up in the
        // BookStoreFragment's own view.
        AppRun.click(home.findViewById(R.id.ll_item1));
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof BookStoreFragment) {
                AppRun.click(page.getView().findViewById(R.id.ll_searh));
            }
        }
        final SearchActivity2 search = AppRun.follow(SearchActivity2.class);
        final MyTagFlowLayout tags = (MyTagFlowLayout) search.findViewById(R.id.id_flowlayout);
        AppRun.waitFor("hot words", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The search screen is ready once seven hot-word tags have been added.
                return tags.getChildCount() == 7;
            }
        });
        EditText box = (EditText) search.findViewById(R.id.et_name);
        // Searching with an empty box only shows a hint and must leave the stored history empty.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入小说名或作者", ShadowToast.getTextOfLatestToast());
        // "[]" as the default means the assertion also passes when no history key exists yet.
        assertEquals("[]", SharedPreferencesUtil.getInstance().getString("search_historys", "[]"));

        final View results = search.findViewById(R.id.rl_search_content);
        searchFor(search, "星火", "星火长夜", "剑冢听雪");
        searchFor(search, "听雪", "剑冢听雪", "星火长夜");
        // History is kept newest first, so after searching 星火 and then 听雪 it reads ["听雪","星火"].
        assertEquals("[\"听雪\",\"星火\"]", SharedPreferencesUtil.getInstance().getString("search_historys", ""));
        ListView history = (ListView) search.findViewById(R.id.listview_history);
        // Position 1 is the older entry, 星火, so the re-search must show 星火长夜 and not 剑冢听雪.
        history.performItemClick(null, 1, 1);
        waitForText(results, "星火长夜");
        assertNull(AppRun.findText(results, "剑冢听雪"));

        AppRun.click(search.findViewById(R.id.ll_delete_history));
        assertEquals("[]", SharedPreferencesUtil.getInstance().getString("search_historys", ""));
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_no_search_history).getVisibility());

        // The third tag (index 2) must open the detail of the book whose server title matches the
        // tag's text.
        TextView tag = (TextView) tags.getChildAt(2);
        tag.performClick();
        Intent detail = AppRun.nextStarted();
        assertEquals(BookDetailActivity2.class.getName(), detail.getComponent().getClassName());
        assertEquals(tag.getText(), titleOf(detail.getStringExtra("bookId")));
    }

    /**
     * J7: detail of a book: a failed load (开始阅读 and 加入书架 wait for the detail), then a pull loads it; title, author, score, state, latest chapter,
     * same-type grid, the author's other books (none here); a footprint is saved; 开始阅读 hands the reader the chapter count.
     * Another author's other book.
     */
    @Test
    public void bookDetail() {
        MainActivity2 home = AppRun.launchToHome();
        System.setProperty("reader.server", "http://127.0.0.1:1");   // no server there: the load fails
        BookDetailActivity2.startActivity(home, "1001", "");
        final BookDetailActivity2 detail = AppRun.follow(BookDetailActivity2.class);
        AppRun.waitFor("load failed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.view_not_data_layout).getVisibility() == View.VISIBLE;
            }
        });
        AppRun.click(detail.findViewById(R.id.ll_read));   // no detail yet: nothing to read or shelve
        AppRun.click(detail.findViewById(R.id.ll_add));
        // The label still reads 加入书架, showing that the shelf tap did nothing before the detail had
        // loaded.
        assertEquals("加入书架", text(detail, R.id.tv_add));
        AppRun.server();
        // Pulling the refresh layout retries the detail load.
        StartJobsTest.pull(detail.findViewById(R.id.refreshLayout), true);
        waitForText(detail.findViewById(R.id.tv_book_title), "星火长夜");
        assertEquals(View.GONE, detail.findViewById(R.id.view_not_data_layout).getVisibility());
        assertEquals("北川砚", text(detail, R.id.tv_author));
        assertEquals("8.2", text(detail, R.id.tv_score));
        assertEquals("连载中", text(detail, R.id.tv_bookstate));
        assertEquals("第三章 第一颗星", text(detail, R.id.tv_new_chapter));
        View same = detail.findViewById(R.id.gridview_store1);
        waitForText(same, "剑冢听雪");
        assertNull(AppRun.findText(same, "月下茶馆"));
        // This author has no other books, so the whole section is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_author_otherbook).getVisibility());
        // Opening the detail saves a footprint, and the newest footprint is at index 0.
        assertEquals("1001", CacheManager.getInstance().getFootPrintList().get(0).getBook_id());
        // The chapter list is cached in ACache under the book id; the reader's page count depends
        // on it.
        AppRun.waitFor("chapter list", () -> ACache.get(detail).getAsObject("1001") != null);
        while (AppRun.nextStarted() != null) ;
        AppRun.click(detail.findViewById(R.id.ll_read));
        // prePageCount carries the book's chapter count, which is 3 here.
        assertEquals(3, AppRun.nextStarted().getIntExtra("prePageCount", 0));

        String others = AppRun.shownTexts(openDetail(home, "1005").findViewById(R.id.ll_author_otherbook));
        // Book 1005's author section must list 梨花渡 with its author 林晚照 and must not list 锦书南归.
        assertTrue(others, others.contains("梨花渡\n") && others.contains("林晚照") && !others.contains("锦书南归"));
    }

    /** J8: the detail's chapter list shows the chapter names; a tap opens the reader at that chapter. */
    @Test
    public void chapterListOpensTheReader() {
        BookDetailActivity2 detail = openDetail(AppRun.launchToHome(), "1002");
        AppRun.click(detail.findViewById(R.id.ll_chapter));
        BookChapterListActivity2 chapters = AppRun.follow(BookChapterListActivity2.class);
        ListView list = (ListView) chapters.findViewById(R.id.list);
        waitForText(list, "第三章 出冢");
        assertNotNull(AppRun.findText(list, "第一章 扫雪人"));
        // Row position 1 is the second chapter, which the reader receives as currentChapter 2.
        list.performItemClick(null, 1, 1);
        Intent read = AppRun.nextStarted();
        assertEquals(ReadActivity3.class.getName(), read.getComponent().getClassName());
        assertEquals(2, read.getIntExtra("currentChapter", 0));
        assertEquals("剑冢听雪", read.getStringExtra("bookName"));
        assertEquals(3, read.getIntExtra("prePageCount", 0));
        // The chapter list closes itself once it has opened the reader.
        assertTrue(chapters.isFinishing());
    }

    /** J11: ll_add puts the book on the local shelf and, logged in, on the user's shelf at the server; again takes it off. */
    @Test
    public void addAndRemoveOnTheShelf() {
        MainActivity2 home = AppRun.launchToHome();
        // logIn runs after home is up; the detail opened next reads the stored user when the shelf
        // button is tapped.
        final String[] user = logIn();
        final BookDetailActivity2 detail = openDetail(home, "1003");
        assertEquals("加入书架", text(detail, R.id.tv_add));
        AppRun.click(detail.findViewById(R.id.ll_add));
        assertEquals("已加入书架", ShadowToast.getTextOfLatestToast());
        assertEquals("移出书架", text(detail, R.id.tv_add));
        // The local shelf entry records the book's chapter count, "3", as a string.
        assertEquals("3", CacheManager.getInstance().getBookShelfInfos("1003").get(0).getChapter_count());
        waitForServerShelf(user, true);

        AppRun.click(detail.findViewById(R.id.ll_add));
        assertEquals("已移出书架", ShadowToast.getTextOfLatestToast());
        assertEquals("加入书架", text(detail, R.id.tv_add));
        assertTrue(CacheManager.getInstance().getBookShelfInfos("1003").isEmpty());
        waitForServerShelf(user, false);
    }

    private static void waitForServerShelf(final String[] user, final boolean holds) {
        AppRun.waitFor("server shelf", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Syncing an empty list with the user's headers returns the server's shelf; the
                // wait ends once that shelf has or lacks book 1003 as required.
                return http("/BookShelf/sync", "data=[]", user).contains("\"book_id\":\"1003\"") == holds;
            }
        });
    }

    /** J21: rating needs a login; logged in, the dialog's score reaches the server and shows; a second one the same day is refused. */
    @Test
    public void rateABookOnceADay() {
        MainActivity2 home = AppRun.launchToHome();
        final BookDetailActivity2 detail = openDetail(home, "1006");
        AppRun.click(detail.findViewById(R.id.ll_rating));
        assertEquals(LoginActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        // Without a login the rating row opens the login screen and shows a toast instead of the
        // dialog.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        logIn();
        final String before = text(detail, R.id.tv_score);
        AppRun.click(detail.findViewById(R.id.ll_rating));
        Dialog rating = ShadowDialog.getLatestDialog();
        // Confirming without changing anything submits the dialog's default score.
        rating.findViewById(R.id.tv_confirm).performClick();
        AppRun.waitFor("new score", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !before.equals(text(detail, R.id.tv_score));
            }
        });
        assertEquals("评分成功", ShadowToast.getTextOfLatestToast());
        // The first book_score digits are read from the server's detail file, for example "83",
        // which the screen must show as "8.3": the last digit goes after the dot.
        String score = http("/s/book_detail/006/1006/1006.txt", null, null).replaceFirst(".*?\"book_score\":\"(\\d+)\".*", "$1");
        assertEquals(score.substring(0, score.length() - 1) + "." + score.substring(score.length() - 1), text(detail, R.id.tv_score));

        int dialogs = ShadowDialog.getShownDialogs().size();
        AppRun.click(detail.findViewById(R.id.ll_rating));
        assertEquals("同一小说超过24小时才能再次评分", ShadowToast.getTextOfLatestToast());
        // A second rating on the same day must be refused with a toast and must not show another
        // dialog.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /** J22: ll_share shows the text; 复制链接 puts the title and the app link on the clipboard. */
    @Test
    public void shareCopiesTheLink() {
        BookDetailActivity2 detail = openDetail(AppRun.launchToHome(), "1004");
        AppRun.click(detail.findViewById(R.id.ll_share));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button of the share dialog is 复制链接.
        AppRun.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.startsWith("我正在看《雨巷侦探社》小说"));
        // The copied text starts with the book title in 《》 and ends with the app link.
        assertTrue(copied, copied.endsWith("下载地址https://www.reader-app.example/"));
    }

    /** J25: the same-type screen lists books of the finished book's category; a tap opens that book's detail. */
    @Test
    public void sameTypeBooks() {
        SameRecommendActivity.startActivity(AppRun.launchToHome(), "1003");
        SameRecommendActivity same = AppRun.follow(SameRecommendActivity.class);
        GridView grid = (GridView) same.findViewById(R.id.gridview);
        // The grid must include books of the same category (剑冢听雪, 星火长夜) and leave out 雨巷侦探社.
        waitForText(grid, "剑冢听雪");
        assertNotNull(AppRun.findText(grid, "星火长夜"));
        assertNull(AppRun.findText(grid, "雨巷侦探社"));
        grid.performItemClick(null, 1, 1);
        Intent detail = AppRun.nextStarted();
        assertEquals(BookDetailActivity2.class.getName(), detail.getComponent().getClassName());
        // The opened detail's book id must belong to the book at the tapped position 1.
        assertEquals(titleOf(detail.getStringExtra("bookId")), ((BookDetailSameType.DataBean) grid.getItemAtPosition(1)).getBook_title());
    }

    /** J26: the drawer's footprint lists the viewed books newest first; ll_clear empties it. */
    @Test
    public void footprintHistory() {
        MainActivity2 home = AppRun.launchToHome();
        openDetail(home, "1001").finish();
        // 1001 is opened before 1005, so with the newest first, 1005 must head the footprint list.
        openDetail(home, "1005").finish();
        AppRun.click(home.findViewById(R.id.ll_footprint));
        FootPrintActivity footprint = AppRun.follow(FootPrintActivity.class);
        // Idling the main looper for 100 ms lets the footprint list's posted load run before the
        // adapter is counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView list = (ListView) footprint.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, footprint.findViewById(R.id.ll_nobook).getVisibility());
        assertEquals("月下茶馆", ((ClassifySecondbean.DataBean) list.getItemAtPosition(0)).getBook_title());
        assertEquals("星火长夜", ((ClassifySecondbean.DataBean) list.getItemAtPosition(1)).getBook_title());
        AppRun.click(footprint.findViewById(R.id.ll_clear));
        // Clearing only happens after the confirmation dialog's positive button.
        AppRun.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(View.VISIBLE, footprint.findViewById(R.id.ll_nobook).getVisibility());
        assertEquals(View.VISIBLE, footprint.findViewById(R.id.ll_nobook_content).getVisibility());
        assertTrue(CacheManager.getInstance().getFootPrintList().isEmpty());
    }

    /** Opens a book's detail from a screen; the same-type grid fills one request after the detail has come; the chapter list is there too. */
    private static BookDetailActivity2 openDetail(Context from, final String bookId) {
        BookDetailActivity2.startActivity(from, bookId, "");
        final BookDetailActivity2 detail = AppRun.follow(BookDetailActivity2.class);
        AppRun.waitFor("detail " + bookId, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The same-type grid is only filled by a request made after the detail has
                // arrived, so both conditions are awaited together.
                return text(detail, R.id.tv_book_title).length() > 0
                        && ((GridView) detail.findViewById(R.id.gridview_store1)).getCount() > 0;
            }
        });
        // Callers such as the read button need the cached chapter list, so openDetail also waits
        // for it.
        AppRun.waitFor("chapter list " + bookId, () -> ACache.get(detail).getAsObject(bookId) != null);
        return detail;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Registers a new account and logs in at the server, keeping the issued UserInfo the way the app does. */
    private static String[] logIn() {
        String account = "reader" + System.nanoTime();
        http("/User/register", "account=" + account + "&pwd=secret1", null);
        SharedPreferencesUtil.getInstance().putString("UserInfo", http("/User/login", "account=" + account + "&pwd=secret1", null));
        // Returns {uid, token} as read back from the stored UserInfo, the order that http uses for
        // its headers.
        return new String[]{UserUtils.getUserId(), UserUtils.getUserToken()};
    }

    private static void searchFor(SearchActivity2 search, String word, String found, String notFound) {
        ((EditText) search.findViewById(R.id.et_name)).setText(word);
        // ll_back is the button that starts the search on this screen.
        AppRun.click(search.findViewById(R.id.ll_back));
        View results = search.findViewById(R.id.rl_search_content);
        waitForText(results, found);
        assertNull(AppRun.findText(results, notFound));
        // Each keyword used here matches exactly one book, and the header echoes the word that was
        // searched.
        assertEquals("1", ((TextView) search.findViewById(R.id.tv_searchresult_number)).getText().toString());
        assertEquals(word, ((TextView) search.findViewById(R.id.tv_searchresult_name)).getText().toString());
    }

    private static void waitForText(final View root, final String text) {
        AppRun.waitFor(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // AppRun.findText returns null until some view under root shows the text.
                return AppRun.findText(root, text) != null;
            }
        });
    }

    private static String titleOf(String bookId) {
        // The directory is the book id without its first character: "1001" becomes
        // /s/book_detail/001/1001/1001.txt.
        String detail = http("/s/book_detail/" + bookId.substring(1) + "/" + bookId + "/" + bookId + ".txt", null, null);
        // The non-greedy prefix makes the regex capture the first book_title value in the file.
        return detail.replaceFirst(".*?\"book_title\":\"([^\"]*)\".*", "$1");
    }

    /** A request straight to the book server; form is sent as POST when given, user adds the uid/token headers. */
    private static String http(String path, String form, String[] user) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppRun.server().baseUrl + path).openConnection();
            if (user != null) {
                c.setRequestProperty("uid", user[0]);
                c.setRequestProperty("token", user[1]);
            }
            if (form != null) {
                // Giving a form turns on output, which makes HttpURLConnection send the request as
                // a POST.
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                // The \A delimiter makes the whole body one token; an empty body makes next throw,
                // and that exception is wrapped like the others below.
                return s.useDelimiter("\\A").next();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
