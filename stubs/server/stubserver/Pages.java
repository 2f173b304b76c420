// Stand-in for the app's server (not the real one): a small in-memory replacement of its JSON API,
// for runs and tests on this machine. This file is its link parsing: it fetches the page at a URL
// and reads the title, description, price and images from the HTML, and fetches images to store.
package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Pages {

    private static final Pattern TAG = Pattern.compile("<(meta|img|link)\\s([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTR = Pattern.compile("([\\w:-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern CHARSET = Pattern.compile("charset=[\"']?([\\w-]+)", Pattern.CASE_INSENSITIVE);
    private static final int MAX_IMAGES = 10;

    private Pages() {
    }

    /** The body of a GET at the URL, following redirects; [0] = bytes, [1] = content type, [2] = final URL. */
    static Object[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(true);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestProperty("User-Agent", "Mozilla/5.0 (stubserver)");
        try (InputStream in = connection.getInputStream()) {
            return new Object[]{StubServer.readAll(in), connection.getContentType(), connection.getURL().toString()};
        } finally {
            connection.disconnect();
        }
    }

    /** Fetches an image and stores it; its file name, or null when it cannot be had. */
    static String storeImage(Store store, String url) {
        try {
            Object[] got = fetch(url.startsWith("//") ? "http:" + url : url);
            String type = (String) got[1];
            if (type != null && !type.startsWith("image/")) {
                return null;
            }
            return store.addFile((byte[]) got[0], type);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * The parse reply: {"name","description","priceValue","priceCurrency","currency","urlSource",
     * "imageArray":[…]}, with the page's images fetched and stored here, handed out as local URLs.
     */
    static JSONObject parse(Store store, Json json, String url) throws IOException, JSONException {
        Object[] got = fetch(url);
        byte[] data = (byte[]) got[0];
        String html = new String(data, charset((String) got[1], data));
        String base = (String) got[2];
        Map<String, String> meta = new HashMap<>();
        Set<String> images = new LinkedHashSet<>();
        List<String> imgTags = new ArrayList<>();
        Matcher m = TAG.matcher(html);
        while (m.find()) {
            Map<String, String> attrs = attributes(m.group(2));
            String tag = m.group(1).toLowerCase();
            if (tag.equals("meta")) {
                String key = attrs.containsKey("property") ? attrs.get("property") : attrs.containsKey("name") ? attrs.get("name") : attrs.get("itemprop");
                if (key != null && attrs.containsKey("content")) {
                    key = key.toLowerCase();
                    meta.putIfAbsent(key, attrs.get("content").trim());
                    if (key.equals("og:image") || key.equals("og:image:url")) {
                        images.add(attrs.get("content").trim());
                    }
                }
            } else if (tag.equals("img") && attrs.containsKey("src")) {
                imgTags.add(attrs.get("src").trim());
            } else if (tag.equals("link") && "image_src".equalsIgnoreCase(attrs.get("rel")) && attrs.containsKey("href")) {
                images.add(attrs.get("href").trim());
            }
        }
        images.addAll(imgTags);
        JSONObject result = new JSONObject();
        String name = first(meta, "og:title", "twitter:title", "name");
        if (name == null) {
            Matcher t = TITLE.matcher(html);
            name = t.find() ? decode(t.group(1).replaceAll("\\s+", " ").trim()) : null;
        }
        put(result, "name", name);
        put(result, "description", first(meta, "og:description", "description", "twitter:description"));
        String price = first(meta, "og:price:amount", "product:price:amount", "price");
        if (price != null) {
            price = price.replaceAll("[^0-9.,]", "").replace(',', '.');
            int dot = price.indexOf('.');
            put(result, "priceValue", dot >= 0 ? price.substring(0, dot) : price);
        }
        String currency = first(meta, "og:price:currency", "product:price:currency", "pricecurrency");
        put(result, "priceCurrency", currency);
        put(result, "currency", currency);
        String source = first(meta, "og:url");
        put(result, "urlSource", source != null ? resolve(base, source) : base);
        JSONArray array = new JSONArray();
        for (String image : images) {
            if (array.length() >= MAX_IMAGES || image.startsWith("data:")) {
                continue;
            }
            String file = storeImage(store, resolve(base, image));
            if (file != null) {
                array.put(json.absoluteUrl(file));
            }
        }
        result.put("imageArray", array);
        return result;
    }

    private static Charset charset(String contentType, byte[] data) {
        Matcher m = CHARSET.matcher(contentType != null ? contentType : "");
        if (!m.find()) {
            m = CHARSET.matcher(new String(data, 0, Math.min(data.length, 2048), StandardCharsets.ISO_8859_1));
            if (!m.find()) {
                return StandardCharsets.UTF_8;
            }
        }
        try {
            return Charset.forName(m.group(1));
        } catch (RuntimeException e) {
            return StandardCharsets.UTF_8;
        }
    }

    private static Map<String, String> attributes(String text) {
        Map<String, String> attrs = new HashMap<>();
        Matcher m = ATTR.matcher(text);
        while (m.find()) {
            String value = m.group(3) != null ? m.group(3) : m.group(4) != null ? m.group(4) : m.group(5);
            attrs.put(m.group(1).toLowerCase(), decode(value));
        }
        return attrs;
    }

    private static String first(Map<String, String> meta, String... keys) {
        for (String key : keys) {
            String value = meta.get(key);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    private static void put(JSONObject json, String key, String value) throws JSONException {
        if (value != null && !value.isEmpty()) {
            json.put(key, value);
        }
    }

    static String resolve(String base, String href) {
        try {
            return new URL(new URL(base), href).toString();
        } catch (IOException e) {
            return href;
        }
    }

    private static String decode(String text) {
        Matcher m = Pattern.compile("&(#[xX][0-9a-fA-F]+|#[0-9]+|amp|lt|gt|quot|apos|nbsp);").matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String e = m.group(1);
            String r;
            switch (e) {
                case "amp": r = "&"; break;
                case "lt": r = "<"; break;
                case "gt": r = ">"; break;
                case "quot": r = "\""; break;
                case "apos": r = "'"; break;
                case "nbsp": r = " "; break;
                default:
                    int code = e.startsWith("#x") || e.startsWith("#X") ? Integer.parseInt(e.substring(2), 16) : Integer.parseInt(e.substring(1));
                    r = new String(Character.toChars(code));
            }
            m.appendReplacement(out, Matcher.quoteReplacement(r));
        }
        m.appendTail(out);
        return out.toString();
    }
}
