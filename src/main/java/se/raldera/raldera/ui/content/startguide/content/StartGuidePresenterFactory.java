/*
 * Creates LoginPresenter instances through javax.inject providers. get resolves only the Context
 * at call time and passes the three network connection providers on unresolved. The presenter
 * itself therefore decides when, and how often, to obtain each connection. create and newInstance
 * are static entry points for the same construction.
 */
package se.raldera.raldera.ui.content.startguide.content;

import android.content.Context;

import javax.inject.Provider;

import se.raldera.raldera.data.remote.RegistrationNetworkConnection;
import se.raldera.raldera.data.remote.SessionNetworkConnection;
import se.raldera.raldera.data.remote.StatusNetworkConnection;

public final class StartGuidePresenterFactory implements Provider {
  private final Provider<Context> contextProvider;

  private final Provider<StatusNetworkConnection> remoteProvider;

  private final Provider<SessionNetworkConnection> cacheProvider;

  private final Provider<RegistrationNetworkConnection> localProvider;

  public StartGuidePresenterFactory(Provider<Context> contextProvider,
      Provider<StatusNetworkConnection> remoteProvider,
      Provider<SessionNetworkConnection> cacheProvider,
      Provider<RegistrationNetworkConnection> localProvider) {
    this.contextProvider = contextProvider;
    this.remoteProvider = remoteProvider;
    this.cacheProvider = cacheProvider;
    this.localProvider = localProvider;
  }

  @Override
  public LoginPresenter get() {
    // Example: two get calls read contextProvider twice and build two presenters that share the
    // same three provider objects.
    return newInstance(contextProvider.get(), remoteProvider, cacheProvider, localProvider);
  }

  public static StartGuidePresenterFactory create(Provider<Context> contextProvider,
      Provider<StatusNetworkConnection> remoteProvider,
      Provider<SessionNetworkConnection> cacheProvider,
      Provider<RegistrationNetworkConnection> localProvider) {
    return new StartGuidePresenterFactory(contextProvider, remoteProvider, cacheProvider, localProvider);
  }

  public static LoginPresenter newInstance(Context context,
      Provider<StatusNetworkConnection> remote, Provider<SessionNetworkConnection> cache,
      Provider<RegistrationNetworkConnection> local) {
    return new LoginPresenter(context, remote, cache, local);
  }
}
