/*
 * Provider that builds a new UserAgreementPresenter on every get(), taking the LicenseRepository
 * from the wrapped provider. create builds the factory and newInstance builds the presenter
 * directly.
 */
package se.raldera.raldera.ui.content.startguide.content;

import javax.inject.Provider;

import se.raldera.raldera.data.remote.LicenseRepository;

/**
 * Implements the raw Provider type, while get() narrows its return to UserAgreementPresenter
 * through a covariant override.
 */
public final class UserAgreementPresenterFactory implements Provider {
    private final Provider<LicenseRepository> repositoryProvider;

    public UserAgreementPresenterFactory(Provider<LicenseRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public UserAgreementPresenter get() {
        return newInstance(repositoryProvider.get());
    }

    public static UserAgreementPresenterFactory create(Provider<LicenseRepository> repositoryProvider) {
        return new UserAgreementPresenterFactory(repositoryProvider);
    }

    public static UserAgreementPresenter newInstance(LicenseRepository repository) {
        return new UserAgreementPresenter(repository);
    }
}
