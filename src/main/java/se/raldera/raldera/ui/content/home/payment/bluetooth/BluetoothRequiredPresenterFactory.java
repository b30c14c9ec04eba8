/*
 * Creates a new BluetoothRequiredPresenter on each get call, passing it the context taken from the
 * provider. The static newInstance method performs the same construction directly when no provider
 * is available.
 */
package se.raldera.raldera.ui.content.home.payment.bluetooth;

import android.content.Context;

import javax.inject.Provider;

public final class BluetoothRequiredPresenterFactory implements Provider<BluetoothRequiredPresenter> {
    private final Provider<Context> contextProvider;

    public BluetoothRequiredPresenterFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static BluetoothRequiredPresenterFactory create(Provider<Context> contextProvider) {
        return new BluetoothRequiredPresenterFactory(contextProvider);
    }

    public static BluetoothRequiredPresenter newInstance(Context context) {
        return new BluetoothRequiredPresenter(context);
    }

    @Override
    public BluetoothRequiredPresenter get() {
        return newInstance(contextProvider.get());
    }
}
