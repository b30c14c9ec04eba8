/*
 * Provides the ContentRepository returned by provideInvoiceSource on a RemoteSourceProvider.
 * create wraps the module in a new factory, and both get() and the static provideApi run the same
 * call and Dagger null check.
 */
package se.raldera.raldera.di.provider;

import se.raldera.raldera.data.remote.ContentRepository;

public final class RemoteApiFactory implements javax.inject.Provider<ContentRepository> {
  private final RemoteSourceProvider module;

  public RemoteApiFactory(RemoteSourceProvider module) {
    this.module = module;
  }

  @Override
  public ContentRepository get() {
    return provideApi(module);
  }

  public static RemoteApiFactory create(RemoteSourceProvider module) {
    return new RemoteApiFactory(module);
  }

  public static ContentRepository provideApi(RemoteSourceProvider instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideInvoiceSource());
  }
}
