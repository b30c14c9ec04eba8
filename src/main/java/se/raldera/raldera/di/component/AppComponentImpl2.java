/*
 * Builds a dependency container that fills each supported view or fragment with its view model and
 * a navigation helper. A Builder collects a ViewModule and an AppComponent, and the private
 * constructor then runs initialize once to wire every provider. Three kinds of provider are wired:
 * small adapters that fetch repositories from AppComponent on each call, ViewModule factories for
 * Context, SecureStore and AppPreferences, and presenter factories wrapped in DoubleCheck so that
 * each presenter is built once and reused. Each public inject overload hands off to a private
 * helper, which sets the cached view model and then asks AppComponent for the navigation helper.
 */
package se.raldera.raldera.di.component;

import android.content.Context;

import se.raldera.raldera.data.remote.ContentRepository;
import se.raldera.raldera.data.remote.LicenseRepository;
import se.raldera.raldera.data.remote.RegistrationNetworkConnection;
import se.raldera.raldera.data.remote.SessionNetworkConnection;
import se.raldera.raldera.data.remote.SettingsNetworkConnection;
import se.raldera.raldera.data.remote.StatusNetworkConnection;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.di.provider.ViewAuthStoreFactory;
import se.raldera.raldera.di.provider.ViewContextFactory;
import se.raldera.raldera.di.provider.ViewModule;
import se.raldera.raldera.di.provider.ViewSettingsFactory;
import se.raldera.raldera.ui.dynamiccontent.DynamicContentPresenterFactory;
import se.raldera.raldera.ui.security.ChangePinPresenterFactory;
import se.raldera.raldera.ui.security.PaymentAccountHolderFactory;
import se.raldera.raldera.ui.security.PinChallengeFragment;
import se.raldera.raldera.ui.security.SetPinFragment;
import se.raldera.raldera.ui.base.fragment.BaseViewBinder;
import se.raldera.raldera.ui.content.card.detail.CardDetailPresenterFactory;
import se.raldera.raldera.ui.content.card.detail.CardDetailView;
import se.raldera.raldera.ui.content.home.dashboard.HomeContent;
import se.raldera.raldera.ui.content.home.dashboard.PaymentPresenter;
import se.raldera.raldera.ui.content.home.dashboard.PaymentPresenterFactory;
import se.raldera.raldera.ui.content.home.payment.bluetooth.BluetoothRequiredPresenterFactory;
import se.raldera.raldera.ui.content.home.payment.bluetooth.BluetoothRequiredMessageView;
import se.raldera.raldera.ui.content.home.invoiceaccounts.CardListMembersInjector;
import se.raldera.raldera.ui.content.home.invoiceaccounts.CardListPresenterFactory;
import se.raldera.raldera.ui.content.home.invoiceaccounts.InvoiceAccountsFragment;
import se.raldera.raldera.ui.content.home.invoiceaccounts.InvoicesPresenter;
import se.raldera.raldera.ui.content.home.dashboard.settings.SettingsFragment;
import se.raldera.raldera.ui.content.home.dashboard.settings.SettingsPresenter;
import se.raldera.raldera.ui.content.home.dashboard.settings.SettingsPresenterFactory;
import se.raldera.raldera.ui.content.home.cardcell.BankIdLoginViewModel;
import se.raldera.raldera.ui.content.home.cardcell.CardCellFactory;
import se.raldera.raldera.ui.content.home.cardcell.ChangePinFragment;
import se.raldera.raldera.ui.content.home.bankid.ChangePinQrView;
import se.raldera.raldera.ui.content.home.bankid.ChangePinQrViewFactory;
import se.raldera.raldera.ui.content.home.cardsettings.CardSettingsPresenterFactory;
import se.raldera.raldera.ui.content.home.cardsettings.CardSettingsView;
import se.raldera.raldera.ui.content.home.logout.LogoutFragment;
import se.raldera.raldera.ui.content.home.logout.MenuViewModelFactory;
import se.raldera.raldera.ui.content.home.support.SupportView;
import se.raldera.raldera.ui.content.home.support.SupportViewModelFactory;
import se.raldera.raldera.ui.content.payment.bluetooth.BluetoothRequiredView;
import se.raldera.raldera.ui.content.payment.cards.InvoiceRecipientFragment;
import se.raldera.raldera.ui.content.payment.cards.PaymentCardsPresenterFactory;
import se.raldera.raldera.ui.content.payment.complete.PaymentCompletePresenterFactory;
import se.raldera.raldera.ui.content.payment.complete.PaymentCompleteView;
import se.raldera.raldera.ui.content.payment.confirm.PaymentConfirmPresenter;
import se.raldera.raldera.ui.content.payment.confirm.PaymentConfirmPresenterFactory;
import se.raldera.raldera.ui.content.payment.customertype.CustomerTypePresenterFactory;
import se.raldera.raldera.ui.content.payment.error.PaymentErrorPresenterFactory;
import se.raldera.raldera.ui.content.payment.progress.PaymentProgressPresenterFactory;
import se.raldera.raldera.ui.content.payment.waiting.PaymentWaitingPresenterFactory;
import se.raldera.raldera.ui.content.quickbalance.cards.QuickBalanceCardsFragment;
import se.raldera.raldera.ui.content.quickbalance.cards.QuickBalanceCardsPresenterFactory;
import se.raldera.raldera.ui.content.startguide.content.UserLoginViewContent;
import se.raldera.raldera.ui.content.startguide.content.UserLoginViewContentInjector;
import se.raldera.raldera.ui.content.startguide.content.UserAgreementContent;
import se.raldera.raldera.ui.content.startguide.content.UserAgreementContentInjector;
import se.raldera.raldera.ui.content.startguide.content.UserAgreementPresenter;
import se.raldera.raldera.ui.content.startguide.content.UserAgreementPresenterFactory;
import se.raldera.raldera.ui.content.startguide.content.LoginPresenter;
import se.raldera.raldera.ui.content.startguide.content.StartGuidePresenterFactory;
import se.raldera.raldera.ui.content.startguide.content.bankid.QrCodeLoginPresenter;
import se.raldera.raldera.ui.content.startguide.content.bankid.BankIdLoginPresenter;
import se.raldera.raldera.ui.content.startguide.content.bankid.CustomerAuthPresenterFactory;
import se.raldera.raldera.ui.content.startguide.content.choosepayment.paymentoption.ChoosePaymentContentView;
import se.raldera.raldera.ui.content.startguide.content.choosepayment.paymentoption.PaymentOptionPresenterFactory;
import se.raldera.raldera.ui.content.startguide.content.CustomerCommitmentPresenter;
import se.raldera.raldera.ui.content.startguide.content.CustomerCommitmentViewModel;
import se.raldera.raldera.ui.content.startguide.content.CustomerCommitmentViewModelFactory;
import se.raldera.raldera.ui.content.startguide.content.NotCustomerAuthenticatedPresenter;
import se.raldera.raldera.ui.content.startguide.content.NotCustomerAuthenticatedViewModel;
import se.raldera.raldera.ui.content.startguide.content.NotCustomerAuthenticatedViewModelFactory;
import se.raldera.raldera.ui.custom.invoice.InvoiceFavoritesAdapter;
import se.raldera.raldera.ui.custom.invoice.InvoiceListAdapter2;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Implements ViewContentInjector with one inject overload per view type, so the compiler picks the
 * helper from the argument's static type. Instances come only from newBuilder().build(), because
 * the constructor is private.
 */
