/*
 * Injection provider that builds a CardSettingsPresenter from a Context and a
 * SettingsNetworkConnection, both fetched from their providers on every get(), so each call
 * returns a new presenter. create() wraps the two providers; newInstance() calls the constructor
 * directly with ready values.
 */
package se.raldera.raldera.ui.content.home.cardsettings;

import android.content.Context;

import javax.inject.Provider;

import se.raldera.raldera.data.remote.SettingsNetworkConnection;

public final class CardSettingsPresenterFactory implements Provider<CardSettingsPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<SettingsNetworkConnection> repositoryProvider;

  public CardSettingsPresenterFactory(Provider<Context> contextProvider,
      Provider<SettingsNetworkConnection> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CardSettingsPresenter get() {
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static CardSettingsPresenterFactory create(Provider<Context> contextProvider,
      Provider<SettingsNetworkConnection> repositoryProvider) {
    return new CardSettingsPresenterFactory(contextProvider, repositoryProvider);
  }

  public static CardSettingsPresenter newInstance(Context context,
      SettingsNetworkConnection repository) {
    return new CardSettingsPresenter(context, repository);
  }
}
