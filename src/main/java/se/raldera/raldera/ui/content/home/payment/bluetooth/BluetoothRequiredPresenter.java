/*
 * Forwards the screen's button click to the host's onContinueClicked. The public constructor keeps
 * no reference to the context it receives.
 */
package se.raldera.raldera.ui.content.home.payment.bluetooth;

import android.content.Context;
import android.view.View;

import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.base.presenter.ViewModel;

public class BluetoothRequiredPresenter
        extends BaseViewModel<BluetoothRequiredView> implements ViewModel {

    public BluetoothRequiredPresenter(Context context) {
        super();

    }

    private BluetoothRequiredPresenter() {
        super();
    }

    public void onButtonClicked(View v) {
        getViewModel().onContinueClicked();
    }
}
