/*
 * Runs one payment over either a Bluetooth link or an online session, swapping views in the
 * layout's content container as connection states arrive. connect() drops any earlier listener and
 * subscribes to the chosen source. handleBluetoothEvent and handleOnlineEvent then map each phase
 * to a screen: the waiting or token view on CONNECTED, the invoice recipient on PAYMENT_READY, the
 * confirmation on PAYMENT_INVOICE_SELECTED and error handling on PAYMENT_ERROR. Phase data is
 * passed on by merging each state's extras into the activity's own intent. Listeners are attached
 * from onCreate, onStart and onResume and released in onStop, and closePayment sends at most one
 * cancel.
 */
package se.raldera.raldera.ui.content.payment;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import java.io.Serializable;

import rx.Subscription;
import rx.functions.Action1;

import se.raldera.raldera.RaldeRaApplication;
import se.raldera.raldera.R;
import se.raldera.raldera.binding.PaymentContentBinding;
import se.raldera.raldera.h.error.ErrorMessageFormatter;
import se.raldera.raldera.data.model.payment.Purchase;
import se.raldera.raldera.data.model.payment.failure.AbortReason;
import se.raldera.raldera.data.remote.ConnectionState;
import se.raldera.raldera.data.remote.RaldeRaBluetoothConnection;
import se.raldera.raldera.data.remote.StatusNetworkConnection;
import se.raldera.raldera.data.remote.connection.PaymentConnection;
import se.raldera.raldera.data.remote.connection.PaymentConnection2;
import se.raldera.raldera.data.remote.connection.PaymentSession;
import se.raldera.raldera.ui.security.PinChallengeFragment;
import se.raldera.raldera.ui.base.BaseActivity;
import se.raldera.raldera.ui.base.fragment.BaseView;
import se.raldera.raldera.ui.base.view.ViewHost;
import se.raldera.raldera.ui.content.payment.cards.InvoiceRecipientFragment;
import se.raldera.raldera.ui.content.payment.complete.PaymentCompleteView;
import se.raldera.raldera.ui.content.payment.confirm.PaymentConfirmView;
import se.raldera.raldera.ui.content.payment.error.PaymentErrorView;
import se.raldera.raldera.ui.content.payment.progress.PaymentTokenView;
import se.raldera.raldera.ui.content.payment.waiting.PaymentWaitingView;
import se.raldera.raldera.ui.custom.ContentContainer;

public class PaymentActivity extends BaseActivity<PaymentContentBinding, PaymentViewModel> implements ViewHost
{

    /**
     * Chooses which state stream connect() subscribes to.
     */
    public enum ConnectionMode {BLUETOOTH, ONLINE }

    /**
     * Intent extra that holds a ConnectionMode; when it is absent, onCreate falls back to
     * BLUETOOTH.
     */
    public static String EXTRA_PAYMENT_OPTION = "payment_option";

    /**
     * Injected connection that onCreate wraps in the PaymentSession used for online mode.
     */
    PaymentConnection2 paymentSource;

    /**
     * Injected, and only used in onDetachedFromWindow to subscribe to its status.
     */
    StatusNetworkConnection sessionManager;

    /**
     * Holds the one active state subscription for either mode. connect() and onStop() call
     * unsubscribe() on it and null it.
     */
    Subscription bluetoothSubscription;

    /**
     * Progress feed from the Bluetooth client, set only in Bluetooth mode and observed with this
     * activity as its lifecycle owner.
     */
    MutableLiveData<Float> signalLiveData;

    /**
     * Set by closePayment once a cancel has been sent, so neither cancel path runs a second time.
     */
    public boolean paymentEnded = false;

    ConnectionMode connectionMode = ConnectionMode.BLUETOOTH;
    PaymentSession paymentHandler;

    @Override
    protected void onErrorReported(ErrorMessageFormatter error)
    {

    }

    public PaymentActivity()
    {
        // Stays null until onCreate builds it from the injected paymentSource.
        paymentHandler = null;
    }