public final class AppComponentImpl2 implements ViewContentInjector {
    /**
     * Like every presenter and view-model field here that initialize wraps in DoubleCheck, the
     * first get() runs the underlying factory, and every later get() on this component returns
     * that same object.
     */
    private Provider<se.raldera.raldera.ui.content.payment.complete.PaymentCompletePresenter> paymentCompletePresenterProvider;

    /**
     * Assigned an adapter that forwards each get() to appComponent.getAccountRepository(), with no
     * caching at this level.
     */
    private Provider<SettingsNetworkConnection> settingsNetworkConnectionProvider;

    private Provider<se.raldera.raldera.ui.security.ChangePinPresenter> changePinPresenterProvider;

    private Provider<se.raldera.raldera.ui.security.PaymentAccountHolder> paymentAccountHolderProvider;

    private Provider<se.raldera.raldera.ui.dynamiccontent.DynamicContentPresenter> dynamicContentPresenterProvider;

    private Provider<se.raldera.raldera.ui.content.payment.waiting.PaymentWaitingPresenter> paymentWaitingPresenterProvider;

    private Provider<se.raldera.raldera.ui.content.home.cardsettings.CardSettingsPresenter> cardSettingsPresenterProvider;

    private Provider<CustomerCommitmentViewModel> customerCommitmentViewModelProvider;

    private Provider<se.raldera.raldera.ui.content.payment.cards.InvoiceRecipientPresenter> invoiceRecipientPresenterProvider;

    private Provider<se.raldera.raldera.ui.content.payment.progress.PaymentTokenPresenter> paymentTokenPresenterProvider;

    /**
     * Built from ViewModule and cached by DoubleCheck; only the invoices presenter factory
     * consumes it.
     */
    private Provider<SecureStore> secureStoreProvider;

    /**
     * Built from ViewModule and cached like secureStoreProvider; also read only by the invoices
     * presenter factory.
     */
    private Provider<se.raldera.raldera.config.AppPreferences> appPreferencesProvider;


    private Provider<InvoicesPresenter> invoicesPresenterProvider;

    /**
     * Not cached here: each get() calls appComponent.getCardRepository() again, so whether
     * repeated calls return one object is up to AppComponent.
     */
    private Provider<LicenseRepository> licenseRepositoryProvider;


