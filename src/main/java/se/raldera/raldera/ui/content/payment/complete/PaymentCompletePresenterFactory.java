package se.raldera.raldera.ui.content.payment.complete;

import android.content.Context;

import javax.inject.Provider;

/**
 * Supplies PaymentCompletePresenter instances to dependency injection; get() resolves a Context on
 * each call, so each presenter reads extras afresh.
 */
public final class PaymentCompletePresenterFactory implements Provider<PaymentCompletePresenter> {
  private final Provider<Context> contextProvider;

  public PaymentCompletePresenterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PaymentCompletePresenter get() {
    return newInstance(contextProvider.get());
  }

  public static PaymentCompletePresenterFactory create(Provider<Context> contextProvider) {
    return new PaymentCompletePresenterFactory(contextProvider);
  }

  public static PaymentCompletePresenter newInstance(Context context) {
    return new PaymentCompletePresenter(context);
  }
}
