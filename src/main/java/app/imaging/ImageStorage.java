package app.imaging;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

/**
 * Utility class for storing, and retrieving bitmaps
 */
public class ImageStorage
{
    /**
     * Held weakly. Every method dereferences it, so the context must still be alive when called.
     */
    private WeakReference<Context> contextRef;

    /**
     *
     * @param context weak reference to context
     */
    public ImageStorage(WeakReference<Context> context)
    {
        this.contextRef = context;
    }

    /**
     * Write image to internal storage
     * @param bitmapImage bitmap that will be stored
     * @param imageName name of the bitmap file
     * @param directoryKey folder in which the image be saved
     * @throws Exception throws exception is write fails
     */
    public void saveImage(Bitmap bitmapImage, String imageName, String directoryKey) throws Exception
    {
        ContextWrapper cw = new ContextWrapper(contextRef.get());
        // getDir creates the folder if needed, private to this app.
        File directory = cw.getDir(directoryKey, Context.MODE_PRIVATE);
        Log.d("dev_debug", "saveImage: "+imageName);
        // A name containing ".png" anywhere is kept as is, so "a.png.bak" gets no suffix.
        if(!imageName.contains(".png"))
            imageName += ".png";
        File path = new File(directory, imageName);
        FileOutputStream fos = new FileOutputStream(path);
        // PNG is lossless, so the quality value 100 has no effect.
        bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.flush();
        fos.close();
    }

    /**
     * Tells if the image exists in internal storage
     * @param imageName name of queried bitmap
     * @param directoryName folder in which the queried image to be saved
     * @return true if exists contrary false
     */
    public boolean imageExists(String imageName,String directoryName)
    {
        ContextWrapper cw = new ContextWrapper(contextRef.get());
        File directory = cw.getDir(directoryName, Context.MODE_PRIVATE);
        // ".png" is appended as in save and load, so a bare name finds the saved file.
        if(!imageName.contains(".png"))
            imageName += ".png";
        File path = new File(directory,imageName);
        return path.exists();
    }

    /**
     *
     * @param imageName name of the bitmap to read
     * @param directoryName name of folder in which the image was saved
     * @return the bitmap object with requested parameter
     * @throws Exception throws if read operation fails
     */
    public Bitmap loadImage(String imageName, String directoryName) throws Exception
    {
        Bitmap bitmap;
        ContextWrapper cw = new ContextWrapper(contextRef.get());
        File directory = cw.getDir(directoryName, Context.MODE_PRIVATE);
        if(!imageName.contains(".png"))
            imageName += ".png";
        File path = new File(directory,imageName);
        // Throws FileNotFoundException for a missing file. Yields null if the bytes don't decode.
        FileInputStream fis = new FileInputStream(path);
        bitmap = BitmapFactory.decodeStream(fis);
        fis.close();
        return bitmap;
    }
}
