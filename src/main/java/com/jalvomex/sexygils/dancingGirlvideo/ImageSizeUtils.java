/*
 * Picks a power-of-two subsampling factor for BitmapFactory from an image's measured size, and
 * holds one shared static Typeface.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

import android.graphics.BitmapFactory;
import android.graphics.Typeface;

public class ImageSizeUtils {

    public static Typeface typeface;

    /**
     * Needs outWidth and outHeight already filled in, for example by a bounds-only decode.
     * Example: 4000x3000 with a 1000x1000 request gives halves 2000x1500, which doubles the factor
     * 1 to 2, then stops at 1000 and returns 2.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

}
