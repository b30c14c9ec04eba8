/*
 * Extends ViewPager so that a horizontal drag past the system touch slop is taken from child
 * views, while taps still reach them. A flag set from outside makes the pager claim every touch
 * instead; the card adapter sets it while pages move.
 */
package se.raldera.raldera.ui.custom.carddisplay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

public class CardViewPager extends ViewPager {

    private int touchSlop;
    private boolean dragging;
    private float downX;
    private boolean interceptAllTouchEvents;

    public CardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    private void initTouchSlop() {
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        super.onInterceptTouchEvent(ev);
        boolean intercepted = true;

        int action = ev.getAction();
        // Once a drag has started, every event up to the next down is claimed; only onTouchEvent
        // clears dragging, on up or cancel.
        if (action != MotionEvent.ACTION_DOWN && dragging) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getRawX();
                onTouchEvent(ev);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Only horizontal travel from the down point counts. With a slop of 24 px, a down
                // at x 100 and a move at x 130 give 30, which starts a drag.
                final int xDiff = (int) Math.abs(ev.getRawX() - downX);
                if (xDiff > touchSlop) {
                    dragging = true;
                    return true;
                }
                break;
            }
        }

        return interceptAllTouchEvents ? intercepted : dragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = super.onTouchEvent(ev);
        // While the flag is set, every event is consumed and the up/cancel reset below is never
        // reached, so dragging stays set.
        if(interceptAllTouchEvents) {
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            dragging = false;
            return false;
        }
        return result;
    }

    public void setInterceptAllTouchEvents(boolean value) { this.interceptAllTouchEvents = value; }
}
