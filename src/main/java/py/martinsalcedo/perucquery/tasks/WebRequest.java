/*
 * Sends one HTTP request through HttpURLConnection and returns the reply body as a string: execute
 * builds the form, the URL and the headers, writes the body for POST and reads the whole reply.
 * hasContent and errorResponse let the tasks turn an empty result into a JSON error reply.
 */
package py.martinsalcedo.perucquery.tasks;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One HTTP request to http://baseUrl/query. The parameters are form-encoded: in the body for
 * POST, in the URL otherwise. Each header is a "Name: value" line.
 */
public class WebRequest {

    private final String baseUrl;
    /**
     * Milliseconds, used for both the connect and the read timeout; null makes unboxing throw, and
     * execute then returns "".
     */
    private final Integer timeout;
    private final String method;
    private final String query;
    private final String[] headers;
    private final HashMap<String, String> parameters;

    public WebRequest(String baseUrl, Integer timeout, String method, String query,
                      String[] headers, HashMap<String, String> parameters) {
        this.baseUrl = baseUrl;
        this.timeout = timeout;
        this.method = method;
        this.query = query;
        this.headers = headers;
        this.parameters = parameters;
    }

    /**
     * Returns the reply's body, or "" when the request fails in any way.
     */
    public String execute() {
        try {
            // Pairs are joined in HashMap order, which is unspecified, and each key and value is
            // URL-encoded as UTF-8, so {"TOKEN": "a b"} gives "TOKEN=a+b".
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(parameter.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(parameter.getValue(), "UTF-8"));
            }
            // Only the exact upper-case "POST" sends a body; any other method carries the form in
            // the URL.
            boolean post = method.equals("POST");
            String url = "http://" + baseUrl + "/" + query;
            if (!post && form.length() > 0) url += "?" + form;

            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod(method);
            for (String header : headers) {
                // A header without a colon makes substring(0, -1) throw, and the whole request
                // then returns "".
                int colon = header.indexOf(':');
                connection.setRequestProperty(header.substring(0, colon).trim(),
                        header.substring(colon + 1).trim());
            }
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream body = connection.getOutputStream()) {
                    body.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // For an HTTP error status getInputStream throws, so such replies also come back as
            // "".
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) reply.write(buffer, 0, n);
                return reply.toString("UTF-8");
            } finally {
                // Runs whether reading succeeds or fails, so the connection is released either
                // way.
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A body of only whitespace counts as empty too.
     */
    public static boolean hasContent(String body) {
        return body != null && !body.trim().isEmpty();
    }

    /**
     * The reply the tasks use when the service gave none they can read.
     */
    public static JSONObject errorResponse() {
        // The empty Object lets callers use optString on it and read "" instead of meeting null.
        JSONObject response = new JSONObject();
        try {
            response.put("ErrorCode", "0");
            response.put("ErrorDescription", "Connection Error");
            response.put("Object", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
}
