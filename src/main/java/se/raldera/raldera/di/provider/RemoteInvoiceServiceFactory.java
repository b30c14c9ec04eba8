package se.raldera.raldera.di.provider;

import se.raldera.raldera.data.remote.SessionNetworkConnection;

/**
 * Returns the SessionNetworkConnection from provideTransactionSource; built only through its
 * constructor, there is no create().
 */
public final class RemoteInvoiceServiceFactory implements f.a.a_2<SessionNetworkConnection> {
  private final RemoteSourceProvider module;

  public RemoteInvoiceServiceFactory(RemoteSourceProvider module) {
    this.module = module;
  }

  @Override
  public SessionNetworkConnection get() {
    return provideInvoiceService(module);
  }

  public static SessionNetworkConnection provideInvoiceService(RemoteSourceProvider instance) {
    return d.a.b_2.d(instance.provideTransactionSource());
  }
}
