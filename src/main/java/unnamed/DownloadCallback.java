package unnamed;

/**
 * Told when a file asked for with BaseActivity.addDownloadCallback is in the cache.
 */
public interface DownloadCallback {

	void onDownloaded(String filePath);

}
