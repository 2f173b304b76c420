package unnamed;

import java.io.File;

/**
 * Photo import callbacks. BaseActivity and FileUploadResultTask report under their own names,
 * which lead to the three the implementers override.
 */
public interface ActivityCallback {

	void onPhotoStarted();

	void onPhotoPicked(File file);

	void onPhotoCancelled();

	default void onProcessingStarted() {
		onPhotoStarted();
	}

	/**
	 * A null file means the photo could not be read, and counts as cancelled.
	 */
	default void onImageReady(File file) {
		if (file == null)
			onPhotoCancelled();
		else
			onPhotoPicked(file);
	}

	default void onSuccess(File file) {
		onPhotoPicked(file);
	}

	default void onCancelled() {
		onPhotoCancelled();
	}

	default void onFailure() {
		onPhotoCancelled();
	}

}
