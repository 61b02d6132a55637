/*
 * Runs each HTTP exchange from start to finish on the caller's thread. get builds the query string
 * from RequestParams, post hands the params over as the body, and both end in send. send attaches
 * stored cookies, stores any Set-Cookie values and reads the body. It then calls the handler in
 * the order onStart, onSuccess or onFailure, onFinish. Open connections are kept in running so
 * that cancelRequests, called from another thread, can disconnect them.
 */
package com.zenmerel.wkxannotationlib.http;

import android.content.Context;

import com.zenmerel.wkxannotationlib.exception.HttpException;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Blocking HTTP client over HttpURLConnection: runs each GET/POST on the calling thread and calls the handler there.
 */
public class LynSyncHttpClient {
    private PersistentCookieStore cookieStore;
    /**
     * Vector because cancelRequests reads it from another thread while send adds and removes;
     * cancelRequests iterates over a copy.
     */
    private final List<HttpURLConnection> running = new Vector<HttpURLConnection>();

    public void setCookieStore(PersistentCookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    /** GET url with the text parameters as its query string. */
    public void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        String query = params.getParamString();
        // Joins with & when the url already has a query: "a?x=1" with "y=2" gives "a?x=1&y=2"; an
        // empty query leaves the url unchanged.
        send(query.length() == 0 ? url : url + (url.indexOf('?') < 0 ? "?" : "&") + query, null, handler);
    }

    /** POST params to url as a form, or as multipart when they hold files. */
    public void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        send(url, params, handler);
    }

    /**
     * Requests run synchronously, so none is ever queued; with mayInterruptIfRunning the running ones are
     * disconnected and report onFailure. This client does not group requests by context.
     */
    public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        if (!mayInterruptIfRunning) return;
        // Disconnecting makes the blocked call in send throw, so that request ends in onFailure
        // and then onFinish.
        for (HttpURLConnection conn : running.toArray(new HttpURLConnection[0])) conn.disconnect();
    }

    private void send(String url, RequestParams body, AsyncHttpResponseHandler handler) {
        handler.onStart();
        int status = 0;
        List<Header> headers = new ArrayList<Header>();
        String content = null;
        Throwable error = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            running.add(conn);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (cookieStore != null) {
                String cookie = cookieStore.getCookieHeader(conn.getURL());
                // An empty string means no stored cookie matches this URL.
                if (cookie.length() > 0) conn.setRequestProperty("Cookie", cookie);
            }
            // Writing the body sets doOutput, which makes HttpURLConnection send a POST; with no
            // body it stays a GET.
            if (body != null) body.writeTo(conn);
            status = conn.getResponseCode();
            for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                if (e.getKey() == null) continue;  // the status line
                for (String value : e.getValue()) {
                    headers.add(new BasicHeader(e.getKey(), value));
                    if (cookieStore != null && e.getKey().equalsIgnoreCase("Set-Cookie")) cookieStore.addCookie(conn.getURL(), value);
                }
            }
            // Statuses of 400 and above carry their body on the error stream, which may be null.
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in != null) content = read(in);
            // Any non-2xx status, a 3xx included, becomes a failure, and the body that was read is
            // still passed on as content.
            if (status / 100 != 2) error = new HttpException("HTTP " + status + " " + conn.getResponseMessage());
        } catch (Exception e) {
            error = e;
        } finally {
            // Removed and disconnected on every path, including when openConnection failed and
            // conn is still null.
            running.remove(conn);
            if (conn != null) conn.disconnect();
        }
        // The handler is called after the finally block, so an exception thrown inside onSuccess
        // does not become an onFailure call.
        if (error == null) handler.onSuccess(status, headers.toArray(new Header[0]), content);
        else handler.onFailure(error, content);
        handler.onFinish();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            // Reads in 8 KB chunks until the end of the stream; the stream is closed even when a
            // read throws.
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }
}
