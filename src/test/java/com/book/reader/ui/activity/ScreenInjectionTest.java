/*
 * Builds a MainComponent from the application's AppComponent, injects two RegisterActivity
 * objects, and drives each one's presenter against the stub server from AppRun. The first
 * presenter stays attached, and its register answer is expected on the recording view. The second
 * is detached right after its request; after a wait and a looper idle, the recorded list must be
 * unchanged.
 */
package com.book.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.book.reader.AppRun;
import com.book.reader.ReaderApplication;
import com.book.reader.base.Constant;
import com.book.reader.bean.RegisterBean;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.component.MainComponent;
import com.book.reader.ui.contract.RegisterContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Screens get their presenters through ReaderApplication's component, and a presenter's requests
 * go out over the app's one client; a detached presenter's answers reach no screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApplication.class)
public class ScreenInjectionTest {

    /**
     * Shared by every RecordingView, so both presenters' answers land in the same list.
     */
    private final List<String> shown = new ArrayList<>();

    @Before
    public void setUp() {
        AppRun.server();
    }

    @Test
    public void injectedPresenterAsksTheServerAndAnswersOnlyAnAttachedScreen() throws Exception {
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        // getsInstance must return the application Robolectric created from the Config annotation.
        assertSame(app, ReaderApplication.getsInstance());
        MainComponent component = DaggerMainComponent.builder().appComponent(app.getAppComponent()).build();
        RegisterActivity first = component.inject(new RegisterActivity());
        RegisterActivity second = component.inject(new RegisterActivity());
        // Each inject call yields a new presenter, so detaching one leaves the other's view
        // attached.
        assertNotSame(first.mPresenter, second.mPresenter);

        Map<String, String> form = new HashMap<>();
        // The nanoTime suffix keeps a repeated run from reusing an account name.
        form.put("account", "injected" + System.nanoTime());
        form.put("pwd", "secret");
        first.mPresenter.attachView(new RecordingView());
        first.mPresenter.register(Constant.User_Register, form);
        long until = System.currentTimeMillis() + 5000;
        // The answer is handed over through the main looper, so the loop idles it every 10 ms for
        // up to 5 seconds.
        while (shown.isEmpty() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("[注册成功]", shown.toString());

        // Detached before its answer is handed to the main thread: the screen hears nothing.
        second.mPresenter.attachView(new RecordingView());
        second.mPresenter.register(Constant.User_Register, form);
        second.mPresenter.detachView();
        // Half a second lets the request finish before the looper is idled, so an answer that was
        // delivered would show up as a second entry.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[注册成功]", shown.toString());
    }

    private class RecordingView implements RegisterContract.View {
        @Override
        public void showRegisterInfo(RegisterBean info) {
            shown.add(info.getMsg());
        }

        @Override
        public void showError() {
            // Failures are recorded as "error", so they can't be mistaken for the success message.
            shown.add("error");
        }

        @Override
        public void complete() {
        }
    }
}