    /**
     * Forwards every progress value to updateSignal.
     */
    final Observer<Float> signalObserver = f -> updateSignal(f);

    /**
     * The lambda captures the given client, so the handler receives the same connection the
     * subscription was made on.
     */
    private Action1<ConnectionState> createBluetoothListener(PaymentConnection paymentSource)
    {
        return state -> handleBluetoothEvent(paymentSource, state);
    }

    private Action1<ConnectionState> createOnlineListener(PaymentSession paymentHandler)
    {
        return state -> handleOnlineEvent(paymentHandler, state);
    }

    private void connect(ConnectionMode mode)
    {
        // Releasing the previous subscription and progress observer first keeps the repeated calls
        // from onCreate, onStart and onResume from stacking listeners.
        stopBluetoothConnection();
        stopSignalObserver();

        if (mode == ConnectionMode.BLUETOOTH)
        {
            RaldeRaBluetoothConnection client;
            client = RaldeRaApplication.getBluetoothConnection();
            // Both the subscription and the progress feed come from the application-wide Bluetooth
            // client.
            bluetoothSubscription = client.getPaymentStateListener().subscribe(createBluetoothListener(client));
            signalLiveData = client.getPaymentProgress();
            signalLiveData.observe(this, signalObserver);
        }
        else
        {
            bluetoothSubscription = paymentHandler.getConnectionStateObservable().subscribe(createOnlineListener(paymentHandler));
            // Online mode has no progress feed, so signalLiveData stays null here.
            paymentHandler.notifyConnected();
        }
    }

    private void handleBluetoothEvent(PaymentConnection paymentSource, ConnectionState state)
    {

        // Phases not listed here are ignored.
        switch (state.getPhase())
        {
            case CONNECTED:
                binding.container.replaceCurrentContentView(new PaymentWaitingView(this));
            break;

            case CLIENT_HELLO:
                // Relies on CONNECTED having placed a PaymentWaitingView as the current content; a
                // null view is skipped.
                PaymentWaitingView clientHello = (PaymentWaitingView)binding.container.getCurrentContentView();

                if (clientHello != null)
                {
                    runOnUiThread(() -> clientHello.advanceProgress());
                }

                break;

            case SERVER_HELLO:
                PaymentWaitingView serverHello = (PaymentWaitingView)binding.container.getCurrentContentView();

                if (serverHello != null)
                {
                    serverHello.advanceProgress();
                }
            break;

            case PAYMENT_READY:

                if (getIntent() == null) break;

                // Copies the state's extras into the activity intent, where the following screens
                // can reach them.
                getIntent().putExtras(state.getIntent());


                InvoiceRecipientFragment invoiceRecipient = new InvoiceRecipientFragment(PaymentActivity.this);
                // The recipient and confirm views get the Bluetooth client as their payment
                // connection.
                invoiceRecipient.setPaymentConnection(paymentSource);
                binding.container.replaceCurrentContentView(invoiceRecipient);
            break;

            case PAYMENT_INVOICE_SELECTED:

                if (getIntent() == null) break;

                PaymentConfirmView confirmView = new PaymentConfirmView(PaymentActivity.this);
                confirmView.setPaymentConnection(paymentSource);
                binding.container.replaceCurrentContentView(confirmView);
            break;

            case PAYMENT_ERROR:
                if (getIntent() == null) break;
                if (state.getIntent() != null)
                {
                    getIntent().putExtras(state.getIntent());
                }

                // Bluetooth errors replace the top overlay directly, while the online path first
                // checks for an existing error overlay.
                binding.container.replaceTopOverlay(new PaymentErrorView(this));
            break;

        }

    }

