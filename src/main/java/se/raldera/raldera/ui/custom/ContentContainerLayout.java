/*
 * RelativeLayout whose children can be cut off from touch input. A package-private switch, set by
 * the content container while overlays exist, makes it intercept every touch event instead of
 * using the default interception check.
 */
package se.raldera.raldera.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ContentContainerLayout extends RelativeLayout {

    private boolean touchEventsEnabled = true;

    public ContentContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // when disabled, all touches are intercepted so children receive none
        return touchEventsEnabled ? super.onInterceptTouchEvent(event) : true;
    }

    void setTouchEventsEnabled(boolean enabled) {
        touchEventsEnabled = enabled;
    }
}
