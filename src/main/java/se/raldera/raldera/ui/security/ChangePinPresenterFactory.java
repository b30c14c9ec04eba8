package se.raldera.raldera.ui.security;

import android.content.Context;

import f.a.a_2;

import se.raldera.raldera.data.remote.SettingsNetworkConnection;

/**
 * Creates a new presenter on each get(), asking both providers for a context and a repository
 * every time.
 */
public final class ChangePinPresenterFactory implements a_2<ChangePinPresenter> {
  private final a_2<Context> contextProvider;

  private final a_2<SettingsNetworkConnection> repositoryProvider;

  public ChangePinPresenterFactory(a_2<Context> contextProvider,
      a_2<SettingsNetworkConnection> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ChangePinPresenter get() {
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static ChangePinPresenterFactory create(a_2<Context> contextProvider,
      a_2<SettingsNetworkConnection> repositoryProvider) {
    return new ChangePinPresenterFactory(contextProvider, repositoryProvider);
  }

  public static ChangePinPresenter newInstance(Context context, SettingsNetworkConnection repository) {
    return new ChangePinPresenter(context, repository);
  }
}
