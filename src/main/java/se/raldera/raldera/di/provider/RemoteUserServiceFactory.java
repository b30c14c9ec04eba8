/*
 * Provides the StatusNetworkConnection returned by provideBluetoothSource on a
 * RemoteSourceProvider. create wraps a module in a new factory, and get() routes through the
 * static provideUserService, whose Dagger check throws if the module returns null.
 */
package se.raldera.raldera.di.provider;

import se.raldera.raldera.data.remote.StatusNetworkConnection;

public final class RemoteUserServiceFactory implements javax.inject.Provider<StatusNetworkConnection> {
  private final RemoteSourceProvider module;

  public RemoteUserServiceFactory(RemoteSourceProvider module) {
    this.module = module;
  }

  @Override
  public StatusNetworkConnection get() {
    return provideUserService(module);
  }

  public static RemoteUserServiceFactory create(RemoteSourceProvider module) {
    return new RemoteUserServiceFactory(module);
  }

  public static StatusNetworkConnection provideUserService(RemoteSourceProvider instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideBluetoothSource());
  }
}
