/*
 * Loads a drawable resource and returns a copy scaled to a requested pixel size, for use as a
 * dialog icon.
 */
package com.quaranix.spark.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class DialogIconHelper {

    /**
     * Works only for bitmap resources; a drawable of any other type fails the cast with
     * ClassCastException.
     */
    public static Drawable resizeDrawable(int resourceID, Resources resources, int desiredWidth, int desiredHeight) {
        // Get the original Bitmap
        BitmapDrawable iconDrawable = (BitmapDrawable) resources.getDrawable(resourceID);
        Bitmap originalBitmap = iconDrawable.getBitmap();
        // Create a new Bitmap with the scaled dimensions
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, desiredWidth, desiredHeight, true);
        // Filtering is on, so the scaled copy is smoothed rather than nearest-neighbour, and the
        // original bitmap is left unchanged.
        return new BitmapDrawable(resources, scaledBitmap);
    }

}
