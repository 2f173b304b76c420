/*
 * Wraps one Universal Image Loader configuration, built once in the constructor from the builder's
 * executors, caches, downloader, decoder and default display options.
 */
package unnamed;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The image loader's configuration, made from a filled-in ImageLoaderConfigBuilder.
 */
public final class ImageLoaderConfig {
    final ImageLoaderConfiguration configuration;

    /**
     * The byte argument is ignored.
     */
    public ImageLoaderConfig(ImageLoaderConfigBuilder builder, byte unused) {
        // Only these builder fields are passed on. Pool size, priority, queue order, file name
        // generator, disk cache size and the custom flags are not read here.
        configuration = new ImageLoaderConfiguration.Builder(builder.context)
                .taskExecutor(builder.taskExecutor)
                .taskExecutorForCachedImages(builder.cachedTaskExecutor)
                .diskCache(builder.diskCache)
                .memoryCache(builder.memoryCache)
                .imageDownloader(builder.downloader)
                .imageDecoder(builder.decoder)
                .defaultDisplayImageOptions(builder.defaultDisplayOptions)
                .build();
    }
}
