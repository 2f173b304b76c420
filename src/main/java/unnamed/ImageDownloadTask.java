/*
 * Downloads params[0] to the path params[1] in the background, and skips the download when that
 * path already exists. Data goes first to a ".part" sibling file, which is renamed to the target
 * only after the body has been copied without an exception. The URL is normalized as in
 * HttpRequestTask and sent through its route, and 301 or 302 responses are followed by hand. Every
 * path returns null, so the only sign of success is the file on disk.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageDownloadTask extends AsyncTask<String, Void, Object>{

    public ImageDownloadTask() {
        CustomDimensions.init();
    }

    private static final int BYTE_STEP = 1024;

    private static Object downloadFile(String... params) {
        try {
            if (new File(params[1]).exists()) return null;
            File destinationFile = new File(params[1] + ".part");
            // A leftover partial file from an earlier attempt is deleted, so each download starts
            // from an empty file.
            if (destinationFile.exists()) destinationFile.delete();
            destinationFile.createNewFile();
            String url = params[0];
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                if (url.startsWith("//")) {
                    url = "https:" + url;
                } else if (url.startsWith("/")) {
                    url = "https://service.example" + url;
                } else {
                    return null;
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(HttpRequestTask.route(url)).openConnection();
            int redirect = 0;
            int statusCode = connection.getResponseCode();
            // Only 301 and 302 are followed. The check passes while redirect is 0 through 10, so
            // at most 11 hops are taken, and each Location also goes through route.
            while ((statusCode == HttpURLConnection.HTTP_MOVED_PERM || statusCode == HttpURLConnection.HTTP_MOVED_TEMP) && redirect <= 10) {
                String newUrl = connection.getHeaderField("Location");
                connection = (HttpURLConnection) new URL(HttpRequestTask.route(newUrl)).openConnection();
                redirect++;
                statusCode = connection.getResponseCode();
            }
            try (BufferedInputStream in = new BufferedInputStream(connection.getInputStream());
                    FileOutputStream fout = new FileOutputStream(destinationFile)) {
                final byte data[] = new byte[BYTE_STEP];
                int count;
                // The copy stops when read returns -1; both streams are closed by
                // try-with-resources.
                while ((count = in.read(data)) > 0) {
                    fout.write(data, 0, count);
                }
            }
            destinationFile.renameTo(new File(params[1]));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Object doInBackground(String... params) {
        return downloadFile(params);
    }
}
