/*
 * Provides the RegistrationNetworkConnection returned by provideAccountSource on a
 * RemoteSourceProvider. get() routes through the static provideCardService, whose Dagger check
 * throws if the module returns null.
 */
package se.raldera.raldera.di.provider;

import se.raldera.raldera.data.remote.RegistrationNetworkConnection;

public final class RemoteCardServiceFactory implements javax.inject.Provider<RegistrationNetworkConnection> {
  private final RemoteSourceProvider module;

  public RemoteCardServiceFactory(RemoteSourceProvider module) {
    this.module = module;
  }

  @Override
  public RegistrationNetworkConnection get() {
    return provideCardService(module);
  }

  public static RegistrationNetworkConnection provideCardService(RemoteSourceProvider instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAccountSource());
  }
}
