package se.raldera.raldera.di.component;

import se.raldera.raldera.ui.content.home.dashboard.settings.SettingsFragment;
import se.raldera.raldera.ui.content.home.invoiceaccounts.InvoiceAccountsFragment;
import se.raldera.raldera.ui.content.payment.confirm.PaymentConfirmView;
import se.raldera.raldera.ui.content.startguide.content.UserLoginViewContent;
import se.raldera.raldera.ui.content.startguide.content.UserAgreementContent;
import se.raldera.raldera.ui.content.startguide.content.choosepayment.view.ChoosePaymentView;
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
import se.raldera.raldera.ui.content.payment.content.bluetooth.BluetoothRequiredView;
import se.raldera.raldera.ui.dynamiccontent.DynamicContentView;
import se.raldera.raldera.ui.content.payment.error.PaymentErrorView;
import se.raldera.raldera.ui.content.payment.progress.PaymentTokenView;
import se.raldera.raldera.ui.content.payment.waiting.PaymentWaitingView;
import se.raldera.raldera.ui.content.payment.cards.InvoiceRecipientFragment;
import se.raldera.raldera.ui.security.SetPinFragment;
import se.raldera.raldera.ui.security.PinChallengeFragment;

/**
 * One inject method per view, fragment or presenter type. Each method takes the concrete class, so
 * adding a screen means adding a method here and implementing it in every class that implements
 * this interface.
 */
public interface ViewContentInjector {

    /**
     * The method name, not an overload, picks which members are filled. Call the method that
     * matches the object's own class.
     */
    void injectChoosePaymentView(ChoosePaymentView v);
    void injectCustomerCommitment(CustomerCommitmentPresenter v);
    void injectPaymentError(PaymentErrorView v);
    void injectInvoiceAccounts(InvoiceAccountsFragment fragment);
    void injectUserAgreement(UserAgreementContent v);
    void injectPaymentConfirm(PaymentConfirmView v);
    void injectPaymentToken(PaymentTokenView v);
    void injectNotCustomerAuthenticated(NotCustomerAuthenticatedPresenter v);
    void injectBluetoothRequiredMessage(BluetoothRequiredMessageView v);
    void injectCardSettings(CardSettingsView v);
    void injectPaymentComplete(PaymentCompleteView v);
    void injectQuickBalanceCards(QuickBalanceCardsFragment v);
    void injectUserLogin(UserLoginViewContent v);
    void injectLogout(LogoutFragment v);
    void injectSupport(SupportView v);
    void injectCardDetail(CardDetailView v);
    void injectChangePinQr(ChangePinQrView v);
    void injectQrCodeLogin(QrCodeLoginPresenter v);
    void injectChangePin(ChangePinFragment v);
    void injectHomeContent(HomeContent v);
    void injectBluetoothRequired(BluetoothRequiredView v);
    void injectDynamicContent(DynamicContentView v);
    void injectSettings(SettingsFragment v);
    void injectPaymentWaiting(PaymentWaitingView v);
    void injectInvoiceRecipient(InvoiceRecipientFragment v);
    void injectSetPin(SetPinFragment v);
    void injectPinChallenge(PinChallengeFragment v);
}
