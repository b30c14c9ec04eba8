/*
 * Supplies the Context held by an ActivityModule as a javax.inject.Provider. Both get() and the
 * static provideContext pass module.getContext() through Dagger's checkNotNullFromProvides, which
 * throws if it is null.
 */
package se.raldera.raldera.di.provider;

import android.content.Context;

public final class ActivityContextFactory implements javax.inject.Provider<Context> {
  private final ActivityModule module;

  public ActivityContextFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ActivityContextFactory create(ActivityModule module) {
    return new ActivityContextFactory(module);
  }

  public static Context provideContext(ActivityModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getContext());
  }
}
