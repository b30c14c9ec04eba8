/*
 * Provides the SecureStore that ViewModule gets from SecureStore.Companion.getInstance with the
 * view's context. get() goes through the static provideAuthStore, so a null store makes Dagger's
 * check throw.
 */
package se.raldera.raldera.di.provider;

import se.raldera.raldera.cache2.SecureStore;

public final class ViewAuthStoreFactory implements javax.inject.Provider<SecureStore> {
  private final ViewModule module;

  public ViewAuthStoreFactory(ViewModule module) {
    this.module = module;
  }

  @Override
  public SecureStore get() {
    return provideAuthStore(module);
  }

  public static ViewAuthStoreFactory create(ViewModule module) {
    return new ViewAuthStoreFactory(module);
  }

  public static SecureStore provideAuthStore(ViewModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getAuthStore());
  }
}
