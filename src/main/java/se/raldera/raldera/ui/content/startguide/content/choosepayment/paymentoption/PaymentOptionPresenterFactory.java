package se.raldera.raldera.ui.content.startguide.content.choosepayment.paymentoption;

import android.content.Context;

import f.a.a_2;

/**
 * Despite its name, this factory builds ChoosePaymentViewModel, a new one on every get().
 */
public final class PaymentOptionPresenterFactory implements a_2 {
  private final a_2<Context> contextProvider;

  public PaymentOptionPresenterFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ChoosePaymentViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static PaymentOptionPresenterFactory create(a_2<Context> contextProvider) {
    return new PaymentOptionPresenterFactory(contextProvider);
  }

  public static ChoosePaymentViewModel newInstance(Context context) {
    return new ChoosePaymentViewModel(context);
  }
}
