package se.raldera.raldera.ui.content.startguide.content;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.databinding.i_2;
import androidx.databinding.j_2;

import e.a.v;
import e.a.d0.b.a_2;
import e.a.e0.c_2;

import se.raldera.raldera.data.model.Eula;
import se.raldera.raldera.data.model.EulaLicenseData;
import se.raldera.raldera.data.remote.LicenseRepository;
import se.raldera.raldera.data.security.ApplicationVoid;
import se.raldera.raldera.h.api.EulaService;
import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.base.presenter.ViewModel;

/**
 * Loads the latest EULA version, then that version's text. Acceptance sends the same version and
 * text.
 */
public class UserAgreementPresenter extends BaseViewModel<UserAgreementView> implements ViewModel {

    private final EulaService repository;

    public j_2<Spanned> eulaText = new j_2<>();
    public i_2 eulaLoaded = new i_2(false);

    /**
     * Created in onAttachView. Every observer adds to it, so nothing may subscribe, and clear()
     * must not run, before attach.
     */
    private e.a.e0.b_2 disposables;
    /**
     * Stays 0 until the version response arrives; accepting earlier sends version 0.
     */
    private int latestEulaVersion;

    public UserAgreementPresenter(LicenseRepository repository) {
        this.repository = repository;
    }

    private void loadEula(int targetEula) {

        v<Eula> eulaObserver = eulaObserver();

        repository.getEula(targetEula)
            .observeOn(a_2.a())
            .subscribe(eulaObserver);
    }

    private void loadLatestEulaVersion() {

        v<EulaLicenseData> versionObserver = latestVersionObserver();

        repository.getEulaLicenseData()
            .observeOn(a_2.a())
            .subscribe(versionObserver);
    }

    @Override
    public void onAttachView(UserAgreementView mView, Bundle savedInstance) {
        super.onAttachView(mView, savedInstance);

        // Must exist before loadLatestEulaVersion, whose onSubscribe adds to it.
        disposables = new e.a.e0.b_2();

        // Load the EULA once the view is attached
        loadLatestEulaVersion();
    }

    public v<k.t<ApplicationVoid>> acceptObserver() {
        return new e.a.v<k.t<ApplicationVoid>>() {
            @Override public void onSubscribe(c_2 d) {
                disposables.c(d);
            }

            @Override public void onNext(k.t<ApplicationVoid> response) {
                // Only success reaches the view; on error the agreement stays open.
                getView().onAgreementResult(true);
            }

            @Override public void onError(Throwable e) {
            }

            @Override public void onComplete() {

            }
        };
    }

    public v<EulaLicenseData> latestVersionObserver() {
        return new e.a.v<EulaLicenseData>() {
            @Override
            public void onSubscribe(c_2 d) {
                disposables.c(d);
            }

            @Override
            public void onNext(EulaLicenseData licenseData) {
                // The version must be a decimal string; Integer.parseInt throws
                // NumberFormatException otherwise.
                latestEulaVersion = Integer.parseInt(licenseData.latestEulaVersion());
                // The text is fetched only after the version, so the accepted version matches the
                // shown text.
                loadEula(latestEulaVersion);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        };
    }

    public v<Eula> eulaObserver() {
        return new v<Eula>() {
            @Override
            public void onSubscribe(c_2 d) {
                disposables.c(d);
            }

            @Override
            public void onNext(Eula eula) {
                // The HTML is rendered to a Spanned, and the loaded flag is set only after the
                // text.
                eulaText.u(Html.fromHtml(eula.eulaText()));
                eulaLoaded.u(true);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        };
    }

    public void onScrollToEndClick(View view) {
        getView().scrollToBottom();
    }

    public void onAcceptClick(View view) {
        acceptEula();
    }

    public void onDeclineClick(View view) {
        getView().onAgreementResult(false);
    }

    @Override public void clear() {
        super.clear();
        // Disposes every tracked subscription, so late results no longer reach the view.
        disposables.dispose();
    }

    public void acceptEula() {
        v<k.t<ApplicationVoid>> observer = acceptObserver();
        // Spanned.toString() sends the displayed text without markup.
        repository.acceptEula(latestEulaVersion, eulaText.t().toString())
            .observeOn(a_2.a())
            .subscribe(observer);
    }
}
