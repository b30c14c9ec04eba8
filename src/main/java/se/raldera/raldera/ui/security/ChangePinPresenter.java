package se.raldera.raldera.ui.security;

import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import e.a.x;
import e.a.z;

import se.raldera.raldera.AppLogger;
import se.raldera.raldera.cache2.CustomerCommitment;
import se.raldera.raldera.cache2.CustomerCommitmentStorage;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.data.remote.SettingsNetworkConnection;
import se.raldera.raldera.h.api.CardService;
import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.base.presenter.ViewModel;

/**
 * Reads the customer commitment to set privateOnly and saves new PINs through the repository.
 */
public class ChangePinPresenter extends BaseViewModel<ChangePinView>  implements ViewModel {

    private static final String TAG = "f";


    private e.a.e0.b_2 disposables;
    private Context context;
    private CardService repository;

    /**
     * Stays true until the stored commitment has been read.
     */
    public ObservableBoolean privateOnly = new ObservableBoolean(true);

    public ObservableField<String>  pinText = new ObservableField<>("");
    public ObservableField<String> confirmText = new ObservableField<>("");


    public ChangePinPresenter(Context context, SettingsNetworkConnection repository) {
        super();
        this.context = context;
        this.repository = repository;
    }

    private x<CustomerCommitment> observeAccountType(Context context) {
        return x.h(emitter -> {
            CustomerCommitment type = CustomerCommitmentStorage.Companion.getCommitment(SecureStore.Companion.getInstance(context));
            emitter.a(type);
        });
    }

    public void savePin(String code) {
        // Both init and this call register with disposables, so init must have run first.
        e.a.d_2 observer = createSaveObserver();
        repository.deleteCard(code).y(e.a.l0.a_2.c()).p(e.a.d0.b.a_2.a()).a(observer);
    }

    /**
     * init must run again after clear before savePin is used, since clear drops the disposable
     * container that init creates.
     */
    @Override
    public void clear() {
        super.clear();
        disposables.dispose();
        disposables = null;
        context = null;
        repository = null;
    }


    @Override
    public void init(ChangePinView view, Bundle arguments) {
        super.init(view, arguments);
        // Created here, so init has to come before clear and savePin, which both use it.
        disposables = new e.a.e0.b_2();

        observeAccountType(context)
                .F(e.a.l0.a_2.a())
                .A(e.a.d0.b.a_2.a())
                .c(new z<CustomerCommitment>() {

                    @Override
                    public void a(CustomerCommitment type) {
                        // Any commitment other than PRIVATE, null included, turns privateOnly off.
                        privateOnly.set(type == CustomerCommitment.PRIVATE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.logError(TAG, e.getLocalizedMessage());
                    }

                    @Override
                    public void onSubscribe(e.a.e0.c_2 d) {
                        // Kept so clear() can cancel the read.
                        disposables.c(d);
                    }
                });
    }

    public e.a.d_2 createSaveObserver() {
        return new e.a.d_2() {
            @Override
            public void onComplete() {
                // Only completion reaches the view; failures are logged at info level and the
                // screen stays as it is.
                getViewModel().onPinSaved();
            }

            @Override
            public void onError(Throwable exception) {
                AppLogger.logInfo(TAG, exception.getLocalizedMessage());
            }

            @Override
            public void onSubscribe(e.a.e0.c_2 d) {
                // Kept so clear() can cancel a save still in flight.
                disposables.c(d);
            }
        };
    }
}
