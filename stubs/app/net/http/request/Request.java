package app.net.http.request;

import android.os.Handler;
import android.os.Looper;

import app.net.http.HttpClient;
import app.net.http.callback.HttpCallback;
import app.net.http.model.HttpParams;
import app.net.http.model.HttpResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Stand-in for OkGo's Request: a tag, form parameters and an asynchronous execution.
 */
public abstract class Request {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected Object tag;

    protected Request(String url) {
        this.url = url;
    }

    public Request tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Request params(HttpParams params) {
        this.params.values.putAll(params.values);
        return this;
    }

    protected abstract okhttp3.Request build();

    public void enqueue(final HttpCallback callback) {
        HttpClient.getInstance().getOkHttpClient().newCall(build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled())
                    deliver(callback, new HttpResponse<String>(null, -1), false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (!call.isCanceled())
                    deliver(callback, new HttpResponse<>(body, response.code()), response.isSuccessful());
            }
        });
    }

    private static void deliver(final HttpCallback callback, final HttpResponse<String> response, final boolean success) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success)
                    callback.onSuccess(response);
                else
                    callback.onError(response);
            }
        });
    }
}
