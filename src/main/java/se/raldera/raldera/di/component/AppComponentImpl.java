/*
 * Builds the application-level graph from an AppModule and a RemoteSourceProvider supplied through
 * a builder. The constructor stores the network module, then initialize sets up memoized context
 * and resources providers plus two providers that are not memoized. Each of the six repository
 * getters calls a factory's static provide method with the network module on every call, instead
 * of going through a stored provider; getPreferences uses no module at all. injectApplication
 * hands the application the two stored providers themselves, not their values.
 */
package se.raldera.raldera.di.component;

import android.content.Context;
import android.content.res.Resources;

import se.raldera.raldera.RaldeRaApplication;
import se.raldera.raldera.RaldeRaApplicationFieldSetter;
import se.raldera.raldera.ui.container.ContainerManager;
import se.raldera.raldera.data.remote.ContentRepository;
import se.raldera.raldera.data.remote.LicenseRepository;
import se.raldera.raldera.data.remote.RegistrationNetworkConnection;
import se.raldera.raldera.data.remote.SessionNetworkConnection;
import se.raldera.raldera.data.remote.SettingsNetworkConnection;
import se.raldera.raldera.data.remote.StatusNetworkConnection;
import se.raldera.raldera.di.provider.AppContextFactory;
import se.raldera.raldera.di.provider.AppModule;
import se.raldera.raldera.di.provider.AppResourcesFactory;
import se.raldera.raldera.di.provider.AppSessionFactory;
import se.raldera.raldera.di.provider.RemoteAccountServiceFactory;
import se.raldera.raldera.di.provider.RemoteApiFactory;
import se.raldera.raldera.di.provider.RemoteCardServiceFactory;
import se.raldera.raldera.di.provider.RemoteInvoiceServiceFactory;
import se.raldera.raldera.di.provider.RemoteOrderServiceFactory;
import se.raldera.raldera.di.provider.RemoteSourceProvider;
import se.raldera.raldera.di.provider.RemoteUserServiceFactory;

public final class AppComponentImpl implements AppComponent {
    private final AppComponentImpl self = this;
    /**
     * Kept for the repository getters, which pass it to the static provide methods on every call.
     */
    private final RemoteSourceProvider networkModule;

    /**
     * Both are wrapped in DoubleCheck in initialize, so each yields a single instance once first
     * requested.
     */
    private javax.inject.Provider<Context> context;
    private javax.inject.Provider<Resources> resources;

    /**
     * Held as providers rather than values because the application receives the providers
     * themselves and decides when to call get().
     */
    private javax.inject.Provider<StatusNetworkConnection> authRepositoryProvider;
    private javax.inject.Provider<ContentRepository> settingsRepositoryProvider;

    public static AppComponentBuilder builder() { return new AppComponentBuilder(); }

    /**
     * The context and resources go through dagger.internal.DoubleCheck.provider. The two remote providers are kept exactly as
     * the factories return them. Those providers are handed to the application in
     * injectApplicationMembers, so this must run first, which the constructor ensures.
     */
    private void initialize(final AppModule appModule, final RemoteSourceProvider networkModule) {

        this.context = dagger.internal.DoubleCheck.provider(
                AppContextFactory.create(
                        appModule
                )
        );
        this.resources = dagger.internal.DoubleCheck.provider(
                AppResourcesFactory.create(
                      appModule
                )
        );
        this.authRepositoryProvider =
                RemoteUserServiceFactory.create(
                        networkModule
                );

        this.settingsRepositoryProvider =
                RemoteApiFactory.create(
                        networkModule
                );
    }


    @Override
    public Context getContext() {
        return this.context.get();
    }

    @Override
    public StatusNetworkConnection getAuthRepository() {
        // Does not use authRepositoryProvider; it calls the factory's static method directly, so
        // whether repeated calls share one instance depends on that method.
        return RemoteUserServiceFactory.provideUserService(
                networkModule
        );
    }

    @Override
    public SettingsNetworkConnection getAccountRepository() {
        return RemoteOrderServiceFactory.provideOrderService(
                networkModule
        );
    }

    @Override
    public ContentRepository getSettingsRepository() {
        return RemoteApiFactory.provideApi(
                networkModule
        );
    }

    @Override
    public RegistrationNetworkConnection getUserRepository() {
        return RemoteCardServiceFactory.provideCardService(
                networkModule
        );
    }

    @Override
    public LicenseRepository getCardRepository() {
        return RemoteAccountServiceFactory.provideAccountService(
                networkModule
        );
    }

    @Override
    public SessionNetworkConnection getPaymentRepository() {
        return RemoteInvoiceServiceFactory.provideInvoiceService(
                networkModule
        );
    }

    @Override
    public void injectApplication(RaldeRaApplication application) {
        injectApplicationMembers(application);
    }

    /**
     * Takes no module argument, unlike the other getters; ActivityComponentImpl null-checks this
     * result before each use.
     */
    @Override
    public ContainerManager getPreferences() {
        return AppSessionFactory.provideSession();
    }



    /**
     * Passes provider objects, so the application resolves the services only when it calls get().
     * Both fields must have been assigned by initialize first, or the application would receive
     * null.
     */
    private RaldeRaApplication injectApplicationMembers(RaldeRaApplication instance) {
        RaldeRaApplicationFieldSetter.setRemoteServiceProvider(
                instance, authRepositoryProvider
        );
        RaldeRaApplicationFieldSetter.setApiServiceProvider(
                instance, settingsRepositoryProvider
        );
        return instance;
    }

    /**
     * The field is assigned first so the repository getters can use it; initialize receives the
     * same object as a parameter.
     */
    private AppComponentImpl(final AppModule appModule, final RemoteSourceProvider networkModule) {
        this.networkModule = networkModule;
        initialize(appModule, this.networkModule);
    }

    /**
     * Same contract as ActivityComponentBuilder: each setter rejects null, and build throws
     * IllegalStateException if either module is missing.
     */
    public static final class AppComponentBuilder {
        private AppModule appModule;
        private RemoteSourceProvider networkModule;

        public AppComponentBuilder setAppModule(final AppModule builderAppModule) {
            this.appModule = dagger.internal.Preconditions.checkNotNull(builderAppModule);
            return this;
        }

        public AppComponentBuilder setNetworkModule(final RemoteSourceProvider networkModule) {
            this.networkModule = dagger.internal.Preconditions.checkNotNull(networkModule);
            return this;
        }

        public AppComponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(this.appModule, AppModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.networkModule, RemoteSourceProvider.class);
            return new AppComponentImpl(this.appModule, this.networkModule);
        }

        private AppComponentBuilder() {}
    }
}
