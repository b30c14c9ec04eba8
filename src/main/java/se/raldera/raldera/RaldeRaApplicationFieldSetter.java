package se.raldera.raldera;

import javax.inject.Provider;

import se.raldera.raldera.data.remote.ContentRepository;
import se.raldera.raldera.data.remote.StatusNetworkConnection;

/**
 * Sets the provider fields of {@link RaldeRaApplication}.
 */
public final class RaldeRaApplicationFieldSetter {

  /**
   * The provider fields have package access, so this class must stay in the same package as
   * RaldeRaApplication.
   */
  public static void setApiServiceProvider(RaldeRaApplication as, Provider<ContentRepository> provider) {
    as.apiServiceProvider = provider;
  }

  public static void setRemoteServiceProvider(RaldeRaApplication as, Provider<StatusNetworkConnection> provider) {
    as.remoteServiceProvider = provider;
  }
}
