/*
 * Relative layout that draws a rounded drop shadow as its background bitmap. The shadow attributes
 * are read once in the constructor and turned into padding, so children sit inside the space the
 * shadow needs. Each time the view gets a positive size the bitmap is rebuilt, unless that was
 * turned off and a background already exists. Minimum sizes are reported as zero, so the bitmap
 * never sets the view's minimum.
 */
package se.raldera.raldera.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import se.raldera.raldera.R;

public class RelativeShadowLayout extends RelativeLayout {

    private static final String TAG = RelativeShadowLayout.class.getSimpleName();
    private boolean shadowPending = false, invalidateOnSizeChange = true;
    private float cornerRadius, shadowDx, shadowDy, shadowRadius;
    private int shadowColor;

    public RelativeShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyShadowPadding(context, attrs);
    }

    /**
     * Draws into an alpha-only bitmap the size of the view. The rectangle is inset by shadowRadius
     * on every side plus the absolute offset on both opposite sides, so the shifted, blurred
     * shadow stays inside. Example: width 100, radius 8 and dx 2 give left 10 and right 90.
     */
    private Bitmap createShadowBitmap(int shadowWidth, int shadowHeight, float cornerRadius, float shadowRadius, float dx,
                                      float dy, int shadowColor, int fillColor) {

        Bitmap output = Bitmap.createBitmap(shadowWidth, shadowHeight, Bitmap.Config.ALPHA_8);

        Canvas canvas = new Canvas(output);

        RectF shadowRect = new RectF(shadowRadius, shadowRadius, shadowWidth - shadowRadius, shadowHeight - shadowRadius);

        if (dy > 0) {
            shadowRect.top += dy;
            shadowRect.bottom -= dy;
        }
        else if (dy < 0) {
            shadowRect.top += Math.abs(dy);
            shadowRect.bottom -= Math.abs(dy);
        }

        if (dx > 0) {
            shadowRect.left += dx;
            shadowRect.right -= dx;
        }
        else if (dx < 0) {
            shadowRect.left += Math.abs(dx);
            shadowRect.right -= Math.abs(dx);
        }

        Paint shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(fillColor);
        shadowPaint.setStyle(Paint.Style.FILL);

        // The shadow layer is skipped in the layout editor.
        if (!isInEditMode()) {
            shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        }

        canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);

        return output;
    }

    private TypedArray obtainStyleAttributes(Context context, AttributeSet attrs, int[] attrIds) {
        return context.obtainStyledAttributes(attrs, attrIds, 0, 0);
    }

    private void readShadowAttributes(Context context, AttributeSet attrs) {

        TypedArray attributeValues = obtainStyleAttributes(context, attrs, R.styleable.RelativeShadowLayout);

        // A null array leaves every shadow value at zero, which gives zero padding.
        if (attributeValues == null) {
            return;
        }

        try {
            cornerRadius = attributeValues.getDimension(R.styleable.RelativeShadowLayout_shadowCornerRadius, getResources().getDimension(R.dimen.default_corner_radius));
            shadowRadius = attributeValues.getDimension(R.styleable.RelativeShadowLayout_shadowRadius, getResources().getDimension(R.dimen.default_shadow_radius));
            shadowDx = attributeValues.getDimension(R.styleable.RelativeShadowLayout_shadowDx, 0);
            shadowDy = attributeValues.getDimension(R.styleable.RelativeShadowLayout_shadowDy, 0);
            shadowColor = attributeValues.getColor(R.styleable.RelativeShadowLayout_shadowColor, ContextCompat.getColor(context, R.color.default_shadow_color));
        }
        finally {
            // Recycled in finally so the array is released even if a lookup throws.
            attributeValues.recycle();
        }
    }

    private void applyShadowPadding(Context context, AttributeSet attrs) {
        readShadowAttributes(context, attrs);

        // Example: radius 8, dx -2 and dy 4 give 10 px of side padding and 12 px of top and bottom
        // padding; the cast drops fractions.
        int paddingH = (int)(shadowRadius + Math.abs(shadowDx));
        int paddingV = (int)(shadowRadius + Math.abs(shadowDy));

        setPadding(paddingH, paddingV, paddingH, paddingV);
    }

    private void updateShadowBackground(int width, int height) {

        // Builds a new bitmap on every call and replaces the current background with it.
        Bitmap shadowBitmap = createShadowBitmap(width, height, cornerRadius, shadowRadius, shadowDx, shadowDy, shadowColor, 0);
        BitmapDrawable backgroundDrawable = new BitmapDrawable(getResources(), shadowBitmap);

        // Uses setBackgroundDrawable up to API 16 and setBackground above that.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(backgroundDrawable);
        }
        else {
            setBackground(backgroundDrawable);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (shadowPending) {
            shadowPending = false;
            updateShadowBackground(right - left, bottom - top);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Rebuilds only for a positive size. With invalidateOnSizeChange off, a resize keeps the
        // existing background, which the drawable stretches to the new bounds.
        if (w > 0 && h > 0 &&
                (getBackground() == null || invalidateOnSizeChange || shadowPending)) {

            shadowPending = false;
            updateShadowBackground(w, h);
        }
    }

    public void setInvalidateShadowOnSizeChanged(boolean invalidateShadowOnSizeChanged) {
        this.invalidateOnSizeChange = invalidateShadowOnSizeChanged;
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        return 0;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return 0;
    }
}
