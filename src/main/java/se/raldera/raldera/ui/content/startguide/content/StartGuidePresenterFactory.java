package se.raldera.raldera.ui.content.startguide.content;

import android.content.Context;

import f.a.a_2;

import se.raldera.raldera.data.remote.RegistrationNetworkConnection;
import se.raldera.raldera.data.remote.SessionNetworkConnection;
import se.raldera.raldera.data.remote.StatusNetworkConnection;

/**
 * Builds a new LoginPresenter on every get(). Only the context is resolved here. The status,
 * session and registration providers are handed over unresolved, so this factory never calls get()
 * on them.
 */
public final class StartGuidePresenterFactory implements a_2 {
  private final a_2<Context> contextProvider;

  private final a_2<StatusNetworkConnection> remoteProvider;

  private final a_2<SessionNetworkConnection> cacheProvider;

  private final a_2<RegistrationNetworkConnection> localProvider;

  public StartGuidePresenterFactory(a_2<Context> contextProvider,
      a_2<StatusNetworkConnection> remoteProvider,
      a_2<SessionNetworkConnection> cacheProvider,
      a_2<RegistrationNetworkConnection> localProvider) {
    this.contextProvider = contextProvider;
    this.remoteProvider = remoteProvider;
    this.cacheProvider = cacheProvider;
    this.localProvider = localProvider;
  }

  @Override
  public LoginPresenter get() {
    return newInstance(contextProvider.get(), remoteProvider, cacheProvider, localProvider);
  }

  public static StartGuidePresenterFactory create(a_2<Context> contextProvider,
      a_2<StatusNetworkConnection> remoteProvider,
      a_2<SessionNetworkConnection> cacheProvider,
      a_2<RegistrationNetworkConnection> localProvider) {
    return new StartGuidePresenterFactory(contextProvider, remoteProvider, cacheProvider, localProvider);
  }

  /**
   * Static path for building a presenter without a factory instance. The caller supplies a
   * resolved context plus the three unresolved providers.
   */
  public static LoginPresenter newInstance(Context context,
      a_2<StatusNetworkConnection> remote, a_2<SessionNetworkConnection> cache,
      a_2<RegistrationNetworkConnection> local) {
    return new LoginPresenter(context, remote, cache, local);
  }
}
