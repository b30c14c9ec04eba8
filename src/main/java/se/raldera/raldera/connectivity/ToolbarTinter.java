/*
 * Tints the toolbar's icon and close images with the toolbar icon tint color from resources.
 */
package se.raldera.raldera.connectivity;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import se.raldera.raldera.R;
import se.raldera.raldera.binding.ToolbarBinding;

public class ToolbarTinter {

    public static void tintToolbarIcons(ToolbarBinding binding, Context context) {
        // If the binding or either image view is null, neither icon is tinted.
        if (binding != null && binding.iconImage != null && binding.closeImage != null) {
            Drawable drawable = binding.iconImage.getDrawable();
            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.coopToolbarIconTint));
            drawable = binding.closeImage.getDrawable();
            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.coopToolbarIconTint));
        }
    }
}
