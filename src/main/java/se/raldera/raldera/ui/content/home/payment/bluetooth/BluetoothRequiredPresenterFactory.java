package se.raldera.raldera.ui.content.home.payment.bluetooth;

import android.content.Context;

import f.a.a_2;

/**
 * Creates a new presenter on every get, using the context from the provider.
 */
public final class BluetoothRequiredPresenterFactory implements a_2<BluetoothRequiredPresenter> {
    private final a_2<Context> contextProvider;

    public BluetoothRequiredPresenterFactory(a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static BluetoothRequiredPresenterFactory create(a_2<Context> contextProvider) {
        return new BluetoothRequiredPresenterFactory(contextProvider);
    }

    /**
     * Creates the presenter without any field injection.
     */
    public static BluetoothRequiredPresenter newInstance(Context context) {
        return new BluetoothRequiredPresenter(context);
    }

    @Override
    public BluetoothRequiredPresenter get() {
        return newInstance(contextProvider.get());
    }
}
