package app.net.http;

import app.net.http.request.PostRequest;
import app.net.http.request.Request;
import app.net.http.request.StringRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Stand-in for the OkGo 3 HTTP client (com.lzy.okgo, not served by any registry): only the calls
 * the app makes, done through OkHttp; callbacks are delivered on the main thread as OkGo does.
 */
public class HttpClient {
    private static final HttpClient instance = new HttpClient();
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static HttpClient getInstance() {
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static StringRequest get(String url) {
        return new StringRequest(url);
    }

    /** Cancels the running calls made with this tag. */
    public void cancelTag(Object tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag()))
                call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag()))
                call.cancel();
        }
    }

    public void cancelAll() {
        okHttpClient.dispatcher().cancelAll();
    }
}
