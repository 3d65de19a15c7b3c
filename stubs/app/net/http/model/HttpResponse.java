package app.net.http.model;

/**
 * Stand-in for OkGo's Response: the body and the HTTP code (-1 when no answer came).
 */
public class HttpResponse<T> {
    private final T body;
    private final int code;

    public HttpResponse(T body, int code) {
        this.body = body;
        this.code = code;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }
}
