/*
 * Holds image loader settings as plain fields that ImageLoaderConfig reads in its constructor.
 * Nothing is checked or copied here, so callers set the fields directly before the config is
 * built.
 */
package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.concurrent.Executor;

/**
 * Image loader settings in public fields. Pool size, priority and queue order start at the image
 * loader's defaults; the rest stays null until MWBApplication fills it in.
 */
public final class ImageLoaderConfigBuilder {
    public Context context;
    public DisplayImageOptions defaultDisplayOptions;
    public DiskCache diskCache;
    public FileNameGenerator fileNameGenerator;
    public long diskCacheSize;
    public Executor taskExecutor, cachedTaskExecutor;
    public boolean customExecutor, customCachedExecutor;
    /**
     * These three start at the library builder's own default constants, so a builder left
     * untouched matches the library's defaults for pool size, priority and queue order.
     */
    public int threadPoolSize = ImageLoaderConfiguration.Builder.DEFAULT_THREAD_POOL_SIZE;
    public int threadPriority = ImageLoaderConfiguration.Builder.DEFAULT_THREAD_PRIORITY;
    public QueueProcessingType tasksProcessingType = ImageLoaderConfiguration.Builder.DEFAULT_TASK_PROCESSING_TYPE;
    public MemoryCache memoryCache;
    public ImageDownloader downloader;
    public ImageDecoder decoder;

    /**
     * Only the context is set here. It is later handed to ImageLoaderConfiguration.Builder.
     */
    public ImageLoaderConfigBuilder(Context context) {
        this.context = context;
    }
}
