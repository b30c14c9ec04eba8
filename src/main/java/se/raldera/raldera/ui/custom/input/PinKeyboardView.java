/*
 * Numeric keypad that collects up to six characters in a StringBuilder from the text of ten digit
 * buttons. One OnTouchListener handles everything, acting on ACTION_DOWN rather than on clicks.
 * Every change calls the listener's onInputChanged, and reaching length six also calls
 * onPinComplete. Backspace removes one character on press and schedules a Handler task that clears
 * the whole entry after the system long-press timeout; moving off the button, lifting the finger
 * or cancelling removes that task. notifyInputChanged calls the listener directly, so a listener
 * must be set before any input arrives.
 */
package se.raldera.raldera.ui.custom.input;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import se.raldera.raldera.R;

/**
 * A numeric keyboard for PIN entry.
 * Holds the PIN input and handles long press on backspace.
 */
public class PinKeyboardView extends FrameLayout implements View.OnTouchListener {
    /**
     * System long-press delay in milliseconds, read once when the class loads.
     */
    private static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    /**
     * A button is recognised by membership in this array, and the character appended is the
     * button's own text, not its position here.
     */
    private static final int[] pinButtonIds = new int[]{R.id.raldera_pin_keyboard_pin_0,
                                                        R.id.raldera_pin_keyboard_pin_1,
                                                        R.id.raldera_pin_keyboard_pin_2,
                                                        R.id.raldera_pin_keyboard_pin_3,
                                                        R.id.raldera_pin_keyboard_pin_4,
                                                        R.id.raldera_pin_keyboard_pin_5,
                                                        R.id.raldera_pin_keyboard_pin_6,
                                                        R.id.raldera_pin_keyboard_pin_7,
                                                        R.id.raldera_pin_keyboard_pin_8,
                                                        R.id.raldera_pin_keyboard_pin_9};

    private PinKeyboardListener listener;
    /**
     * Non-null only while a long-press clear is pending. ACTION_MOVE uses this as its sign that
     * backspace is being held.
     */
    private Handler handler;
    private StringBuilder input;
    private ImageButton backspaceButton;
    /**
     * Taken from the button's layout position the first time a long press is scheduled, then
     * reused to convert touch coordinates.
     */
    private Rect backspaceBounds;

    public PinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        input = new StringBuilder();
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.raldera_pin_keyboard, this);
        backspaceButton = root.findViewById(R.id.raldera_pin_keyboard_pin_backspace);
        backspaceButton.setOnTouchListener(this);
        // Add the same on touch handler to all the pin buttons
        for (int id : pinButtonIds)
            root.findViewById(id).setOnTouchListener(this);
    }

    private void cancelBackspaceLongPress() {
        // removeCallbacksAndMessages(null) drops every pending task on this handler, and setting
        // handler to null marks that no long press is pending.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    private void scheduleLongPress() {
        // Cancels any earlier task first so that at most one clear is pending. This runs after the
        // single-character delete, so a press on a one-character entry empties it and schedules
        // nothing.
        cancelBackspaceLongPress();

        // Handle long press on backspace. Clear the entire input.
        if (input.length() > 0) {
            if (backspaceBounds == null) {
                backspaceBounds = new Rect(backspaceButton.getLeft(),
                                           backspaceButton.getTop(),
                                           backspaceButton.getRight(),
                                           backspaceButton.getBottom());
            }
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clear();
                    backspaceButton.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    // The task has already run, so this mainly sets handler to null, which stops
                    // ACTION_MOVE from checking bounds.
                    cancelBackspaceLongPress();
                }
            }, longPressTimeout);
        }
    }

    private void notifyInputChanged() {
        listener.onInputChanged();

        // Digit input stops at six characters, so completion fires once each time the length
        // reaches six. A pending long-press clear is dropped so it cannot wipe the finished entry.
        // A listener that calls clear() here re-enters this method with length 0.
        if (input.length() == 6) {
            cancelBackspaceLongPress();
            listener.onPinComplete();
        }
    }

    /**
     * Clears the entire PIN entry.
     */
    public void clear() {
        // An empty entry is left alone and no listener is notified.
        if (input.length() > 0) {
            input.setLength(0);
            notifyInputChanged();
        }
    }

    /**
     * Return the current PIN entry string.
     * @return Current PIN entry.
     */
    public String getInput() { return input.toString(); }

    /**
     * Get the current PIN entry length.
     * @return Current PIN entry length.
     */
    public int getLength() { return input.length(); }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Every down event gets haptic feedback, even when it changes nothing.
            case MotionEvent.ACTION_DOWN:
                // Add haptic feedback
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                int id = v.getId();

                // Handle backspace press
                if (id == R.id.raldera_pin_keyboard_pin_backspace) {
                    // Backspace on an empty entry changes nothing, and scheduleLongPress then
                    // schedules nothing either.
                    if (input.length() > 0) {
                        input.setLength(input.length()-1);
                        notifyInputChanged();
                    }
                    scheduleLongPress();
                } else {
                    // Handle numeric pin input
                    for (int pinButtonId : pinButtonIds) {
                        if (id == pinButtonId) {
                            // Once six characters are held, further digit presses give haptic
                            // feedback only.
                            if (input.length() < 6) {
                                input.append(((TextView) v).getText());
                                notifyInputChanged();
                            }
                            break;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (handler != null) {
                    // Touch coordinates are relative to the button, so adding the cached left and
                    // top places them in the parent's frame. For example, with left=200 and
                    // right=300, x=-10 maps to 190, which is outside, so the pending clear is
                    // cancelled.
                    if (!backspaceBounds.contains(backspaceBounds.left + (int)event.getX(), backspaceBounds.top + (int)event.getY()))
                        cancelBackspaceLongPress();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelBackspaceLongPress();
                break;
        }
        // Returning false leaves the event unconsumed, so the button's own touch handling, such as
        // its pressed state, still runs.
        return false;
    }

    public void setPinKeyboardListener(PinKeyboardListener listener) { this.listener = listener; }
}
