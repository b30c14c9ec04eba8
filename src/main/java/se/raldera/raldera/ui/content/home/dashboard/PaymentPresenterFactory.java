/*
 * Builds a new PaymentPresenter on each get call, taking a fresh value from each provider. Three
 * providers feed the constructor. The fourth is then set on the presenter's remote field through
 * PaymentPresenterInjector, so that field is filled only after construction.
 */
package se.raldera.raldera.ui.content.home.dashboard;

import android.content.Context;

import javax.inject.Provider;

import se.raldera.raldera.data.remote.ContentRepository;
import se.raldera.raldera.data.remote.StatusNetworkConnection;

public final class PaymentPresenterFactory implements Provider<PaymentPresenter> {
    private final Provider<Context> contextProvider;
    private final Provider<StatusNetworkConnection> paymentServiceProvider;
    private final Provider<ContentRepository> customerServiceProvider;

    /**
     * This provider has the same type as paymentServiceProvider but serves only the field
     * injection, not the constructor.
     */
    private final Provider<StatusNetworkConnection> remoteProvider;

    public PaymentPresenterFactory(Provider<Context> contextProvider, Provider<StatusNetworkConnection> paymentServiceProvider, Provider<ContentRepository> customerServiceProvider, Provider<StatusNetworkConnection> remoteProvider) {
        this.contextProvider = contextProvider;
        this.paymentServiceProvider = paymentServiceProvider;
        this.customerServiceProvider = customerServiceProvider;
        this.remoteProvider = remoteProvider;
    }

    public static PaymentPresenterFactory create(Provider<Context> contextProvider, Provider<StatusNetworkConnection> paymentServiceProvider, Provider<ContentRepository> customerServiceProvider, Provider<StatusNetworkConnection> remoteProvider) {
        return new PaymentPresenterFactory(contextProvider, paymentServiceProvider, customerServiceProvider, remoteProvider);
    }

    public static PaymentPresenter newInstance(Context context, StatusNetworkConnection paymentRepositary, ContentRepository customerRepositary) {
        return new PaymentPresenter(context, paymentRepositary, customerRepositary);
    }

    @Override
    public PaymentPresenter get() {
        // The instance must exist before the remote field can be injected, which is why injection
        // follows construction.
        PaymentPresenter instance = newInstance(contextProvider.get(), paymentServiceProvider.get(),
                customerServiceProvider.get());

        PaymentPresenterInjector.injectRemote(instance, this.remoteProvider.get());

        return instance;
    }
}
