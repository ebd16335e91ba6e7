/*
 * Loads a picture at reduced size and encodes a bitmap back into bytes.
 */
package com.telvelio.telvelio_android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
    private static final int MAX_SIDE = 800;

    /** Decodes the image file, halving it while either side is over MAX_SIDE pixels. */
    public static Bitmap getimage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the size is read into outWidth and outHeight, and no
        // pixels are loaded.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // The sample size grows by powers of two: for a 3000×2000 image it goes 1, 2, 4 and stops
        // at 4, giving about 750×500.
        while (options.outWidth / options.inSampleSize > MAX_SIDE || options.outHeight / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The bitmap as JPEG bytes. */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality is 90 out of 100, so the byte size depends on the picture.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
