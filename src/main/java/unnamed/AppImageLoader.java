package unnamed;

/**
 * The app's one image loader, set up by MWBApplication.
 */
public final class AppImageLoader extends com.nostra13.universalimageloader.core.ImageLoader {
    private static AppImageLoader instance;

    public static synchronized AppImageLoader getInstance() {
        if (instance == null)
            instance = new AppImageLoader();
        return instance;
    }

    /**
     * Nothing to do: MWBApplication sets the loader up before any screen is shown.
     */
    public static void init() {
    }

    public final void init(ImageLoaderConfig config) {
        init(config.configuration);
    }
}