    private Provider<UserAgreementPresenter> userAgreementPresenterProvider;

    /**
     * Context from the ViewModule, cached once; almost every presenter factory below takes it, so
     * it must be assigned before any of them are created.
     */
    private Provider<Context> contextProvider;

    /**
     * Backed by appComponent.getAuthRepository(); shared by the login, payment, settings, card
     * detail, quick balance and invoices factories.
     */
    private Provider<StatusNetworkConnection> statusNetworkConnectionProvider;

    /**
     * Backed by appComponent.getPaymentRepository() through SessionProvider; used only by the
     * login presenter factory.
     */
    private Provider<SessionNetworkConnection> sessionNetworkConnectionProvider;

    /**
     * Backed by appComponent.getUserRepository() through PaymentConfigProvider; used only by the
     * login presenter factory.
     */
    private Provider<RegistrationNetworkConnection> registrationNetworkConnectionProvider;

    private Provider<LoginPresenter> loginPresenterProvider;

    /**
     * Backed by appComponent.getSettingsRepository(); feeds the payment, support and dynamic
     * content factories.
     */
    private Provider<ContentRepository> contentRepositoryProvider;

    private Provider<PaymentPresenter> paymentPresenterProvider;

    private Provider<se.raldera.raldera.ui.content.home.support.SupportViewModel> supportViewModelProvider;

    private Provider<se.raldera.raldera.ui.content.startguide.content.choosepayment.paymentoption.ChoosePaymentViewModel> choosePaymentViewModelProvider;

    private Provider<se.raldera.raldera.ui.content.home.logout.LogoutViewModel> logoutViewModelProvider;

    private Provider<BankIdLoginViewModel> bankIdLoginViewModelProvider;

    private Provider<se.raldera.raldera.ui.content.home.bankid.BankIdLoginPresenter> homeBankIdLoginPresenterProvider;

    private Provider<BankIdLoginPresenter> bankIdLoginPresenterProvider;

    private Provider<NotCustomerAuthenticatedViewModel> notCustomerAuthenticatedViewModelProvider;

    private Provider<se.raldera.raldera.ui.content.payment.customertype.CustomerTypePresenter> customerTypePresenterProvider;

    private Provider<SettingsPresenter> settingsPresenterProvider;

    private Provider<PaymentConfirmPresenter> paymentConfirmPresenterProvider;

    private Provider<se.raldera.raldera.ui.content.card.detail.CardDetailPresenter> cardDetailPresenterProvider;

    private Provider<se.raldera.raldera.ui.content.home.payment.bluetooth.BluetoothRequiredPresenter> bluetoothRequiredPresenterProvider;

    private Provider<se.raldera.raldera.ui.content.payment.bluetooth.BluetoothRequiredPresenter> paymentBluetoothRequiredPresenterProvider;

    private Provider<se.raldera.raldera.ui.content.payment.error.PaymentErrorPresenter> paymentErrorPresenterProvider;

    private Provider<se.raldera.raldera.ui.content.quickbalance.cards.QuickBalanceCardsPresenter> quickBalanceCardsPresenterProvider;

    private final AppComponentImpl2 self = this;

    /**
     * Kept for the inject helpers, which call getPreferences() on it during every injection rather
     * than caching the result; final and set once in the constructor.
     */
    private final AppComponent appComponent;

    /**
     * The only way to obtain a Builder, because Builder's constructor is private.
     */
    public static Builder newBuilder() {
        return new Builder();
    }


