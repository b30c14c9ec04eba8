/*
 * Operations the card settings presenter calls on its screen: reading the card and each row's
 * displayed on/off status, redrawing each row with a given state, and card settings navigation.
 */
package se.raldera.raldera.ui.content.home.cardsettings;

import se.raldera.raldera.data.model2.PersonalCodeFavorite;
import se.raldera.raldera.ui.base.view.ViewHost;

interface CardSettingsViewContract extends ViewHost {
    void openCardSettings();
    boolean getAbroadPaymentStatus();
    PersonalCodeFavorite getCard();
    boolean getCodelessPaymentStatus();
    boolean getOnlinePaymentStatus();
    void setupAbroadPaymentViewWithState(boolean isEnabled);
    void setupCodelessPaymentViewWithState(boolean isEnabled);
    void setupOnlinePaymentViewWithState(boolean isEnabled);
    void setupQuickBalanceCellViewWithState(boolean isEnabled);
}