    private void handleOnlineReady(ConnectionState state, PaymentSession paymentHandler)
    {
        // Merged before the read below, so a Purchase carried by the state is visible to it.
        getIntent().putExtras(state.getIntent());

        Purchase data = (Purchase) getIntent().getSerializableExtra("active_payment");
        // Without an active_payment Purchase, nothing changes on screen.
        if (data == null) return;

        // Storing the purchase id lets closePayment cancel this payment online later; without it,
        // closePayment skips the online cancel.
        paymentHandler.setPaymentId(data.purchaseId);
        InvoiceRecipientFragment invoiceRecipient = new InvoiceRecipientFragment(PaymentActivity.this);
        invoiceRecipient.setPaymentConnection(paymentHandler);
        binding.container.replaceCurrentContentView(invoiceRecipient);
    }

    private void handleOnlineEvent(PaymentSession paymentHandler, ConnectionState state)
    {
        switch (state.getPhase())
        {
            case CONNECTED:
                // Online mode starts with the token view instead of the waiting view and hands it
                // the session.
                PaymentTokenView paymentTokenView = new PaymentTokenView(PaymentActivity.this);
                paymentTokenView.setPaymentHandler(paymentHandler);


                binding.container.replaceCurrentContentView(paymentTokenView);
            break;

            case PAYMENT_READY:

                if (getIntent() == null) break;

                // Switches to the UI thread with runOnUiThread before touching the container.
                runOnUiThread(() -> handleOnlineReady(state, paymentHandler));
            break;

            case PAYMENT_INVOICE_SELECTED:

                if (getIntent() == null) break;

                PaymentConfirmView confirmView = new PaymentConfirmView(PaymentActivity.this);
                confirmView.setPaymentConnection(paymentHandler);
                binding.container.replaceCurrentContentView(confirmView);

            break;

            case PAYMENT_ERROR:
                handlePaymentError(state);
            break;
        }

    }

    private void updateSignal(Float signalStrength)
    {

        // Signal values are dropped unless the current content is a PaymentWaitingView; updates
        // are posted to the UI thread.
        BaseView currentView = binding.container.getCurrentContentView();
        PaymentWaitingView waitingView = null;
        if (currentView instanceof PaymentWaitingView)
        {
            waitingView = (PaymentWaitingView) currentView;
        }

        if (waitingView != null)
        {
            PaymentWaitingView paymentWaitingView = waitingView;
            runOnUiThread(() -> paymentWaitingView.updateProgress(signalStrength));
        }

    }

    private void showErrorOverlay()
    {
        PaymentErrorView errorOverlay = new PaymentErrorView(PaymentActivity.this);

        // Replaces the top overlay when one is showing; otherwise pushes the error view as the
        // first overlay.
        if (binding.container.getCurrentOverlay() != null)
        {
            binding.container.replaceTopOverlay
            (errorOverlay);
        }
        else
        {
            binding.container.pushOverlay(errorOverlay);
        }
    }

    private void handlePaymentError(ConnectionState state)
    {

        if (getIntent() == null) return;

        if (state.getIntent() != null)
        {
            getIntent().putExtras(state.getIntent());
        }

        // Decision order: with the token view on screen and an ErrorMessageFormatter in the
        // payment_exception extra, the base error display is used. Otherwise an error overlay is
        // shown, unless one is already on top.
        BaseView fragment = contentContainer.getCurrentContentView();
        Serializable o = getIntent().getSerializableExtra("payment_exception");

        if (fragment instanceof PaymentTokenView && o instanceof ErrorMessageFormatter)
        {
            super.showError((ErrorMessageFormatter) o, null);
        }
        else if (!(contentContainer.getCurrentOverlay() instanceof PaymentErrorView))
        {
            showErrorOverlaySafely();
        }
        return;
    }

    private void showErrorOverlaySafely()
    {
        runOnUiThread(() -> showErrorOverlay());
    }

    private void stopSignalObserver()
    {
        if (signalLiveData != null)
        {
            signalLiveData.removeObservers(PaymentActivity.this);
            signalLiveData = null;
        }
    }

