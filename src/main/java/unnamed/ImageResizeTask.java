/*
 * Makes a center-cropped, resized and EXIF-rotated PNG from an image file in the background.
 * params are the source path, destination path, target width and target height. It crops the
 * largest centered region with the target's aspect ratio and decodes only that region, subsampled
 * by 2, 4 or 8 when the crop is much taller than the target. It then scales the result to the
 * exact target when either side is larger, rotates it by the EXIF orientation, and writes it. It
 * returns true when a file was written and false on a null decode or an I/O error.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageResizeTask extends AsyncTask<Object, Void, Object>{

    public ImageResizeTask() {
        CustomDimensions.init();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        String filePath = (String) params[0];
        String destinationPath = (String) params[1];
        Integer destinationWidth = (Integer) params[2];
        Integer destinationHeight = (Integer) params[3];

        Bitmap resized;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            ExifInterface exif = new ExifInterface(filePath);
            // A missing orientation tag counts as normal; WishUtils.exifRotation maps the tag to
            // degrees.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            float rotation = (int) WishUtils.exifRotation(orientation);
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(filePath, false);
            int sourceWidth = decoder.getWidth();
            int sourceHeight = decoder.getHeight();
            float destinationRatio = (float) destinationWidth  / destinationHeight;
            float sourceRatio = (float) sourceWidth / sourceHeight;
            int nWidth;
            int nHeight;
            // Example: source 4000x3000 (ratio 1.33) with target 200x200 (ratio 1) is wider than
            // the target, so the else branch keeps height 3000 and takes width 3000. Target
            // 400x100 (ratio 4) with the same source takes the first branch: width 4000, height
            // 4000/4 = 1000. The inner checks fall back to the full source if a computed side
            // exceeds it.
            if (sourceRatio <= destinationRatio) {
                nHeight = (int) (sourceWidth / destinationRatio);
                nWidth = sourceWidth;
                if (nHeight > sourceHeight) {
                    nHeight = sourceHeight;
                    nWidth = sourceWidth;
                }
            } else {
                nHeight = sourceHeight;
                nWidth = (int) (sourceHeight * destinationRatio);
                if (nWidth > sourceWidth) {
                    nWidth = sourceWidth;
                    nHeight = sourceHeight;
                }
            }

            Rect rect = new Rect();
            // For the 3000x3000 crop of a 4000x3000 source: left 500, right 3500, top 0, bottom
            // 3000.
            rect.top = Math.round((sourceHeight - nHeight) / 2);
            rect.bottom = Math.round((sourceHeight + nHeight) / 2);
            rect.left = Math.round((sourceWidth - nWidth) / 2);
            rect.right = Math.round((sourceWidth + nWidth) / 2);

            // Uses the integer ratio of crop height to target height. A crop height of 3000 with a
            // target of 200 gives 15, so inSampleSize becomes 8 and the region decodes at 375x375.
            // A ratio below 2 leaves the default of no subsampling.
            if (nHeight / destinationHeight >= 2) {
                options.inSampleSize = 2;
                if (nHeight / destinationHeight >= 4) {
                    options.inSampleSize = 4;
                    if (nHeight / destinationHeight >= 8) {
                        options.inSampleSize = 8;
                    }
                }
            }

            Bitmap rawResult = decoder.decodeRegion(rect, options);
            // The decoder is released as soon as its one region has been decoded.
            decoder.recycle();

            Matrix matrix = new Matrix();

            if (rawResult == null) {
                // A null decode leaves resized null, so nothing is written and the method returns
                // false.
                resized = null;
            } else if (destinationWidth < rawResult.getWidth() || destinationHeight < rawResult.getHeight()) {
                // Continuing the example, 375x375 exceeds 200x200, so the bitmap is scaled to
                // exactly 200x200 and the larger one is recycled; a result no bigger than the
                // target in both sides is kept as is.
                resized = Bitmap.createScaledBitmap(rawResult, destinationWidth, destinationHeight, true);
                rawResult.recycle();
            } else {
                resized = rawResult;
            }

            if (rotation != 0 && resized != null) {
                // Rotation copies into a new bitmap and recycles the unrotated one, so only one
                // full bitmap stays alive after each step.
                matrix.preRotate(rotation);
                rawResult = resized;
                resized = Bitmap.createBitmap(rawResult, 0, 0, rawResult.getWidth(), rawResult.getHeight(), matrix, true);
                rawResult.recycle();
            }

            if (resized != null) {
                FileOutputStream stream = new FileOutputStream(destinationPath);
                // PNG is lossless, so Android ignores the quality value of 90.
                resized.compress(Bitmap.CompressFormat.PNG, 90, stream);
                stream.close();
                return true;
            }
        } catch (IOException e) {
            // I/O failures, such as an unreadable source or destination, end in false.
            e.printStackTrace();
        }
        return false;
    }
}
