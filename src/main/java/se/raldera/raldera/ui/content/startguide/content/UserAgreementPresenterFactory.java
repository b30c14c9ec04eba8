package se.raldera.raldera.ui.content.startguide.content;

import f.a.a_2;

import se.raldera.raldera.data.remote.LicenseRepository;

/**
 * Returns a new UserAgreementPresenter on every get(). The repository comes from
 * repositoryProvider each time, so the provider's scope decides sharing.
 */
public final class UserAgreementPresenterFactory implements a_2 {
    private final a_2<LicenseRepository> repositoryProvider;

    public UserAgreementPresenterFactory(a_2<LicenseRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public UserAgreementPresenter get() {
        return newInstance(repositoryProvider.get());
    }

    public static UserAgreementPresenterFactory create(a_2<LicenseRepository> repositoryProvider) {
        return new UserAgreementPresenterFactory(repositoryProvider);
    }

    public static UserAgreementPresenter newInstance(LicenseRepository repository) {
        return new UserAgreementPresenter(repository);
    }
}
