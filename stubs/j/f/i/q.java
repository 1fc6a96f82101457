// Stand-in for the unserved RxHttp library: GET request with query parameters, run by HttpURLConnection, answer parsed by Gson.
package j.f.i;

import com.google.gson.Gson;
import com.rxjava.rxlife.f_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class q extends o {
    private final Map<String, Object> params = new LinkedHashMap<>();

    q(String url) { super(url); }

    /** Adds a query parameter. */
    public q q(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /** The request whose answer body is parsed into the given class; it runs once subscribed. */
    public <T> f_2<T> b(Class<T> type) {
        return new f_2<>(() -> new Gson().fromJson(get(), type));
    }

    private String get() throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        URL target = new URL(new URL(System.getProperty("http.baseUrl", "http://localhost:8080/")), url);
        if (query.length() > 0) target = new URL(target + (target.getQuery() == null ? "?" : "&") + query);
        HttpURLConnection conn = (HttpURLConnection) target.openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            int code = conn.getResponseCode();
            // Any status outside 200–299 raises a plain IOException carrying the code and URL.
            // RxHttp reports such a status with its own HttpStatusCodeException.
            if (code < 200 || code >= 300) throw new IOException("HTTP " + code + " for " + target);
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                String body = out.toString("UTF-8");
                if (body.trim().isEmpty()) throw new IOException("empty answer from " + target);
                return body;
            }
        } finally {
            conn.disconnect();
        }
    }
}
