/*
 * Builds and holds the per-activity object graph and fills each supported activity's members on
 * request. A builder collects an ActivityModule and an AppComponent; the private constructor
 * stores the app component and then creates one memoized provider per presenter or view model, all
 * fed by a memoized context provider from the module. Each public inject method hands off to a
 * private helper that sets the view model and navigation helper through ActivityBinder. The
 * payment activity also receives a freshly created payment connection and the app component's
 * getAuthRepository() result, and objects from the app component are fetched at injection time,
 * not at construction.
 */
package se.raldera.raldera.di.component;

import android.content.Context;

import se.raldera.raldera.data.remote.connection.PaymentConnection2;
import se.raldera.raldera.di.provider.ActivityContextFactory;
import se.raldera.raldera.di.provider.ActivityModule;
import se.raldera.raldera.ui.base.ActivityBinder;
import se.raldera.raldera.ui.content.card.CardActivity;
import se.raldera.raldera.ui.content.card.CardViewModel;
import se.raldera.raldera.ui.content.card.CardViewModelProvider;
import se.raldera.raldera.ui.content.home.HomeActivity;
import se.raldera.raldera.ui.content.home.HomeViewModel;
import se.raldera.raldera.ui.content.home.HomeViewModelFactory;
import se.raldera.raldera.ui.content.home.content.support.guide.PaymentGuideActivity;
import se.raldera.raldera.ui.content.home.content.support.guide.PaymentGuideViewModel;
import se.raldera.raldera.ui.content.home.content.support.guide.PaymentGuideViewModelFactory;
import se.raldera.raldera.ui.content.payment.PaymentActivity;
import se.raldera.raldera.ui.content.payment.PaymentActivityInjector;
import se.raldera.raldera.ui.content.payment.PaymentViewModel;
import se.raldera.raldera.ui.content.payment.PaymentViewModelFactory;
import se.raldera.raldera.ui.content.quickbalance.QuickBalanceActivity;
import se.raldera.raldera.ui.content.quickbalance.QuickBalancePresenter;
import se.raldera.raldera.ui.content.quickbalance.QuickBalancePresenterFactory;
import se.raldera.raldera.ui.content.startguide.StartGuideActivity;
import se.raldera.raldera.ui.content.startguide.StartGuidePresenter;
import se.raldera.raldera.ui.content.startguide.StartGuidePresenterFactory;
import se.raldera.raldera.ui.content.startguide.content.choosepayment.ChoosePaymentActivity;
import se.raldera.raldera.ui.content.startguide.content.choosepayment.ChoosePaymentPresenter;
import se.raldera.raldera.ui.content.startguide.content.choosepayment.ChoosePaymentPresenterFactory;
import se.raldera.raldera.ui.content.startguide.content.readytopay.ReadyToPayActivity;
import se.raldera.raldera.ui.content.startguide.content.readytopay.ReadyToPayPresenter;
import se.raldera.raldera.ui.content.startguide.content.readytopay.ReadyToPayPresenterFactory;

/**
 * Contains all the Activities' dependencies.
 **/
public final class ActivityComponentImpl implements ActivityInjector
{
    private final ActivityComponentImpl self = this;
    private final AppComponent appComponent;

    /**
     * Wrapped in DoubleCheck, so the module's context is created on the first get() and the same
     * instance is returned afterwards; every presenter factory in initialize reads from this
     * provider.
     */
    private javax.inject.Provider<Context> context;

    /**
     * Each of these providers is memoized by DoubleCheck, so one component hands the same
     * presenter or view model instance to every activity of that type it injects, for as long as
     * the component lives.
     */
    private javax.inject.Provider<StartGuidePresenter> startGuidePresenter;
    private javax.inject.Provider<HomeViewModel> homePresenter;
    private javax.inject.Provider<PaymentViewModel> paymentPresenter;
    private javax.inject.Provider<CardViewModel> cardPresenter;
    private javax.inject.Provider<PaymentGuideViewModel> paymentGuidePresenter;
    private javax.inject.Provider<QuickBalancePresenter> quickBalancePresenter;
    private javax.inject.Provider<ReadyToPayPresenter> readyToPayPresenter;
    private javax.inject.Provider<ChoosePaymentPresenter> choosePaymentPresenter;

    public static ActivityComponentBuilder builder() {
        return new ActivityComponentBuilder();
    }

    /**
     * Must run before any inject or getContext call, since every provider field starts null. The
     * context provider is built first because each factory below is passed this.context; built
     * later, the factories would capture null.
     */
    private void initialize(
            final ActivityModule activityModule,
            final AppComponent appComponent) {

        context = dagger.internal.DoubleCheck.provider(ActivityContextFactory.create(activityModule));

        startGuidePresenter = dagger.internal.DoubleCheck.provider(
                StartGuidePresenterFactory.create(this.context)
        );
        homePresenter = dagger.internal.DoubleCheck.provider(
                HomeViewModelFactory.create(this.context)
        );
        paymentPresenter = dagger.internal.DoubleCheck.provider(
                PaymentViewModelFactory.create(this.context)
        );
        cardPresenter = dagger.internal.DoubleCheck.provider(
                CardViewModelProvider.create(this.context)
        );
        paymentGuidePresenter = dagger.internal.DoubleCheck.provider(
                PaymentGuideViewModelFactory.create(this.context)
        );
        quickBalancePresenter = dagger.internal.DoubleCheck.provider(
                QuickBalancePresenterFactory.create(this.context)
        );
        readyToPayPresenter = dagger.internal.DoubleCheck.provider(
                ReadyToPayPresenterFactory.create(this.context)
        );
        choosePaymentPresenter = dagger.internal.DoubleCheck.provider(
                ChoosePaymentPresenterFactory.create(this.context)
        );
    }

