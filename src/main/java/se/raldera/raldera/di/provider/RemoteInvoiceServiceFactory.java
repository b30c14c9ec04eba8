/*
 * Provides the SessionNetworkConnection returned by provideTransactionSource on a
 * RemoteSourceProvider. get() routes through the static provideInvoiceService, whose Dagger check
 * throws if the module returns null.
 */
package se.raldera.raldera.di.provider;

import se.raldera.raldera.data.remote.SessionNetworkConnection;

public final class RemoteInvoiceServiceFactory implements javax.inject.Provider<SessionNetworkConnection> {
  private final RemoteSourceProvider module;

  public RemoteInvoiceServiceFactory(RemoteSourceProvider module) {
    this.module = module;
  }

  @Override
  public SessionNetworkConnection get() {
    return provideInvoiceService(module);
  }

  public static SessionNetworkConnection provideInvoiceService(RemoteSourceProvider instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideTransactionSource());
  }
}
