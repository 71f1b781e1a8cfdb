/*
 * Fetches a URL through NetUtils.downloadBytes and decodes the body as UTF-8, passing on its null
 * for any failure.
 */
package app.ui;

import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP GET returning the body as text, or null on any failure.
 */
public class HttpHelper {

    public static String get(String url) {
        byte[] body = NetUtils.downloadBytes(url);
        return body == null ? null : new String(body, StandardCharsets.UTF_8);
    }
}
