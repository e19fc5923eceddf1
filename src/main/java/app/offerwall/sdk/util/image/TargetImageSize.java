package app.offerwall.sdk.util.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Image displayer for the offer rows: shows the loaded bitmap scaled to fit within the target
 * width and height, keeping its proportions.
 */
public class TargetImageSize implements BitmapDisplayer {

    private final int width;
    private final int height;

    public TargetImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int newWidth = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int newHeight = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        imageAware.setImageBitmap(Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true));
    }
}
