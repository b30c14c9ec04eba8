/*
 * Backs the set-PIN screen. init reads the stored customer commitment on the computation scheduler
 * and sets privateOnly on the main thread. savePin sends the code through repository.deleteCard on
 * the io scheduler and calls the view's onPinSaved when it completes. Both subscriptions join the
 * CompositeDisposable that init creates and clear disposes, so init must run before savePin.
 */
package se.raldera.raldera.ui.security;

import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import se.raldera.raldera.AppLogger;
import se.raldera.raldera.cache2.CustomerCommitment;
import se.raldera.raldera.cache2.CustomerCommitmentStorage;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.data.remote.SettingsNetworkConnection;
import se.raldera.raldera.h.api.CardService;
import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.base.presenter.ViewModel;

public class ChangePinPresenter extends BaseViewModel<ChangePinView>  implements ViewModel {

    private static final String TAG = "f";


    /**
     * Null until init and again after clear. Each onSubscribe adds to it, so subscribing outside
     * that window throws NullPointerException.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    private Context context;
    private CardService repository;

    /**
     * Starts true. init sets it to whether the stored commitment is PRIVATE, and a failed read
     * leaves it true.
     */
    public ObservableBoolean privateOnly = new ObservableBoolean(true);

    public ObservableField<String>  pinText = new ObservableField<>("");
    public ObservableField<String> confirmText = new ObservableField<>("");


    public ChangePinPresenter(Context context, SettingsNetworkConnection repository) {
        super();
        this.context = context;
        this.repository = repository;
    }

    private Single<CustomerCommitment> observeAccountType(Context context) {
        return Single.create(emitter -> {
            // Single.create routes an exception thrown by this read to onError instead of to the
            // caller.
            CustomerCommitment type = CustomerCommitmentStorage.getCommitment(SecureStore.Companion.getInstance(context));
            emitter.onSuccess(type);
        });
    }

    /**
     * Errors from deleteCard are only logged by the observer, so the view hears nothing when the
     * save fails.
     */
    public void savePin(String code) {
        io.reactivex.CompletableObserver observer = createSaveObserver();
        repository.deleteCard(code).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void clear() {
        super.clear();
        // Disposing stops pending callbacks from reaching the view after clearing. context and
        // repository are then nulled, so savePin cannot run afterwards.
        disposables.dispose();
        disposables = null;
        context = null;
        repository = null;
    }


    @Override
    public void init(ChangePinView view, Bundle arguments) {
        super.init(view, arguments);
        // Created before subscribing because onSubscribe adds to it straight away.
        disposables = new io.reactivex.disposables.CompositeDisposable();

        observeAccountType(context)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<CustomerCommitment>() {

                    @Override
                    public void onSuccess(CustomerCommitment type) {
                        // For example, PRIVATE gives true and any other commitment gives false.
                        privateOnly.set(type == CustomerCommitment.PRIVATE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.logError(TAG, e.getLocalizedMessage());
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables.add(d);
                    }
                });
    }

    /**
     * On completion it calls onPinSaved on the object getViewModel() returns. Errors are logged at
     * info level, and the Disposable joins disposables so clear cancels a pending save.
     */
    public io.reactivex.CompletableObserver createSaveObserver() {
        return new io.reactivex.CompletableObserver() {
            @Override
            public void onComplete() {
                getViewModel().onPinSaved();
            }

            @Override
            public void onError(Throwable exception) {
                AppLogger.logInfo(TAG, exception.getLocalizedMessage());
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }
        };
    }
}