    /**
     * The same pattern repeats for every activity: the view model comes from the memoized
     * provider, and the navigation helper is the app component's getPreferences() result, which
     * checkNotNullFromComponent turns into a NullPointerException if it is null. The returned
     * instance only allows chaining; the public inject methods discard it.
     */
    private CardActivity injectCardMembers(CardActivity instance) {
        ActivityBinder.setViewModel(
                instance,
                cardPresenter.get()
        );
        ActivityBinder.setNavigationHelper(
                instance,
                dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getPreferences())
        );
        return instance;
    }

    private ChoosePaymentActivity injectChoosePaymentMembers(ChoosePaymentActivity instance) {
        ActivityBinder.setViewModel(
                instance,
                choosePaymentPresenter.get()
        );
        ActivityBinder.setNavigationHelper(
                instance,
                dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getPreferences())
        );
        return instance;
    }

    private HomeActivity injectHomeMembers(HomeActivity instance) {
        ActivityBinder.setViewModel(
                instance,
                homePresenter.get()
        );
        ActivityBinder.setNavigationHelper(
                instance,
                dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getPreferences())
        );
        return instance;
    }

    /**
     * Same two bindings as the other helpers, then two payment-only ones: a new PaymentConnection2
     * on every call, and the app component's getAuthRepository() result, which is also
     * null-checked.
     */
    private PaymentActivity injectPaymentMembers(PaymentActivity instance) {

        ActivityBinder.setViewModel(
                instance,
                paymentPresenter.get()
        );
        ActivityBinder.setNavigationHelper(
                instance,
                dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getPreferences())
        );

        PaymentActivityInjector.injectPaymentSource(
                instance,
                createPaymentConnection()
        );
        PaymentActivityInjector.injectSessionManager(
                instance,
                dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAuthRepository())
        );
        return instance;
    }

    private PaymentGuideActivity injectPaymentGuideMembers(PaymentGuideActivity instance) {
        ActivityBinder.setViewModel(
                instance,
                paymentGuidePresenter.get()
        );
        ActivityBinder.setNavigationHelper(
                instance,
                dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getPreferences())
        );
        return instance;
    }

    private QuickBalanceActivity injectQuickBalanceMembers(QuickBalanceActivity instance) {
        ActivityBinder.setViewModel(
                instance,
                quickBalancePresenter.get()
        );
        ActivityBinder.setNavigationHelper(
                instance,
                dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getPreferences())
        );
        return instance;
    }

    private ReadyToPayActivity injectReadyToPayMembers(ReadyToPayActivity instance) {
        ActivityBinder.setViewModel(
                instance,
                readyToPayPresenter.get()
        );
        ActivityBinder.setNavigationHelper(
                instance,
                dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getPreferences())
        );
        return instance;
    }

    private StartGuideActivity injectStartGuideMembers(StartGuideActivity instance) {
        ActivityBinder.setViewModel(
                instance,
                startGuidePresenter.get()
        );
        ActivityBinder.setNavigationHelper(
                instance,
                dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getPreferences())
        );
        return instance;
    }

    /**
     * Not memoized: each call constructs a separate connection from the app component's context,
     * not from this component's own context provider.
     */
    private PaymentConnection2 createPaymentConnection() {
        return new PaymentConnection2(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getContext()));
    }

    /**
     * Goes through the memoized provider, so repeated calls return one module-supplied instance.
     */
    @Override
    public Context getContext() {
        return context.get();
    }

    /**
     * The public inject methods do nothing beyond calling their helpers; which activities can be
     * filled is fixed by the ActivityInjector overloads.
     */
    @Override
    public void injectChoosePayment(ChoosePaymentActivity activity) {
        injectChoosePaymentMembers(activity);
    }

    @Override
    public void injectPaymentGuide(PaymentGuideActivity activity) {
        injectPaymentGuideMembers(activity);
    }

    @Override
    public void injectHome(HomeActivity activity) {
        injectHomeMembers(activity);
    }

    @Override
    public void injectPayment(PaymentActivity activity) {
        injectPaymentMembers(activity);
    }

    @Override
    public void injectQuickBalance(QuickBalanceActivity activity) {
        injectQuickBalanceMembers(activity);
    }

    @Override
    public void injectCard(CardActivity activity) {
        injectCardMembers(activity);
    }

    @Override
    public void injectStartGuide(StartGuideActivity activity) {
        injectStartGuideMembers(activity);
    }

    @Override
    public void injectReadyToPay(ReadyToPayActivity activity) {
        injectReadyToPayMembers(activity);
    }

    /**
     * Private so that instances come only from the builder, which has already rejected null or
     * missing arguments. appComponent is stored before initialize, so it is set before any inject
     * helper can read it.
     */
    private ActivityComponentImpl(
            final ActivityModule activityModule,
            final AppComponent appComponent
    ) {
        this.appComponent = appComponent;
        initialize(activityModule, appComponent);
    }

    /**
     * Both setters reject null at once through checkNotNull, and build throws
     * IllegalStateException if either was never set; calling a setter twice keeps the last value.
     */
    public static final class ActivityComponentBuilder {
        private ActivityModule activityModule;
        private AppComponent appComponent;

        public ActivityComponentBuilder setModule(ActivityModule activityModule) {
            this.activityModule = dagger.internal.Preconditions.checkNotNull(activityModule);
            return this;
        }

        public ActivityComponentBuilder setAppComponent(AppComponent appComponent) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Returns the interface type, so callers see only the inject methods and getContext.
         */
        public ActivityInjector build() {
            dagger.internal.Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new ActivityComponentImpl(activityModule, appComponent);
        }

        private ActivityComponentBuilder() {
        }
    }
}
