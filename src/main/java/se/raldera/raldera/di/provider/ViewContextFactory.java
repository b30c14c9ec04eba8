/*
 * Provides the Context of the view held by a ViewModule. The context is read again on each get(),
 * and a null context makes Dagger's check throw.
 */
package se.raldera.raldera.di.provider;

import android.content.Context;

public final class ViewContextFactory implements javax.inject.Provider<Context> {
  private final ViewModule module;

  public ViewContextFactory(ViewModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ViewContextFactory create(ViewModule module) {
    return new ViewContextFactory(module);
  }

  public static Context provideContext(ViewModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getContext());
  }
}
