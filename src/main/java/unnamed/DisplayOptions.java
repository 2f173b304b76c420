package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options built by DisplayOptionsBuilder: the image loader's own options, held for
 * ImageLoaderConfig.
 */
public final class DisplayOptions {
    final DisplayImageOptions options;

    DisplayOptions(DisplayImageOptions options) {
        this.options = options;
    }
}
