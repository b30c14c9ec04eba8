package se.raldera.raldera.ui.custom.input;

/**
 * PinKeyboardView events. onPinComplete follows onInputChanged when the sixth digit arrives.
 */
public interface PinKeyboardListener {
    /**
     * Called when there is a new input received.
     */
    void onInputChanged();

    /**
     * Called when the complete PIN has been entered.
     */
    void onPinComplete();
}
