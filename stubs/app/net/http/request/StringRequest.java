package app.net.http.request;

/**
 * Stand-in for OkGo's GetRequest.
 */
public class StringRequest extends Request {

    public StringRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request build() {
        return new okhttp3.Request.Builder().url(url).tag(tag).get().build();
    }
}
