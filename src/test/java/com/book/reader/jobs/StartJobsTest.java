/*
 * Drives the app's start-up screens under Robolectric against the BookServer returned by
 * AppRun.server(), and checks each flow by what the screens, preferences and caches then hold.
 * Each test starts from AppRun.launchToHome() or a freshly built SplashActivity2, taps views with
 * AppRun.click, picks up started screens with AppRun.follow, and polls asynchronous loads with
 * AppRun.waitFor predicates. Delayed work is run by moving the main looper's clock with later, and
 * list paging is driven by synthetic finger drags in pull. The server is shared state across
 * tests, so the @After method puts its appVersion back after tests that raise it.
 */
package com.book.reader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.book.reader.AppRun;
import com.book.reader.R;
import com.book.reader.base.Constant;
import com.book.reader.manager.CacheManager;
import com.book.reader.manager.SettingManager;
import com.book.reader.server.BookServer;
import com.book.reader.ui.activity.BookDetailActivity2;
import com.book.reader.ui.activity.ClassifyActivity;
import com.book.reader.ui.activity.ClassifyFourListActivity;
import com.book.reader.ui.activity.MainActivity2;
import com.book.reader.ui.activity.SettingActivity2;
import com.book.reader.ui.activity.SplashActivity2;
import com.book.reader.ui.activity.ThreeListActivity;
import com.book.reader.ui.activity.WebActivity;
import com.book.reader.ui.fragment.BookShelfFragment;
import com.book.reader.ui.fragment.BookStoreFragment;
import com.book.reader.ui.fragment.BookStoreSecondFragment;
import com.book.reader.ui.fragment.ClassifySecondFragment;
import com.book.reader.ui.fragment.RankFragment;
import com.book.reader.utils.SharedPreferencesUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs from the start: launch (J1), channel (J2), store (J3), categories (J4), ranks (J5), update check (J33). */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * Runs after every test: the update tests raise appVersion to "5.9.0" or "6.0.0", and
     * j33_manualCheckAndForcedUpdate relies on "5.8.7" being treated as the same version, so
     * leaving a raised value would change what the next launch shows.
     */
    @After
    public void sameVersion() {
        AppRun.server().appVersion = "5.8.7";
    }

    /** J1: consent declined (the app goes on, the dialog comes back), then agreed; the advert config applied and cached; the shelf. */
    @Test
    public void j1_launch() {
        // Called only for its effect, with the result dropped, so the server is in place before
        // the splash screen makes its first requests.
        AppRun.server();
        // A fresh database means the advert token cache starts empty, so the size of 1 asserted
        // below counts only what this launch stored.
        AppRun.newDatabase();
        // Seeds values that differ from what the served advert config sets (2 and "0" below), so
        // the later asserts prove the config was applied rather than left at defaults.
        Constant.Base_Rank_AD_Id = -1;
        Constant.BookStoreBannerState = "1";
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Declining consent; the following lines show the app still moves on to MainActivity2 and
        // records the refusal.
        AppRun.click(consent.findViewById(R.id.tv_no_add));
        MainActivity2 home = AppRun.follow(MainActivity2.class);
        assertTrue(splash.isFinishing());
        // The default passed here is true, so reading false proves the decline actually wrote
        // false.
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("suibiankan_yonghuxieyi", true));
        assertEquals(2, Constant.Base_Rank_AD_Id);
        assertEquals("0", Constant.BookStoreBannerState);
        assertEquals(1, CacheManager.getInstance().getADTokens().size());
        assertTrue(shownTab(home) instanceof BookShelfFragment);
        assertEquals(View.GONE, home.findViewById(R.id.ll_item3).getVisibility());

        // A second launch after declining must build a new consent dialog, which assertNotSame
        // tells apart from the first one.
        Robolectric.buildActivity(SplashActivity2.class).setup();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(consent, again);
        assertTrue(again.isShowing());
        AppRun.click(again.findViewById(R.id.tv_add));
        AppRun.follow(MainActivity2.class);
        // The default here is false, so true can only come from the agree tap having saved it.
        assertTrue(SharedPreferencesUtil.getInstance().getBoolean("suibiankan_yonghuxieyi", false));

        Robolectric.buildActivity(SplashActivity2.class).setup();
        // After agreeing, the latest dialog is still the one from the second launch, which shows
        // no new consent dialog was created.
        assertSame(again, ShadowDialog.getLatestDialog());
        AppRun.follow(MainActivity2.class);
    }

    /** J2: the gender dialog shortly after start; 女 turns the store to 女频, a title tap back to 男频; once chosen it stays away. */
    @Test
    public void j2_chooseChannel() {
        MainActivity2 home = AppRun.launchToHome();
        AppRun.click(home.findViewById(R.id.ll_item1));
        ViewPager pager = (ViewPager) fragment(home, BookStoreFragment.class).getView().findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        // Moves the clock past the delayed start-up work so that the gender dialog gets posted.
        later(600);
        Dialog gender = ShadowDialog.getLatestDialog();
        assertTrue(gender.isShowing());
        AppRun.click(gender.findViewById(R.id.tv_woman));
        assertFalse(gender.isShowing());
        assertEquals("female", SettingManager.getInstance().getUserChooseSex());
        // Choosing the female option switches the store pager from page 0 to page 1.
        assertEquals(1, pager.getCurrentItem());
        // Tapping the first title both moves the pager back and saves "male", so a title tap
        // writes the same preference as the dialog.
        AppRun.click(titles((MagicIndicator) fragment(home, BookStoreFragment.class).getView().findViewById(R.id.magic_indicator)).get(0));
        assertEquals(0, pager.getCurrentItem());
        assertEquals("male", SettingManager.getInstance().getUserChooseSex());

        // A new home screen after a choice has been made: since the latest dialog is still the old
        // one, no gender dialog was created again.
        Robolectric.buildActivity(MainActivity2.class).setup();
        later(600);
        assertSame(gender, ShadowDialog.getLatestDialog());
    }

    /** J3: the store tab fills both channels' banner and sections from E1; section taps open the books' details, the link banner its page (J35); the drawer opens from ll_user. */
    @Test
    public void j3_bookStore() {
        MainActivity2 home = AppRun.launchToHome();
        AppRun.click(home.findViewById(R.id.ll_item1));
        assertTrue(shownTab(home) instanceof BookStoreFragment);
        // The store pages are told apart by their "data_type" argument, "1" for the male channel
        // and "2" for the female one.
        final View male = storePage(home, "1").getView(), female = storePage(home, "2").getView();
        // Both channels load asynchronously, so the test polls until each first grid has a
        // non-empty adapter before reading any text.
        AppRun.waitFor("both channels", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(male, R.id.gridview_store1) > 0 && count(female, R.id.gridview_store1) > 0;
            }
        });
        assertEquals(View.VISIBLE, male.findViewById(R.id.banner).getVisibility());
        String maleTexts = AppRun.shownTexts(male);
        assertTrue(maleTexts, maleTexts.contains("星火长夜") && maleTexts.contains("雨巷侦探社"));
        assertFalse(maleTexts.contains("月下茶馆"));
        assertTrue(AppRun.shownTexts(female).contains("锦书南归"));

        // tapItem returns the started intent, so the bookId extra shows which book each section
        // entry leads to.
        assertEquals("1001", tapItem(male, R.id.gridview_store1, 0, BookDetailActivity2.class).getStringExtra("bookId"));
        assertEquals("1006", tapItem(female, R.id.list_store3, 0, BookDetailActivity2.class).getStringExtra("bookId"));
        // The banner view's first child is taken to be its ViewPager, and that pager's first child
        // is the first banner page.
        ViewPager banners = (ViewPager) ((ViewGroup) male.findViewById(R.id.banner)).getChildAt(0);
        AppRun.click(banners.getChildAt(0));
        WebView page = AppRun.follow(WebActivity.class).findViewById(R.id.webview);
        // The expected URL is built from the server's baseUrl, so the banner link must be resolved
        // against the server the app was pointed at.
        assertEquals(AppRun.server().baseUrl + "/s/about/notice.html", shadowOf(page).getLastLoadedUrl());

        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.id_drawerlayout);
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        // The drawer opens with an animation, so a single click is not enough to reach the open
        // state checked below.
        AppRun.click(fragment(home, BookStoreFragment.class).getView().findViewById(R.id.ll_user));
        View screen = home.getWindow().getDecorView();
        // The bitmap is sized to the decor view only so that draw calls have a target; the image
        // itself is never checked.
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Fifty 16 ms steps, each followed by a draw, give the drawer animation about 800 ms of
        // frames to run to its end.
        for (int i = 0; i < 50; i++) {
            later(16);
            screen.draw(frame);
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** J3 rule: when E1 fails, the store shows the JSON it cached from the last answer. */
    @Test
    public void j3_cachedStoreWhenServerFails() throws Exception {
        MainActivity2 home = AppRun.launchToHome();
        AppRun.click(home.findViewById(R.id.ll_item1));
        BookStoreSecondFragment page = storePage(home, "1");
        final View male = page.getView();
        AppRun.waitFor("store", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(male, R.id.gridview_store1) > 0;
            }
        });
        // The first successful load has cached the raw JSON for channel "1", which the test reads
        // back before changing it.
        String cached = CacheManager.getInstance().getBookCityData("1");
        assertTrue(cached.contains("星火长夜"));
        // Rewriting one title in the cache makes a cache-rendered page distinguishable from a
        // fresh server answer.
        CacheManager.getInstance().saveBookCityData("1", cached.replace("星火长夜", "缓存之书"));
        // Sets the fragment's private url field by reflection to a "sex_9" path, which this test
        // relies on the server failing to serve.
        Field url = BookStoreSecondFragment.class.getDeclaredField("url");
        url.setAccessible(true);
        url.set(page, Constant.Book_City + "sex_9/sex_9.txt");
        // A pull-down refresh now makes the failing request, so the page can only show "缓存之书" by
        // falling back to the cache.
        pull(male.findViewById(R.id.refreshLayout), true);
        AppRun.waitFor("cached store", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppRun.shownTexts(male).contains("缓存之书");
            }
        });
    }

    /** J4: 分类 opens the E5 grids (own channel first); a category opens its four tabs of E6 lists, paged to the end. */
    @Test
    public void j4_categories() {
        MainActivity2 home = AppRun.launchToHome();
        AppRun.click(home.findViewById(R.id.ll_item1));
        View male = storePage(home, "1").getView();
        AppRun.click(male.findViewById(R.id.ll_item0));
        final ClassifyActivity classify = AppRun.follow(ClassifyActivity.class);
        // The category screen loads asynchronously; gridview1 is expected to hold two entries once
        // it is ready.
        AppRun.waitFor("categories", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(classify.findViewById(android.R.id.content), R.id.gridview1) == 2;
            }
        });
        // The first heading reads "男生", so the user's own channel is listed first.
        assertEquals("男生", ((TextView) classify.findViewById(R.id.tv_datatype1)).getText().toString());
        View content = classify.findViewById(android.R.id.content);
        // An entry from the second grid carries type_id "3" in the intent it starts.
        assertEquals("3", tapItem(content, R.id.gridview2, 0, ClassifyFourListActivity.class).getStringExtra("type_id"));
        // AppRun.open starts the list screen with the intent produced by tapping the first
        // category, so the screen sees the same extras a real tap gives it.
        ClassifyFourListActivity lists = AppRun.open(ClassifyFourListActivity.class, tapItem(content, R.id.gridview1, 0, ClassifyFourListActivity.class));
        assertEquals("玄幻魔法", ((TextView) lists.findViewById(R.id.tv_title)).getText().toString());
        final List<ClassifySecondFragment> tabs = fragments(lists, ClassifySecondFragment.class);
        assertEquals(4, tabs.size());
        // The first tab's first page holds two books and the fourth tab holds one.
        AppRun.waitFor("category lists", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.get(0).dataBeens.size() == 2 && tabs.get(3).dataBeens.size() == 1;
            }
        });
        assertEquals("1001", tabs.get(0).dataBeens.get(0).getBook_id());
        assertEquals("1002", tabs.get(3).dataBeens.get(0).getBook_id());
        // An upward drag loads the next page, which adds one book for a total of 3.
        pull(tabs.get(0).getView().findViewById(R.id.refreshLayout), false);
        AppRun.waitFor("page 2", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.get(0).dataBeens.size() == 3;
            }
        });
        // Moves the clock 2.1 s, as loadMoreFailingOnce also does between drags, before asking for
        // another page.
        later(2100);
        pull(tabs.get(0).getView().findViewById(R.id.refreshLayout), false);
        // The next page does not exist, so a toast appears and the list keeps its 3 items.
        waitToast("没有更多数据");
        assertEquals(3, tabs.get(0).dataBeens.size());
    }

    /** J5: the rank tab pages to the 404 end (no more, the list stays), a filter reloads it; a store shortcut opens ThreeListActivity's periods. */
    @Test
    public void j5_ranks() {
        MainActivity2 home = AppRun.launchToHome();
        AppRun.click(home.findViewById(R.id.ll_item2));
        // RankFragment is found in the activity's own fragment manager and must be the single tab
        // shown after tapping ll_item2.
        final RankFragment rank = fragment(home, RankFragment.class);
        assertSame(rank, shownTab(home));
        rankSize(rank, 2);
        assertTrue(rank.dataBeens.get(0).getBook_id().matches("100[1-4]")); // male books; the order moves with readers
        // One upward drag takes the rank list from 2 to 4 items.
        pull(rank.getView().findViewById(R.id.refreshLayout), false);
        rankSize(rank, 4);
        later(2100);
        // waitToast only looks at the latest toast, so clearing earlier toasts makes sure the
        // match comes from this third pull.
        ShadowToast.reset();
        // The third page is the 404 end, and the asserts below require the list to keep all 4
        // items.
        pull(rank.getView().findViewById(R.id.refreshLayout), false);
        waitToast("没有更多数据");
        assertEquals(4, rank.dataBeens.size());
        later(200);
        // The second filter title reloads the list with 2 female books in place of the paged male
        // ones.
        AppRun.click(titles((MagicIndicator) rank.getView().findViewById(R.id.magic_indicator1)).get(1));
        rankSize(rank, 2);
        assertTrue(rank.dataBeens.get(0).getBook_id().matches("100[56]")); // female books

        AppRun.click(home.findViewById(R.id.ll_item1));
        // ll_more1 on the male store page opens ThreeListActivity with the "人气榜" ranking.
        AppRun.click(storePage(home, "1").getView().findViewById(R.id.ll_more1));
        ThreeListActivity three = AppRun.follow(ThreeListActivity.class);
        assertEquals("人气榜", ((TextView) three.findViewById(R.id.tv_title)).getText().toString());
        // The ranking screen holds three ClassifySecondFragment period tabs, and each one must
        // reach 2 items.
        final List<ClassifySecondFragment> periods = fragments(three, ClassifySecondFragment.class);
        assertEquals(3, periods.size());
        AppRun.waitFor("three periods", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (ClassifySecondFragment f : periods) {
                    if (f.dataBeens.size() != 2) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /** J4/J5 rule: a load-more that fails (no server) is asked for again by the next one, in the rank tab and in a ranking's period list. */
    @Test
    public void j4_j5_loadMoreAfterAFailureGetsTheSamePage() {
        MainActivity2 home = AppRun.launchToHome();
        AppRun.click(home.findViewById(R.id.ll_item2));
        RankFragment rank = fragment(home, RankFragment.class);
        rankSize(rank, 2);
        // One load-more is made with no server. If that failure had still advanced the page
        // counter, the retry would ask for page 3, which j5_ranks shows is the end, and the list
        // would stay at 2 instead of reaching 4.
        loadMoreFailingOnce(rank.getView().findViewById(R.id.refreshLayout), "网络错误，请检查网络设置");
        rankSize(rank, 4);

        // Starts the ranking screen directly with the same arguments as the store shortcut, so the
        // period list gets the same retry check.
        ThreeListActivity.startActivity(home, "1", "1", "人气榜");
        final ClassifySecondFragment week = fragments(AppRun.follow(ThreeListActivity.class), ClassifySecondFragment.class).get(0);
        AppRun.waitFor("page 1", () -> week.dataBeens.size() == 2);
        // In the period list a failed load shows "没有更多数据" rather than the network-error text the
        // rank tab shows.
        loadMoreFailingOnce(week.getView().findViewById(R.id.refreshLayout), "没有更多数据");
        AppRun.waitFor("page 2", () -> week.dataBeens.size() == 4);
    }

    /** A load-more with no server, which shows its toast, then 2.1 s later a second one with the server back. */
    private static void loadMoreFailingOnce(View refreshLayout, String toast) {
        // Points the app at port 1 on the local host, so the next request fails to connect.
        System.setProperty("reader.server", "http://127.0.0.1:1");
        pull(refreshLayout, false);
        waitToast(toast);
        // Calling AppRun.server() again points the app back at the book server before the retry.
        AppRun.server();
        // Waits 2.1 s so the failed load-more has ended before the next drag starts a new one.
        later(2100);
        pull(refreshLayout, false);
    }

    /** J3 rule: the store tab's view made again (detached, attached) shows its channel pages in the new pager, under two titles. */
    @Test
    public void j3_storeViewMadeAgain() {
        MainActivity2 home = AppRun.launchToHome();
        AppRun.click(home.findViewById(R.id.ll_item1));
        BookStoreFragment store = fragment(home, BookStoreFragment.class);
        // Detaching and then attaching with commitNow destroys and rebuilds the fragment's view at
        // once, giving it a new pager and indicator.
        home.getSupportFragmentManager().beginTransaction().detach(store).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(store).commitNow();
        final View pager = store.getView().findViewById(R.id.view_pager);
        AppRun.waitFor("the male channel in the pager", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppRun.shownTexts(pager).contains("星火长夜");
            }
        });
        // Exactly two titles, one per channel, must appear in the new indicator.
        assertEquals(2, titles(store.getView().findViewById(R.id.magic_indicator)).size());
    }

    /** J33: a newer minor version on the server: MainActivity2 prompts dialog_update and 更新 downloads the package. */
    @Test
    public void j33_updatePromptAndDownload() {
        BookServer server = AppRun.server();
        // A newer minor version than the "5.8.7" that the @After method restores.
        server.appVersion = "5.9.0";
        AppRun.launchToHome();
        // Lets the delayed start-up update check run.
        later(600);
        // The update dialog is recognised by its tv_content view, which sets it apart from other
        // dialogs such as the gender one.
        final Dialog update = waitDialog(R.id.tv_content);
        assertTrue(((TextView) update.findViewById(R.id.tv_content)).getText().toString().contains("5.9.0"));
        // Tapping tv_addbookshelf in this dialog starts the download, which ends with the "下载完成"
        // toast.
        AppRun.click(update.findViewById(R.id.tv_addbookshelf));
        waitToast("下载完成");
        File dir = RuntimeEnvironment.getApplication().getExternalCacheDir();
        // getExternalCacheDir can return null, so the package file is looked for in the internal
        // cache dir in that case.
        assertTrue(new File(dir != null ? dir : RuntimeEnvironment.getApplication().getCacheDir(), "reader-5.9.0.apk").isFile());
    }

    /** J33 rules: the manual check in SettingActivity2 (from the drawer) says 已是最新版本 at the same version; a declined forced update closes MainActivity2. */
    @Test
    public void j33_manualCheckAndForcedUpdate() {
        MainActivity2 home = AppRun.launchToHome();
        // ll_set in the drawer opens SettingActivity2.
        AppRun.click(home.findViewById(R.id.ll_set));
        SettingActivity2 settings = AppRun.follow(SettingActivity2.class);
        ShadowToast.reset();
        // feedBack starts the manual version check, which at the same version ends with the
        // "已是最新版本" toast.
        AppRun.click(settings.findViewById(R.id.feedBack));
        waitToast("已是最新版本");
        later(600); // the first home's own start-up check, at the same version
        AppRun.settle(500);

        // A major version bump is used for the forced case; the dialog it brings cannot be
        // cancelled, and declining it finishes the activity.
        AppRun.server().appVersion = "6.0.0";
        MainActivity2 forced = AppRun.launchToHome();
        later(600);
        Dialog update = waitDialog(R.id.tv_content);
        assertFalse(shadowOf(update).isCancelable());
        AppRun.click(update.findViewById(R.id.tv_cancel));
        assertTrue(forced.isFinishing());
    }

    // ---- what the tests share ----

    /** Runs the main looper's clock forward (posted delays such as the 500 ms start check). */
    private static void later(long ms) {
        // idleFor runs every main-looper task that falls due within the given time, in order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Only the activity's own fragment manager is searched, not child managers, and the results
     * keep that manager's order.
     */
    private static <T extends Fragment> List<T> fragments(FragmentActivity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                found.add(type.cast(f));
            }
        }
        return found;
    }

    /**
     * Returns the first match; with no match the get(0) call throws instead of returning null.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return fragments(activity, type).get(0);
    }

    /** The bottom tab's page that is not hidden. */
    private static Fragment shownTab(MainActivity2 home) {
        // Fails if more than one tab fragment is visible, and returns null if none is.
        Fragment shown = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if ((f instanceof BookShelfFragment || f instanceof BookStoreFragment || f instanceof RankFragment) && !f.isHidden()) {
                assertTrue(shown == null);
                shown = f;
            }
        }
        return shown;
    }

    private static BookStoreSecondFragment storePage(MainActivity2 home, String dataType) {
        // The channel pages live in BookStoreFragment's child manager and are matched by their
        // "data_type" argument.
        for (Fragment f : fragment(home, BookStoreFragment.class).getChildFragmentManager().getFragments()) {
            if (dataType.equals(f.getArguments().getString("data_type"))) {
                return (BookStoreSecondFragment) f;
            }
        }
        throw new AssertionError("no store page " + dataType);
    }

    private static int count(View root, int listId) {
        AdapterView<?> list = (AdapterView<?>) root.findViewById(listId);
        // Returns 0 while the list has no adapter yet, so polling predicates can call it before
        // the first load ends.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Taps a list item the way the list does and returns the intent of the screen it started. */
    private static Intent tapItem(View root, int listId, int position, Class<?> opens) {
        AdapterView<?> list = (AdapterView<?>) root.findViewById(listId);
        // Builds a fresh item view with no view to recycle and clicks it through performItemClick,
        // so the list's own item listener runs the same way a real tap would.
        View item = list.getAdapter().getView(position, null, list);
        list.performItemClick(item, position, list.getAdapter().getItemId(position));
        // AppRun.nextStarted supplies the intent this tap started, and its component must name the
        // expected screen.
        Intent started = AppRun.nextStarted();
        assertEquals(opens.getName(), started.getComponent().getClassName());
        return started;
    }

    /** The tab titles of a magic indicator, in order. */
    private static List<View> titles(View root) {
        // Searches depth-first in child order, so the titles come back in on-screen order.
        List<View> found = new ArrayList<>();
        if (root instanceof IPagerTitleView) {
            found.add(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(titles(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    /**
     * Finger drags on a refresh layout: down pulls to refresh; up scrolls its list to the end (the list
     * keeps that drag), then pulls it up to load more.
     */
    static void pull(View layout, boolean down) {
        // Down uses one drag. Up uses two: the first scrolls the list to its end and the second
        // then pulls past the end to load more.
        for (int n = down ? 1 : 2; n > 0; n--) {
            // Each drag starts 10 px inside the top edge (down) or the bottom edge (up).
            float x = layout.getWidth() / 2f, y = down ? 10 : layout.getHeight() - 10;
            long t = SystemClock.uptimeMillis();
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 40; i++) {
                // Forty steps of +20 px make an 800 px pull down; steps of -40 px make a 1600 px
                // drag up.
                y += down ? 20 : -40;
                layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
            }
            // Move events are 16 ms apart, so the release comes 656 ms after the press.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 41 * 16, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    private static void rankSize(final RankFragment rank, final int size) {
        AppRun.waitFor("rank list of " + size, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rank.dataBeens.size() == size;
            }
        });
    }

    private static void waitToast(final String text) {
        AppRun.waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast is compared, so an older toast with the same text still
                // matches unless ShadowToast.reset() was called first.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits for a shown dialog holding this view. */
    private static Dialog waitDialog(final int viewId) {
        AppRun.waitFor("dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(viewId) != null;
            }
        });
        // Returns the same latest dialog the predicate just checked.
        return ShadowDialog.getLatestDialog();
    }
}
