/*
 * Loads and accepts the end-user agreement for its view. init creates the disposable container and
 * asks the repository for license data. The latest version parsed from that reply is used to fetch
 * the agreement text, which is converted from HTML into eulaText and sets eulaLoaded. Accepting
 * sends the stored version and the shown text, and a response reports true to the view, while
 * declining reports false directly. Every subscription is added to the shared CompositeDisposable,
 * which clear() disposes.
 */
package se.raldera.raldera.ui.content.startguide.content;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import se.raldera.raldera.data.model.Eula;
import se.raldera.raldera.data.model.EulaLicenseData;
import se.raldera.raldera.data.remote.LicenseRepository;
import se.raldera.raldera.data.security.ApplicationVoid;
import se.raldera.raldera.h.api.EulaService;
import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.base.presenter.ViewModel;

public class UserAgreementPresenter extends BaseViewModel<UserAgreementView> implements ViewModel {

    /**
     * Declared as EulaService but filled from a LicenseRepository, so the repository must
     * implement EulaService.
     */
    private final EulaService repository;

    /**
     * Stays null until the agreement loads, and acceptEula reads it, so acceptance needs a loaded
     * text.
     */
    public ObservableField<Spanned> eulaText = new ObservableField<>();
    public ObservableBoolean eulaLoaded = new ObservableBoolean(false);

    /**
     * Created in init. Every observer adds to it, so nothing may subscribe, and clear()
     * must not run, before attach.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * 0 until license data arrives. A latestEulaVersion of "3" becomes 3, which is used both to
     * fetch and to accept.
     */
    private int latestEulaVersion;

    public UserAgreementPresenter(LicenseRepository repository) {
        this.repository = repository;
    }

    private void loadEula(int targetEula) {

        Observer<Eula> eulaObserver = eulaObserver();

        // Observed on the main thread, so the observable fields below change on the main thread.
        repository.getEula(targetEula)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(eulaObserver);
    }

    private void loadLatestEulaVersion() {

        Observer<EulaLicenseData> versionObserver = latestVersionObserver();

        repository.getEulaLicenseData()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(versionObserver);
    }

    @Override
    public void init(UserAgreementView mView, Bundle savedInstance) {
        super.init(mView, savedInstance);

        // Created after super.init and before any load, because every observer's onSubscribe adds
        // to it.
        disposables = new io.reactivex.disposables.CompositeDisposable();

        // Load the EULA once the view is attached
        loadLatestEulaVersion();
    }

    public Observer<retrofit2.Response<ApplicationVoid>> acceptObserver() {
        return new io.reactivex.Observer<retrofit2.Response<ApplicationVoid>>() {
            @Override public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override public void onNext(retrofit2.Response<ApplicationVoid> response) {
                // Every delivered Response reports true; its status code is not examined here.
                getViewModel().onAgreementResult(true);
            }

            @Override public void onError(Throwable e) {
            }

            @Override public void onComplete() {

            }
        };
    }

    public Observer<EulaLicenseData> latestVersionObserver() {
        return new io.reactivex.Observer<EulaLicenseData>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(EulaLicenseData licenseData) {
                // parseInt expects a plain decimal string, and the parsed number is kept for
                // acceptEula before the text is fetched.
                latestEulaVersion = Integer.parseInt(licenseData.latestEulaVersion());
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

    public Observer<Eula> eulaObserver() {
        return new Observer<Eula>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Eula eula) {
                // Turns the agreement markup into a styled Spanned for data binding observers,
                // then flags the text as loaded.
                eulaText.set(Html.fromHtml(eula.eulaText()));
                eulaLoaded.set(true);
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
        // Click handlers only forward to the view or to acceptEula.
        getViewModel().scrollToBottom();
    }

    public void onAcceptClick(View view) {
        acceptEula();
    }

    public void onDeclineClick(View view) {
        getViewModel().onAgreementResult(false);
    }

    @Override public void clear() {
        super.clear();
        // A disposed CompositeDisposable disposes anything added later at once, so this presenter
        // needs a new init before it can load again.
        disposables.dispose();
    }

    public void acceptEula() {
        Observer<retrofit2.Response<ApplicationVoid>> observer = acceptObserver();
        // Sends the version from the license data together with the exact text that was shown.
        repository.acceptEula(latestEulaVersion, eulaText.get().toString())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
    }
}
