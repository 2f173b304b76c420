package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Fetches images for the image loader. Every URL it connects to, redirects included, goes
 * through HttpRequestTask.route first.
 */
public final class DefaultImageDownloader extends BaseImageDownloader {

    public DefaultImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected final HttpURLConnection createConnection(String url, Object extra) throws IOException {
        return super.createConnection(HttpRequestTask.route(url), extra);
    }
}
