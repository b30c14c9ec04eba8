/*
 * A Provider that builds a new HomeViewModel on every get call, taking the Context from the
 * wrapped provider at that moment. The static create and newInstance methods build either object
 * directly.
 */
package se.raldera.raldera.ui.content.home;

import android.content.Context;

import javax.inject.Provider;

public final class HomeViewModelFactory implements Provider<HomeViewModel> {

  private final Provider<Context> contextProvider;

  public HomeViewModelFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HomeViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static HomeViewModelFactory create(Provider<Context> contextProvider) {
    return new HomeViewModelFactory(contextProvider);
  }

  public static HomeViewModel newInstance(Context context) {
    return new HomeViewModel(context);
  }
}
