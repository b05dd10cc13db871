package com.book.reader.api.support;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * An in-memory cookie jar shared by every client of the app for as long as the process lives:
 * the presenters build a client (and a jar) per call, and cookies carry over between them.
 * A new cookie replaces one with the same name, domain and path; expired ones are dropped.
 */
public class CookieJarImpl implements CookieJar {

    private static final List<Cookie> COOKIES = new ArrayList<>();

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        synchronized (COOKIES) {
            for (Cookie cookie : cookies) {
                Iterator<Cookie> it = COOKIES.iterator();
                while (it.hasNext()) {
                    Cookie old = it.next();
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                            && old.path().equals(cookie.path())) {
                        it.remove();
                    }
                }
                COOKIES.add(cookie);
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        synchronized (COOKIES) {
            Iterator<Cookie> it = COOKIES.iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                if (cookie.expiresAt() < now) {
                    it.remove();
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }
}
