/*
 * Application object for the whole process. It keeps a few process-wide flags and caches whether
 * an email is stored in preferences. In onCreate it starts a Flurry session, registers the app
 * with a second SDK and configures the shared image loader. The loader setup builds display
 * options (memory and disk caching, EXIF-aware, RGB_565 decoding), then a config builder with MD5
 * cache file names and a 12 MiB disk cap. It fills each still-empty setting with a default and
 * passes the finished config to the loader singleton's init. Application.onCreate runs before any
 * activity is created, so screens find the loader already set up.
 */
package com.valvaren.mwb;

import android.app.Application;
import android.graphics.Bitmap;

import com.ralbetia.Ralbetia;
import com.flurry.android.FlurryAgent;
import com.valvaren.mwb.model.Model;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.utils.L;

import unnamed.DisplayOptionsBuilder;
import unnamed.AppImageLoader;
import unnamed.ImageLoaderConfig;
import unnamed.ImageLoaderConfigBuilder;
import unnamed.DefaultImageDownloader;

public class MWBApplication extends Application {
    /**
     * Plain in-memory flags that are never persisted; they start false each time the process
     * starts.
     */
    public boolean notificationSoundPlayed = false;
    public boolean popularWishesSoundPlayed = false;
    public boolean birthdaySoundPlayed = false;
    /**
     * Tri-state cache: null means preferences have not been read yet; after that it holds the
     * answer, so hasEmail reads the file at most once.
     */
    private Boolean emailSaved = null;

    public final void saveEmail(String email) {
        // commit writes synchronously, so the cached flag set next agrees with what is stored once
        // this returns.
        getSharedPreferences(Model.PREFS_NAME, MODE_PRIVATE).edit().putString("email", email).commit();
        emailSaved = true;
    }

    public final boolean hasEmail() {
        // Only the key's presence is tested, so an empty stored email still counts as present.
        if (emailSaved == null)
            emailSaved = getSharedPreferences(Model.PREFS_NAME, MODE_PRIVATE).contains("email");
        return emailSaved;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        Ralbetia.registerApp(this, "YOUR_RALBETIA_APP_ID");
        DisplayOptionsBuilder optionsBuilder = new DisplayOptionsBuilder();
        // These flags, plus the decode config below, become the default options for every display
        // request that supplies none of its own.
        optionsBuilder.cacheInMemory = true;
        optionsBuilder.cacheOnDisk = true;
        optionsBuilder.considerExifParams = true;
        // RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888, halving decoded bitmap memory
        // at the cost of alpha.
        Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
        if (bitmapConfig == null) {
            throw new IllegalArgumentException("bitmapConfig can't be null");
        }
        optionsBuilder.decodingOptions.inPreferredConfig = bitmapConfig;
        DisplayImageOptions options = optionsBuilder.build();
        ImageLoaderConfigBuilder configBuilder = new ImageLoaderConfigBuilder(getApplicationContext());
        configBuilder.defaultDisplayOptions = options;
        Md5FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();
        // Warns only when the builder already holds a disk cache, because a ready cache would
        // ignore the file name generator and size set here.
        if (configBuilder.diskCache != null) {
            L.w("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
        }
        configBuilder.fileNameGenerator = fileNameGenerator;
        if (configBuilder.diskCache != null) {
            L.w("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
        }
        // 12 × 1024 × 1024 = 12582912 bytes, the cap the default disk cache is built with further
        // down.
        configBuilder.diskCacheSize = 12582912L;
        // Fill in defaults for everything not configured above
        if (configBuilder.taskExecutor == null) {
            // Task and cached-task executors are built separately from the same pool size,
            // priority and processing type; a preset executor is kept instead and flagged as
            // custom.
            configBuilder.taskExecutor = DefaultConfigurationFactory.createExecutor(configBuilder.threadPoolSize,
                    configBuilder.threadPriority, configBuilder.tasksProcessingType);
        } else {
            configBuilder.customExecutor = true;
        }
        if (configBuilder.cachedTaskExecutor == null) {
            configBuilder.cachedTaskExecutor = DefaultConfigurationFactory.createExecutor(configBuilder.threadPoolSize,
                    configBuilder.threadPriority, configBuilder.tasksProcessingType);
        } else {
            configBuilder.customCachedExecutor = true;
        }
        if (configBuilder.diskCache == null) {
            if (configBuilder.fileNameGenerator == null) {
                configBuilder.fileNameGenerator = new HashCodeFileNameGenerator();
            }
            // Created only here, after the MD5 generator and 12 MiB size were set, so the cache
            // uses both; the trailing 0 is the file-count limit.
            configBuilder.diskCache = DefaultConfigurationFactory.createDiskCache(configBuilder.context,
                    configBuilder.fileNameGenerator, configBuilder.diskCacheSize, 0);
        }
        if (configBuilder.memoryCache == null) {
            // One eighth of the heap limit: a 64 MiB limit (67108864 bytes) gives an 8388608-byte
            // LRU memory cache.
            int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8L);
            configBuilder.memoryCache = new LruMemoryCache(memoryCacheSize);
        }
        if (configBuilder.downloader == null) {
            configBuilder.downloader = new DefaultImageDownloader(configBuilder.context);
        }
        if (configBuilder.decoder == null) {
            configBuilder.decoder = new BaseImageDecoder(false);
        }
        if (configBuilder.defaultDisplayOptions == null) {
            configBuilder.defaultDisplayOptions = new DisplayOptionsBuilder().build();
        }
        ImageLoaderConfig config = new ImageLoaderConfig(configBuilder, (byte) 0);
        // Must run before any screen loads an image through the singleton; it receives the config
        // assembled above.
        AppImageLoader.getInstance().init(config);
    }
}
