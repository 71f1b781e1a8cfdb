/*
 * Opens the URL and returns null for any status outside 200 to 299; otherwise it reads the whole
 * body. Any exception, such as a malformed URL or a network error, also yields null.
 */
package app.ui;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET returning the body bytes, or null on any failure or non-2xx answer.
 */
public class NetUtils {

    public static byte[] downloadBytes(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) return null;
            // try-with-resources closes the stream even when reading fails.
            try (InputStream in = connection.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (Exception ignored) {
            return null;
        }
    }
}
