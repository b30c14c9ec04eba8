/*
 * Declares the calls a Bluetooth-and-location prompt screen offers its presenter: opening
 * settings, refreshing both states, error display and a switch loading state.
 */
package se.raldera.raldera.ui.content.payment.bluetooth;

import se.raldera.raldera.ui.base.view.ViewHost;

interface BluetoothRequiredContract extends ViewHost {
    void openBluetoothSettings();
    void updateBluetoothState();
    void showBluetoothError();
    void updateLocationState();
    void openLocationSettings();
    void setBluetoothSwitchLoadingState(boolean loading);
}
