/*
 * Builds ChoosePaymentPresenter instances from an injected Context provider. Each get call
 * resolves the context again and returns a new presenter; create and newInstance are static
 * shortcuts for the same construction.
 */
package se.raldera.raldera.ui.content.startguide.content.choosepayment;

import android.content.Context;

import javax.inject.Provider;

public final class ChoosePaymentPresenterFactory implements Provider {
  private final Provider<Context> contextProvider;

  public ChoosePaymentPresenterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ChoosePaymentPresenter get() {
    return newInstance(contextProvider.get());
  }

  public static ChoosePaymentPresenterFactory create(Provider<Context> contextProvider) {
    return new ChoosePaymentPresenterFactory(contextProvider);
  }

  public static ChoosePaymentPresenter newInstance(Context context) {
    return new ChoosePaymentPresenter(context);
  }
}
