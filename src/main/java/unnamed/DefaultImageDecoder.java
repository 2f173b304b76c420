package unnamed;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

/**
 * Decodes downloaded images into bitmaps of the size the view needs.
 */
public final class DefaultImageDecoder extends BaseImageDecoder {

    public DefaultImageDecoder(boolean loggingEnabled) {
        super(loggingEnabled);
    }
}
