/*
 * Decodes an image file at a reduced size and can write the result back out compressed.
 * decodeSampledBitmap reads only the image bounds first and asks calculateInSampleSize for a
 * power-of-two step. It then decodes at that step and rotates the pixels to match the EXIF
 * orientation tag. saveBitmap runs that decode and streams the bitmap through Bitmap.compress to a
 * destination file, creating its parent folders first.
 */
package app.image.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils
{

    /**
     * The step doubles while half the image, divided by the step, still meets both requested
     * sizes, so the decode stays at or above the request unless the source is already smaller.
     * Example: 3000 high and 4000 wide against 816 high and 612 wide. The halves 1500 and 2000
     * pass at step 1, so the step becomes 2. At step 2 the halves are 750 and 1000, and 750 < 816
     * ends the loop, so the method returns 2 and the decode is 1500x2000.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {

        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth)
        {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth)
            {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static File saveBitmap(File imageFile, int width, int height, Bitmap.CompressFormat format, int quality, String destinationPath)
        throws IOException
    {

        File newFile = new File(destinationPath);
        File folder = newFile.getParentFile();
        if (!folder.exists())
        {
            folder.mkdirs();
        }

        // The decode runs before the output stream opens, so an unreadable source throws without
        // creating the destination file, though its folders may already exist.
        Bitmap bitmap = decodeSampledBitmap(imageFile, width, height);
        if (bitmap == null)
        {
            throw new IOException("Unable to decode image: " + imageFile.getAbsolutePath());
        }

        FileOutputStream fileOutputStream = null;
        try
        {
            fileOutputStream = new FileOutputStream(destinationPath);

            bitmap
                .compress(format, quality, fileOutputStream);
        }
        finally
        {
            // The stream is flushed and closed even when compress throws; the boolean that
            // compress returns is not checked.
            if (fileOutputStream != null)
            {
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        }

        return new File(destinationPath);
    }

    public static Bitmap decodeSampledBitmap(File imageFile, int reqWidth, int reqHeight)
        throws IOException
    {

        Matrix m = new Matrix();
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixels, and
        // calculateInSampleSize needs those two values.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

        int orientation = new android.media.ExifInterface(imageFile.getAbsolutePath()).getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, 0);
        // EXIF orientation values 6, 3 and 8 get rotations of 90, 180 and 270 degrees; any other
        // value leaves the matrix as identity.
        if (orientation == 6)
        {
            m.postRotate(90);
        }
        else if (orientation == 3)
        {
            m.postRotate(180);
        }
        else if (orientation == 8)
        {
            m.postRotate(270);
        }
        // A null bitmap from a failed decode is returned as is, so callers must check for null.
        return bitmap != null && bitmap.getWidth() > 0 ? Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true) : bitmap;
    }


}
