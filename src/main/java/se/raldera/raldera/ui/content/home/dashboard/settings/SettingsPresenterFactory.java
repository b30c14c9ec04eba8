/*
 * Supplies SettingsPresenter instances through the javax.inject Provider interface. get pulls a
 * Context and a StatusNetworkConnection from the two providers on every call and builds a new
 * presenter, so each call returns a distinct instance. create wraps the providers, and newInstance
 * builds a presenter directly from values already in hand.
 */
package se.raldera.raldera.ui.content.home.dashboard.settings;

import android.content.Context;

import javax.inject.Provider;

import se.raldera.raldera.data.remote.StatusNetworkConnection;

public final class SettingsPresenterFactory implements Provider<SettingsPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StatusNetworkConnection> apiProvider;

  public SettingsPresenterFactory(
      Provider<Context> contextProvider,
      Provider<StatusNetworkConnection> apiProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public SettingsPresenter get() {
    return newInstance(contextProvider.get(), apiProvider.get());
  }

  public static SettingsPresenterFactory create(
      Provider<Context> contextProvider,
      Provider<StatusNetworkConnection> apiProvider) {
    return new SettingsPresenterFactory(contextProvider, apiProvider);
  }

  public static SettingsPresenter newInstance(Context context, StatusNetworkConnection api) {
    return new SettingsPresenter(context, api);
  }
}
