/*
 * Injection provider that returns a new BankIdLoginViewModel, built from the Context its provider
 * supplies, on each get(); create() and newInstance() are static forms of the constructor and of
 * that build step.
 */
package se.raldera.raldera.ui.content.home.cardcell;

import android.content.Context;

import javax.inject.Provider;

public final class CardCellFactory implements Provider<BankIdLoginViewModel> {
  private final Provider<Context> contextProvider;

  public CardCellFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BankIdLoginViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static CardCellFactory create(Provider<Context> contextProvider) {
    return new CardCellFactory(contextProvider);
  }

  public static BankIdLoginViewModel newInstance(Context context) {
    return new BankIdLoginViewModel(context);
  }
}
