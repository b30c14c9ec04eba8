/*
 * Builds InvoicesPresenter instances for the Provider interface. get reads a Context, SecureStore,
 * AppPreferences and StatusNetworkConnection from the four providers on every call and passes them
 * to a new InvoicesPresenter, so no instance is shared between calls. create only wraps the
 * providers in a factory.
 */
package se.raldera.raldera.ui.content.home.invoiceaccounts;

import android.content.Context;

import javax.inject.Provider;

import se.raldera.raldera.config.AppPreferences;
import se.raldera.raldera.data.remote.StatusNetworkConnection;
import se.raldera.raldera.cache2.SecureStore;

public final class CardListPresenterFactory implements Provider<InvoicesPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<SecureStore> prefsProvider;

  private final Provider<AppPreferences> clientProvider;

  private final Provider<StatusNetworkConnection> apiProvider;

  public CardListPresenterFactory(
      Provider<Context> contextProvider,
      Provider<SecureStore> prefsProvider,
      Provider<AppPreferences> clientProvider,
      Provider<StatusNetworkConnection> apiProvider) {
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
      Provider<Context> contextProvider,
      Provider<SecureStore> prefsProvider,
      Provider<AppPreferences> clientProvider,
      Provider<StatusNetworkConnection> apiProvider) {
    return new CardListPresenterFactory(contextProvider, prefsProvider, clientProvider, apiProvider);
  }

  /**
   * Lets callers build a presenter from values they already hold, without the providers; get
   * delegates here, so both paths construct it the same way, with arguments in the order context,
   * prefs, client, api.
   */
  public static InvoicesPresenter newInstance(
      Context context,
      SecureStore prefs,
      AppPreferences client,
      StatusNetworkConnection api) {
    return new InvoicesPresenter(context, prefs, client, api);
  }
}
