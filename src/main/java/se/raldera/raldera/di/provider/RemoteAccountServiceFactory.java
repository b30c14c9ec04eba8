/*
 * Provides the LicenseRepository returned by the RemoteSourceProvider's provideCardSource. The
 * module is called on each get(), and Dagger's check turns a null result into an exception.
 */
package se.raldera.raldera.di.provider;

import se.raldera.raldera.data.remote.LicenseRepository;

public final class RemoteAccountServiceFactory implements javax.inject.Provider<LicenseRepository> {
  private final RemoteSourceProvider module;

  public RemoteAccountServiceFactory(RemoteSourceProvider module) {
    this.module = module;
  }

  @Override
  public LicenseRepository get() {
    return provideAccountService(module);
  }

  public static LicenseRepository provideAccountService(RemoteSourceProvider instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCardSource());
  }
}
