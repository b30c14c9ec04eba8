/*
 * Runs the payment confirmation screen. It reads the purchase from the activity intent and formats
 * the amount and header for data binding. On a pay tap it runs the button animations, picks PIN or
 * codeless payment from the selected card's limit, and pushes the result as a PaymentEvent into a
 * subject handed to the PaymentConnection. Events coming back from the connection are handled on
 * the main thread and become a PIN error, the result screen or a cancel. clear unhooks the
 * connection, finishes the activity and drops the presenter's resources.
 */
package se.raldera.raldera.ui.content.payment.confirm;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import java.util.ArrayList;

import se.raldera.raldera.AppLogger;
import se.raldera.raldera.R;
import se.raldera.raldera.cache2.CacheManager;
import se.raldera.raldera.cache2.CustomerCommitment;
import se.raldera.raldera.cache2.CustomerCommitmentStorage;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.connectivity.NumberFormatter;
import se.raldera.raldera.ui.container.ContentViewListener;
import se.raldera.raldera.data.model.DynamicContent;
import se.raldera.raldera.data.model.payment.Purchase;
import se.raldera.raldera.data.remote.ConnectionState;
import se.raldera.raldera.data.remote.connection.PaymentConnection;
import se.raldera.raldera.hardware.message.PaymentResponseEvent;
import se.raldera.raldera.hardware.message.PinWrongEvent;
import se.raldera.raldera.cache.CacheKey;
import se.raldera.raldera.carddata.InvoiceAccount;
import se.raldera.raldera.hardware.event.PaymentEvent;
import se.raldera.raldera.hardware.event.PaymentEventType;
import se.raldera.raldera.ui.base.presenter.BaseViewModel;
import se.raldera.raldera.ui.base.presenter.ViewModel;
import se.raldera.raldera.ui.content.payment.PaymentActivity;
import se.raldera.raldera.ui.custom.input.PinInputListener;

public class PaymentConfirmPresenter extends BaseViewModel<PaymentConfirmContract> implements ViewModel, ContentViewListener {

    /**
     * amountText and headerTitle are set only when the intent carries active_payment; otherwise
     * both stay empty.
     */
    public ObservableField<String> amountText = new ObservableField<>("");
    public ObservableField<String> headerTitle = new ObservableField<>("");

    private static String TAG = "l";

    private Disposable subscription;
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Defaults to true until the constructor reads the stored customer commitment.
     */
    public ObservableBoolean privateCustomer = new ObservableBoolean(true);
    private CacheManager dataStore;
    private Context context;
    private Purchase activePayment;
    private ArrayList<InvoiceAccount> invoiceAccounts;
    private PaymentConnection paymentConnection;

    /**
     * createPaymentEventStream replaces this subject on each call, and emitPinEntry always writes
     * to the current one. An event pushed before a connection is attached goes to a subject that
     * is later swapped out.
     */
    private PublishSubject<PaymentEvent> paymentEvents = PublishSubject.create();

    private PaymentConfirmPresenter() {
        super();
    }

    /**
     * The context must be an Activity because it is cast unchecked to read the intent extras.
     */
    public PaymentConfirmPresenter(Context context) {
        super();

        disposables = new io.reactivex.disposables.CompositeDisposable();

        dataStore = CacheManager.getInstance(SecureStore.Companion.getInstance(context));

        Activity activity = (Activity)context;
        this.context = context;

        if(activity.getIntent().hasExtra("active_payment")) {
            this.activePayment = (Purchase)activity.getIntent().getExtras().getSerializable("active_payment");
            // loadActivePayment reads the same extra again and also copies the purchase's invoice
            // accounts.
            loadActivePayment(activity);
            amountText.set(NumberFormatter.formatMoney(activePayment.getTransactionAmount(), true));
            // A refund purchase selects the refund header string; any other purchase selects the
            // regular one.
            headerTitle.set(context.getString(activePayment.getIsRefund() ? R.string.payment_header_title_refund : R.string.payment_header_title_two ));
        }

        CustomerCommitment commitment = CustomerCommitmentStorage.getCommitment(SecureStore.Companion.getInstance(context));

        // Only a PRIVATE commitment gives true; any other value, null included, gives false.
        privateCustomer.set(commitment == CustomerCommitment.PRIVATE);
    }

    /**
     * The throwable is ignored. A cancelled pulse, a dismissed PIN dialog or an unsupported
     * payment type in the pay chain all lead back to the previous screen.
     */
    private void goBackOnError(Throwable throwable) throws Exception {
        getViewModel().goBack();
    }

