/*
 * Provider that builds a QuickBalanceCardsPresenter from a Context and a StatusNetworkConnection.
 * Each is taken from its own wrapped Provider on every get call, so each call returns a new
 * presenter.
 */
package se.raldera.raldera.ui.content.quickbalance.cards;

import android.content.Context;

import javax.inject.Provider;

import se.raldera.raldera.data.remote.StatusNetworkConnection;

@SuppressWarnings("all")
public final class QuickBalanceCardsPresenterFactory implements Provider {

  private final Provider<Context> contextProvider;
  private final Provider<StatusNetworkConnection> statusNetworkConnectionProvider;

  /**
   * The Providers are stored, not resolved; nothing is fetched until get is called.
   */
  public QuickBalanceCardsPresenterFactory(Provider<Context> context, Provider<StatusNetworkConnection> statusNetworkConnection) {
    this.contextProvider = context;
    this.statusNetworkConnectionProvider = statusNetworkConnection;
  }

  @Override
  public QuickBalanceCardsPresenter get() {
    return newInstance(contextProvider.get(), statusNetworkConnectionProvider.get());
  }

  public static QuickBalanceCardsPresenterFactory create(Provider<Context> context, Provider<StatusNetworkConnection> statusNetworkConnection) {
    return new QuickBalanceCardsPresenterFactory(context, statusNetworkConnection);
  }

  /**
   * Builds a presenter straight from both dependencies, bypassing the Providers. The connection
   * becomes the presenter's balance service.
   */
  public static QuickBalanceCardsPresenter newInstance(Context context, StatusNetworkConnection statusNetworkConnection) {
    return new QuickBalanceCardsPresenter(context, statusNetworkConnection);
  }
}
