package se.raldera.raldera.ui.content.home.cardcell;

import se.raldera.raldera.ui.base.view.ViewHost;

/**
 * Callbacks from the PIN change login to its screen: login done, start login, other device, back.
 */
public interface ChangePinView extends ViewHost {

    void proceedToChangePin();

    void startLogin();

    void navigateToNextStep();

    void navigateBack();

}
