package com.zenmerel.wkxannotationlib.http;

import org.apache.http.Header;

/**
 * Callbacks of one request; LynSyncHttpClient calls them on the thread that made the request.
 */
public class AsyncHttpResponseHandler {

    /** Before the request is sent. */
    public void onStart() {
    }

    /** A 2xx answer, with its headers and body decoded as UTF-8. */
    public void onSuccess(int statusCode, Header[] headers, String content) {
    }

    /** Progress hook for subclasses; the client does not report progress. */
    public void onProgress(long bytesWritten, long totalSize, long size) {
    }

    /** A transport failure or a non-2xx answer; content is the error body, if any. */
    public void onFailure(Throwable error, String content) {
    }

    /** After onSuccess or onFailure. */
    public void onFinish() {
    }
}
