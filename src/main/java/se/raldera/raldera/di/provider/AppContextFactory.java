/*
 * Provides the Application held by an AppModule as a Context. get() delegates to the static
 * provideContext, where Dagger's null check throws instead of returning null.
 */
package se.raldera.raldera.di.provider;

import android.content.Context;

public final class AppContextFactory implements javax.inject.Provider<Context> {
  private final AppModule module;

  public AppContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static AppContextFactory create(AppModule module) {
    return new AppContextFactory(module);
  }

  public static Context provideContext(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getContext());
  }
}
