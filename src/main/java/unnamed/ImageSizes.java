/*
 * Maps image sizes to URL strings read from a JSON object keyed by size strings, and picks the
 * entry nearest a requested size. fromJson skips keys ImageSize cannot parse and treats the
 * "share" key separately.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImageSizes {

    private HashMap<ImageSize, String> sizes = new HashMap<ImageSize, String>();

    public static ImageSizes fromJson(JSONObject json) throws JSONException {
        ImageSizes result = new ImageSizes();
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String name = iterator.next();
            if (name.equalsIgnoreCase("share")) {
                // The "share" value must be an object with string "en" and "ru" entries; otherwise
                // JSONException aborts the whole parse.
                JSONObject shareUrls = json.getJSONObject(name);
                shareUrls.getString("en");// read but not stored
                shareUrls.getString("ru");// read but not stored
            } else {
                try {
                    ImageSize size = new ImageSize(name);
                    result.sizes.put(size, json.getString(name));
                } catch (NumberFormatException ex) {
                    // keys that are not sizes are skipped
                }
            }
        }
        return result;
    }

    /**
     * Picks the nearest size by squared distance over width and height. The first key seeds the
     * best distance, and a tie keeps whichever key the HashMap yields first. For a request of
     * 150x150 with 100x100 (distance 5000) and 300x300 (distance 45000), the 100x100 URL wins. An
     * empty map gives null.
     */
    public final String getClosestImage(ImageSize size) {
        String result = null;
        int distance2 = 0;
        for (ImageSize s : sizes.keySet()) {
            if (result == null || ((s.width - size.width) * (s.width - size.width) + (s.height - size.height) * (s.height - size.height)) < distance2) {
                distance2 = (s.width - size.width) * (s.width - size.width) + (s.height - size.height) * (s.height - size.height);
                result = sizes.get(s);
            }
        }
        return result;
    }
}
