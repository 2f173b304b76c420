/*
 * Runs one HTTP request in the background and hands the parsed response to onPostExecute, which
 * subclasses override. params is positional: the URL, an optional method, then either a
 * MultipartBody or a content-type string followed by the body string. The result is a JSONObject
 * when the body parses as one; for a successful status it may instead be a JSONArray or the raw
 * text; otherwise it is null. route lets the mwb.server system property redirect these requests,
 * and ImageDownloadTask uses it as well.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestTask extends AsyncTask<Object, Void, Object> {

    public HttpRequestTask() {
        CustomDimensions.init();
    }

    /**
     * Points an absolute http(s) URL at the server named by the mwb.server property, keeping path
     * and query. Without the property the URL is returned unchanged.
     */
    public static String route(String url) {
        String server = System.getProperty("mwb.server");
        return server == null || url == null ? url : url.replaceFirst("^https?://[^/?#]*", Matcher.quoteReplacement(server));
    }

    /**
     * Reads the whole stream as UTF-8 text in 1024-character chunks, and closes the stream even
     * when reading throws.
     */
    private static String readStream(InputStream is) throws IOException {
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } finally {
            is.close();
        }
        return writer.toString();
    }

    @Override
    protected Object doInBackground(Object... params) {
        HttpURLConnection urlConnection = null;
        try {
            String url = (String)params[0];
            // "//host/..." gains the https scheme, "/path" is resolved against the fixed service
            // host, and any other non-http(s) form returns null before a connection is opened.
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                if (url.startsWith("//")) {
                    url = "https:" + url;
                } else if (url.startsWith("/")) {
                    url = "https://service.example" + url;
                } else {
                    return null;
                }
            }
            urlConnection = (HttpURLConnection) new URL(route(url)).openConnection();
            // Without a method parameter, HttpURLConnection's default method applies.
            if (params.length > 1) {
                urlConnection.setRequestMethod((String)params[1]);
            }
            if (params.length > 2) {
                // A MultipartBody sets its own content-type header and writes itself. Otherwise
                // params[2] is the Content-Type and params[3] must hold the body string.
                if (params[2] instanceof MultipartBody) {
                    urlConnection.setDoOutput(true);
                    MultipartBody body = (MultipartBody)params[2];
                    urlConnection.setRequestProperty(body.getContentType().getName(), body.getContentType().getValue());
                    body.writeTo(urlConnection.getOutputStream());
                } else {
                    urlConnection.setDoOutput(true);
                    urlConnection.setRequestProperty("Content-Type", (String)params[2]);
                    urlConnection.getOutputStream().write(((String)params[3]).getBytes());
                }
            } else {
                urlConnection.setDoOutput(false);
            }
            // An error status's body is read too: a JSON object there carries the server's error.
            boolean failed = urlConnection.getResponseCode() >= 400;
            // getErrorStream can return null when the error has no body; the null check turns that
            // into a null result.
            InputStream stream = failed ? urlConnection.getErrorStream() : urlConnection.getInputStream();
            if (stream == null) return null;
            String json = readStream(new BufferedInputStream(stream));
            try {
                JSONObject result = new JSONObject(json);
                // The log line shows params[3] after "?" when it exists.
                Logger.log("url = " + url + (params.length > 3 ? "?" + params[3] : "") + " method = " +
                        urlConnection.getRequestMethod() + " content type = " + urlConnection.getContentType() +
                        " response = " + result);
                return result;
            } catch (JSONException ex) {
                Logger.log("url = " + url + (params.length > 3 ? "?" + params[3] : "") + " method = " +
                        urlConnection.getRequestMethod() + " content type = " + urlConnection.getContentType() +
                        " response = " + json);
                try {
                    JSONArray result = new JSONArray(json);
                    // For a failed status, only a JSON object body is returned, so callers see
                    // failures as null or as an error object, never as an array or text.
                    return failed ? null : result;
                } catch (JSONException ex2) {
                    return failed ? null : json;
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // disconnect runs on every path, including the early null returns inside the try.
            if (urlConnection != null) urlConnection.disconnect();
        }
        return null;
    }
}
