/*
 * Sets a bitmap on an image view through one static call.
 */
package se.raldera.raldera.connectivity;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageUtils {

    public static void setImage(ImageView imageView, Bitmap bmp) {
        imageView.setImageBitmap(bmp);
    }

}
