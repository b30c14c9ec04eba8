/*
 * Coordinator layout behavior that sums vertical nested scrolling in one direction at a time and
 * hides or shows the button when that sum crosses a threshold.
 */
package se.raldera.raldera.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Hides the FloatingActionButton while scrolling down and shows it again when scrolling up.
 */
public class QuickReturnOnScrollBehavior extends FloatingActionButton.Behavior {

    private int accumulatedScroll = 0;

    /**
     * This (Context, AttributeSet) constructor lets the behavior be named in a layout attribute;
     * both arguments are ignored.
     */
    public QuickReturnOnScrollBehavior(Context context, AttributeSet attr) {
        super();
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton floatingActionButton, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, floatingActionButton, target, dx, dy, consumed);

        // A change of direction restarts the sum. Example: with a 56 px button, downward steps of
        // 30 and 30 reach 60 and hide it; a step of -5 then resets to 0, gives -5 and shows it.
        if ((dy > 0 && accumulatedScroll < 0) || (dy < 0 && accumulatedScroll > 0)) {
            accumulatedScroll = 0;
        }

        accumulatedScroll += dy;

        if (floatingActionButton.getVisibility() == View.VISIBLE &&
                accumulatedScroll > floatingActionButton.getHeight()) {

            floatingActionButton.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton fab) {
                    super.onHidden(fab);
                    // The button is made INVISIBLE instead of GONE because CoordinatorLayout sends
                    // no nested scroll events to GONE children.
                    fab.setVisibility(View.INVISIBLE);
                }
            });
        }
        else if (floatingActionButton.getVisibility() != View.VISIBLE && accumulatedScroll < 0){
            floatingActionButton.show();
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }
}