    private void requestPin(ObservableEmitter emitter) throws Exception {

        // The listener stays installed for the whole dialog. After showPinError or
        // resetPinChallenge, each new submit emits another value through the same emitter.
        getViewModel().showPinChallenge(new PinInputListener() {
            @Override
            public void onSubmit(String input) {
                emitter.onNext(input);
            }

            @Override
            public void onDismiss() {
                // Dismissing ends the PIN stream with an error, which onPayClick's doOnError turns
                // into goBack.
                emitter.onError(null);
            }
        });
    }

    private void handleBluetoothEvent(se.raldera.raldera.hardware.message.PaymentEvent event) throws Exception {

        // A wrong PIN keeps the dialog open, a payment response ends it, and all other event types
        // are ignored.
        switch(event.getEventType()) {

            case PAYMENT_RESPONSE_PIN_WRONG:
            {
                AppLogger.logInfo(TAG, "Bluetooth requested pin view to be shown.");

                PinWrongEvent pinWrongEvent = (PinWrongEvent)event;

                // With a response, its authorization message is shown in the dialog; without one,
                // the dialog just shakes and clears.
                if(pinWrongEvent.getPaymentResponse() != null) {
                    getViewModel().showPinError(pinWrongEvent.getPaymentResponse().authorizationResponseMessage);

                } else {
                    getViewModel().resetPinChallenge();
                }
                break;
            }
            case PAYMENT_RESPONSE: {
                AppLogger.logInfo(TAG, "Bluetooth communicated payment response.");

                PaymentResponseEvent responseEvent = (PaymentResponseEvent) event;

                // A null response is handled as a cancel.
                if(responseEvent.getPaymentResponse() != null) {
                    InvoiceAccount invoiceAccount = getViewModel().getSelectedInvoiceAccount();
                    CacheManager cacheManager = CacheManager.getInstance(SecureStore.Companion.getInstance(context));

                    DynamicContent dynamicContent = cacheManager.getCache(CacheKey.DYNAMIC_CONTENT.name(), DynamicContent.class);
                    // Stays 0.0 when no dynamic content is cached.
                    double lowAmountWarning = 0.0;

                    if(dynamicContent != null) {
                        lowAmountWarning = dynamicContent.content().availableAmountWarningLimit();
                    }

                    // The selected account is written to the cache before the result view is
                    // shown.
                    cacheManager.cacheItem(invoiceAccount);

                    getViewModel().showPaymentResult(invoiceAccount, responseEvent.getPaymentResponse(), lowAmountWarning);
                } else {
                    getViewModel().onCancel();
                }

                break;
            }
            default:

                break;
        }
    }

    private void updateInvoiceAccounts() {

        // A null or empty list is not passed on, so the view keeps whatever account it already
        // had.
        if(invoiceAccounts != null && invoiceAccounts.size() > 0) {
            getViewModel().setInvoiceAccounts(invoiceAccounts);
        }

    }

    // Amounts above the selected card's codeless limit require a PIN.
    private Single<PaymentEventType> resolvePaymentEvent(final Purchase purchase) {


        // The card and threshold are read when onPayClick builds its chain, which is at tap time,
        // before the animations finish.
        InvoiceAccount invoice = getViewModel().getSelectedInvoiceAccount();

        final double threshold;

        if(invoice == null) {
            // Double.MIN_VALUE is the smallest positive double, so without a card any positive
            // amount needs a PIN and only 0 goes codeless.
            threshold = Double.MIN_VALUE;
        } else {

            if(invoice.getCodelessAmount() != null) {
                threshold = invoice.getCodelessAmount();

            } else {
                // A card with no codeless limit behaves the same way: only an amount of 0 avoids
                // the PIN.
                threshold = 0.0;
            }
        }

        return Single.create(emitter -> {
                    // The comparison is strictly greater. With a limit of 400, an amount of 400 is
                    // codeless and 400.01 needs a PIN.
                    if(purchase.getTransactionAmount() > threshold) {
                        emitter.onSuccess(PaymentEventType.PIN);
                    } else {
                        emitter.onSuccess(PaymentEventType.CODELESS_PAYMENT);
                    }
                });
    }

