/*
 * FrameLayout base that calls the subclass's initialize hook from its constructor, before any
 * subclass field initializers run.
 */
package se.raldera.raldera.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class AbstractInitFrameLayout extends FrameLayout {

    public AbstractInitFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    abstract void initialize();
}
