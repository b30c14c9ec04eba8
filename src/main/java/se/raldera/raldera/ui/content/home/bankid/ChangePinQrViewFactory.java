/*
 * Provider that builds a new BankIdLoginPresenter, the presenter type ChangePinQrView uses, from a
 * freshly supplied context on every get() call.
 */
package se.raldera.raldera.ui.content.home.bankid;

import android.content.Context;

import javax.inject.Provider;

public final class ChangePinQrViewFactory implements Provider {
    private final Provider<Context> contextProvider;

    public ChangePinQrViewFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ChangePinQrViewFactory create(Provider<Context> contextProvider) {
        return new ChangePinQrViewFactory(contextProvider);
    }

    public static BankIdLoginPresenter newInstance(Context context) {
        return new BankIdLoginPresenter(context);
    }

    @Override
    public BankIdLoginPresenter get() {
        // The context provider is queried on each call, not once at construction.
        return newInstance(contextProvider.get());
    }
}
