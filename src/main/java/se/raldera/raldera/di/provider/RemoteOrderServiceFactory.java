/*
 * Provides the SettingsNetworkConnection returned by provideReceiptSource on a
 * RemoteSourceProvider. get() routes through the static provideOrderService, whose Dagger check
 * throws if the module returns null.
 */
package se.raldera.raldera.di.provider;

import se.raldera.raldera.data.remote.SettingsNetworkConnection;

public final class RemoteOrderServiceFactory implements javax.inject.Provider<SettingsNetworkConnection> {
  private final RemoteSourceProvider module;

  public RemoteOrderServiceFactory(RemoteSourceProvider module) {
    this.module = module;
  }

  @Override
  public SettingsNetworkConnection get() {
    return provideOrderService(module);
  }

  public static SettingsNetworkConnection provideOrderService(RemoteSourceProvider instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideReceiptSource());
  }
}
