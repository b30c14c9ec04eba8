package se.raldera.raldera.di.provider;

import se.raldera.raldera.data.remote.SettingsNetworkConnection;

/**
 * Returns the SettingsNetworkConnection from provideReceiptSource, the type ChangePinPresenter
 * takes as its repository.
 */
public final class RemoteOrderServiceFactory implements f.a.a_2<SettingsNetworkConnection> {
  private final RemoteSourceProvider module;

  public RemoteOrderServiceFactory(RemoteSourceProvider module) {
    this.module = module;
  }

  @Override
  public SettingsNetworkConnection get() {
    return provideOrderService(module);
  }

  public static SettingsNetworkConnection provideOrderService(RemoteSourceProvider instance) {
    return d.a.b_2.d(instance.provideReceiptSource());
  }
}
