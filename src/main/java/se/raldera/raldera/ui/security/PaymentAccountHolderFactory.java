/*
 * Creates a new PaymentAccountHolder on each get() from the Context provider's current value.
 * Because the holder reads the activity's intent in its constructor, the account reflects the
 * intent as it is at that call.
 */
package se.raldera.raldera.ui.security;

import android.content.Context;

import javax.inject.Provider;

public final class PaymentAccountHolderFactory implements Provider<PaymentAccountHolder> {
  private final Provider<Context> contextProvider;

  public PaymentAccountHolderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PaymentAccountHolder get() {
    return newInstance(contextProvider.get());
  }

  public static PaymentAccountHolderFactory create(Provider<Context> contextProvider) {
    return new PaymentAccountHolderFactory(contextProvider);
  }

  public static PaymentAccountHolder newInstance(Context context) {
    return new PaymentAccountHolder(context);
  }
}
