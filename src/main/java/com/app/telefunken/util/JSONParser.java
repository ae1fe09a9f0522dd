/*
 * Builds one URL-encoded query from the name-value pairs, optionally rewrites the URL, then sends
 * the request and parses the whole response body as one JSON object. Any failure, from building
 * the URL through connecting to parsing, is logged and turned into a null return. The connection
 * is closed whether the request succeeds or fails. Callers must null-check the result.
 */
package com.app.telefunken.util;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends the web-service requests: params go form-encoded in a POST body, or in the query string
 * for GET. When the system property "webservice.base" is set, it replaces each URL's scheme, host
 * and port.
 */
public class JSONParser {

    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder query = new StringBuilder();
            // Pairs are joined with '&' in list order, and each name and value is UTF-8
            // URL-encoded; a null value becomes an empty one, so a=1 followed by b=null gives
            // "a=1&b=".
            for (NameValuePair pair : params) {
                if (query.length() > 0) query.append('&');
                query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
            String base = System.getProperty("webservice.base");
            if (base != null && !base.isEmpty()) {
                URL original = new URL(url);
                url = base + url.substring(url.indexOf(original.getPath()));
            }
            if (method.equals("GET") && query.length() > 0) {
                // Uses '&' when the URL already has a query, so any parameters already in it are
                // kept.
                url += (url.contains("?") ? "&" : "?") + query;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each give up after 15 seconds, and the resulting exception
            // becomes the null return.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(method);
            if (method.equals("POST")) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the body in 4096-byte chunks until the end of the stream, so the whole
            // response is held in memory before parsing.
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            in.close();
            // An HTTP error status of 400 or above makes getInputStream throw, and a body that is
            // not a JSON object makes this line throw; both end in the catch below.
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            Log.e("JSONParser", "request failed: " + url, e);
            return null;
        } finally {
            // Runs after the return value has been computed and also after a failure, so the
            // connection is released on both paths.
            if (connection != null) connection.disconnect();
        }
    }
}
