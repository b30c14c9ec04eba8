/*
 * Sets PaymentPresenter's package-visible remote field after the object has been built.
 */
package se.raldera.raldera.ui.content.home.dashboard;

import se.raldera.raldera.data.remote.StatusNetworkConnection;

public final class PaymentPresenterInjector {
    public static void injectRemote(PaymentPresenter instance,
                                    StatusNetworkConnection remote) {
        instance.remote = remote;
    }
}
