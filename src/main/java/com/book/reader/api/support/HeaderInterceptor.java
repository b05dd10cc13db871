package com.book.reader.api.support;

import com.book.reader.utils.UserUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the logged-in user's "uid" and "token" headers to every request; the server knows the user
 * by them. When the system property reader.server is set (e.g. http://127.0.0.1:8421), requests
 * to the app's two hosts go to that server instead (its scheme, host and port; path and query
 * stay).
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder().url(toServer(request.url()));
        if (UserUtils.isLogin()) {
            builder.header("uid", UserUtils.getUserId()).header("token", UserUtils.getUserToken());
        }
        return chain.proceed(builder.build());
    }

    /** The url on the reader.server setting when it is set and the url is on one of the app's hosts. */
    public static HttpUrl toServer(HttpUrl url) {
        String server = System.getProperty("reader.server");
        if (server != null && !server.isEmpty()
                && (url.host().equals("www.reader.example") || url.host().equals("www.reader-app.example"))) {
            HttpUrl base = HttpUrl.get(server);
            return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        }
        return url;
    }
}
