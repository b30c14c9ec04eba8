package se.raldera.raldera.ui.security;

import android.content.Context;

import f.a.a_2;

/**
 * Builds a new PaymentAccountHolder per get(), so the account is read again from the intent of
 * whatever context the provider gives.
 */
public final class PaymentAccountHolderFactory implements a_2<PaymentAccountHolder> {
  private final a_2<Context> contextProvider;

  public PaymentAccountHolderFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PaymentAccountHolder get() {
    return newInstance(contextProvider.get());
  }

  public static PaymentAccountHolderFactory create(a_2<Context> contextProvider) {
    return new PaymentAccountHolderFactory(contextProvider);
  }

  public static PaymentAccountHolder newInstance(Context context) {
    return new PaymentAccountHolder(context);
  }
}
