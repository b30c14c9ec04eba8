/*
 * Relative layout that paints a blurred copy of a bitmap over its children. applyBlur builds the
 * image and requests a redraw. dispatchDraw then draws it unscaled at the top-left corner after
 * the children, until clearBlur drops it.
 */
package se.raldera.raldera.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

public class RaldeRaBlurView extends RelativeLayout {

    private Canvas blurCanvas;

    private Bitmap blurredBitmap;

    public RaldeRaBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enableDraw();
    }

    public void clearBlur() {
        // Does not invalidate, so the old blur stays on screen until something else redraws the
        // view.
        blurredBitmap = null;
        blurCanvas = null;
    }

    public void enableDraw() {
        setWillNotDraw(false);
    }

    /**
     * Each pass creates and destroys its own RenderScript context. The first pass reads the source
     * and later passes read the previous result, so repeat 3 blurs three times. With repeat 0 a
     * blank bitmap is still drawn. The blur intrinsic accepts radii above 0 up to 25.
     */
    public void applyBlur(final Bitmap source, float radius, final int repeat) {

        blurredBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        blurCanvas = new Canvas();
        blurCanvas.setBitmap(blurredBitmap);

        for (int i = 0; i < repeat; i++) {

            RenderScript renderScript = RenderScript.create(getContext());

            final Allocation input = i == 0 ? Allocation.createFromBitmap(renderScript, source) : Allocation.createFromBitmap(renderScript, blurredBitmap);
            final Allocation output = Allocation.createFromBitmap(renderScript, blurredBitmap);

            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

            blur.setInput(input);
            blur.setRadius(radius);
            blur.forEach(output);

            output.copyTo(blurredBitmap);
            renderScript.destroy();
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        super.dispatchDraw(canvas);

        if (blurredBitmap != null) {
            Matrix matrix = new Matrix();
            Paint paint = new Paint();
            canvas.drawBitmap(blurredBitmap, matrix, paint);
        }
    }
}
