package com.vansuita.pickimage.bean;

import android.graphics.Bitmap;

/**
 * Stand-in for PickImage's PickResult (not served here): the picked picture, as the file it was
 * read from and as a bitmap decoded from that file.
 */
public class PickResult {

    private final Bitmap bitmap;
    private final String path;

    public PickResult(Bitmap bitmap, String path) {
        this.bitmap = bitmap;
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getPath() {
        return path;
    }
}
