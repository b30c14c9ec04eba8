package se.raldera.raldera.ui.custom.input;

/**
 * An interface to retrieve PIN code entries.
 */
public interface PinEntryCallback {
    /**
     * Called with the PIN code entry.
     *
     * @param pin The PIN code.
     */
    void onResult(String pin);
}
