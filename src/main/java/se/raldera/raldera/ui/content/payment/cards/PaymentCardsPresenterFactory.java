/*
 * Provider that builds an InvoiceRecipientPresenter from a Context. It takes the Context from the
 * wrapped Provider on every get call, so each call returns a new presenter.
 */
package se.raldera.raldera.ui.content.payment.cards;

import android.content.Context;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class PaymentCardsPresenterFactory implements Provider {

    private final Provider<Context> contextProvider;

    public PaymentCardsPresenterFactory(Provider<Context> context) {
        this.contextProvider = context;
    }

    @Override
    public InvoiceRecipientPresenter get() {
        return newInstance(contextProvider.get());
    }

    public static PaymentCardsPresenterFactory create(Provider<Context> context) {
        return new PaymentCardsPresenterFactory(context);
    }

    /**
     * Builds the presenter straight from a Context, for callers that already hold one and need no
     * Provider.
     */
    public static InvoiceRecipientPresenter newInstance(Context context) {
        return new InvoiceRecipientPresenter(context);
    }
}
