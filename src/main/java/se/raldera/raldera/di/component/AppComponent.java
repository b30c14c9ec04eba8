/*
 * Declares the application-level component. It fills the application's members and exposes the
 * remote connections and repositories, the application context and a ContainerManager to other
 * components. ActivityComponentImpl uses three of these: getContext, getAuthRepository and
 * getPreferences.
 */
package se.raldera.raldera.di.component;

import android.content.Context;

import se.raldera.raldera.RaldeRaApplication;
import se.raldera.raldera.ui.container.ContainerManager;
import se.raldera.raldera.data.remote.ContentRepository;
import se.raldera.raldera.data.remote.LicenseRepository;
import se.raldera.raldera.data.remote.RegistrationNetworkConnection;
import se.raldera.raldera.data.remote.SessionNetworkConnection;
import se.raldera.raldera.data.remote.SettingsNetworkConnection;
import se.raldera.raldera.data.remote.StatusNetworkConnection;

public interface AppComponent {

    void injectApplication(RaldeRaApplication application);

    StatusNetworkConnection getAuthRepository();
    SettingsNetworkConnection getAccountRepository();
    ContentRepository getSettingsRepository();
    RegistrationNetworkConnection getUserRepository();
    LicenseRepository getCardRepository();
    SessionNetworkConnection getPaymentRepository();

    Context getContext();
    ContainerManager getPreferences();
}
