package app.offers.core.image.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads the photos a user attaches to a report from their files.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    // Returns null when the file is missing or is not an image.
    public Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
