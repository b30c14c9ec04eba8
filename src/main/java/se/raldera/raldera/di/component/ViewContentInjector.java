/*
 * Declares the injection entry points for screen pieces below the activity level: views, fragments
 * and several presenters, each with its own inject overload. Each object passes itself to the
 * overload for its class, which sets its dependencies. The interface only fixes which classes can
 * be filled; how the dependencies are built is left to the implementation.
 */
package se.raldera.raldera.di.component;

import se.raldera.raldera.ui.content.home.dashboard.settings.SettingsFragment;
import se.raldera.raldera.ui.content.home.invoiceaccounts.InvoiceAccountsFragment;
import se.raldera.raldera.ui.content.payment.confirm.PaymentConfirmView;
import se.raldera.raldera.ui.content.startguide.content.UserLoginViewContent;
import se.raldera.raldera.ui.content.startguide.content.UserAgreementContent;
import se.raldera.raldera.ui.content.startguide.content.choosepayment.paymentoption.ChoosePaymentContentView;
import se.raldera.raldera.ui.content.startguide.content.bankid.QrCodeLoginPresenter;
import se.raldera.raldera.ui.content.startguide.content.CustomerCommitmentPresenter;
import se.raldera.raldera.ui.content.startguide.content.NotCustomerAuthenticatedPresenter;
import se.raldera.raldera.ui.content.home.payment.bluetooth.BluetoothRequiredMessageView;
import se.raldera.raldera.ui.content.home.cardsettings.CardSettingsView;
import se.raldera.raldera.ui.content.payment.complete.PaymentCompleteView;
import se.raldera.raldera.ui.content.quickbalance.cards.QuickBalanceCardsFragment;
import se.raldera.raldera.ui.content.home.logout.LogoutFragment;
import se.raldera.raldera.ui.content.home.support.SupportView;
import se.raldera.raldera.ui.content.card.detail.CardDetailView;
import se.raldera.raldera.ui.content.home.bankid.ChangePinQrView;
import se.raldera.raldera.ui.content.home.cardcell.ChangePinFragment;
import se.raldera.raldera.ui.content.home.dashboard.HomeContent;
import se.raldera.raldera.ui.content.payment.bluetooth.BluetoothRequiredView;
import se.raldera.raldera.ui.dynamiccontent.DynamicContentView;
import se.raldera.raldera.ui.content.payment.error.PaymentErrorView;
import se.raldera.raldera.ui.content.payment.progress.PaymentTokenView;
import se.raldera.raldera.ui.content.payment.waiting.PaymentWaitingView;
import se.raldera.raldera.ui.content.payment.cards.InvoiceRecipientFragment;
import se.raldera.raldera.ui.security.SetPinFragment;
import se.raldera.raldera.ui.security.PinChallengeFragment;

/**
 * One inject overload per view, fragment or presenter type. Each takes the concrete class, so
 * adding a screen means adding an overload here and implementing it in every class that implements
 * this interface.
 */
public interface ViewContentInjector {

    /**
     * The overload for the object's own class fills its members.
     */
    void inject(ChoosePaymentContentView v);
    /**
     * Presenters are injected the same way as views, so they also need an entry here.
     */
    void inject(CustomerCommitmentPresenter v);
    void inject(PaymentErrorView v);
    /**
     * Overloads are picked at compile time from the argument's declared type, so a caller must
     * pass a reference typed as the listed class, not as a shared base type.
     */
    void inject(InvoiceAccountsFragment fragment);
    void inject(UserAgreementContent v);
    void inject(PaymentConfirmView v);
    void inject(PaymentTokenView v);
    void inject(NotCustomerAuthenticatedPresenter v);
    void inject(BluetoothRequiredMessageView v);
    void inject(CardSettingsView v);
    void inject(PaymentCompleteView v);
    void inject(QuickBalanceCardsFragment v);
    void inject(UserLoginViewContent v);
    void inject(LogoutFragment v);
    void inject(SupportView v);
    void inject(CardDetailView v);
    void inject(ChangePinQrView v);
    /**
     * A type listed here must be handled by every implementation, even if that type needs no
     * dependencies.
     */
    void inject(QrCodeLoginPresenter v);
    void inject(ChangePinFragment v);
    void inject(HomeContent v);
    void inject(BluetoothRequiredView v);
    void inject(DynamicContentView v);
    void inject(SettingsFragment v);
    void inject(PaymentWaitingView v);
    void inject(InvoiceRecipientFragment v);
    void inject(SetPinFragment v);
    /**
     * Each class can appear only once; a second overload with the same parameter type would not
     * compile.
     */
    void inject(PinChallengeFragment v);
}
