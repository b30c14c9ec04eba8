package se.raldera.raldera.ui.content.home.cardcell;

import se.raldera.raldera.ui.base.view.ViewHost;

/**
 * Callbacks for the PIN change screen's progress, success and PIN error states.
 */
public interface ChangePinView extends ViewHost {

    void close();

    void showProgress();

    void showSuccess();

    void showPinError();

}
