/*
 * Two-step PIN creation on top of PinInputView. It shows rootLayout, hides keypadLayout and asks
 * for the PIN twice. The first complete entry is stored in firstPin and the texts switch to the
 * second step. A matching second entry goes to onSubmit; a mismatch shakes, clears, forgets
 * firstPin and restores the first-step top text with an error label, which the next keystroke
 * replaces with the first instruction.
 */
package se.raldera.raldera.ui.custom.input;

import android.content.Context;
import android.util.AttributeSet;

import se.raldera.raldera.R;

/**
 * Display a PIN setup keypad
 */
public class SetPinInputView extends PinInputView {
    /**
     * Null while waiting for the first entry; holds the six-character first entry during
     * confirmation.
     */
    String firstPin;

    /**
     * The top message shown for the first entry, restored when the flow starts again.
     */
    CharSequence firstTopText;

    public SetPinInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupListeners(context);
    }

    private void setupListeners(Context context) {
        firstPin = null;

        binding.rootLayout.setVisibility(VISIBLE);
        binding.keypadLayout.setVisibility(GONE);

        binding.keyboardView.setPinKeyboardListener(new PinKeyboardListener() {
            @Override
            public void onInputChanged() {
                // Compares the shown label with the error string, so this reset only happens while
                // the label holds exactly that text.
                if (binding.pinLabelView.getText().equals(getResources().getString(R.string.pin_input_set_pin_instruction_error)))
                    binding.pinLabelView.setText(R.string.pin_input_set_pin_instruction_1);
                updateDots();
            }

            @Override
            public void onPinComplete() {
                if (firstPin == null) {
                    firstPin = binding.keyboardView.getInput();
                    firstTopText = binding.messageView.getText();
                    binding.messageView.setText(R.string.pin_input_set_pin_top_text_2);
                    binding.pinLabelView.setText(R.string.pin_input_set_pin_instruction_2);
                    // Clearing calls onInputChanged with length 0, which turns the dots back into
                    // dashes for the second entry.
                    binding.keyboardView.clear();
                } else {
                    // On a mismatch, clear() runs before the error label is set. The clear's
                    // onInputChanged therefore sees the second-step label, and the error stays
                    // visible until the next keystroke.
                    if (!firstPin.equals(binding.keyboardView.getInput())) {
                        shake();
                        binding.keyboardView.clear();
                        firstPin = null;
                        binding.messageView.setText(firstTopText);
                        binding.pinLabelView.setText(R.string.pin_input_set_pin_instruction_error);
                    } else {
                        // The entry is not cleared after a successful submit.
                        if (listener != null)
                            listener.onSubmit(binding.keyboardView.getInput());
                    }
                }
            }
        });
    }
}
