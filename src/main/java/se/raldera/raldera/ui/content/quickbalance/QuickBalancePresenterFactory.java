/*
 * Provider that builds a QuickBalancePresenter. It takes a Context from the wrapped Provider on
 * every get call, so each call returns a new presenter.
 */
package se.raldera.raldera.ui.content.quickbalance;

import android.content.Context;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class QuickBalancePresenterFactory implements Provider {

  private final Provider<Context> contextProvider;

  public QuickBalancePresenterFactory(Provider<Context> context) {
    this.contextProvider = context;
  }

  @Override
  public QuickBalancePresenter get() {
    return newInstance(contextProvider.get());
  }

  public static QuickBalancePresenterFactory create(Provider<Context> context) {
    return new QuickBalancePresenterFactory(context);
  }

  /**
   * Builds a presenter straight from a Context, bypassing the Provider.
   */
  public static QuickBalancePresenter newInstance(Context context) {
    return new QuickBalancePresenter(context);
  }
}
