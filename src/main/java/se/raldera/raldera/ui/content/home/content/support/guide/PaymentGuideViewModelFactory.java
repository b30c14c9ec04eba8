/*
 * A Provider that creates a fresh PaymentGuideViewModel on each get call, pulling the Context from
 * the wrapped provider at that moment rather than at construction. The static create and
 * newInstance methods build the factory or the view model directly.
 */
package se.raldera.raldera.ui.content.home.content.support.guide;

import android.content.Context;

import javax.inject.Provider;

public final class PaymentGuideViewModelFactory implements Provider<PaymentGuideViewModel> {

  private final Provider<Context> contextProvider;

  public PaymentGuideViewModelFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PaymentGuideViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static PaymentGuideViewModelFactory create(Provider<Context> contextProvider) {
    return new PaymentGuideViewModelFactory(contextProvider);
  }

  public static PaymentGuideViewModel newInstance(Context context) {
    return new PaymentGuideViewModel(context);
  }
}
