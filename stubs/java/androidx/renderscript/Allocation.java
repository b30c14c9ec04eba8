/*
 * Stand-in for the androidx RenderScript support library, which no registry serves: a copy of a
 * bitmap's ARGB pixels that a script reads from or writes to, and that is copied back into a
 * bitmap of the same size.
 */
package androidx.renderscript;

import android.graphics.Bitmap;

public class Allocation {

    final int width;

    final int height;

    final int[] pixels;

    private Allocation(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        Allocation allocation = new Allocation(bitmap.getWidth(), bitmap.getHeight());
        bitmap.getPixels(allocation.pixels, 0, allocation.width, 0, 0, allocation.width, allocation.height);
        return allocation;
    }

    public void copyTo(Bitmap bitmap) {
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            throw new IllegalArgumentException("Bitmap size " + bitmap.getWidth() + "x" + bitmap.getHeight()
                    + " does not match the allocation's " + width + "x" + height);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
