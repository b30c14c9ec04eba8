/*
 * Single-line text view that, when its shrink attribute is set, lowers its text size one pixel at
 * a time during measuring. It stops once the text no longer ellipsizes or the minimum is reached.
 * The unshrunk size is remembered and restored on each new text, so shorter text can grow back. In
 * the layout editor no attributes are read and nothing shrinks.
 */
package se.raldera.raldera.ui.custom;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import se.raldera.raldera.R;

/**
 * Subclass uses superclass onMeasure method so that it may measure itself according to text length vs layout width
 */

public class FitSingleLineTextView extends AppCompatTextView {

    private int minTextSize;
    private boolean shrinkToFit;
    /**
     * Unshrunk size in pixels; set from attributes and by every public setTextSize call, but not
     * by shrink steps.
     */
    private Float originalTextSize;

    public FitSingleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            readStyleAttributes(context, attrs, 0);
            applySingleLineMode();
        }
    }

    private void applySingleLineMode() {
        if (shrinkToFit) {
            setSingleLine(true);
            setMaxLines(1);
            if (getEllipsize() == null) {
                setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    private void shrinkTextToFit(Layout layout, int widthMeasureSpec, int heightMeasureSpec) {

        int ellipseCount = layout.getEllipsisCount(layout.getLineCount() - 1);

        if (ellipseCount > 0) {
            float currentTextSize = getTextSize();

            if (originalTextSize == null) {
                originalTextSize = currentTextSize;
            }

            // Example: at 16 px with a 12 px minimum, the sizes 15, 14, 13 and 12 are tried in
            // turn; 11 is below the minimum, so shrinking stops at 12 even if the text is still
            // cut.
            float nextTextSize = currentTextSize - 1;
            if (nextTextSize >= minTextSize) {
                // The superclass setter is called so originalTextSize keeps the unshrunk size.
                // measure re-enters onMeasure, which repeats the check at the new size.
                super.setTextSize(TypedValue.COMPLEX_UNIT_PX, nextTextSize);
                measure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    private void readStyleAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.FitSingleLineTextView, 0, 0);
        shrinkToFit = styledAttributes.getBoolean(0, false);
        // The minimum defaults to the current size, so without the attribute the first step
        // already falls below it and nothing shrinks.
        minTextSize = styledAttributes.getDimensionPixelSize(1, (int)getTextSize());
        originalTextSize = getTextSize();

        styledAttributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (shrinkToFit) {
            final Layout layout = getLayout();

            if (layout != null && layout.getLineCount() > 0) {
                shrinkTextToFit(layout, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);

        // reset text size to original (may have been adjusted to fit previous text)
        if (shrinkToFit) {
            if (originalTextSize != null) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            }
            requestLayout();
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);

        Context context = getContext();

        Resources resources = context == null ? Resources.getSystem() : context.getResources();

        originalTextSize = TypedValue.applyDimension(unit, size, resources.getDisplayMetrics());
    }
}
