/*
 * Wraps BitmapUtils with mutable settings (target width and height, output format, quality and
 * output folder) and offers synchronous and RxJava Flowable forms of the same work. The sized
 * decode goes through compressToBitmap and the file output through compressToPath. Each async
 * method defers to its synchronous twin, so the settings are read when a subscriber subscribes,
 * not when the Flowable is built. Setters return this for chaining, and the public fields can also
 * be changed directly.
 */
package app.image.compress;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

public class ImageCompressor
{
    public Bitmap.CompressFormat format;

    public String outputDir;

    public int height;

    public int width;

    public int quality;

    /**
     * The defaults are 612 wide, 816 high and JPEG at quality 80, written under an images folder
     * in the app cache directory.
     */
    public ImageCompressor(Context context)
    {
        this.width = 612;
        this.height = 816;
        this.format = Bitmap.CompressFormat.JPEG;
        this.quality = 80;
        this.outputDir = context.getCacheDir().getPath() +
            File.separator + "images";
    }

    /**
     * Compresse a bitmap synchronously without saving it
     */
    public Bitmap compressToBitmap(File imageFile)
        throws IOException
    {

        // Width and height act only as lower bounds for power-of-two subsampling, not as an exact
        // output size, and a decode failure returns null.
        return BitmapUtils.decodeSampledBitmap(imageFile, width, height);
    }

    /**
     * Compresse a bitmap asynchronously without saving it
     */
    public Flowable<Bitmap> compressToBitmapAsync(final File imageFile)
    {

        // An IOException is handed to Flowable.error rather than thrown. Other exceptions are not caught
        // here.
        return Flowable.defer(new Callable<Flowable<Bitmap>>() {
            @Override
            public Flowable<Bitmap> call()
            {

                try
                {
                    // A null bitmap makes Flowable.just throw NullPointerException, and
                    // Flowable.defer delivers that to the subscriber as an error.
                    return Flowable.just(compressToBitmap(imageFile));
                }
                catch (IOException e)
                {
                    return Flowable.error(e);
                }
            }
        });
    }

    /**
     * Compresse an image synchronously
     */
    public File compressToFile(File imageFile)
        throws IOException
    {

        // The output keeps the source file name, so its extension is not changed to match the
        // format.
        return compressToPath(imageFile, imageFile.getName());
    }

    /**
     * Compresse an image synchronously
     */
    public File compressToPath(File imageFile, String compressedFilePath)
        throws IOException
    {

        // compressedFilePath is appended to outputDir, so it may contain subfolders, and
        // saveBitmap creates them.
        return BitmapUtils.saveBitmap(imageFile, width, height, format,
            quality, outputDir + File.separator + compressedFilePath);
    }

    /**
     * Compresse an image asynchronously
     */
    public Flowable<File> compressToFileAsync(final File imageFile)
    {

        return compressToPathAsync(imageFile, imageFile.getName());
    }

    /**
     * Compresse an image asynchronously
     */
    public Flowable<File> compressToPathAsync(final File imageFile, final String compressedFilePath)
    {

        // Nothing is decoded or written until subscription; each subscription repeats the whole
        // compression and overwrites the same file.
        return Flowable.defer(new Callable<Flowable<File>>() {
            @Override
            public Flowable<File> call()
            {

                try
                {
                    return Flowable.just(compressToPath(imageFile, compressedFilePath));
                }
                catch (IOException e)
                {
                    return Flowable.error(e);
                }
            }
        });
    }

    public ImageCompressor setFormat(Bitmap.CompressFormat format)
    {

        this.format = format;

        return this;
    }

    public ImageCompressor setOutputDir(String outputDir)
    {

        this.outputDir = outputDir;

        return this;
    }

    public ImageCompressor setHeight(int height)
    {

        this.height = height;

        return this;
    }

    public ImageCompressor setWidth(int width)
    {

        this.width = width;

        return this;
    }

    public ImageCompressor setQuality(int quality)
    {

        this.quality = quality;

        return this;
    }

}
