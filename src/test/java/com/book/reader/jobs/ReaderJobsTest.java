package com.book.reader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.book.reader.AppRun;
import com.book.reader.R;
import com.book.reader.base.BaseActivity;
import com.book.reader.bean.Recommend;
import com.book.reader.db.BookDownLoadInfo;
import com.book.reader.manager.CacheManager;
import com.book.reader.manager.SettingManager;
import com.book.reader.ui.activity.BookDetailActivity2;
import com.book.reader.ui.activity.BookFontActivity;
import com.book.reader.ui.activity.BookMoreSetActivity;
import com.book.reader.ui.activity.BookSourceListActivity2;
import com.book.reader.ui.activity.MainActivity2;
import com.book.reader.ui.activity.ReadActivity2;
import com.book.reader.ui.activity.ReadActivity3;
import com.book.reader.ui.activity.SameRecommendActivity;
import com.book.reader.ui.activity.SettingActivity2;
import com.book.reader.utils.FileUtils;
import com.book.reader.utils.ScreenUtils;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.view.readview.BaseReadView2;
import com.book.reader.view.readview.BaseReadView3;
import com.book.reader.view.readview.OverlappedWidget3;
import com.book.reader.view.readview.PageFactory;
import com.book.reader.view.readview.SlideWidget3;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The reader jobs: reading, the page's look, fonts, listening, volume keys, feedback, refreshing chapters, more settings. */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {
    private static final String BOOK = "1001";

    /** J9: the detail's 开始阅读 -> chapter 1 fetched, decrypted, saved and shown; taps, drags, the chapter buttons and bar turn. */
    @Test
    public void readChapterByChapter() throws Exception {
        BookDetailActivity2 detail = openDetail(AppRun.launchToHome());
        click(detail, R.id.ll_read);
        final ReadActivity3 read = reader();
        assertEquals(serverText(1), saved(1));
        assertEquals(serverText(1), shown(read));

        touch(page(read), 0.9f, 0.9f, 0.9f);           // a tap on the right: the next page, chapter 2, not fetched yet
        AppRun.waitFor("chapter 2", () -> serverText(2).equals(shown(read)));
        touch(page(read), 0.9f, 0.2f, 0.5f, 0.8f);     // a drag to the right: back
        assertEquals(serverText(1), shown(read));
        click(read, R.id.bottom_pre);
        assertEquals("没有上一章了", ShadowToast.getTextOfLatestToast());
        prefetched();
        touch(page(read), 0.9f, 0.9f, 0.9f);           // two taps, the second while the first turn still slides
        touch(page(read), 0.9f, 0.9f, 0.9f);
        assertEquals(serverText(3), shown(read));
        assertTrue("the page shown is the one drawn", shownIsDrawn(read));
        click(read, R.id.bottom_pre);
        click(read, R.id.bottom_pre);
        click(read, R.id.bottom_next);
        click(read, R.id.bottom_next);
        assertEquals(serverText(3), shown(read));
        click(read, R.id.bottom_next);                 // past the last chapter
        assertEquals("没有下一章了", ShadowToast.getTextOfLatestToast());
        assertStarted(SameRecommendActivity.class);
        click(read, R.id.bottom_pre);
        assertEquals(serverText(2), shown(read));
        assertEquals(2, SettingManager.getInstance().getReadProgress(BOOK)[0]);

        touch(page(read), 0.5f, 0.5f, 0.5f);           // the menu: its chapter bar on chapter 2, dragged to the end
        SeekBar chapters = (SeekBar) read.findViewById(R.id.seek_bar_chapter);
        assertEquals(1, chapters.getProgress());
        idle(50);
        touch(chapters, 0.5f, 0.6f, 1f, 1f);
        assertEquals("第3章", text(read, R.id.tv_popu_chapter_name));
        assertEquals("3/3", text(read, R.id.tv_popu_chapter_number));
        assertEquals(serverText(3), shown(read));
        assertEquals(3, SettingManager.getInstance().getReadProgress(BOOK)[0]);

        read.finish();
        click(detail, R.id.ll_read);
        assertEquals(serverText(3), shown(reader()));  // opened again where it was left
    }

    /** J10: theme, night and eye-care, 日/夜, font size, line spacing, brightness (auto: the bar leaves the font), flip mode and orientation: stored and shown. */
    @Test
    public void changeTheLookOfThePage() {
        ReadActivity3 read = openReader(AppRun.launchToHome());
        click(read, R.id.tvBookReadSettings);
        assertEquals(View.VISIBLE, read.findViewById(R.id.rlReadAaSet).getVisibility());

        RecyclerView themes = (RecyclerView) read.findViewById(R.id.gvTheme);
        themes.getChildAt(5).performClick();          // the sixth swatch is theme 7
        idle(50);
        assertEquals(7, SettingManager.getInstance().getReadTheme());
        assertEquals(color(R.color.read_theme_fenred), pageBackground(read));
        click(read, R.id.ll_btn_night_mode);
        assertEquals(1, SharedPreferencesUtil.getInstance().getInt("theme_tempState", 0));
        assertEquals(color(R.color.read_theme_night), pageBackground(read));
        assertEquals(color(R.color.chapter_content_night2), pagePaint(read).getColor());
        click(read, R.id.ll_btn_night_mode);          // night off: back to the chosen theme
        assertEquals(0, SharedPreferencesUtil.getInstance().getInt("theme_tempState", 0));
        assertEquals(7, SettingManager.getInstance().getReadTheme());
        assertEquals(color(R.color.read_theme_fenred), pageBackground(read));
        click(read, R.id.ll_btn_green_mode);
        assertEquals(2, SharedPreferencesUtil.getInstance().getInt("theme_tempState", 0));
        assertEquals(color(R.color.read_theme_green2), pageBackground(read));
        click(read, R.id.tvBookReadMode);             // 日/夜: night over the chosen theme, then day again
        assertEquals(color(R.color.read_theme_night), pageBackground(read));
        click(read, R.id.tvBookReadMode);
        assertEquals(color(R.color.read_theme_fenred), pageBackground(read));
        assertEquals(7, SettingManager.getInstance().getReadTheme());
        click(read, R.id.tvBookReadSettings);

        click(read, R.id.tvFontsizePlus);
        assertEquals(ScreenUtils.dpToPxInt(12 + 5 * 1.7f), SettingManager.getInstance().getReadFontSize());
        assertEquals("45", text(read, R.id.tv_show_fontsize));
        assertEquals(ScreenUtils.dpToPxInt(12 + 5 * 1.7f), pagePaint(read).getTextSize(), 0);
        click(read, R.id.img_linespace_plus);
        assertEquals(14, SettingManager.getInstance().getLineSpace());
        assertEquals("14", text(read, R.id.tv_show_linespace));
        int brightness = SettingManager.getInstance().getReadBrightness();
        click(read, R.id.ivBrightnessPlus);
        assertEquals(brightness + 2, SettingManager.getInstance().getReadBrightness());
        assertEquals((brightness + 2) / 100f, read.getWindow().getAttributes().screenBrightness, 0.001f);
        CompoundButton system = (CompoundButton) read.findViewById(R.id.ck_system_light);
        assertFalse(system.isChecked());              // a manual brightness unticks "system"; ticking it again sticks
        system.setChecked(true);
        assertTrue(system.isChecked());
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, read.getWindow().getAttributes().screenBrightness, 0.001f);
        SettingManager.getInstance().saveAutoBrightness(true);   // auto brightness: a drag of the bar leaves the font alone
        SeekBar bar = (SeekBar) read.findViewById(R.id.seekbarLightness);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 10, true);
        assertEquals(ScreenUtils.dpToPxInt(12 + 5 * 1.7f), SettingManager.getInstance().getReadFontSize());

        String text = shown(read);
        click(read, R.id.tvPageModeSlide);
        assertEquals(1, SharedPreferencesUtil.getInstance().getInt("flipStyle", 0));
        assertTrue(page(read) instanceof SlideWidget3);
        assertEquals(text, shown(read));
        click(read, R.id.tvPageModeOver);
        assertTrue(page(read) instanceof OverlappedWidget3);
        assertEquals(0, SharedPreferencesUtil.getInstance().getInt("flipStyle", 1));

        click(read, R.id.img_chenge_screen_mode);
        assertEquals(0, SettingManager.getInstance().getScreenMode());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, read.getRequestedOrientation());
    }

    /** J17: 字体 -> the server's font list, the font downloaded and used, the reader told; then the default again. */
    @Test
    public void chooseAReadingFont() throws Exception {
        ReadActivity3 read = openReader(AppRun.launchToHome());
        click(read, R.id.tvBookReadSettings);
        click(read, R.id.tv_font);
        BookFontActivity fonts = AppRun.follow(BookFontActivity.class);
        final ListView list = (ListView) fonts.findViewById(R.id.list);
        waitForText(list, "下载");
        assertEquals(2, list.getAdapter().getCount());
        assertNotNull(AppRun.findText(list, "使用中"));  // 默认字体
        AppRun.findText(list, "下载").performClick();
        waitForText(list, "使用");
        String url = "https://www.reader.example/s/font/DejaVuSans.ttf";
        assertEquals(read(new File("stubs/server/data/font/DejaVuSans.ttf")), read(FileUtils.getTypeFaceFile(url)));
        AppRun.findText(list, "使用").performClick();
        idle(50);
        assertEquals(url, SettingManager.getInstance().getTypeFace());
        assertFalse(Typeface.DEFAULT.equals(((TextView) fonts.findViewById(R.id.tv_example1)).getTypeface()));
        assertEquals(Activity.RESULT_OK, shadowOf(fonts).getResultCode());
        assertEquals(Typeface.DEFAULT, pagePaint(read).getTypeface());
        returnResult(read, fonts);
        assertFalse(Typeface.DEFAULT.equals(pagePaint(read).getTypeface()));

        AppRun.findText(list, "使用").performClick();   // 默认字体
        idle(50);
        assertEquals("default_typeface_url", SettingManager.getInstance().getTypeFace());
        assertEquals(Typeface.DEFAULT, ((TextView) fonts.findViewById(R.id.tv_example1)).getTypeface());
    }

    /** J18: 听书 reads the page aloud and turns to the next as the utterances end; quitting stops it; at the book's end it stops once; the last page can be heard again. */
    @Test
    public void listenToTheBook() {
        final ReadActivity3 read = openReader(AppRun.launchToHome());
        prefetched();
        click(read, R.id.tvBookReadListen);
        final View panel = read.findViewById(R.id.speech_bottom_view);
        AppRun.waitFor("speech", () -> panel.getVisibility() == View.VISIBLE);
        assertEquals(serverText(1), shown(read));
        AppRun.waitFor("turned by speech", () -> serverText(2).equals(shown(read)));
        panel.findViewById(R.id.quitSpeechView).performClick();
        idle(50);
        assertEquals(View.GONE, panel.getVisibility());
        AppRun.settle(3000);
        assertEquals(serverText(2), shown(read));

        while (AppRun.nextStarted() != null) ;
        click(read, R.id.tvBookReadListen);
        AppRun.waitFor("speech again", () -> panel.getVisibility() == View.VISIBLE);
        AppRun.waitFor("read to the end", () -> panel.getVisibility() == View.GONE);
        AppRun.settle(2000);
        assertEquals(3, SettingManager.getInstance().getReadProgress(BOOK)[0]);
        assertStarted(SameRecommendActivity.class);
        assertNull(AppRun.nextStarted());

        click(read, R.id.tvBookReadListen);                  // again on the last page: it is read, then it stops
        AppRun.waitFor("speaking", () -> panel.getVisibility() == View.VISIBLE);
        AppRun.waitFor("the last page read", () -> panel.getVisibility() == View.GONE);
        touch(page(read), 0.9f, 0.9f, 0.9f);                 // a tap on the right past the end
        touch(page(read), 0.5f, 0.5f, 0.5f);                 // the menu
        click(read, R.id.tvBookReadListen);
        AppRun.waitFor("speaking", () -> panel.getVisibility() == View.VISIBLE);
        AppRun.waitFor("read after the tap", () -> panel.getVisibility() == View.GONE);
        assertEquals(3, SettingManager.getInstance().getReadProgress(BOOK)[0]);
    }

    /** J19: the settings switch turns volume-key paging off and on; the reader turns pages with the keys only when on. */
    @Test
    public void volumeKeysTurnPages() {
        MainActivity2 home = AppRun.launchToHome();
        CompoundButton flip = volumeSwitch(home);
        assertTrue(flip.isChecked());
        flip.performClick();
        assertFalse(SettingManager.getInstance().isVolumeFlipEnable());
        ReadActivity3 read = openReader(home);
        prefetched();
        key(read, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(serverText(1), shown(read));

        volumeSwitch(home).performClick();
        assertTrue(SettingManager.getInstance().isVolumeFlipEnable());
        key(read, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(serverText(2), shown(read));
        key(read, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(serverText(1), shown(read));
    }

    /** J20: more -> 反馈 with a preset reason and words, then the quick 报错: both reach the server; a later 反馈 is answered as feedback. J22 from the menu. */
    @Test
    public void reportAChapterError() {
        ReadActivity3 read = openReader(AppRun.launchToHome());
        List<Map<String, String>> reports = AppRun.server().feedback;
        int before = reports.size();
        Dialog dialog = feedback(read);
        dialog.findViewById(R.id.tv_feedback).performClick();   // nothing chosen or written
        assertEquals("请选择或填写问题、意见", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        send(dialog);
        Map<String, String> report = reports.get(before);
        assertEquals(BOOK, report.get("book_id"));
        assertEquals("1", report.get("chapter_id"));
        assertEquals("第一章 荒原上的灯", report.get("chapter_title"));
        assertEquals("3", report.get("type"));
        assertEquals("第二段重复了", report.get("desc"));

        click(read, R.id.tv_report_error);
        AppRun.waitFor("error report", () -> reports.size() == before + 2);
        assertEquals("0", reports.get(before + 1).get("type"));
        assertEquals("用户点击了报错按钮", reports.get(before + 1).get("desc"));
        AppRun.waitFor("answer", () -> AppRun.shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("提示\n错误提交成功"));
        ShadowDialog.getLatestDialog().dismiss();
        ShadowToast.reset();
        send(feedback(read));
        AppRun.waitFor("feedback again", () -> reports.size() == before + 3);

        click(read, R.id.img_read_more);
        popupClick(R.id.ll_share);
        AppRun.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        ClipboardManager clipboard = (ClipboardManager) read.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("下载地址https://www.reader-app.example/"));
    }

    /** The menu's 反馈 dialog. */
    private static Dialog feedback(ReadActivity3 read) {
        click(read, R.id.img_read_more);
        popupClick(R.id.ll_feedback);
        return ShadowDialog.getLatestDialog();
    }

    /** A preset reason and words, sent: the dialog closes and the answer is toasted. */
    private static void send(Dialog dialog) {
        dialog.findViewById(R.id.ll_3).performClick();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("第二段重复了");
        dialog.findViewById(R.id.tv_feedback).performClick();
        assertFalse(dialog.isShowing());
        AppRun.waitFor("feedback", () -> "反馈成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** J23: 换源 -> a source's popup: 22 fetches the current chapter anew, 23 drops all chapter files and counts first. */
    @Test
    public void refreshChaptersFromTheSourceList() {
        ReadActivity3 read = openReader(AppRun.launchToHome());
        prefetched();
        write(1, "乱码乱码乱码乱码乱码乱码");
        BookSourceListActivity2 sources = openSources(read);
        ListView others = (ListView) sources.findViewById(R.id.list2);
        assertEquals(2, others.getAdapter().getCount());
        assertNotNull(AppRun.findText(sources.findViewById(R.id.list), "顶点小说"));
        others.performItemClick(null, 0, 0);
        popupClick(R.id.pop_change_source_single_txt);
        assertEquals(22, shadowOf(sources).getResultCode());
        assertTrue(sources.isFinishing());
        returnResult(read, sources);
        AppRun.waitFor("chapter 1 again", () -> serverText(1).equals(saved(1)));
        assertEquals(serverText(1), shown(read));

        BookDownLoadInfo info = new BookDownLoadInfo(null, BOOK, "星火长夜", "3", "3", "3", false);
        CacheManager.getInstance().saveDownloadInfos(Collections.singletonList(info));
        sources = openSources(read);
        ((ListView) sources.findViewById(R.id.list2)).performItemClick(null, 1, 1);
        popupClick(R.id.pop_change_source_all_txt);
        // the files are looked at before the main thread runs again: the refetch's answers and prefetches land there
        shadowOf(read).receiveResult(sources.getIntent(), shadowOf(sources).getResultCode(), shadowOf(sources).getResultIntent());
        assertNull(CacheManager.getInstance().getChapterFile(BOOK, 2));
        assertNull(CacheManager.getInstance().getChapterFile(BOOK, 3));
        assertEquals("0", CacheManager.getInstance().getDownloadInfo(BOOK).get(0).getDownloaded_count());
        AppRun.waitFor("chapter 1 fetched", () -> serverText(1).equals(saved(1)));
    }

    /** J24: 更多 -> the switch for the next page on the left side is saved and shown again; a tap on the left then turns forward. */
    @Test
    public void moreReadingSettings() {
        final ReadActivity3 read = openReader(AppRun.launchToHome());
        click(read, R.id.tvBookReadSettings);
        click(read, R.id.tv_bottom_more_set);
        BookMoreSetActivity more = AppRun.follow(BookMoreSetActivity.class);
        CompoundButton next = (CompoundButton) more.findViewById(R.id.switch_screen_next);
        assertFalse(next.isChecked());
        next.performClick();
        assertTrue(SettingManager.getInstance().getSwitchScreenNext());
        more.finish();
        click(read, R.id.tv_bottom_more_set);
        assertTrue(((CompoundButton) AppRun.follow(BookMoreSetActivity.class).findViewById(R.id.switch_screen_next)).isChecked());
        prefetched();
        touch(page(read), 0.5f, 0.5f, 0.5f);           // the menu away
        touch(page(read), 0.9f, 0.1f, 0.1f);           // a tap on the left
        until("chapter 2", () -> serverText(2).equals(shown(read)));
    }

    /**
     * The chapter the shelf asks for but the server doesn't have: the failure page, nothing saved but the chapter's
     * state; its 重新加载 asks again; a turn back shows the chapter before it.
     */
    @Test
    public void aChapterTheServerLacksShowsTheFailurePage() {
        MainActivity2 home = AppRun.launchToHome();
        Recommend.RecommendBooks book = new Recommend.RecommendBooks();
        book._id = BOOK;
        ReadActivity3.startActivity(home, book, 4, "星火长夜", 5);  // as the shelf does with its chapter count
        final ReadActivity3 read = AppRun.follow(ReadActivity3.class);
        until("failure page", () -> page(read).isPrepared && !loading(read));
        assertEquals(4, page(read).getReadPos()[0]);
        assertTrue(page(read).getLines().isEmpty());
        assertNull(CacheManager.getInstance().getChapterFile(BOOK, 4));
        assertEquals("1", CacheManager.getInstance().getBookContentState(BOOK, "4"));

        touch(page(read), 0.02f, 0.99f, 0.99f);        // a tap at the top right: nothing
        press(page(read), 0.5f, 0.5f, 0.5f);           // 重新加载, in the middle of the failure page
        assertTrue(loading(read));
        until("retried", () -> !loading(read));
        assertTrue(page(read).getLines().isEmpty());

        touch(page(read), 0.9f, 0.1f, 0.1f);           // a tap on the left: back
        until("chapter 3", () -> serverText(3).equals(shown(read)));
    }

    /** The older reader on a saved chapter without words: the failure page; after a tap at the top right, its 重新加载 fetches the chapter. */
    @Test
    public void theOlderReaderRetriesAChapterWithoutWords() throws Exception {
        MainActivity2 home = AppRun.launchToHome();
        Files.write(FileUtils.getChapterFile(BOOK, 1).toPath(), "\n".getBytes(StandardCharsets.UTF_8));
        CacheManager.getInstance().saveBookContentState(BOOK, "1", "1");
        Recommend.RecommendBooks book = new Recommend.RecommendBooks();
        book._id = BOOK;
        ReadActivity2.startActivity(home, book, "星火长夜", 3);
        final ReadActivity2 read = AppRun.follow(ReadActivity2.class);
        FrameLayout frame = (FrameLayout) read.findViewById(R.id.flReadWidget);
        final BaseReadView2 page = (BaseReadView2) frame.getChildAt(0);
        until("failure page", () -> page.isPrepared && !loading(read));
        assertTrue(page.getLines().isEmpty());

        touch(page, 0.02f, 0.99f, 0.99f);              // a tap at the top right: nothing
        press(page, 0.5f, 0.5f, 0.5f);                 // 重新加载
        assertTrue(loading(read));
        until("chapter 1", () -> !page.getLines().isEmpty());
        assertEquals(serverText(1), saved(1));
    }

    // ---- how a user gets there and what the screen shows ----

    /** The book's detail as the store, search and shelf open it, with its chapter count known. */
    private static BookDetailActivity2 openDetail(Activity from) throws Exception {
        BookDetailActivity2.startActivity(from, BOOK, "");
        final BookDetailActivity2 detail = AppRun.follow(BookDetailActivity2.class);
        final Field count = BookDetailActivity2.class.getDeclaredField("chapterCount");
        count.setAccessible(true);
        AppRun.waitFor("chapter list", () -> count.getInt(detail) == 3);
        AppRun.waitFor("detail", () -> ((TextView) detail.findViewById(R.id.tv_book_title)).getText().length() > 0);
        return detail;
    }

    /** The reader as the detail's 开始阅读 starts it (J9 goes that way). */
    private static ReadActivity3 openReader(Activity from) {
        Recommend.RecommendBooks book = new Recommend.RecommendBooks();
        book._id = BOOK;
        ReadActivity3.startActivity(from, book, "星火长夜", 3);
        return reader();
    }

    /** The reader started, its first page shown, and the menu opened by a tap in the middle of the page. */
    private static ReadActivity3 reader() {
        final ReadActivity3 read = AppRun.follow(ReadActivity3.class);
        AppRun.waitFor("first page", () -> page(read).isPrepared && !page(read).getLines().isEmpty());
        touch(page(read), 0.5f, 0.5f, 0.5f);
        return read;
    }

    /** The reader fetches the chapters around the one shown shortly after it arrives. */
    private static void prefetched() {
        idle(400);
        AppRun.waitFor("chapters 2 and 3", () -> saved(2) != null && saved(3) != null);
    }

    private static BookSourceListActivity2 openSources(ReadActivity3 read) {
        click(read, R.id.tv_change_source);
        return AppRun.follow(BookSourceListActivity2.class);
    }

    private static CompoundButton volumeSwitch(MainActivity2 home) {
        click(home, R.id.ll_set);
        return (CompoundButton) AppRun.follow(SettingActivity2.class).findViewById(R.id.noneCoverCompat);
    }

    private static void popupClick(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** The screen that was started for a result has finished: its caller gets the result. */
    private static void returnResult(Activity caller, Activity started) {
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        idle(50);
    }

    private static void assertStarted(Class<?> type) {
        Intent next;
        while ((next = AppRun.nextStarted()) != null) {
            if (next.getComponent().getClassName().equals(type.getName())) return;
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    private static void click(Activity screen, int id) {
        assertTrue(screen.findViewById(id).performClick());
        idle(50);
    }

    /** Runs the main thread's work due within ms (the reader posts some of its steps for later). */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for the condition with the main thread's clock running (the reader dismisses its loading dialog later). */
    private static void until(String what, Callable<Boolean> condition) {
        AppRun.waitFor(what, () -> {
            idle(50);
            return condition.call();
        });
    }

    private static void key(Activity screen, int code) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle(50);
    }

    /** A finger at fy of the view's height, down at the first fraction of its width, moved through the others, up at the last. */
    private static void touch(View view, float fy, float... xs) {
        press(view, fy, xs);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The touch alone: what it posts, and an answer that comes meanwhile, waits for the next idle. */
    private static void press(View view, float fy, float... xs) {
        AppRun.settle(350);  // the page ignores a touch that follows the last one within 300 ms
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() * fy;
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, view.getWidth() * xs[i], y, 0));
        }
    }

    private static BaseReadView3 page(ReadActivity3 read) {
        FrameLayout frame = (FrameLayout) read.findViewById(R.id.flReadWidget);
        return (BaseReadView3) frame.getChildAt(frame.getChildCount() - 1);
    }

    /** The text of the page shown, its paragraphs one a line, as the chapter's text has them. */
    private static String shown(ReadActivity3 read) {
        return String.join("", page(read).getLines()).replace("\u3000\u3000", "").replace("@", "\n").trim();
    }

    /** Whether the page the view shows is the bitmap the reader draws its current page into. */
    private static boolean shownIsDrawn(ReadActivity3 read) {
        try {
            Field shownPage = BaseReadView3.class.getDeclaredField("mCurPageBitmap");
            shownPage.setAccessible(true);
            Field drawnInto = BaseReadView3.class.getDeclaredField("mCurrentPageCanvas");
            drawnInto.setAccessible(true);
            Field target = Canvas.class.getDeclaredField("mBitmap");
            target.setAccessible(true);
            return target.get(drawnInto.get(page(read))) == shownPage.get(page(read));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The background colour the page was last drawn on, as Robolectric records what is drawn into a bitmap. */
    private static int pageBackground(ReadActivity3 read) {
        View page = page(read);
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(bitmap));
        String drawn = shadowOf(bitmap).getDescription();
        int at = drawn.lastIndexOf("erased with 0x") + 14;
        return (int) Long.parseLong(drawn.substring(at, at + 8), 16);
    }

    /** The paint the page's text is drawn with. */
    private static Paint pagePaint(ReadActivity3 read) {
        try {
            Field factory = BaseReadView3.class.getDeclaredField("pagefactory");
            factory.setAccessible(true);
            Field paint = PageFactory.class.getDeclaredField("mPaint");
            paint.setAccessible(true);
            return (Paint) paint.get(factory.get(page(read)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the screen's loading dialog shows. */
    private static boolean loading(Activity screen) {
        try {
            Field field = BaseActivity.class.getDeclaredField("mLoadingDialog");
            field.setAccessible(true);
            Dialog dialog = (Dialog) field.get(screen);
            return dialog != null && dialog.isShowing();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int color(int id) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void waitForText(final View root, final String text) {
        AppRun.waitFor(text, () -> AppRun.findText(root, text) != null);
    }

    private static String serverText(int n) {
        String text = read(new File("stubs/server/data/text/" + BOOK + "/" + n + ".txt"));
        return text.substring(text.indexOf('\n') + 1).trim();
    }

    private static String saved(int n) {
        File file = CacheManager.getInstance().getChapterFile(BOOK, n);
        return file == null ? null : read(file);
    }

    private static void write(int n, String text) {
        try {
            Files.write(CacheManager.getInstance().getChapterFile(BOOK, n).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