    private ObservableSource<String> processPaymentEvent(PaymentEventType event) {

        // The empty string marks a codeless payment. Any other type throws inside
        // flatMapObservable, which surfaces as an error to goBackOnError.
        switch (event) {

            case PIN: {
                return Observable.create(this::requestPin);
            }
            case CODELESS_PAYMENT: {
                return Observable.just("");
            }
            default: {
                throw new IllegalArgumentException("Could not process payment event: " + event.name() + " at this time");
            }
        }
    }

    private void emitPinEntry(String pin) {

        String token = getViewModel().getCurrentCardToken();

        PaymentEvent event;

        // Exact equality with "" is the only check, so an empty string always becomes a codeless
        // event with a null PIN.
        if("".equals(pin)) {
            event = new PaymentEvent(PaymentEventType.CODELESS_PAYMENT, null, token);
        } else {
            event = new PaymentEvent(PaymentEventType.PIN, pin, token);
        }


        paymentEvents.onNext(event);
    }

    private void observePaymentConnection(PaymentConnection paymentConnection) {

        // Disposing first ensures only the newest connection's events reach handleBluetoothEvent.
        if(subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }

        // The fresh event stream is handed over before subscribing to the connection's replies.
        paymentConnection.setPaymentEvents(createPaymentEventStream());

        // The handler calls view methods, so events are moved to the Android main thread.
        subscription = paymentConnection.getEvents().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleBluetoothEvent, throwable -> {
                    AppLogger.logError(TAG, throwable.getLocalizedMessage());
                    // A stream error is logged and moves the connection to the PAYMENT_ERROR
                    // phase.
                    paymentConnection.setPhase(ConnectionState.Phase.PAYMENT_ERROR);
                });
    }


    private void loadActivePayment(Activity activity) {

        if(activity.getIntent().hasExtra("active_payment")) {
            this.activePayment = (Purchase) activity.getIntent().getExtras().getSerializable("active_payment");

            // Accounts are copied only when the list is non-empty; otherwise invoiceAccounts stays
            // null and init pushes nothing.
            if(activePayment != null && activePayment.getInvoiceAccounts() != null && activePayment.getInvoiceAccounts().size() > 0) {
                invoiceAccounts = new ArrayList<>(activePayment.invoiceAccounts);
            }
        }
    }

    public void onCancelClick(final View v) {
        getViewModel().onCancel();
    }

    public void onPayClick(final View v) {
        // The elevation, button scale and pulse animations run in parallel. The payment type is
        // resolved only after all three complete. Each emitted string, whether one codeless marker
        // or every submitted PIN, becomes a PaymentEvent.
        Completable.mergeArray(getViewModel().animateTranslationZ(true),
                getViewModel().showPayButtonProgress(true),
                getViewModel().animatePulse()).andThen(resolvePaymentEvent(activePayment))
                .flatMapObservable(this::processPaymentEvent)
                .doOnError(this::goBackOnError)
                .doOnNext(this::emitPinEntry)
                .subscribe();
    }

    public Observable<PaymentEvent> createPaymentEventStream() {

        paymentEvents = PublishSubject.create();
        return paymentEvents;
    }

    public void attachPaymentConnection(PaymentConnection paymentConnection) {
        this.paymentConnection = paymentConnection;

        // The connection is stored so clear can later detach the event stream from it.
        observePaymentConnection(paymentConnection);
    }

    @Override
    public boolean isViewAttached() {
        // Fixed answers: the view always counts as attached and never as animating.
        return true;
    }

    @Override
    public void attachView(View view) {
        // Attaching a view opens the support screen through onHomeClicked.
        getViewModel().onHomeClicked(view);
    }

    @Override
    public void detachView(View view) { }

    @Override
    public boolean isAnimating() {
        return false;
    }

    @Override
    public void clear() {
        // Teardown order: detach the event stream from the connection, stop listening to replies,
        // finish the activity, then release the disposables and cache reference.
        super.clear();

        if(paymentConnection != null) {
            paymentConnection.setPaymentEvents(null);
        }

        if(subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }

        // The context must be a PaymentActivity here, or the cast fails.
        Activity activity = (PaymentActivity)context;

        if(activity != null) {
            activity.finish();
        }

        // After this, disposables and dataStore are null, so the presenter is not set up to be
        // cleared or reused again.
        disposables.dispose();
        disposables = null;

        dataStore = null;
    }

    @Override
    public void init(PaymentConfirmContract viewHost, Bundle bundle) {
        super.init(viewHost, bundle);
        // updateInvoiceAccounts reaches the view through getViewModel, so it runs after super.init
        // has been handed viewHost.
        updateInvoiceAccounts();
    }
}
