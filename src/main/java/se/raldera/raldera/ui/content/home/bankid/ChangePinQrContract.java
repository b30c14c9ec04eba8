/*
 * Declares the two outcomes that a PIN-change QR login screen reports back to its host.
 */
package se.raldera.raldera.ui.content.home.bankid;

import se.raldera.raldera.ui.base.view.ViewHost;

public interface ChangePinQrContract extends ViewHost {
    void onPinChanged();

    void onCancel();
}
