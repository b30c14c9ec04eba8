package se.raldera.raldera.ui.content.home.cardsettings;

import android.content.Context;

import f.a.a_2;

import se.raldera.raldera.data.remote.SettingsNetworkConnection;

/**
 * Each get() takes fresh values from both providers and builds a new presenter; no instance is
 * kept.
 */
public final class CardSettingsPresenterFactory implements a_2<CardSettingsPresenter> {
  private final a_2<Context> contextProvider;

  private final a_2<SettingsNetworkConnection> repositoryProvider;

  public CardSettingsPresenterFactory(a_2<Context> contextProvider,
      a_2<SettingsNetworkConnection> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CardSettingsPresenter get() {
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static CardSettingsPresenterFactory create(a_2<Context> contextProvider,
      a_2<SettingsNetworkConnection> repositoryProvider) {
    return new CardSettingsPresenterFactory(contextProvider, repositoryProvider);
  }

  /**
   * Builds the presenter directly from already resolved dependencies.
   */
  public static CardSettingsPresenter newInstance(Context context,
      SettingsNetworkConnection repository) {
    return new CardSettingsPresenter(context, repository);
  }
}
