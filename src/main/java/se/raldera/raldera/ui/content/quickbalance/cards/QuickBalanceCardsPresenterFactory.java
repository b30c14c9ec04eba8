package se.raldera.raldera.ui.content.quickbalance.cards;

import android.content.Context;

import f.a.a_2;

import se.raldera.raldera.data.remote.StatusNetworkConnection;

/**
 * get() builds a new QuickBalanceCardsPresenter, reading the context and the
 * StatusNetworkConnection from their sources on each call. The connection becomes the presenter's
 * balance service.
 */
@SuppressWarnings("all")
public final class QuickBalanceCardsPresenterFactory implements a_2 {

  private final a_2<Context> contextProvider;
  private final a_2<StatusNetworkConnection> statusNetworkConnectionProvider;

  public QuickBalanceCardsPresenterFactory(a_2<Context> context, a_2<StatusNetworkConnection> statusNetworkConnection) {
    this.contextProvider = context;
    this.statusNetworkConnectionProvider = statusNetworkConnection;
  }

  @Override
  public QuickBalanceCardsPresenter get() {
    return newInstance(contextProvider.get(), statusNetworkConnectionProvider.get());
  }

  public static QuickBalanceCardsPresenterFactory create(a_2<Context> context, a_2<StatusNetworkConnection> statusNetworkConnection) {
    return new QuickBalanceCardsPresenterFactory(context, statusNetworkConnection);
  }

  public static QuickBalanceCardsPresenter newInstance(Context context, StatusNetworkConnection statusNetworkConnection) {
    return new QuickBalanceCardsPresenter(context, statusNetworkConnection);
  }
}
