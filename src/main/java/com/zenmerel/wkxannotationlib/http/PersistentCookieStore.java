package com.zenmerel.wkxannotationlib.http;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.HttpCookie;
import java.net.URL;
import java.util.Map;

/**
 * Cookie store kept in SharedPreferences, so cookies survive restarts: fed from Set-Cookie, read for the Cookie header.
 */
public class PersistentCookieStore {
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
    }

    /** Stores each cookie of one Set-Cookie value as "domain|path|name" -> "expiresAtMillis(-1 = session)|name=value". */
    synchronized void addCookie(URL url, String setCookie) {
        SharedPreferences.Editor editor = prefs.edit();
        for (HttpCookie c : HttpCookie.parse(setCookie)) {
            String domain = c.getDomain() == null ? url.getHost() : c.getDomain().replaceFirst("^\\.", "");
            String key = domain.toLowerCase() + "|" + (c.getPath() == null ? "/" : c.getPath()) + "|" + c.getName();
            if (c.getMaxAge() == 0) {
                editor.remove(key);
            } else {
                long expires = c.getMaxAge() < 0 ? -1 : System.currentTimeMillis() + c.getMaxAge() * 1000;
                editor.putString(key, expires + "|" + c.getName() + "=" + c.getValue());
            }
        }
        editor.commit();
    }

    /** The Cookie header for url: every unexpired cookie whose domain and path match; "" when none. */
    synchronized String getCookieHeader(URL url) {
        String host = url.getHost().toLowerCase();
        String path = url.getPath().length() == 0 ? "/" : url.getPath();
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            String[] key = e.getKey().split("\\|", 3);
            String[] value = ((String) e.getValue()).split("\\|", 2);
            long expires = Long.parseLong(value[0]);
            if ((expires < 0 || expires > System.currentTimeMillis())
                    && (host.equals(key[0]) || host.endsWith("." + key[0])) && path.startsWith(key[1])) {
                sb.append(sb.length() == 0 ? "" : "; ").append(value[1]);
            }
        }
        return sb.toString();
    }
}