    private void stopBluetoothConnection()
    {
        if (bluetoothSubscription != null)
        {
            bluetoothSubscription.unsubscribe();
            bluetoothSubscription = null;
        }
    }

    /**
     * Example: the user backs out with no overlay, so cancelPayment sends ABORTED through
     * closePayment and then finish() runs.
     */
    public void cancelPayment()
    {
        closePayment(AbortReason.ABORTED);
    }

    @Override
    public ContentContainer getContentContainer()
    {
        // Returns null until initBinding has created the binding.
        if (binding != null)
        {
            return binding.container;
        }
        return null;
    }

    @Override
    public void onBackPressed()
    {
        // No overlay, or a PIN challenge, means the flow is abandoned, so the payment is cancelled
        // before finishing. On a complete or error overlay the activity only finishes, and any
        // other overlay is popped through navigateBack.
        BaseView overlay = contentContainer.getCurrentOverlay();

        if (overlay == null)
        {
            cancelPayment();
            finish();
        }
        else if (overlay instanceof PaymentCompleteView || overlay instanceof PaymentErrorView)
        {
            finish();
        }
        else if (overlay instanceof PinChallengeFragment)
        {
            cancelPayment();
            finish();
        }
        else
        {
            navigationHelper.navigateBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Injection runs first because the PaymentSession below wraps the injected paymentSource.
        this.initComponent().injectPayment(this);

        paymentHandler = new PaymentSession(paymentSource);

        initBinding(R.layout.activity_payment, savedInstanceState);

        // Registers the container before connect(), whose handlers swap views in it.
        setContentContainer(binding.container);

        connectionMode = (ConnectionMode) getIntent().getSerializableExtra(EXTRA_PAYMENT_OPTION);
        if (connectionMode == null)
        {
            connectionMode = ConnectionMode.BLUETOOTH;
        }

        connect(connectionMode);
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        // When the window detaches, a status subscription is started, and the Bluetooth client
        // resumes scanning if one exists.
        sessionManager.getStatus().subscribe();
        RaldeRaBluetoothConnection client;
        client = RaldeRaApplication.getBluetoothConnection();
        if (client != null)
            client.startScan();

    }


    @Override
    protected void onPause()
    {
        super.onPause();

        // Leaving the screen follows the same overlay rules as the back button, so pausing with no
        // overlay cancels the payment and finishes.
        BaseView overlay = contentContainer.getCurrentOverlay();

        if (overlay == null)
        {
            cancelPayment();
            finish();
        }
        else if (overlay instanceof PaymentCompleteView || overlay instanceof PaymentErrorView)
        {
            finish();
        }
        else if (overlay instanceof PinChallengeFragment)
        {
            cancelPayment();
            finish();
        }
        else
        {

            navigationHelper.navigateBack();
        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Subscribes again; connect() drops any existing subscription first.
        connect(connectionMode);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        connect(connectionMode);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Releases the state subscription and the progress observer; onStart subscribes again.
        stopBluetoothConnection();
        stopSignalObserver();
    }

    public void closePayment(AbortReason reason)
    {

        // The online cancel needs a payment id, which handleOnlineReady sets, and the flag then
        // blocks the Bluetooth cancel below. Example: with the id set and paymentEnded false, the
        // online cancel is sent, paymentEnded becomes true and the Bluetooth branch is skipped.
        if (paymentHandler != null && paymentHandler.getPaymentId() != null && !paymentEnded)
        {
            paymentEnded = true;
            paymentHandler.cancelPayment(reason, paymentHandler.getPaymentId());
        }

        RaldeRaBluetoothConnection client;
        client = RaldeRaApplication.getBluetoothConnection();

        // The Bluetooth cancel runs only with a connected client and no earlier cancel, and it
        // passes no payment id.
        if (client != null && client.isConnected() && !paymentEnded)
        {
            paymentEnded = true;
            RaldeRaApplication.getBluetoothConnection().cancelPayment(reason, null);
        }

    }
}
