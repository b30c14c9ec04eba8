package se.raldera.raldera.ui.custom.input;

/**
 * A callback for pin input operations.
 */
public interface PinInputListener {
    /**
     * Called when the pin code has been submitted.
     *
     * @param pin The PIN code.
     */
    void onSubmit(String pin);

    /**
     * Called when the keypad has been dismissed.
     */
    void onDismiss();
}
