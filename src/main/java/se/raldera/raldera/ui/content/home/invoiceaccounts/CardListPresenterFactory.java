package se.raldera.raldera.ui.content.home.invoiceaccounts;

import android.content.Context;

import f.a.a_2;

import se.raldera.raldera.config.AppPreferences;
import se.raldera.raldera.data.remote.StatusNetworkConnection;
import se.raldera.raldera.cache2.SecureStore;

/**
 * Each get call reads all four provider fields again and builds a new InvoicesPresenter; this
 * factory keeps no instance of its own.
 */
public final class CardListPresenterFactory implements a_2<InvoicesPresenter> {
  private final a_2<Context> contextProvider;

  private final a_2<SecureStore> prefsProvider;

  private final a_2<AppPreferences> clientProvider;

  private final a_2<StatusNetworkConnection> apiProvider;

  public CardListPresenterFactory(
      a_2<Context> contextProvider,
      a_2<SecureStore> prefsProvider,
      a_2<AppPreferences> clientProvider,
      a_2<StatusNetworkConnection> apiProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
    this.clientProvider = clientProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public InvoicesPresenter get() {
    return newInstance(
        contextProvider.get(), prefsProvider.get(), clientProvider.get(), apiProvider.get());
  }

  public static CardListPresenterFactory create(
      a_2<Context> contextProvider,
      a_2<SecureStore> prefsProvider,
      a_2<AppPreferences> clientProvider,
      a_2<StatusNetworkConnection> apiProvider) {
    return new CardListPresenterFactory(contextProvider, prefsProvider, clientProvider, apiProvider);
  }

  /**
   * Arguments go in the order the InvoicesPresenter constructor takes them: Context, SecureStore,
   * AppPreferences, then StatusNetworkConnection.
   */
  public static InvoicesPresenter newInstance(
      Context context,
      SecureStore prefs,
      AppPreferences client,
      StatusNetworkConnection api) {
    return new InvoicesPresenter(context, prefs, client, api);
  }
}
