/*
 * Stand-in for the androidx data-binding adapters, which no registry serves: turns a colour value
 * into a drawable where a binding sets a colour as a background.
 */
package androidx.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

public class Converters {

    private Converters() {
    }

    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
