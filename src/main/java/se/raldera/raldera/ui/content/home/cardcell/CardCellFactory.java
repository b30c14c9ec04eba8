package se.raldera.raldera.ui.content.home.cardcell;

import android.content.Context;

import f.a.a_2;

/**
 * Each get() builds a new BankIdLoginViewModel from the current context; no instance is kept.
 */
public final class CardCellFactory implements a_2<BankIdLoginViewModel> {
  private final a_2<Context> contextProvider;

  public CardCellFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BankIdLoginViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static CardCellFactory create(a_2<Context> contextProvider) {
    return new CardCellFactory(contextProvider);
  }

  public static BankIdLoginViewModel newInstance(Context context) {
    return new BankIdLoginViewModel(context);
  }
}