    /**
     * Wires all providers in dependency order. Each factory's create call receives the provider
     * field as it stands at that moment, so a field must be assigned before it is passed on;
     * moving a create call above the assignment of a provider it takes would hand it null. Runs
     * once, from the constructor.
     */
    private void initialize(final ViewModule viewModule, final AppComponent appComponentIn) {

        // Adapter over appComponent.getCardRepository(); it is needed right away because the next
        // line hands it to the user agreement factory.
        this.licenseRepositoryProvider = new ApiClientProvider(appComponentIn);
        // Cached so that every UserAgreementContent injected through this component shares one
        // presenter.
        this.userAgreementPresenterProvider = DoubleCheck.provider(UserAgreementPresenterFactory.create(licenseRepositoryProvider));
        // Assigned ahead of every factory that takes contextProvider, which is nearly all of them.
        this.contextProvider =
                DoubleCheck.provider(ViewContextFactory.create(viewModule));
        // The three network connection adapters are created before the login factory, which takes
        // all three.
        this.statusNetworkConnectionProvider = new ContextProvider(appComponentIn);
        this.sessionNetworkConnectionProvider = new SessionProvider(appComponentIn);
        this.registrationNetworkConnectionProvider = new PaymentConfigProvider(appComponentIn);
        // The login presenter takes the Context plus the status, session and registration
        // connections; DoubleCheck means one instance is shared by all UserLoginViewContent views.
        this.loginPresenterProvider =
                DoubleCheck.provider(StartGuidePresenterFactory.create(contextProvider, statusNetworkConnectionProvider, sessionNetworkConnectionProvider, registrationNetworkConnectionProvider));
        // Assigned before the first factory that needs content, the payment presenter on the next
        // statement.
        this.contentRepositoryProvider = new RemoteConfigProvider(appComponentIn);
        // Builds the presenter given to HomeContent views, from the Context, the status connection
        // and the content repository.
        this.paymentPresenterProvider =
                DoubleCheck.provider(PaymentPresenterFactory.create(
                        contextProvider, statusNetworkConnectionProvider, contentRepositoryProvider, statusNetworkConnectionProvider));
        // Support view model needs the content repository as well as the Context.
        this.supportViewModelProvider =
                DoubleCheck.provider(SupportViewModelFactory.create(contextProvider, contentRepositoryProvider));
        this.choosePaymentViewModelProvider =
                DoubleCheck.provider(PaymentOptionPresenterFactory.create(contextProvider));
        this.logoutViewModelProvider =
                DoubleCheck.provider(MenuViewModelFactory.create(contextProvider));
        this.bankIdLoginViewModelProvider =
                DoubleCheck.provider(CardCellFactory.create(contextProvider));
        this.homeBankIdLoginPresenterProvider =
                DoubleCheck.provider(ChangePinQrViewFactory.create(contextProvider));
        this.bankIdLoginPresenterProvider =
                DoubleCheck.provider(CustomerAuthPresenterFactory.create(contextProvider));
        this.notCustomerAuthenticatedViewModelProvider =
                DoubleCheck.provider(NotCustomerAuthenticatedViewModelFactory.create(contextProvider));
        this.customerTypePresenterProvider =
                DoubleCheck.provider(CustomerTypePresenterFactory.create(contextProvider));
        // The settings presenter and the card detail presenter below both take the Context and the
        // status connection.
        this.settingsPresenterProvider =
                DoubleCheck.provider(SettingsPresenterFactory.create(contextProvider, statusNetworkConnectionProvider));
        this.paymentConfirmPresenterProvider =
                DoubleCheck.provider(PaymentConfirmPresenterFactory.create(contextProvider));
        this.cardDetailPresenterProvider =
                DoubleCheck.provider(CardDetailPresenterFactory.create(contextProvider, statusNetworkConnectionProvider));
        // Two distinct BluetoothRequiredPresenter types from two packages are wired here and on
        // the next statement, each to its own view type.
        this.bluetoothRequiredPresenterProvider =
                DoubleCheck.provider(BluetoothRequiredPresenterFactory.create(contextProvider));
        this.paymentBluetoothRequiredPresenterProvider =
                DoubleCheck.provider(se.raldera.raldera.ui.content.payment.bluetooth.BluetoothRequiredPresenterFactory.create(contextProvider));
        this.paymentErrorPresenterProvider =
                DoubleCheck.provider(PaymentErrorPresenterFactory.create(contextProvider));
        // The quick balance presenter reads the status connection in addition to the Context.
        this.quickBalanceCardsPresenterProvider =
                DoubleCheck.provider(QuickBalanceCardsPresenterFactory.create(contextProvider, statusNetworkConnectionProvider));
        this.paymentCompletePresenterProvider =
                DoubleCheck.provider(PaymentCompletePresenterFactory.create(contextProvider));
        // Assigned just before its first users, the change PIN and card settings factories; moving
        // those above this line would pass them null.
        this.settingsNetworkConnectionProvider = new RemoteServiceProvider(appComponentIn);
        this.changePinPresenterProvider =
                DoubleCheck.provider(ChangePinPresenterFactory.create(contextProvider, settingsNetworkConnectionProvider));
        this.paymentAccountHolderProvider =
                DoubleCheck.provider(PaymentAccountHolderFactory.create(contextProvider));
        // The dynamic content presenter takes the same content repository adapter as the support
        // view model.
        this.dynamicContentPresenterProvider =
                DoubleCheck.provider(DynamicContentPresenterFactory.create(contextProvider, contentRepositoryProvider));
        this.paymentWaitingPresenterProvider =
                DoubleCheck.provider(PaymentWaitingPresenterFactory.create(contextProvider));
        this.cardSettingsPresenterProvider =
                DoubleCheck.provider(CardSettingsPresenterFactory.create(contextProvider, settingsNetworkConnectionProvider));
        this.customerCommitmentViewModelProvider =
                DoubleCheck.provider(CustomerCommitmentViewModelFactory.create(contextProvider));
        this.invoiceRecipientPresenterProvider =
                DoubleCheck.provider(PaymentCardsPresenterFactory.create(contextProvider));
        this.paymentTokenPresenterProvider =
                DoubleCheck.provider(PaymentProgressPresenterFactory.create(contextProvider));


        // The two ViewModule-backed stores are built last because only the invoices presenter
        // factory on the final statement needs them.
        this.secureStoreProvider =
                DoubleCheck.provider(ViewAuthStoreFactory.create(viewModule));
        this.appPreferencesProvider =
                DoubleCheck.provider(ViewSettingsFactory.create(viewModule));
        // The invoices presenter takes four providers: Context, SecureStore, AppPreferences and
        // the status connection, all of which must already be assigned.
        this.invoicesPresenterProvider =
                DoubleCheck.provider(CardListPresenterFactory.create(contextProvider, secureStoreProvider, appPreferencesProvider, statusNetworkConnectionProvider));

    }

