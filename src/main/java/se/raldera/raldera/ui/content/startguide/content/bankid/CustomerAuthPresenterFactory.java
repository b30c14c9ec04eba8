package se.raldera.raldera.ui.content.startguide.content.bankid;

import android.content.Context;

import f.a.a_2;

/**
 * Despite its name, this factory builds BankIdLoginPresenter, a new one on every get().
 */
public final class CustomerAuthPresenterFactory implements a_2 {
  private final a_2<Context> contextProvider;

  public CustomerAuthPresenterFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BankIdLoginPresenter get() {
    return newInstance(contextProvider.get());
  }

  public static CustomerAuthPresenterFactory create(a_2<Context> contextProvider) {
    return new CustomerAuthPresenterFactory(contextProvider);
  }

  public static BankIdLoginPresenter newInstance(Context context) {
    return new BankIdLoginPresenter(context);
  }
}
