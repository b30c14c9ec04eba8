package se.raldera.raldera.ui.content.home.dashboard.settings;

import android.content.Context;

import f.a.a_2;

import se.raldera.raldera.data.remote.StatusNetworkConnection;

/**
 * Each get builds a new SettingsPresenter from the two provider fields. init must still be called
 * before use, since cards and storage are set there.
 */
public final class SettingsPresenterFactory implements a_2<SettingsPresenter> {
  private final a_2<Context> contextProvider;

  private final a_2<StatusNetworkConnection> apiProvider;

  public SettingsPresenterFactory(
      a_2<Context> contextProvider,
      a_2<StatusNetworkConnection> apiProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public SettingsPresenter get() {
    return newInstance(contextProvider.get(), apiProvider.get());
  }

  public static SettingsPresenterFactory create(
      a_2<Context> contextProvider,
      a_2<StatusNetworkConnection> apiProvider) {
    return new SettingsPresenterFactory(contextProvider, apiProvider);
  }

  public static SettingsPresenter newInstance(Context context, StatusNetworkConnection api) {
    return new SettingsPresenter(context, api);
  }
}
