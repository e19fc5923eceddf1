package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

/**
 * Stand-in for ChatKit's ImageLoader (not served here): the app's own loader, given as a lambda,
 * that puts the image at url into the view.
 */
public interface ImageLoader {

    void loadImage(ImageView imageView, String url, Object payload);
}
