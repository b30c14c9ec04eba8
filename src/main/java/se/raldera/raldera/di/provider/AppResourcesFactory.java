/*
 * Provides the Application's Resources through an AppModule. Each get() asks the module again, so
 * it returns whatever application.getResources() gives at that moment, after Dagger's non-null
 * check.
 */
package se.raldera.raldera.di.provider;

import android.content.res.Resources;

public final class AppResourcesFactory implements javax.inject.Provider<Resources> {
  private final AppModule module;

  public AppResourcesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Resources get() {
    return provideResources(module);
  }

  public static AppResourcesFactory create(AppModule module) {
    return new AppResourcesFactory(module);
  }

  public static Resources provideResources(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getResources());
  }
}
