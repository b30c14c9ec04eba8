/*
 * Declares what an activity-level component offers: one inject method per supported activity
 * class, each filling that activity's members, plus access to the component's context. An activity
 * calls the method that matches its own class; ActivityComponentImpl implements it.
 */
package se.raldera.raldera.di.component;

import android.content.Context;

import se.raldera.raldera.ui.content.card.CardActivity;
import se.raldera.raldera.ui.content.home.HomeActivity;
import se.raldera.raldera.ui.content.home.content.support.guide.PaymentGuideActivity;
import se.raldera.raldera.ui.content.payment.PaymentActivity;
import se.raldera.raldera.ui.content.quickbalance.QuickBalanceActivity;
import se.raldera.raldera.ui.content.startguide.StartGuideActivity;
import se.raldera.raldera.ui.content.startguide.content.choosepayment.ChoosePaymentActivity;
import se.raldera.raldera.ui.content.startguide.content.readytopay.ReadyToPayActivity;

public interface ActivityInjector {
    void injectChoosePayment(ChoosePaymentActivity activity);
    void injectPaymentGuide(PaymentGuideActivity activity);
    void injectHome(HomeActivity activity);
    void injectPayment(PaymentActivity activity);
    void injectQuickBalance(QuickBalanceActivity activity);
    void injectCard(CardActivity activity);
    void injectStartGuide(StartGuideActivity activity);
    void injectReadyToPay(ReadyToPayActivity activity);
    /**
     * In ActivityComponentImpl this is the context supplied by the activity module, not the
     * application's.
     */
    Context getContext();
}
