package se.raldera.raldera.di.provider;

import se.raldera.raldera.data.remote.RegistrationNetworkConnection;

/**
 * Returns what provideAccountSource gives as a RegistrationNetworkConnection; built only through
 * its constructor, with no create().
 */
public final class RemoteCardServiceFactory implements f.a.a_2<RegistrationNetworkConnection> {
  private final RemoteSourceProvider module;

  public RemoteCardServiceFactory(RemoteSourceProvider module) {
    this.module = module;
  }

  @Override
  public RegistrationNetworkConnection get() {
    return provideCardService(module);
  }

  public static RegistrationNetworkConnection provideCardService(RemoteSourceProvider instance) {
    return d.a.b_2.d(instance.provideAccountSource());
  }
}
