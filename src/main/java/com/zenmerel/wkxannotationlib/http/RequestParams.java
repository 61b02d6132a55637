/*
 * Collects the text and file parameters of a request for LynSyncHttpClient. Text pairs keep their
 * insertion order, and files go in a separate list. getParamString URL-encodes the text pairs for
 * a GET query or a form body. writeTo chooses the body form by whether any file was added: a
 * urlencoded form when there are none, multipart/form-data otherwise. It sets request headers and
 * opens the output stream, so it has to run before the response is read.
 */
package com.zenmerel.wkxannotationlib.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Text and file parameters of a request: a UTF-8 query string or form body, or a multipart body when files are present.
 */
public class RequestParams {
    /**
     * LinkedHashMap keeps the order of first insertion, and a repeated key replaces its value in
     * place.
     */
    private final Map<String, String> urlParams = new LinkedHashMap<String, String>();
    private final List<Map.Entry<String, File>> fileParams = new ArrayList<Map.Entry<String, File>>();

    public void put(String key, String value) {
        urlParams.put(key, value);
    }

    /** Adds a file part; several files may share one key. */
    public void put(String key, File file) throws FileNotFoundException {
        // Checked when added, so a missing path or a directory fails here rather than during the
        // upload.
        if (!file.isFile()) throw new FileNotFoundException(file.getPath());
        fileParams.add(new AbstractMap.SimpleEntry<String, File>(key, file));
    }

    /** The text parameters as k1=v1&k2=v2, URL-encoded in UTF-8. */
    String getParamString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : urlParams.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                // URLEncoder writes spaces as +, as a form body expects; the key "a b" with value
                // "c&d" becomes a+b=c%26d.
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not reached.
            throw new AssertionError(e);
        }
        return sb.toString();
    }

    /** Sets the content type and writes the body of a POST. */
    void writeTo(HttpURLConnection conn) throws IOException {
        conn.setDoOutput(true);
        if (fileParams.isEmpty()) {
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(getParamString().getBytes("UTF-8"));
            out.close();
            return;
        }
        // Boundary built from the current time in milliseconds; the header and every part
        // delimiter below use this same string.
        String boundary = "----LynBoundary" + System.currentTimeMillis();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        for (Map.Entry<String, String> e : urlParams.entrySet()) {
            // Text parts are written first: --boundary, headers, a blank line, the raw value (not
            // URL-encoded) and CRLF.
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
        }
        byte[] buffer = new byte[8192];
        for (Map.Entry<String, File> e : fileParams) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
                    + e.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(e.getValue());
            // Streams each file in 8 KB chunks rather than loading it whole.
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            in.close();
            out.write("\r\n".getBytes("UTF-8"));
        }
        // The trailing -- marks the end of the last part.
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
    }
}
