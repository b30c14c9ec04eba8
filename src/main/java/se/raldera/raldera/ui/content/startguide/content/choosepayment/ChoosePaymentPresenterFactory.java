package se.raldera.raldera.ui.content.startguide.content.choosepayment;

import android.content.Context;

import f.a.a_2;

/**
 * Creates a new ChoosePaymentPresenter on every get(), reading the context provider each time.
 */
public final class ChoosePaymentPresenterFactory implements a_2 {
  private final a_2<Context> contextProvider;

  public ChoosePaymentPresenterFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ChoosePaymentPresenter get() {
    return newInstance(contextProvider.get());
  }

  public static ChoosePaymentPresenterFactory create(a_2<Context> contextProvider) {
    return new ChoosePaymentPresenterFactory(contextProvider);
  }

  public static ChoosePaymentPresenter newInstance(Context context) {
    return new ChoosePaymentPresenter(context);
  }
}
