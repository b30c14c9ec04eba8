/*
 * Builds a new ChangePinPresenter on each get() from a Context provider and a
 * SettingsNetworkConnection provider. Both providers are called at that moment, so any sharing of
 * those values depends on them.
 */
package se.raldera.raldera.ui.security;

import android.content.Context;

import javax.inject.Provider;

import se.raldera.raldera.data.remote.SettingsNetworkConnection;

public final class ChangePinPresenterFactory implements Provider<ChangePinPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<SettingsNetworkConnection> repositoryProvider;

  public ChangePinPresenterFactory(Provider<Context> contextProvider,
      Provider<SettingsNetworkConnection> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ChangePinPresenter get() {
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static ChangePinPresenterFactory create(Provider<Context> contextProvider,
      Provider<SettingsNetworkConnection> repositoryProvider) {
    return new ChangePinPresenterFactory(contextProvider, repositoryProvider);
  }

  /**
   * A plain constructor call that needs no providers. The presenter it returns still needs init
   * before savePin.
   */
  public static ChangePinPresenter newInstance(Context context, SettingsNetworkConnection repository) {
    return new ChangePinPresenter(context, repository);
  }
}