    /**
     * Pattern shared by every helper below. It sets the view model from a cached provider, so the
     * first injection builds the presenter and later ones reuse it. It then fetches the navigation
     * helper from appComponent.getPreferences(), and checkNotNullFromComponent throws
     * NullPointerException if that returns null. Example: injecting two
     * BluetoothRequiredMessageView instances runs BluetoothRequiredPresenterFactory once and gives
     * both views the same presenter. Returns the same instance it was given.
     */
    private BluetoothRequiredMessageView injectHomeContentView(BluetoothRequiredMessageView instance) {
        BaseViewBinder.setViewModel(instance, bluetoothRequiredPresenterProvider.get());
        BaseViewBinder.setNavigationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getPreferences()));
        return instance;
    }

    /**
     * Same steps as the other helpers, using the payment-package BluetoothRequiredPresenter rather
     * than the home-package one.
     */
    private BluetoothRequiredView injectPaymentBaseView(BluetoothRequiredView instance) {
        BaseViewBinder.setViewModel(instance, paymentBluetoothRequiredPresenterProvider.get());
        BaseViewBinder.setNavigationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getPreferences()));
        return instance;
    }

    /**
     * The card detail presenter shares the status connection with the settings and quick balance
     * presenters.
     */
    private CardDetailView injectCardView(CardDetailView instance) {
        BaseViewBinder.setViewModel(instance, cardDetailPresenterProvider.get());
        BaseViewBinder.setNavigationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getPreferences()));
        return instance;
    }

    /**
     * Gives CardSettingsView the cached card settings presenter, which is built from the Context
     * and the settings connection.
     */
    private CardSettingsView injectBalanceView(CardSettingsView instance) {
        BaseViewBinder.setViewModel(instance, cardSettingsPresenterProvider.get());
        BaseViewBinder.setNavigationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getPreferences()));
        return instance;
    }

    /**
     * ChangePinFragment gets the object from bankIdLoginViewModelProvider, which CardCellFactory
     * builds.
     */
    private ChangePinFragment injectTransactionView(ChangePinFragment instance) {
        BaseViewBinder.setViewModel(instance, bankIdLoginViewModelProvider.get());
        BaseViewBinder.setNavigationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getPreferences()));
        return instance;
    }

    /**
     * ChangePinQrView gets the home-package BankIdLoginPresenter built by ChangePinQrViewFactory.
     */
    private ChangePinQrView injectSubscriptionView(ChangePinQrView instance) {
        BaseViewBinder.setViewModel(instance, homeBankIdLoginPresenterProvider.get());
        BaseViewBinder.setNavigationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getPreferences()));
        return instance;
    }

    /**
     * ChoosePaymentContentView gets the view model built by PaymentOptionPresenterFactory from the
     * Context alone.
     */
    private ChoosePaymentContentView injectChoosePaymentView(ChoosePaymentContentView instance) {
        BaseViewBinder.setViewModel(instance, choosePaymentViewModelProvider.get());
        BaseViewBinder.setNavigationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getPreferences()));
        return instance;
    }

    /**
     * CustomerCommitmentPresenter is the instance being filled here; it receives the cached
     * CustomerCommitmentViewModel.
     */
    private CustomerCommitmentPresenter injectStartGuideView(CustomerCommitmentPresenter instance) {
        BaseViewBinder.setViewModel(instance, customerCommitmentViewModelProvider.get());
        BaseViewBinder.setNavigationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getPreferences()));
        return instance;
    }

    /**
     * DynamicContentView gets a presenter backed by the Context and the content repository.
     */
    private se.raldera.raldera.ui.dynamiccontent.DynamicContentView injectTopUpView(se.raldera.raldera.ui.dynamiccontent.DynamicContentView instance) {
        BaseViewBinder.setViewModel(instance, dynamicContentPresenterProvider.get());
        BaseViewBinder.setNavigationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getPreferences()));
        return instance;
    }

    private se.raldera.raldera.ui.content.payment.error.PaymentErrorView injectPaymentView(se.raldera.raldera.ui.content.payment.error.PaymentErrorView instance) {
        BaseViewBinder.setViewModel(instance, paymentErrorPresenterProvider.get());
        BaseViewBinder.setNavigationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getPreferences()));
        return instance;
    }

    /**
     * HomeContent receives the payment presenter, which is also one of the objects that reads the
     * content repository.
     */
    private se.raldera.raldera.ui.content.home.dashboard.HomeContent injectHomeActivityView(se.raldera.raldera.ui.content.home.dashboard.HomeContent instance) {
        BaseViewBinder.setViewModel(instance, paymentPresenterProvider.get());
        BaseViewBinder.setNavigationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getPreferences()));
        return instance;
    }

    /**
     * Besides the usual two values, it creates a fresh InvoiceListAdapter2 and a fresh
     * InvoiceFavoritesAdapter on every call, so unlike the presenter these are never shared
     * between fragments. Example: two InvoiceAccountsFragment injections share one presenter but
     * get two separate pairs of adapters.
     */
    private InvoiceAccountsFragment injectLoginView(InvoiceAccountsFragment instance) {
        BaseViewBinder.setViewModel(instance, invoicesPresenterProvider.get());
        BaseViewBinder.setNavigationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getPreferences()));
        CardListMembersInjector.setCallbacks(instance, new InvoiceListAdapter2());
        CardListMembersInjector.setHelper(instance, new InvoiceFavoritesAdapter());
        return instance;
    }

    /**
     * LogoutFragment gets the view model built by MenuViewModelFactory.
     */
    private LogoutFragment injectRechargeView(LogoutFragment instance) {
        BaseViewBinder.setViewModel(instance, logoutViewModelProvider.get());
        BaseViewBinder.setNavigationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getPreferences()));
        return instance;
    }

    /**
     * NotCustomerAuthenticatedPresenter is the target here and receives the cached
     * NotCustomerAuthenticatedViewModel.
     */
    private NotCustomerAuthenticatedPresenter injectStartView(NotCustomerAuthenticatedPresenter instance) {
        BaseViewBinder.setViewModel(instance, notCustomerAuthenticatedViewModelProvider.get());
        BaseViewBinder.setNavigationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getPreferences()));
        return instance;
    }

    private PaymentCompleteView injectPaymentCompleteView(PaymentCompleteView instance) {
        BaseViewBinder.setViewModel(instance, paymentCompletePresenterProvider.get());
        BaseViewBinder.setNavigationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getPreferences()));
        return instance;
    }

    /**
     * InvoiceRecipientFragment gets the presenter built by PaymentCardsPresenterFactory.
     */
    private InvoiceRecipientFragment injectReceiptView(InvoiceRecipientFragment instance) {
        BaseViewBinder.setViewModel(instance, invoiceRecipientPresenterProvider.get());
        BaseViewBinder.setNavigationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getPreferences()));
        return instance;
    }

    private se.raldera.raldera.ui.content.payment.confirm.PaymentConfirmView injectPaymentDialogView(se.raldera.raldera.ui.content.payment.confirm.PaymentConfirmView instance) {
        BaseViewBinder.setViewModel(instance, paymentConfirmPresenterProvider.get());
        BaseViewBinder.setNavigationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getPreferences()));
        return instance;
    }

    private se.raldera.raldera.ui.content.payment.waiting.PaymentWaitingView injectPaymentHistoryView(se.raldera.raldera.ui.content.payment.waiting.PaymentWaitingView instance) {
        BaseViewBinder.setViewModel(instance, paymentWaitingPresenterProvider.get());
        BaseViewBinder.setNavigationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getPreferences()));
        return instance;
    }

    private se.raldera.raldera.ui.content.payment.progress.PaymentTokenView injectPaymentMethodView(se.raldera.raldera.ui.content.payment.progress.PaymentTokenView instance) {
        BaseViewBinder.setViewModel(instance, paymentTokenPresenterProvider.get());
        BaseViewBinder.setNavigationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getPreferences()));
        return instance;
    }

    /**
     * PinChallengeFragment gets the cached PaymentAccountHolder as its view model.
     */
    private PinChallengeFragment injectAccountView(PinChallengeFragment instance) {
        BaseViewBinder.setViewModel(instance, paymentAccountHolderProvider.get());
        BaseViewBinder.setNavigationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getPreferences()));
        return instance;
    }

    /**
     * QrCodeLoginPresenter is filled with the start-guide BankIdLoginPresenter, not the
     * home-package one.
     */
    private QrCodeLoginPresenter injectQView(QrCodeLoginPresenter instance) {
        BaseViewBinder.setViewModel(instance, bankIdLoginPresenterProvider.get());
        BaseViewBinder.setNavigationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getPreferences()));
        return instance;
    }

    private QuickBalanceCardsFragment injectQuickBalanceView(QuickBalanceCardsFragment instance) {
        BaseViewBinder.setViewModel(instance, quickBalanceCardsPresenterProvider.get());
        BaseViewBinder.setNavigationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getPreferences()));
        return instance;
    }

    /**
     * SetPinFragment gets the change PIN presenter, which depends on the settings connection.
     */
    private SetPinFragment injectAccountDetailView(SetPinFragment instance) {
        BaseViewBinder.setViewModel(instance, changePinPresenterProvider.get());
        BaseViewBinder.setNavigationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getPreferences()));
        return instance;
    }

    private SettingsFragment injectHomeSectionView(SettingsFragment instance) {
        BaseViewBinder.setViewModel(instance, settingsPresenterProvider.get());
        BaseViewBinder.setNavigationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getPreferences()));
        return instance;
    }

    private SupportView injectHomeSubView(SupportView instance) {
        BaseViewBinder.setViewModel(instance, supportViewModelProvider.get());
        BaseViewBinder.setNavigationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getPreferences()));
        return instance;
    }

    /**
     * Calls appComponent.getPreferences() twice, once for the navigation helper and once for
     * bindNavigator. Each result is null-checked on its own, and whether both calls return one
     * object depends on AppComponent.
     */
    private UserAgreementContent injectStartGuideContent(UserAgreementContent instance) {
        BaseViewBinder.setViewModel(instance, userAgreementPresenterProvider.get());
        BaseViewBinder.setNavigationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getPreferences()));
        UserAgreementContentInjector.bindNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.getPreferences()));
        return instance;
    }

    /**
     * Same two-call pattern as the user agreement helper, applied to the login content and the
     * cached login presenter.
     */
    private UserLoginViewContent injectLoginContent(UserLoginViewContent instance) {
        BaseViewBinder.setViewModel(instance, loginPresenterProvider.get());
        BaseViewBinder.setNavigationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getPreferences()));
        UserLoginViewContentInjector.bindNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.getPreferences()));
        return instance;
    }

    /**
     * Interface entry point; like every overload below, it only delegates to the matching private
     * helper and drops the returned instance.
     */
    @Override
    public void inject(ChoosePaymentContentView instance) {
        injectChoosePaymentView(instance);
    }

    @Override
    public void inject(CustomerCommitmentPresenter instance) {
        injectStartGuideView(instance);
    }

    @Override
    public void inject(se.raldera.raldera.ui.content.payment.error.PaymentErrorView instance) {
        injectPaymentView(instance);
    }

    /**
     * Routes InvoiceAccountsFragment to the only helper that also attaches list adapters.
     */
    @Override
    public void inject(InvoiceAccountsFragment instance) {
        injectLoginView(instance);
    }


    /**
     * Routes UserAgreementContent to the helper that also binds a navigator.
     */
    @Override
    public void inject(UserAgreementContent instance) {
        injectStartGuideContent(instance);
    }

    @Override
    public void inject(se.raldera.raldera.ui.content.payment.confirm.PaymentConfirmView instance) {
        injectPaymentDialogView(instance);
    }

    @Override
    public void inject(se.raldera.raldera.ui.content.payment.progress.PaymentTokenView instance) {
        injectPaymentMethodView(instance);
    }

    @Override
    public void inject(NotCustomerAuthenticatedPresenter instance) {
        injectStartView(instance);
    }

    @Override
    public void inject(BluetoothRequiredMessageView instance) {
        injectHomeContentView(instance);
    }

    @Override
    public void inject(CardSettingsView instance) {
        injectBalanceView(instance);
    }

    @Override
    public void inject(PaymentCompleteView instance) {
        injectPaymentCompleteView(instance);
    }

    @Override
    public void inject(QuickBalanceCardsFragment instance) {
        injectQuickBalanceView(instance);
    }


    /**
     * Routes UserLoginViewContent to its helper, which also binds a navigator.
     */
    @Override
    public void inject(UserLoginViewContent instance) {
        injectLoginContent(instance);
    }

    @Override
    public void inject(LogoutFragment instance) {
        injectRechargeView(instance);
    }

    @Override
    public void inject(SupportView instance) {
        injectHomeSubView(instance);
    }

    @Override
    public void inject(CardDetailView instance) {
        injectCardView(instance);
    }

    @Override
    public void inject(ChangePinQrView instance) {
        injectSubscriptionView(instance);
    }

    @Override
    public void inject(QrCodeLoginPresenter instance) {
        injectQView(instance);
    }

    @Override
    public void inject(ChangePinFragment instance) {
        injectTransactionView(instance);
    }

    /**
     * HomeContent is named by its simple name here but in full in its helper; it is the same
     * imported type.
     */
    @Override
    public void inject(HomeContent instance) {
        injectHomeActivityView(instance);
    }

    @Override
    public void inject(BluetoothRequiredView instance) {
        injectPaymentBaseView(instance);
    }

    @Override
    public void inject(se.raldera.raldera.ui.dynamiccontent.DynamicContentView instance) {
        injectTopUpView(instance);
    }

    @Override
    public void inject(SettingsFragment instance) {
        injectHomeSectionView(instance);
    }

    @Override
    public void inject(se.raldera.raldera.ui.content.payment.waiting.PaymentWaitingView instance) {
        injectPaymentHistoryView(instance);
    }

    @Override
    public void inject(InvoiceRecipientFragment instance) {
        injectReceiptView(instance);
    }

    @Override
    public void inject(SetPinFragment instance) {
        injectAccountDetailView(instance);
    }

    /**
     * Last overload; together with the others, each view type listed in the imports gets exactly
     * one entry point.
     */
    @Override
    public void inject(PinChallengeFragment instance) {
        injectAccountView(instance);
    }



    /**
     * Collects the two required inputs before construction. Both setters must be called before
     * build; the order between them does not matter.
     */
    public static final class Builder {
        /**
         * Null until setModule runs; build rejects it if it was never set.
         */
        private ViewModule module;

        /**
         * Null until setDependencies runs; checked in build alongside module.
         */
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * checkBuilderRequirement throws IllegalStateException for a missing input. Example:
         * calling only setModule and then build fails on the AppComponent check before any
         * provider is created. Each call that passes the checks creates a new, independent
         * component with its own cached presenters.
         */
        public ViewContentInjector build() {
            Preconditions.checkBuilderRequirement(module, ViewModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new AppComponentImpl2(this.module, this.appComponent);
        }

        /**
         * Rejects null right away with NullPointerException, so a bad argument fails here rather
         * than later in build; it returns this for chaining.
         */
        public Builder setModule(ViewModule viewModule) {
            this.module = Preconditions.checkNotNull(viewModule);
            return this;
        }

        /**
         * Same eager null check as setModule; the stored AppComponent later backs every repository
         * adapter and every navigation helper lookup.
         */
        public Builder setDependencies(AppComponent appComponentIn) {
            this.appComponent = Preconditions.checkNotNull(appComponentIn);
            return this;
        }
    }

    /**
     * Reached only through Builder.build, which has already checked that both arguments are
     * non-null.
     */
    private AppComponentImpl2(ViewModule viewModule, final AppComponent appComponentIn) {
        // Stored first because the inject helpers read the field; initialize itself works from the
        // parameter.
        this.appComponent = appComponentIn;
        initialize(viewModule, appComponentIn);
    }

    /**
     * Adapts AppComponent to a Provider so that factories can take it like any other provider. The
     * same shape repeats in the five adapters below, each forwarding to a different AppComponent
     * getter.
     */
    private static final class RemoteServiceProvider implements Provider<SettingsNetworkConnection> {
        private final AppComponent appComponent;

        RemoteServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public SettingsNetworkConnection get() {
            // No caching: every get() calls getAccountRepository() again and throws
            // NullPointerException if it returns null.
            return Preconditions.checkNotNullFromComponent(appComponent.getAccountRepository());
        }
    }

    /**
     * Provider of ContentRepository, backed by getSettingsRepository().
     */
    private static final class RemoteConfigProvider implements Provider<ContentRepository> {
        private final AppComponent appComponent;

        RemoteConfigProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ContentRepository get() {
            return Preconditions.checkNotNullFromComponent(appComponent.getSettingsRepository());
        }
    }

    /**
     * Provider of RegistrationNetworkConnection, backed by getUserRepository().
     */
    private static final class PaymentConfigProvider implements Provider<RegistrationNetworkConnection> {
        private final AppComponent appComponent;

        PaymentConfigProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RegistrationNetworkConnection get() {
            return Preconditions.checkNotNullFromComponent(appComponent.getUserRepository());
        }
    }

    /**
     * Provider of SessionNetworkConnection, backed by getPaymentRepository().
     */
    private static final class SessionProvider implements Provider<SessionNetworkConnection> {
        private final AppComponent appComponent;

        SessionProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public SessionNetworkConnection get() {
            return Preconditions.checkNotNullFromComponent(appComponent.getPaymentRepository());
        }
    }

    /**
     * Provider of StatusNetworkConnection, backed by getAuthRepository(); it is the most widely
     * shared adapter in initialize.
     */
    private static final class ContextProvider implements Provider<StatusNetworkConnection> {
        private final AppComponent appComponent;

        ContextProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public StatusNetworkConnection get() {
            return Preconditions.checkNotNullFromComponent(appComponent.getAuthRepository());
        }
    }

    /**
     * Provider of LicenseRepository, backed by getCardRepository(); its only consumer is the user
     * agreement presenter factory.
     */
    private static final class ApiClientProvider implements Provider<LicenseRepository> {
        private final AppComponent appComponent;

        ApiClientProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public LicenseRepository get() {
            // As with the other adapters, a null from the getter becomes a NullPointerException at
            // the moment get() is called.
            return Preconditions.checkNotNullFromComponent(appComponent.getCardRepository());
        }
    }
}
