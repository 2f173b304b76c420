package unnamed;

import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Collects display options in public fields; build() hands them to the image loader's own
 * builder.
 */
public final class DisplayOptionsBuilder {
    public boolean cacheInMemory;
    public boolean cacheOnDisk;
    public boolean considerExifParams;
    public BitmapFactory.Options decodingOptions = new BitmapFactory.Options();

    public final DisplayImageOptions build() {
        return new DisplayImageOptions.Builder().cacheInMemory(cacheInMemory)
                .cacheOnDisk(cacheOnDisk).considerExifParams(considerExifParams)
                .decodingOptions(decodingOptions).build();
    }
}
