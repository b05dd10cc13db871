/*
 * Drives the account and settings screens through the AppRun helpers against the book server, one
 * user job per test. Screens are reached by clicking views in the home screen's drawer fragment,
 * and opened activities are picked up with AppRun.follow. Account names end in System.nanoTime()
 * so they stay unique on a server that already holds earlier accounts. post and signIn talk to the
 * server directly and store the login answer under "UserInfo", so a test can start logged in
 * without going through the login screen. Steps that go over the network are awaited with waitFor
 * before anything is asserted.
 */
package com.book.reader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.book.reader.AppRun;
import com.book.reader.R;
import com.book.reader.bean.UserInfo;
import com.book.reader.db.BookShelfInfo;
import com.book.reader.db.FootPrintBean;
import com.book.reader.manager.CacheManager;
import com.book.reader.ui.activity.CustomerHelpActivity;
import com.book.reader.ui.activity.LoginActivity;
import com.book.reader.ui.activity.MainActivity2;
import com.book.reader.ui.activity.PersonInfoActivity;
import com.book.reader.ui.activity.RegisterActivity;
import com.book.reader.ui.activity.SettingActivity2;
import com.book.reader.ui.activity.SplashActivity2;
import com.book.reader.ui.activity.WebActivity;
import com.book.reader.utils.FileUtils;
import com.book.reader.utils.SharedPreferencesUtil;
import com.book.reader.utils.UserUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import net.cachapa.expandablelayout.ExpandableLayout;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account and settings screens, reached from the home screen's drawer, against the book server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** J28: register from the log-in screen; the checked mistakes, then the account comes back into its fields. */
    @Test
    public void registerFillsTheLoginScreen() {
        // The home screen is launched first because every drawer row this test uses belongs to it.
        MainActivity2 home = AppRun.launchToHome();
        AppRun.click(drawer(home, R.id.ll_login));
        LoginActivity login = AppRun.follow(LoginActivity.class);
        AppRun.click(login.findViewById(R.id.text_register));
        // The login screen starts registration for a result; the intent is kept so the result can
        // be handed back to the login screen later.
        Intent asked = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity register = AppRun.open(RegisterActivity.class, asked);
        String account = "reader" + System.nanoTime();
        // "12345" has five characters, one short of the six the screen requires, so it is refused
        // before anything is sent.
        fill(register, account, "12345", "12345");
        assertEquals("密码需6位数以上", ShadowToast.getTextOfLatestToast());
        fill(register, account, "123456", "123465");
        assertEquals("确认密码不一致", ShadowToast.getTextOfLatestToast());
        fill(register, account, "123456", "123456");
        // Registration goes to the server, so success is awaited through the screen finishing.
        waitFor("registration", register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(20, shadowOf(register).getResultCode());
        // Robolectric does not deliver activity results by itself; passing the register screen's
        // result code 20 and its intent lets the login screen fill in its fields.
        shadowOf(login).receiveResult(asked, 20, shadowOf(register).getResultIntent());
        assertEquals(account, text(login, R.id.edit_dengluming));
        assertEquals("123456", text(login, R.id.edit_password));

        // A second registration of the same account, with a different but valid password, must be
        // refused by the server and the screen must stay open.
        RegisterActivity again = AppRun.open(RegisterActivity.class, asked);
        fill(again, account, "abcdef", "abcdef");
        waitFor("the server's refusal", () -> "该账号已被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    /** J29: log in from the drawer; a wrong password is refused, the right one shows the nickname in the header. */
    @Test
    public void loginShowsTheNicknameInTheHeader() {
        String account = "login" + System.nanoTime();
        // The account is registered directly at the server so only the login path goes through the
        // UI.
        post("/User/register", account, "secret1");
        MainActivity2 home = AppRun.launchToHome();
        AppRun.click(drawer(home, R.id.ll_login));
        LoginActivity login = AppRun.follow(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_dengluming)).setText(account);
        ((EditText) login.findViewById(R.id.edit_password)).setText("secret2");
        AppRun.click(login.findViewById(R.id.text_login));
        waitFor("the refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused login, nothing counts as logged in and the screen stays open.
        assertFalse(UserUtils.isLogin());
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.edit_password)).setText("secret1");
        AppRun.click(login.findViewById(R.id.text_login));
        waitFor("the log-in", login::isFinishing);
        // A freshly registered account's nickname is its account name, which is what the drawer
        // header then shows.
        assertEquals(account, UserUtils.getUserInfo().getMsg().getNickname());
        assertFalse(UserUtils.getUserToken().isEmpty());
        assertEquals(account, text(drawer(home, R.id.tv_name)));
    }

    /** J30: the profile sends a new nickname and sex; the stored user and the header take them. */
    @Test
    public void profileEditUpdatesUserAndHeader() {
        // signIn stores the user before home is launched, so the header already has the name when
        // it first appears.
        String account = signIn("profile");
        MainActivity2 home = AppRun.launchToHome();
        assertEquals(account, text(drawer(home, R.id.tv_name)));
        AppRun.click(drawer(home, R.id.ll_login));
        // When logged in, tapping the header row must start no activity.
        assertNull("logged in, the header row opens nothing", AppRun.nextStarted());
        AppRun.click(drawer(home, R.id.ll_person_info));
        PersonInfoActivity info = AppRun.follow(PersonInfoActivity.class);
        ((EditText) info.findViewById(R.id.edit_nickname)).setText("书虫");
        AppRun.click(info.findViewById(R.id.ll_sex));
        AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item position 1 of the sex list shows "女" and is stored as sex "2".
        sex.getListView().performItemClick(null, 1, 1);
        assertEquals("女", text(info, R.id.tv_sex));
        AppRun.click(info.findViewById(R.id.text_save));
        waitFor("the saved profile", info::isFinishing);
        UserInfo.MsgBean stored = UserUtils.getUserInfo().getMsg();
        assertEquals("书虫", stored.getNickname());
        assertEquals("2", stored.getSex());
        // The drawer header picks up the new nickname without relaunching home.
        assertEquals("书虫", text(drawer(home, R.id.tv_name)));
    }

    /** J31: log out in the settings; the user is gone, the header asks to log in, the profile needs a login. */
    @Test
    public void logoutResetsTheHeader() {
        signIn("logout");
        MainActivity2 home = AppRun.launchToHome();
        AppRun.click(drawer(home, R.id.ll_set));
        SettingActivity2 settings = AppRun.follow(SettingActivity2.class);
        View unlogin = settings.findViewById(R.id.tv_unlogin);
        assertEquals(View.VISIBLE, unlogin.getVisibility());
        AppRun.click(unlogin);
        assertEquals("退出登陆成功", ShadowToast.getTextOfLatestToast());
        // Logout stores an empty string under "UserInfo", so reading with a null default must
        // return "" rather than null.
        assertEquals("", SharedPreferencesUtil.getInstance().getString("UserInfo", null));
        assertEquals("请登陆", text(drawer(home, R.id.tv_name)));
        AppRun.click(drawer(home, R.id.ll_person_info));
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
        // Following the LoginActivity consumes the intent that the profile row started while
        // logged out.
        AppRun.follow(LoginActivity.class);
        AppRun.click(drawer(home, R.id.ll_set));
        SettingActivity2 loggedOut = AppRun.follow(SettingActivity2.class);
        assertEquals(View.GONE, loggedOut.findViewById(R.id.tv_unlogin).getVisibility());
    }

    /** J32: the settings count the chapter files of books off the shelf and clear them and the footprints. */
    @Test
    public void settingsCleanCacheOfBooksOffTheShelf() throws IOException {
        // Book 1001 is put on the shelf, while 1002 is only in the footprints, so only 1002's
        // chapter files should count as clearable cache.
        MainActivity2 home = AppRun.launchToHome();
        BookShelfInfo shelved = new BookShelfInfo();
        shelved.setBook_id("1001");
        CacheManager.getInstance().saveBookShelfInfo(shelved);
        write(FileUtils.getChapterFile("1001", 1), 3000);
        write(FileUtils.getChapterFile("1002", 1), 1000);
        // 1002's files total 1000 + 536 = 1536 bytes, which is 1.50KB; 1001's 3000 bytes are left
        // out of the count.
        write(FileUtils.getChapterFile("1002", 2), 536);
        FootPrintBean seen = new FootPrintBean();
        seen.setBook_id("1002");
        CacheManager.getInstance().saveFootPrint(seen);

        AppRun.click(drawer(home, R.id.ll_set));
        final SettingActivity2 settings = AppRun.follow(SettingActivity2.class);
        assertEquals("5.8.7", text(settings, R.id.tvVerson));
        waitFor("the cache size", () -> "1.50KB".equals(text(settings, R.id.tvCacheSize)));
        AppRun.click(settings.findViewById(R.id.cleanCache));
        // Cancelling the confirmation dialog must leave the files in place.
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertTrue(FileUtils.getChapterFile("1002", 2).exists());
        AppRun.click(settings.findViewById(R.id.cleanCache));
        // The confirming button of the clear dialog has the id tv_addbookshelf.
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_addbookshelf));
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        File[] left = FileUtils.getBookFileList();
        // Only book 1001's directory is left, and its chapter file keeps all 3000 bytes.
        assertEquals(1, left.length);
        assertEquals("1001", left[0].getName());
        assertEquals(3000, FileUtils.getChapterFile("1001", 1).length());
        assertTrue(CacheManager.getInstance().getFootPrintList().isEmpty());
        // The size is recomputed after clearing and shows "0".
        waitFor("the emptied size", () -> "0".equals(text(settings, R.id.tvCacheSize)));
    }

    /** J34: the two FAQ sections open and close on their own, their arrows follow. */
    @Test
    public void customerHelpSectionsOpenAndClose() {
        CustomerHelpActivity.startActivity(AppRun.launchToHome());
        CustomerHelpActivity help = AppRun.follow(CustomerHelpActivity.class);
        ExpandableLayout first = help.findViewById(R.id.expandable_layout);
        ExpandableLayout second = help.findViewById(R.id.expandable_layout2);
        AppRun.click(help.findViewById(R.id.ll_item0));
        assertTrue(first.isExpanded());
        assertFalse(second.isExpanded());
        assertEquals(R.drawable.arrow_down, drawn(help, R.id.img_arrow1));
        AppRun.click(help.findViewById(R.id.ll_item1));
        assertTrue(first.isExpanded() && second.isExpanded());
        // Closing the first section must leave the second open, since each section toggles on its
        // own.
        AppRun.click(help.findViewById(R.id.ll_item0));
        assertFalse(first.isExpanded());
        assertTrue(second.isExpanded());
        assertEquals(R.drawable.arrow, drawn(help, R.id.img_arrow1));
    }

    /** J35: the consent dialog's agreement link opens the page on the book server in a WebView. */
    @Test
    public void agreementLinkLoadsThePageFromTheServer() {
        // The server's base URL is read first so the expected page address can be built from it.
        String server = AppRun.server().baseUrl;
        AppRun.newDatabase();
        // setup takes the splash screen through create, start and resume; the consent dialog is
        // read from the latest shown dialog.
        Robolectric.buildActivity(SplashActivity2.class).setup();
        TextView consent = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) consent.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The first clickable span of the consent text is the agreement link; calling onClick
        // stands in for a tap.
        links[0].onClick(consent);
        WebActivity web = AppRun.follow(WebActivity.class);
        WebView page = web.findViewById(R.id.webview);
        assertEquals(server + "/s/about/contract.html", shadowOf(page).getLastLoadedUrl());
    }

    private static View drawer(MainActivity2 home, int id) {
        // Looks the id up inside the view of the fragment held in fragment_drawer_my.
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_drawer_my).getView().findViewById(id);
    }

    /**
     * Each call overwrites all three fields and then taps register, so a test can retry on the
     * same screen.
     */
    private static void fill(RegisterActivity register, String account, String pwd, String confirm) {
        ((TextView) register.findViewById(R.id.edit_dengluming)).setText(account);
        ((TextView) register.findViewById(R.id.edit_password)).setText(pwd);
        ((TextView) register.findViewById(R.id.edit_password_confirm)).setText(confirm);
        AppRun.click(register.findViewById(R.id.text_register));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /**
     * Returns the resource id that the ImageView's drawable was created from, so it can be
     * compared with an R.drawable constant.
     */
    private static int drawn(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void waitFor(String what, Callable<Boolean> condition) {
        AppRun.waitFor(what, condition);
    }

    /**
     * Writes the given number of zero bytes; only the file length matters to the cache-size count.
     */
    private static void write(File file, int bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    /** A form post of account and pwd straight to the book server; the answer's body. */
    private static String post(String path, String account, String pwd) {
        // The form carries the fields "account" and "pwd"; the response is closed by
        // try-with-resources after its body is read.
        Request request = new Request.Builder().url(AppRun.server().baseUrl + path)
                .post(new FormBody.Builder().add("account", account).add("pwd", pwd).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            // IOException is turned into an unchecked exception so tests need not declare it.
            throw new IllegalStateException(e);
        }
    }

    /** A new account, logged in the way LoginActivity keeps it (its test covers that path); its name. */
    private static String signIn(String prefix) {
        String account = prefix + System.nanoTime();
        post("/User/register", account, "secret1");
        // The login answer's body is stored unchanged as "UserInfo", which is what UserUtils reads
        // from afterwards.
        SharedPreferencesUtil.getInstance().putString("UserInfo", post("/User/login", account, "secret1"));
        return account;
    }
}
