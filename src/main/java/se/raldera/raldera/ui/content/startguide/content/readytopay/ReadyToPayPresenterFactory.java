/*
 * Builds ReadyToPayPresenter instances from an injected Context provider. Each get call resolves
 * the context again and returns a new presenter; create and newInstance are static shortcuts for
 * the same construction.
 */
package se.raldera.raldera.ui.content.startguide.content.readytopay;

import android.content.Context;

import javax.inject.Provider;

public final class ReadyToPayPresenterFactory implements Provider {
  private final Provider<Context> contextProvider;

  public ReadyToPayPresenterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ReadyToPayPresenter get() {
    return newInstance(contextProvider.get());
  }

  public static ReadyToPayPresenterFactory create(Provider<Context> contextProvider) {
    return new ReadyToPayPresenterFactory(contextProvider);
  }

  public static ReadyToPayPresenter newInstance(Context context) {
    return new ReadyToPayPresenter(context);
  }
}
