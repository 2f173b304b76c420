package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.concurrent.Executor;

/**
 * Small static helpers: image loader defaults, analytics keys and text for display.
 */
public final class CustomDimensions {

    public static Executor createExecutor(int threadPoolSize, int threadPriority, QueueProcessingType type) {
        return DefaultConfigurationFactory.createExecutor(threadPoolSize, threadPriority, type);
    }

    /**
     * A size or count of 0 means no limit of that kind.
     */
    public static DiskCache createDiskCache(Context context, FileNameGenerator fileNameGenerator, long maxSize, int maxFileCount) {
        return DefaultConfigurationFactory.createDiskCache(context, fileNameGenerator, maxSize, maxFileCount);
    }

    /**
     * The analytics key of custom dimension n, e.g. "&cd1".
     */
    public static String dimensionKey(int n) {
        return "&cd" + n;
    }

    /**
     * Nothing to set up.
     */
    public static void init() {
    }

    /**
     * Nothing to set up.
     */
    public static void ensureLogin() {
    }

    /**
     * Cuts text longer than maxLength to its first maxLength characters plus "...". Null stays null.
     */
    public static String truncate(String text, int maxLength) {
        return text == null || text.length() <= maxLength ? text : text.substring(0, maxLength) + "...";
    }

    /**
     * Null shows as empty text.
     */
    public static String toDisplayText(String text) {
        return text == null ? "" : text;
    }
}
