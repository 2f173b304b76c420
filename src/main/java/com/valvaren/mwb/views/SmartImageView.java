package com.valvaren.mwb.views;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;

import unnamed.AppImageLoader;
import unnamed.ImageLoader;

/**
 * An ImageView that shows an image from a URL or a local file, loaded in the background by the
 * app's image loader.
 */
public class SmartImageView extends ImageView {
    /**
     * The activity the view is shown for, when its own context is not one (e.g. in a dialog).
     */
    private Activity parent;

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParent(Activity parent) {
        this.parent = parent;
    }

    public void setImageURL(String url) {
        // Protocol-relative URLs ("//host/...") are fetched over https, as HttpRequestTask does.
        if (url != null && url.startsWith("//")) url = "https:" + url;
        ImageLoader.with(parent != null ? parent : getContext()).load(url).into(this, null);
    }

    /**
     * The file may have been rewritten under the same name (a new camera photo), so its cached
     * bitmap is dropped first.
     */
    public void setImageFile(File file) {
        String uri = Uri.fromFile(file).toString();
        MemoryCacheUtils.removeFromCache(uri, AppImageLoader.getInstance().getMemoryCache());
        setImageURL(uri);
    }
}
