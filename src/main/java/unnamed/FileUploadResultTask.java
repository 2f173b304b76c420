/*
 * Runs when the ImageResizeTask background work ends: deletes the temporary file whatever the
 * outcome, then tells the activity's image callback of success with a File for the output path, or
 * of failure.
 */
package unnamed;

import com.valvaren.mwb.activities.BaseActivity;

import java.io.File;

public final class FileUploadResultTask extends ImageResizeTask {
    private File tempFile;
    private String filePath;

    private BaseActivity activity;

    public FileUploadResultTask(BaseActivity activity, File file, String filePath) {
        super();
        this.activity = activity;
        tempFile = file;
        this.filePath = filePath;
    }

    @Override
    protected final void onPostExecute(Object result) {
        tempFile.delete();
        // The result must be a Boolean; null throws NullPointerException and any other type throws
        // ClassCastException.
        if (((Boolean) result).booleanValue()) {
            BaseActivity.getImageCallback(this.activity).onSuccess(new File(this.filePath));
            return;
        }
        BaseActivity.getImageCallback(this.activity).onFailure();
    }
}
