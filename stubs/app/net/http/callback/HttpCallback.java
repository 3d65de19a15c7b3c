package app.net.http.callback;

import app.net.http.model.HttpResponse;

/**
 * Stand-in for OkGo's StringCallback: both methods run on the main thread.
 */
public abstract class HttpCallback {

    public abstract void onSuccess(HttpResponse<String> response);

    public void onError(HttpResponse<String> response) {
    }
}
