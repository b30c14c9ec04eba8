/*
 * Provides the AppPreferences instance from ViewModule.getSettings, which ignores the view and
 * calls AppPreferences.getInstance(). get() passes through the static provideSettings and its
 * Dagger non-null check.
 */
package se.raldera.raldera.di.provider;

import se.raldera.raldera.config.AppPreferences;

public final class ViewSettingsFactory implements javax.inject.Provider<AppPreferences> {
  private final ViewModule module;

  public ViewSettingsFactory(ViewModule module) {
    this.module = module;
  }

  @Override
  public AppPreferences get() {
    return provideSettings(module);
  }

  public static ViewSettingsFactory create(ViewModule module) {
    return new ViewSettingsFactory(module);
  }

  public static AppPreferences provideSettings(ViewModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getSettings());
  }
}
