/*
 * Base view for the PIN screens. It inflates PinInputBinding into itself, fills errorLayout with
 * six dash images, and wires the two bottom buttons so that either one calls the listener's
 * onDismiss. Subclasses attach their own PinKeyboardListener to binding.keyboardView and call
 * updateDots, which turns dashes into dots as the entry grows. shake, shakeAndReset and
 * shakeWithMessage give error feedback: they vibrate, shake the dot row and can clear the keyboard
 * after a delay. The registering flag picks which button is visible, and the hint and counter
 * setters show or hide their text depending on whether it is null.
 */
package se.raldera.raldera.ui.custom.input;

import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import se.raldera.raldera.R;
import se.raldera.raldera.binding.PinInputBinding;

/**
 * Base class exposing common functionality for entering PIN code fields.
 */
public class PinInputView extends FrameLayout {
    /**
     * Assigned in init during construction, so it is set before any subclass constructor body
     * runs.
     */
    protected PinInputBinding binding;
    private Vibrator vibrator;
    private boolean registering = false;
    /**
     * May be null. The dismiss handlers check it before calling.
     */
    protected PinInputListener listener;

    public PinInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * binding must be inflated first because addDashes and the button wiring use it. updateButtons
     * then applies the default registering=false: confirmButton shown, clearButton hidden.
     */
    private void init(Context context) {
        binding = PinInputBinding.inflate(LayoutInflater.from(context), this, true);

        addDashes(context);

        vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);

        // Both handlers end in listener.onDismiss, and updateButtons keeps only one of the two
        // buttons visible at a time.
        binding.confirmButton.setOnClickListener(v->onCancelClicked(v));
        binding.clearButton.setOnClickListener(v->onCloseClicked(v));

        updateButtons();
    }

    private void onCancelClicked(View v) {
        if (listener != null) listener.onDismiss();
    }

    private void onCloseClicked(View v) {
        if (listener != null) listener.onDismiss();
    }

    private void addDashes(Context context) {
        // i advances inside the margin check rather than in the loop header. For i=0..4 the
        // increment leaves i below 6 and the image gets an end margin; on the sixth pass i becomes
        // 6, so the last image gets none. Six images match the keyboard's maximum entry length.
        for (int i=0; i<6;) {
            ImageView img = new ImageView(context);
            img.setScaleType(ImageView.ScaleType.CENTER);
            // Even positions use the _1 drawable and odd positions the _2 one, and updateDots
            // keeps the same parity for dots.
            img.setImageResource(i%2 == 0 ? R.drawable.ic_password_dash_green_1 : R.drawable.ic_password_dash_green_2);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.raldera_pin_symbol_width), ViewGroup.LayoutParams.WRAP_CONTENT);
            if (++i < 6)
                layoutParams.setMarginEnd((int) getResources().getDimension(R.dimen.raldera_medium_margin));
            img.setLayoutParams(layoutParams);
            binding.errorLayout.addView(img);
        }
    }

    /**
     * Update buttons labels and states accordingly.
     */
    private void updateButtons() {
        if (registering) {
            binding.clearButton.setVisibility(VISIBLE);
            binding.confirmButton.setVisibility(GONE);
        } else {
            binding.clearButton.setVisibility(GONE);
            binding.confirmButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Display an animation with vibrate, keeping the PIN input.
     */
    public void shake() {
        shakeAndReset(false);
    }

    /**
     * Update display with an animation, also vibrate.
     * Clears the PIN code on request.
     * @param clear desired PIN status.
     */
    public void shakeAndReset(boolean clear) {
        shakeWithMessage(clear, null);
    }

    /**
     * Update display wit an animation and updated error message, vibrate.
     * Clears the PIN input on request.
     * @param clear desired PIN status.
     * @param error optional error message to display.
     */
    public void shakeWithMessage(boolean clear, String error) {
        // Vibrates for 100 milliseconds.
        vibrator.vibrate(100);

        // A null error leaves the current subtitle unchanged.
        if (error != null)
            binding.subtitleView.setText(error);

        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.raldera_pin_shake);
        binding.errorLayout.startAnimation(shake);
        // Clearing runs 500 ms after the shake starts. keyboardView.clear() then notifies the
        // keyboard listener, whose onInputChanged in the subclasses calls updateDots, turning the
        // dots back into dashes.
        if (clear) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.keyboardView.clear();
                }
            }, 500);
        }
    }

    /**
     * Update dots
     */
    public void updateDots() {
        // Child i shows a dot when i is less than the entry length and a dash otherwise. With
        // length 3, children 0 to 2 are dots and 3 to 5 are dashes. The cast relies on errorLayout
        // holding only the ImageViews added by addDashes.
        for (int i=0; i<binding.errorLayout.getChildCount(); i++) {
            ImageView dot = (ImageView)binding.errorLayout.getChildAt(i);
            dot.setImageResource(i < binding.keyboardView.getLength() ? (i%2 == 0 ? R.drawable.ic_password_dot_green_1 : R.drawable.ic_password_dot_green_2) : (i%2 == 0 ? R.drawable.ic_password_dash_green_1 : R.drawable.ic_password_dash_green_2));
        }
    }

    public void setPinInputListener(PinInputListener listener) { this.listener = listener; }

    public void setPurchaseId(String purchaseId) {
        // A null id hides and empties hintView; any other string, including an empty one, is
        // shown.
        if (purchaseId == null) {
            binding.hintView.setVisibility(GONE);
            binding.hintView.setText(null);
        } else {
            binding.hintView.setVisibility(VISIBLE);
            binding.hintView.setText(purchaseId);
        }
    }

    public void setStoreName(String storeName) {
        if (storeName==null){
            binding.counterView.setVisibility(GONE);
            binding.counterView.setText(null);
        } else {
            binding.counterView.setVisibility(VISIBLE);
            binding.counterView.setText(storeName);
        }
    }

    public void setUserRegistering(boolean isRegistering) {
        // Only decides which of the two bottom buttons is visible, through updateButtons.
        registering = isRegistering;
        updateButtons();
    }
}
