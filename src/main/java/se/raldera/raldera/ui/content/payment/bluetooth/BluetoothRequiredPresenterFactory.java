/*
 * Supplies BluetoothRequiredPresenter instances to dependency injection; get() resolves a Context
 * from the provider on each call and builds a new presenter.
 */
package se.raldera.raldera.ui.content.payment.bluetooth;

import android.content.Context;

import javax.inject.Provider;

public final class BluetoothRequiredPresenterFactory implements Provider<BluetoothRequiredPresenter> {
  private final Provider<Context> contextProvider;

  public BluetoothRequiredPresenterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BluetoothRequiredPresenter get() {
    return newInstance(contextProvider.get());
  }

  public static BluetoothRequiredPresenterFactory create(Provider<Context> contextProvider) {
    return new BluetoothRequiredPresenterFactory(contextProvider);
  }

  /**
   * Builds a presenter directly from a Context, without going through a provider.
   */
  public static BluetoothRequiredPresenter newInstance(Context context) {
    return new BluetoothRequiredPresenter(context);
  }
}
