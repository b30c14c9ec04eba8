package se.raldera.raldera.ui.content.quickbalance;

import android.content.Context;

import f.a.a_2;

/**
 * get() builds a new QuickBalancePresenter from the supplied context source on every call. Nothing
 * is cached.
 */
@SuppressWarnings("all")
public final class QuickBalancePresenterFactory implements a_2 {

  private final a_2<Context> contextProvider;

  public QuickBalancePresenterFactory(a_2<Context> context) {
    this.contextProvider = context;
  }

  @Override
  public QuickBalancePresenter get() {
    return newInstance(contextProvider.get());
  }

  public static QuickBalancePresenterFactory create(a_2<Context> context) {
    return new QuickBalancePresenterFactory(context);
  }

  public static QuickBalancePresenter newInstance(Context context) {
    return new QuickBalancePresenter(context);
  }
}
