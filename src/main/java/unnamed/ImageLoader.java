package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loads one URL into an ImageView through the app's image loader (AppImageLoader), e.g.
 * ImageLoader.with(context).load(url).into(view, null).
 */
public final class ImageLoader {
    private String url;

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public static ImageLoader getInstance(Context context) {
        return with(context);
    }

    public final ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public final void into(ImageView view, ImageLoadingListener callback) {
        AppImageLoader.getInstance().displayImage(url, view, callback);
    }
}
