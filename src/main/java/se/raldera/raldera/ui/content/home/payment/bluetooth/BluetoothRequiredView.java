/*
 * The host callback that BluetoothRequiredPresenter invokes when its button is clicked.
 */
package se.raldera.raldera.ui.content.home.payment.bluetooth;

import se.raldera.raldera.ui.base.view.ViewHost;

interface BluetoothRequiredView extends ViewHost {

    void onContinueClicked();
}
