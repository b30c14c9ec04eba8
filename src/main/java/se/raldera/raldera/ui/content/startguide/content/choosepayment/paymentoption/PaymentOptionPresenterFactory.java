/*
 * Builds ChoosePaymentViewModel instances from an injected Context provider. Each get call
 * resolves the context again and returns a new instance; create and newInstance are static
 * shortcuts for the same construction.
 */
package se.raldera.raldera.ui.content.startguide.content.choosepayment.paymentoption;

import android.content.Context;

import javax.inject.Provider;

public final class PaymentOptionPresenterFactory implements Provider {
  private final Provider<Context> contextProvider;

  public PaymentOptionPresenterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ChoosePaymentViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static PaymentOptionPresenterFactory create(Provider<Context> contextProvider) {
    return new PaymentOptionPresenterFactory(contextProvider);
  }

  public static ChoosePaymentViewModel newInstance(Context context) {
    return new ChoosePaymentViewModel(context);
  }
}
