package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET returning the body bytes, or null on any failure or non-2xx answer. Redirects are
 * followed, also between http and https.
 */
public class NetUtils {

    public static byte[] downloadBytes(String url) {
        try {
            URL target = new URL(url);
            for (int redirects = 0; redirects < 5; redirects++) {
                HttpURLConnection connection = (HttpURLConnection) target.openConnection();
                try {
                    connection.setInstanceFollowRedirects(true);
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    int code = connection.getResponseCode();
                    String location = connection.getHeaderField("Location");
                    if (code >= 300 && code < 400 && location != null) {
                        target = new URL(target, location);
                        continue;
                    }
                    if (code < 200 || code >= 300) return null;
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                        return out.toByteArray();
                    }
                } finally {
                    connection.disconnect();
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
