package se.raldera.raldera.ui.content.payment.cards;

import android.content.Context;

import f.a.a_2;

/**
 * get() builds a new InvoiceRecipientPresenter, not a payment-cards presenter, from the context
 * source. A new instance is made on each call.
 */
@SuppressWarnings("all")
public final class PaymentCardsPresenterFactory implements a_2 {

    private final a_2<Context> contextProvider;

    public PaymentCardsPresenterFactory(a_2<Context> context) {
        this.contextProvider = context;
    }

    @Override
    public InvoiceRecipientPresenter get() {
        return newInstance(contextProvider.get());
    }

    public static PaymentCardsPresenterFactory create(a_2<Context> context) {
        return new PaymentCardsPresenterFactory(context);
    }

    public static InvoiceRecipientPresenter newInstance(Context context) {
        return new InvoiceRecipientPresenter(context);
    }
}
