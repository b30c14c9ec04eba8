/*
 * Builds BankIdLoginPresenter instances from an injected Context provider. Each get call resolves
 * the context again and returns a new presenter; create and newInstance are static shortcuts for
 * the same construction.
 */
package se.raldera.raldera.ui.content.startguide.content.bankid;

import android.content.Context;

import javax.inject.Provider;

public final class CustomerAuthPresenterFactory implements Provider {
  private final Provider<Context> contextProvider;

  public CustomerAuthPresenterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BankIdLoginPresenter get() {
    return newInstance(contextProvider.get());
  }

  public static CustomerAuthPresenterFactory create(Provider<Context> contextProvider) {
    return new CustomerAuthPresenterFactory(contextProvider);
  }

  public static BankIdLoginPresenter newInstance(Context context) {
    return new BankIdLoginPresenter(context);
  }
}
