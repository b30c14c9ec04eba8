/*
 * Callbacks that SettingsPresenter invokes through getViewModel to navigate, show dialogs and
 * refresh the Bluetooth, location and card sections; SettingsFragment implements them.
 */
package se.raldera.raldera.ui.content.home.dashboard.settings;

import java.util.ArrayList;

import se.raldera.raldera.data.model2.PersonalCodeFavorite;
import se.raldera.raldera.ui.base.view.ViewHost;

interface SettingsView extends ViewHost {

    void openAbout();

    void openLicenses();

    void openCardDetails(PersonalCodeFavorite inf);

    void openSettingsPage();

    void disableActions();

    void updateBluetoothState();

    void showBluetoothError();

    void updateLocationState();

    void openLocationSettings();

    void setBluetoothSwitchLoadingState(boolean isLoading);

    void setCustomerCards(ArrayList<PersonalCodeFavorite> cards);
}
