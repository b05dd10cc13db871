package com.book.reader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.book.reader.ReaderApplication;
import com.book.reader.base.Constant;
import com.book.reader.bean.RegisterBean;
import com.book.reader.component.DaggerMainComponent;
import com.book.reader.component.MainComponent;
import com.book.reader.ui.contract.RegisterContract;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.junit.After;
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

    private final List<String> requests = new ArrayList<>();
    private final List<String> shown = new ArrayList<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                Scanner body = new Scanner(in, "UTF-8").useDelimiter("\\A");
                synchronized (requests) {
                    requests.add(exchange.getRequestURI().getPath() + "?" + (body.hasNext() ? body.next() : ""));
                }
            }
            byte[] answer = "{\"code\":1,\"msg\":\"registered\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.setProperty("reader.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("reader.server");
    }

    @Test
    public void injectedPresenterAsksTheServerAndAnswersOnlyAnAttachedScreen() throws Exception {
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        assertSame(app, ReaderApplication.getsInstance());
        MainComponent component = DaggerMainComponent.builder().appComponent(app.getAppComponent()).build();
        RegisterActivity first = component.inject(new RegisterActivity());
        RegisterActivity second = component.inject(new RegisterActivity());
        assertNotSame(first.mPresenter, second.mPresenter);

        Map<String, String> form = new HashMap<>();
        form.put("account", "reader1");
        form.put("pwd", "secret");
        first.mPresenter.attachView(new RecordingView());
        first.mPresenter.register(Constant.User_Register, form);
        awaitRequests(1);
        assertTrue(requests.get(0), requests.get(0).matches("/User/register\\?.*account=reader1.*"));
        long until = System.currentTimeMillis() + 5000;
        while (shown.isEmpty() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("[registered]", shown.toString());

        // Detached before its answer is handed to the main thread: the screen hears nothing.
        second.mPresenter.attachView(new RecordingView());
        second.mPresenter.register(Constant.User_Register, form);
        second.mPresenter.detachView();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[registered]", shown.toString());
    }

    private void awaitRequests(int count) throws InterruptedException {
        long until = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < until) {
            synchronized (requests) {
                if (requests.size() >= count) {
                    return;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the server got " + requests);
    }

    private class RecordingView implements RegisterContract.View {
        @Override
        public void showRegisterInfo(RegisterBean info) {
            shown.add(info.getMsg());
        }

        @Override
        public void showError() {
            shown.add("error");
        }

        @Override
        public void complete() {
        }
    }
}
