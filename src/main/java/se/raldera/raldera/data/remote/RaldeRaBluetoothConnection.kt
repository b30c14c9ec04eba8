/*
 * Runs one Bluetooth LE payment session on the phone. It scans for peripherals that advertise one
 * service UUID, connects to the strongest one that qualifies, and exchanges length-prefixed UTF-8
 * JSON messages over one written characteristic and one notified characteristic. Outgoing frames
 * go through a queue that writes each frame in 64-byte chunks and acknowledges every received
 * chunk; incoming chunks collect in a buffer that is split into frames and dispatched by
 * messageId. The session runs ClientHello, ServerHello, PaymentReady, then an Authorize triggered
 * by payment events from the UI, then PaymentResponse, and a delayed RxJava check guards each
 * stage. Most failures go through reportError, which posts the error phase, cancels and
 * disconnects; disconnect resets the session state so a new scan can begin.
 */
package se.raldera.raldera.data.remote

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid

import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanResult
import com.polidea.rxandroidble2.scan.ScanSettings
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.util.Arrays
import java.util.Date
import java.util.EventListener
import java.util.Stack
import java.util.UUID
import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

import se.raldera.raldera.AppLogger
import se.raldera.raldera.RaldeRaApplication
import se.raldera.raldera.R
import se.raldera.raldera.data.model.CardInformation
import se.raldera.raldera.data.model.PayloadHolder
import se.raldera.raldera.data.model.SamplingConfig
import se.raldera.raldera.data.model.payment.Purchase as ActivePayment
import se.raldera.raldera.data.model.payment.Card as BluetoothCard
import se.raldera.raldera.data.model.payment.InvoiceAccount as BluetoothInvoiceAccount
import se.raldera.raldera.data.model.payment.message.TransactionRecord as PaymentReady
import se.raldera.raldera.data.model.payment.message.AuthorizationResult as PaymentResponse
import se.raldera.raldera.data.model.payment.message.AccountList as ServerHello
import se.raldera.raldera.data.model.request.TokenRequest as Authorize
import se.raldera.raldera.data.model.request.CancelRequest as CancelPayment
import se.raldera.raldera.data.model.request.PaymentRequest as ClientHello
import se.raldera.raldera.data.model.payment.failure.AbortReason as CancelReason
import se.raldera.raldera.data.remote.connection.PaymentConnection
import se.raldera.raldera.data.model2.RSSIThresholds
import se.raldera.raldera.carddata.InvoiceAccount
import se.raldera.raldera.carddata.fromBluetoothInvoiceAccount
import se.raldera.raldera.carddata.fromCachedInvoiceAccount
import se.raldera.raldera.cache.CacheKey
import se.raldera.raldera.hardware.message.PaymentEvent as MessageEventObject
import se.raldera.raldera.hardware.message.PaymentResponseEvent as PaymentCompletedEvent
import se.raldera.raldera.hardware.message.PinWrongEvent as WrongPinEvent
import se.raldera.raldera.hardware.event.PaymentEvent as PaymentEventObject
import se.raldera.raldera.hardware.event.PaymentEventType
import se.raldera.raldera.payment.flow.CardStep as MissingField
import se.raldera.raldera.payment.flow.PaymentFlowError as PaymentError
import se.raldera.raldera.payment.flow.SendStep as TimeoutStage
import se.raldera.raldera.session.error.SessionFailure
import se.raldera.raldera.config.AppPreferences
import se.raldera.raldera.cache2.CustomerCommitment as PaymentCommitment
import se.raldera.raldera.cache2.CacheManager
import se.raldera.raldera.cache2.CustomerCommitmentStorage
import se.raldera.raldera.cache2.SecureStore
import se.raldera.raldera.cache2.exceptions.NoRegistrationException
import se.raldera.raldera.ui.base.BaseActivity
import se.raldera.raldera.ui.content.payment.PaymentActivity
import se.raldera.raldera.ui.content.startguide.content.readytopay.ReadyToPayActivity
import se.raldera.raldera.connectivity.DialogUtils
import terminal.TerminalBleClient

/**
 * The constructor values tune the session: the RSSI thresholds set the connect cutoff for each
 * kind of peripheral, BleTimeouts gives each stage's limit in seconds, and the sampling config is
 * passed to every NearbyPeripheral built from a scan result. State lives in plain fields, read and
 * written from observers that each subscription made here runs on AndroidSchedulers.mainThread().
 */
class RaldeRaBluetoothConnection(
        private val context: Context,
        private val rssiConnectionThresholds: RSSIThresholds,
        private val bleTimeout: BleTimeouts,
        private val rssiFilterConfig: SamplingConfig
) : PaymentConnection {

    companion object {
        /**
         * Single-byte payload queued back, framed like any other message, after each non-empty
         * notification chunk; its write callback is what starts parsing of the received data.
         */
        private val ackBytes: ByteArray = byteArrayOf(6)

        /**
         * Renders bytes as lowercase hex for logging, two digits per byte; %02x formats a negative
         * Byte as its unsigned value, so [0x01, -85] gives "01ab".
         */
        fun toHex(bytes: ByteArray): String {
            val sb: StringBuilder = StringBuilder()
            for (b in bytes) {
                sb.append(String.format("%02x", b))
            }
            return sb.toString()
        }
    }

    /**
     * Set when cancelPayment sends a cancel message. While it is true, a missing link or a failed
     * write no longer calls reportError, so a failing cancel write cannot start another cancel.
     * Cleared in resetState.
     */
    private var paymentCancelled: Boolean = false
    private val securityHelper: SecureStore
    /**
     * Pending write-timeout check. It is replaced on every chunk write, so only the latest chunk
     * is timed.
     */
    private var writeTimeoutSubscription: Disposable? = null
    /**
     * Set by the first ServerHello; the ServerHello timeout reads this live field when it fires,
     * not the value captured when it was scheduled.
     */
    private var serverHelloReceived: Boolean = false
    /**
     * Set only when a PaymentResponse carries code 0; the authorize timeout checks it.
     */
    private var paymentComplete: Boolean = false
    private var authorizeTimeoutSubscription: Disposable? = null
    /**
     * Time a login or PIN dialog was last shown from onScanResult; it limits those dialogs to at
     * most one per rescanIntervalMs.
     */
    private var lastDialogTime: Date? = null
    /**
     * Created on the first access of paymentProgress, which holds the receive progress of the
     * current incoming frame as a percentage from 0 to 100.
     */
    private val progressLazy: Lazy<androidx.lifecycle.MutableLiveData<Float>> = lazy { androidx.lifecycle.MutableLiveData<Float>() }
    // The system property raldera.terminal selects the payment terminal's stand-in
    // (stubs/java/terminal) in place of the phone's radio.
    private val bleClient: RxBleClient = if (System.getProperty(TerminalBleClient.PROPERTY) != null) TerminalBleClient() else RxBleClient.create(context)
    /**
     * Outgoing frame queue. enqueueOutgoing inserts at index 0, the bottom of the Stack, while
     * peek and pop work on the top, so the oldest frame is written first and only the top entry is
     * being written at any time.
     */
    private val pendingWrites: Stack<PayloadHolder> = Stack<PayloadHolder>()
    /**
     * Reset together with writtenBytes in clearWriteBuffers; onWriteTimeout compares writtenBytes
     * against it.
     */
    private var outgoingBuffer: ByteArray = ByteArray(0)
    /**
     * Notification bytes received but not yet split into frames; it can hold a partial frame, one
     * whole frame, or several frames back to back.
     */
    private var incomingBuffer: ByteArray = ByteArray(0)
    /**
     * Bytes the library reports as written for the frame at the top of pendingWrites, appended
     * chunk by chunk until they equal the whole frame.
     */
    private var writtenBytes: ByteArray = ByteArray(0)
    /**
     * Set true when a connection attempt starts, not when it succeeds, and false in
     * closeConnection; onScanResult and reportError both read it.
     */
    private var isConnected: Boolean = false
    /**
     * Publishes the session phase to the UI; setPhase changes the phase alone, while updatePhase
     * also passes an Intent carrying extras.
     */
    private var connectionState: ConnectionState? = ConnectionState()
    /**
     * Posts the scan restart after a throttling scan error.
     */
    private var mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * When true, onConnectionEstablished skips the MTU request and moves straight to the connected
     * phase.
     */
    private var connectPending: Boolean = false
    /**
     * The live link once established. It is null before connecting and after
     * disposeConnectSubscription; writes, the data receiver, startScan and the connection timeout
     * all check it.
     */
    private var bleConnection: RxBleConnection? = null
    private var connectSubscription: Disposable? = null
    /**
     * Peripherals seen in the current scan with their signal readings; cleared on MTU success, in
     * resetState and in abortScan.
     */
    private var scannedDevices: ArrayList<NearbyPeripheral> = ArrayList<NearbyPeripheral>()
    /**
     * Records session statistics: readings, connect and payment outcomes, and error codes. A
     * statistics session starts in startScan and ends in disconnect or abortScan.
     */
    private val bluetoothScanner: SessionStatisticsManager = SessionStatisticsManager(context)
    /**
     * 180000 ms, that is three minutes, must pass between repeated login or PIN dialogs.
     */
    private val rescanIntervalMs: Int = 180000
    private val securityManager: CacheManager
    /**
     * True for the 30 seconds after a throttling scan error; startScan returns at once while it is
     * set.
     */
    private var scanThrottled: Boolean = false
    private var scanSubscription: Disposable? = null
    /**
     * Account data from the last ServerHello, combined into paymentObject when PaymentReady
     * arrives. A null invoiceAccounts makes mapInvoiceAccounts use the cached list instead.
     */
    private var cards: List<BluetoothCard>? = null
    private var invoiceAccounts: List<BluetoothInvoiceAccount>? = null
    private var paymentObject: ActivePayment? = null
    /**
     * Set when getEvents is subscribed; each later subscription replaces it, so only the latest
     * subscriber receives payment results.
     */
    private var messageEventListener: BluetoothMessageEventListener? = null
    /**
     * Notification stream of the read characteristic; disposing it clears incomingBuffer through
     * doOnDispose.
     */
    private var notificationSubscription: Disposable? = null
    /**
     * Holds the connection, ServerHello and PaymentReady timeouts and the payment-event
     * subscription; clearing it in resetState or in setPaymentEvents(null) cancels all of them
     * together.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    private var paymentReady: Boolean = false
    val paymentProgress: androidx.lifecycle.MutableLiveData<Float>
        get() = progressLazy.value
    /**
     * Phase stream of connectionState. It is an RxJava 1 observable, unlike the RxJava 2
     * observables used for the Bluetooth I/O.
     */
    val paymentStateListener: rx.Observable<ConnectionState>?
        get() {
            return connectionState?.stateObservable
        }

    /**
     * Both caches come from the application component's context, not the constructor context;
     * sendClientHello and the payment-event handler fetch the SecureStore again in the same way.
     */
    init {
        this.securityHelper = SecureStore.getInstance(RaldeRaApplication.getAppComponent().context)
        this.securityManager = CacheManager.getInstance(securityHelper)
    }

    /**
     * Reports a failure and ends the session. Only while isConnected, the error codes are joined
     * with dots into one statistics entry, so codes 4 and 12 give "4.12", and the PAYMENT_ERROR
     * phase carries the built message in the payment_error extra. cancelPayment runs in every
     * case: a null reason disconnects at once, and any other reason first sends a cancel message.
     */
    private fun reportError(error: PaymentError?, reason: CancelReason?) {
        if (isConnected) {
            AppLogger.logInfo("RaldeRaBLE", "We have isConnected as true, showing error screen")
            val codes: List<String> = error?.createDefaultError()?.codes?.map { v -> v.toString() } ?: emptyList()
            bluetoothScanner.addCodes(arrayListOf(codes.joinToString(".") { it }))
            val intent: Intent = Intent()
            intent.putExtra("payment_error", error?.buildMessage(""))
            connectionState?.updatePhase(ConnectionState.Phase.PAYMENT_ERROR, intent)
        }
        cancelPayment(reason, null)
    }

    private fun showDialogSafely(dialog: AlertDialog?) {
        dialog?.show()
    }

    /**
     * Builds the UI's invoice accounts. A null list, which is left when no accounts were set or
     * when hasZeroToken matched the first entry, falls back to the cached card information, and
     * gives an empty list if nothing is cached. Otherwise each received account is converted with
     * the cached accounts passed alongside.
     */
    private fun mapInvoiceAccounts(list: List<BluetoothInvoiceAccount>?): List<InvoiceAccount> {
        if (list == null) {
            val information: CardInformation? = securityManager.getCache(CacheKey.CARD_INFORMATION.name, CardInformation::class.java)
            return information?.invoiceAccounts()?.map { account -> InvoiceAccount.fromCachedInvoiceAccount(account) } ?: ArrayList<InvoiceAccount>()
        }
        val cachedInvoiceAccounts = securityManager.getCache(CacheKey.CARD_INFORMATION.name, CardInformation::class.java).invoiceAccounts()
        return list.map { account -> InvoiceAccount.fromBluetoothInvoiceAccount(account, cachedInvoiceAccounts) }
    }

    /**
     * Splits incomingBuffer into frames made of a two-byte big-endian length followed by that many
     * JSON bytes. It runs from the acknowledgement's write callback, once per received chunk.
     * Example: header 00 64 declares 100 bytes; with 52 bytes buffered the frame is incomplete and
     * progress becomes 52/102, about 51 percent. Once 102 or more bytes are buffered, the 100
     * bytes after the header go to parseMessage, and any remainder becomes the new buffer and is
     * parsed again at once.
     */
    private fun parseIncomingData() {
        AppLogger.logInfo("RaldeRaBLE", "Data recieved: " + toHex(incomingBuffer))
        AppLogger.logInfo("RaldeRaBLE", "Attempting to split received data.")
        // With fewer than two bytes even the header is incomplete, so the method waits for the
        // next chunk.
        if (incomingBuffer.size < 2) {
            AppLogger.logInfo("RaldeRaBLE", "Incoming data buffer length less than 2")
            return
        }

        AppLogger.logInfo("RaldeRaBLE", "Attempting to get expected incoming message data length.")
        val length: Short = ByteBuffer.wrap(ByteArray(2) { i ->
            when (i) {
                0 -> incomingBuffer[0]
                else -> incomingBuffer[1]
            }
        }).order(ByteOrder.BIG_ENDIAN).short
        AppLogger.logInfo("RaldeRaBLE", "Length for complete data from opCode: " + length)
        if (length > (incomingBuffer.size - 2)) {
            AppLogger.logInfo("RaldeRaBLE", "We have not received enough data yet " + (incomingBuffer.size) + " out of " + length + ", wait for more data")
            // Progress is stored in percent, so it is scaled back to a fraction here, and a new
            // value is posted only when it is higher than the current one.
            val currentPercentage: Float = paymentProgress.value?.div(100) ?: 0f
            val newPercentage: Float = incomingBuffer.size.toFloat() / (length + 2)

            if (newPercentage > currentPercentage) {
                paymentProgress.postValue(newPercentage * 100)
            }
            return
        }

        AppLogger.logInfo("RaldeRaBLE", "Incoming data buffer length is equal to expected length read from header")
        AppLogger.logInfo("RaldeRaBLE", "Splitting incoming data buffer to separate header from actual message data")

        // messageBytes will contain jsonData
        val messageBytes: ByteArray = Arrays.copyOfRange(incomingBuffer, 2, length + 2)

        // Let's parse the message
        parseMessage(messageBytes)

        AppLogger.logInfo("RaldeRaBLE", "Length of message to parse json from: " + messageBytes.size)

        // Let's get the remaining bytes
        var remainingData: ByteArray = ByteArray(0)
        // Bytes past this frame belong to the next frame and must be kept; dropping them would
        // lose a message that arrived in the same chunk.
        if ((incomingBuffer.size - 2) > length) {
            remainingData = Arrays.copyOfRange(incomingBuffer, length + 2, incomingBuffer.size)
        }
        AppLogger.logInfo("RaldeRaBLE", "Remaining data:" + toHex(remainingData))
        // Overwriting current incomingBuffer with new data
        incomingBuffer = remainingData
        // isEmptyData is true for an empty array and for all-zero bytes, so the recursion stops in
        // either case.
        if (!isEmptyData(remainingData)) {
            AppLogger.logInfo("RaldeRaBLE", "Parsing data with new header: " + toHex(remainingData))
            parseIncomingData()
        } else {
            AppLogger.logInfo("RaldeRaBLE", "No more data to recieve")
        }
    }

    /**
     * Sends the first message of the session, once notifications are set up. The credentials pair
     * gives the authentication level and the client token; with a payment commitment stored, they
     * go out as ClientHello and the ServerHello timeout starts. A missing commitment fails the
     * session through reportError, while a missing registration only marks the session failure and
     * drops the connection subscription.
     */
    private fun sendClientHello() {
        AppLogger.logInfo("RaldeRaBLE", "Attempting to monitor connection")

        try {
            AppLogger.logInfo("RaldeRaBLE", "Attempting to generate authentication level")
            val (authenticationLevel, clientToken) = SecureStore.getInstance(RaldeRaApplication.getAppComponent().context)
                    .getAuthCredentials(RaldeRaApplication.getAppComponent().context, SecureStore.SecurityLevel.Default())
            AppLogger.logInfo("RaldeRaBLE", "Successfully generated authentication level")
            val paymentCommitment = CustomerCommitmentStorage.getCommitment(securityHelper)
            if (paymentCommitment != PaymentCommitment.NOT_SET) {
                val clientHello = ClientHello(authenticationLevel, clientToken, paymentCommitment.name)
                AppLogger.logInfo("RaldeRaBLE", "Attempting to send ClientHello")
                // The phase is set before the write, so the UI shows this stage while the frame is
                // still being sent.
                connectionState?.setPhase(ConnectionState.Phase.CLIENT_HELLO)
                sendObject(clientHello, clientHello.javaClass, null)
                scheduleServerHelloTimeout(bleTimeout.serverHelloTimeout)
            } else {
                AppLogger.logError("RaldeRaBLE", "No payment commitment set")
                val err: PaymentError = PaymentError()
                err.withMissingState(MissingField.commitment)
                reportError(err, CancelReason.INTERNAL_ERROR)
            }
        } catch (exception: NoRegistrationException) {
            SessionFailure().setNoRegistration()
            disposeConnectSubscription()
        }
    }

    /**
     * Opens the payment screen once connected. The scan is disposed first, so no more scan results
     * arrive during the payment. FLAG_ACTIVITY_NEW_TASK lets startActivity run even when the
     * component's context is not an Activity; if the ready-to-pay screen is current, it is closed.
     */
    private fun startPaymentActivity() {
        AppLogger.logInfo("RaldeRaBLE", "Starting payment flow.")
        disposeScan()
        val currentContext: Context = BaseActivity.getComponent().context
        val paymentIntent: Intent = Intent(currentContext, PaymentActivity::class.java)
        paymentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        currentContext.startActivity(paymentIntent)
        if (currentContext is ReadyToPayActivity) {
            currentContext.finish()
        }
    }

    /**
     * An empty list is stored as is, so mapInvoiceAccounts returns no accounts. When the first
     * entry's token matches hasZeroToken, the whole list is replaced by null, so the cached
     * accounts are shown instead. Only the first entry is checked.
     */
    private fun setInvoiceAccounts(accounts: List<BluetoothInvoiceAccount>) {
        if (accounts.isEmpty()) {
            invoiceAccounts = accounts
            return
        }

        val startEntry: BluetoothInvoiceAccount = accounts[0]
        val list: List<BluetoothInvoiceAccount>? = if (hasZeroToken(startEntry)) {
            null
        } else {
            accounts
        }

        invoiceAccounts = list
    }

    /**
     * Stops notifications and the authorize timer and drops queued frames, including one that is
     * mid-write. Disposing the notification stream also clears incomingBuffer through
     * onNotificationDisposed.
     */
    private fun disposeSubscriptions() {
        notificationSubscription?.let { if (!it.isDisposed) it.dispose() }
        authorizeTimeoutSubscription?.let { if (!it.isDisposed) it.dispose() }
        pendingWrites.clear()
        notificationSubscription = null
        authorizeTimeoutSubscription = null
    }

    /**
     * Decides for each advertisement whether to connect. A non-negative RSSI or an existing
     * connection attempt ends the check. A peripheral whose service data holds the key below
     * counts as a terminal and uses the terminal threshold; any other uses the dongle threshold.
     * The user's state matters only when scannedDevices reports this device as the strongest
     * match: a registered user with a PIN connects, and otherwise a login or PIN dialog may be
     * shown.
     */
    private fun onScanResult(scanResult: ScanResult) {
        AppLogger.logInfo("RaldeRaBLE", "Scan result found device: " + scanResult.bleDevice + "Signal strength is: " + scanResult.rssi)
        val serviceData: Map<ParcelUuid, ByteArray>? = scanResult.scanRecord.serviceData
        if (serviceData == null || serviceData.isEmpty()) {
            AppLogger.logInfo("RaldeRaBLE", "serviceData is null or empty")
        } else if (scanResult.scanRecord.serviceData.keys.contains(ParcelUuid.fromString("00002a23-0000-1000-8000-00805f9b34fb"))) {
            AppLogger.logInfo("RaldeRaBLE", "discovered device is A30 terminal")
        }

        // Main sanity checks before we even try to connect
        if (scanResult.rssi >= 0) {
            AppLogger.logInfo("RaldeRaBLE", "Got an RSSI value equal to or larger than 0")
            return
        }

        if (isConnected()) {
            AppLogger.logInfo("RaldeRaBLE", "We are already connected, skip")
            return
        }

        // OK we are disconnected and we have not yet connected
        // Let's create a NearbyPeripheral so that we can keep track of peripherals nearby
        val isTerminal: Boolean = scanResult.scanRecord.serviceData.keys.contains(ParcelUuid.fromString("00002a23-0000-1000-8000-00805f9b34fb"))
        val threshold: Int = if (isTerminal) rssiConnectionThresholds.terminalRssiThreshold else rssiConnectionThresholds.dongleRssiThreshold

        // Add or update device and pass it to the interactor
        scannedDevices.addOrUpdate(NearbyPeripheral(scanResult.bleDevice.macAddress, scanResult.rssi, threshold, isTerminal, rssiFilterConfig))
        bluetoothScanner.recordPeripheralReading(scannedDevices, scanResult.bleDevice)

        if (scannedDevices.isStrongestMatch(scanResult.bleDevice)) {
            // We are the strongPeripheral, so check if we have login and if we should autoconnect
            val isPinSet: Boolean? = AppPreferences.getInstance().isPinEnabled(RaldeRaApplication.getAppComponent().context)
            // A null PIN preference stops here, with neither a connection nor a dialog.
            if (isPinSet != null) {
                if (securityManager.isRegistered()) {
                    if (isPinSet) {
                        AppLogger.logInfo("RaldeRaBLE", "Connecting to device.")
                        bluetoothScanner.setConnecting(true)
                        // Start timeout for connection, if this times out then cancel
                        scheduleConnectionTimeout(bleTimeout.connectionTimeout)
                        initConnectSubscription(scanResult)
                        return
                    }
                }
                // Example: a dialog shown 100 seconds ago is inside the 180-second interval, so
                // nothing more happens for this result; once 180 seconds have passed, a dialog may
                // be shown again.
                val date: Date? = lastDialogTime
                if (date != null && Date().time - date.time < rescanIntervalMs) {
                    return
                }
                // An unregistered user gets the login dialog whatever the PIN setting; a
                // registered user without a PIN gets the PIN dialog.
                if (!securityManager.isRegistered()) {
                    showLoginRequiredDialog()
                    lastDialogTime = Date()
                } else if (!isPinSet) {
                    showPinRequiredDialog()
                    lastDialogTime = Date()
                }
            }

        }
    }

    /**
     * An error whose message contains the number below pauses scanning: the throttled flag blocks
     * startScan, and a restart is posted to the main looper after 30000 ms. Any other error that
     * has a message fails the session; an error without a message is only logged.
     */
    private fun onScanError(error: Throwable) {
        AppLogger.logInfo("RaldeRaBLE", "Scan error:" + error.message)
        AppLogger.logInfo("RaldeRaBLE", "Error while scanning")
        val message: String? = error.message
        if (message != null) {
            if (message.contains("2147483646")) {
                scanThrottled = true
                AppLogger.logInfo("RaldeRaBLE", "Throttling scan...")
                mainHandler.postDelayed({
                    restartScanAfterThrottle()
                }, 30000)
            } else {
                reportError(null, CancelReason.INTERNAL_ERROR)
            }
        }
    }

    /**
     * Compares the token string exactly with the fixed value below.
     */
    private fun hasZeroToken(account: BluetoothInvoiceAccount): Boolean {
        return account.token == "00000000-0000-0000-0000-000000000000"
    }

    /**
     * The flag is cleared before startScan, which would otherwise return at once.
     */
    private fun restartScanAfterThrottle() {
        scanThrottled = false
        startScan()
    }

    /**
     * Schedules a one-shot check after delaySeconds seconds, run on the main thread. The emitted
     * value is the flag as it was when scheduled and is not used; onServerHelloTimeout reads the
     * current field. The check is kept in disposables, so resetState cancels it.
     */
    @SuppressLint("CheckResult")
    private fun scheduleServerHelloTimeout(delaySeconds: Long) {
        disposables.add(
                Observable.just(serverHelloReceived)
                        .delay(delaySeconds, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { value ->
                            onServerHelloTimeout(delaySeconds, value)
                        }
        )
    }

    private fun onServerHelloTimeout(delaySeconds: Long, value: Boolean) {
        AppLogger.logInfo("RaldeRaBLE", "serverHelloReceived: " + serverHelloReceived)
        if (!serverHelloReceived) {
            // serverHello hasn't been received within the specified timeout
            AppLogger.logInfo("RaldeRaBLE", "We did not get a server hello after: " + delaySeconds + " seconds, disconnecting")
            val err: PaymentError = PaymentError()
            err.reportRequestTimeout(TimeoutStage.serverHelloResponse)
            reportError(err, CancelReason.TIMEOUT)
        } else {
            AppLogger.logInfo("RaldeRaBLE", "We have gotten server hello, no need for timeout to trigger")
        }
    }

    /**
     * Started just before the connection attempt. After delaySeconds seconds, onConnectionTimeout
     * fails the session if no link has been established. The check is kept in disposables, so a
     * disconnect cancels it.
     */
    @SuppressLint("CheckResult")
    private fun scheduleConnectionTimeout(delaySeconds: Long) {
        // Schedule connection timeout
        disposables.add(
                Observable.just(isConnected)
                        .delay(delaySeconds, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { value ->
                            onConnectionTimeout(value)
                        }
        )
    }

    private fun onConnectionTimeout(value: Boolean) {
        // isConnected is set as the attempt starts, so the established link is what tells.
        if (bleConnection == null) {
            val err: PaymentError = PaymentError()
            err.reportRequestTimeout(TimeoutStage.connection)
            reportError(err, CancelReason.TIMEOUT)
        } else {
            AppLogger.logInfo("RaldeRaBLE", "We are connected, no need to unsubscribe connection with timeout")
        }
    }

    /**
     * Each Authorize restarts this timer, since the earlier subscription is disposed first, so a
     * PIN retry after a wrong PIN gets a full new period. It is held in its own field rather than
     * in disposables, so a PaymentResponse can cancel it alone.
     */
    private fun scheduleAuthorizeTimeout(delaySeconds: Long) {
        // We might have a timeout already scheduled for this
        authorizeTimeoutSubscription?.let { if (!it.isDisposed) it.dispose() }
        authorizeTimeoutSubscription =
                Observable.just(paymentComplete)
                        .delay(delaySeconds, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { value ->
                            onAuthorizeTimeout(value)
                        }
    }

    /**
     * Codes 0 and 55 both dispose this timer before it fires; if it fires while paymentComplete is
     * still false, the payment fails at the authorize stage.
     */
    private fun onAuthorizeTimeout(value: Boolean) {
        if (!paymentComplete) {
            // paymentComplete hasn't been received within the specified timeout
            AppLogger.logInfo("RaldeRaBLE", "We have not gotten all data that we should, cancel payment")
            val err: PaymentError = PaymentError()
            err.reportRequestTimeout(TimeoutStage.authorize)
            reportError(err, CancelReason.TIMEOUT)
        } else {
            AppLogger.logInfo("RaldeRaBLE", "We have gotten paymentComplete, no need to timeout to trigger")
        }
    }

    /**
     * Scheduled again on each ServerHello. The captured value is paymentReady at that moment.
     */
    @SuppressLint("CheckResult")
    private fun schedulePaymentReadyTimeout(delaySeconds: Long) {
        disposables.add(
                Observable.just(paymentReady)
                        .delay(delaySeconds, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { value ->
                            onPaymentReadyTimeout(value)
                        }
        )
    }

    /**
     * Fails the session when paymentReady still equals the captured value. Example: scheduled with
     * false and still false after the delay, this gives a paymentReadyWait timeout; a PaymentReady
     * in between sets the flag true, and nothing happens.
     */
    private fun onPaymentReadyTimeout(value: Boolean) {
        if (paymentReady == value) {
            // We failed to receive paymentReady before the timeout. Abort payment
            val err: PaymentError = PaymentError()
            err.reportRequestTimeout(TimeoutStage.paymentReadyWait)
            reportError(err, CancelReason.TIMEOUT)
        } else {
            AppLogger.logInfo("RaldeRaBLE", "We have gotten paymenyReady, no need to timeout to trigger")
        }

    }

    /**
     * Restarted each time a chunk write is issued, replacing the previous timer, so delaySeconds
     * limits the time since the latest chunk rather than the whole frame. The captured value is
     * the writtenBytes array as it was at that moment.
     */
    private fun scheduleWriteTimeout(delaySeconds: Long) {
        writeTimeoutSubscription?.let { if (!it.isDisposed) it.dispose() }
        writeTimeoutSubscription =
                Observable.just(writtenBytes)
                        .delay(delaySeconds, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { value ->
                            onWriteTimeout(value)
                        }
    }

    /**
     * Fails at the send stage only when writtenBytes still has the content it had when the timer
     * was set and differs from outgoingBuffer. Any chunk confirmed in between appends to
     * writtenBytes, and any finished frame clears it, so the contents differ and the timer does
     * nothing.
     */
    private fun onWriteTimeout(value: ByteArray) {
        if (Arrays.equals(writtenBytes, value) && !Arrays.equals(writtenBytes, outgoingBuffer)) {
            // We still have the same value as our check (last known value pre-timeout) and we still don't match our outgoingBuffer. Write took too long
            AppLogger.logInfo("RaldeRaBLE", "Write took too long, fail payment")
            val err: PaymentError = PaymentError()
            err.reportRequestTimeout(TimeoutStage.sendData)
            reportError(err, CancelReason.TIMEOUT)
        } else {
            AppLogger.logInfo("RaldeRaBLE", "We wrote data without the need for timeout to trigger")
        }
    }

    /**
     * isConnected is set before the link exists, which stops onScanResult from starting a second
     * attempt while this one runs. establishConnection(false) connects directly without
     * auto-connect; the result or error arrives on the main thread.
     */
    @SuppressLint("CheckResult")
    private fun initConnectSubscription(scanResult: ScanResult) {
        isConnected = true
        connectSubscription = scanResult.bleDevice.establishConnection(false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { connection -> onConnectionEstablished(connection) },
                { error -> onConnectionError(error) }
        )
    }

    /**
     * Stores the link first, because writes and the data receiver read bleConnection. Unless
     * connectPending is set, the connected phase waits for a request for an MTU of 67. With
     * connectPending set, that request is skipped, and so are the clearing of scannedDevices and
     * the connected mark in the statistics.
     */
    private fun onConnectionEstablished(connection: RxBleConnection?) {
        bleConnection = connection
        if (connectPending) {
            connectionState?.setPhase(ConnectionState.Phase.CONNECTED)
            AppLogger.logInfo("RaldeRaBLE", "You are now connected to peripheral!")
            startPaymentActivity()
            (context.applicationContext as RaldeRaApplication).refreshDynamicContent()
            startDataReceiver()
        } else {
            connection?.requestMtu(67)
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({ mtu -> onMtuNegotiated(mtu) }, { error -> onMtuError(error) })
        }
    }

    /**
     * And-ing with 0.inv(), which has all bits set, leaves each byte unchanged, so this is true
     * exactly when every byte is zero, and also for an empty array.
     */
    private fun isEmptyData(bytes: ByteArray): Boolean {
        return bytes.all { (it.toInt() and 0.inv()) == 0 }
    }

    /**
     * Connected path after the MTU request: phase, statistics and payment screen come first, then
     * notifications. ClientHello goes out only once the notification setup emits in
     * startDataReceiver.
     */
    private fun onMtuNegotiated(mtu: Int?) {
        AppLogger.logInfo("RaldeRaBLE", "Negotiated MTU of size: " + mtu)
        connectionState?.setPhase(ConnectionState.Phase.CONNECTED)
        AppLogger.logInfo("RaldeRaBLE", "You are now connected to peripheral!")
        scannedDevices.clear()
        bluetoothScanner.setConnected(true)
        startPaymentActivity()
        (context.applicationContext as RaldeRaApplication).refreshDynamicContent()
        startDataReceiver()
    }

    private fun clearIncomingBuffer() {
        incomingBuffer = ByteArray(0)
    }

    private fun onMtuError(error: Throwable) {
        AppLogger.logError("RaldeRaBLE", "Error in mtu negotiation rebind: " + error.localizedMessage)
        reportError(null, CancelReason.INTERNAL_ERROR)
    }

    /**
     * Resets the per-frame write progress. It must run between frames, because onChunkWritten
     * compares the whole of writtenBytes with the next frame.
     */
    private fun clearWriteBuffers() {
        outgoingBuffer = ByteArray(0)
        writtenBytes = ByteArray(0)
    }

    private fun onConnectionError(error: Throwable) {
        AppLogger.logError("RaldeRaBLE", "Error in connection: " + error.localizedMessage)
        reportError(null, CancelReason.INTERNAL_ERROR)
    }

    /**
     * Returns every per-session field to its starting value. Clearing disposables also cancels the
     * subscription made in setPaymentEvents, so no PIN or codeless events reach this connection
     * until that method is called again. The progress LiveData is set with setValue, which
     * requires the main thread.
     */
    private fun resetState() {
        // Clear remaining data and buffers
        clearWriteBuffers()
        clearIncomingBuffer()
        disposeSubscriptions()
        disposables.clear()
        // Reset flags and variables
        serverHelloReceived = false
        paymentReady = false
        paymentComplete = false
        paymentCancelled = false
        cards = null
        invoiceAccounts = null
        paymentObject = null
        paymentProgress.value = 0f
        if (writeTimeoutSubscription != null && !writeTimeoutSubscription?.isDisposed!!) {
            writeTimeoutSubscription?.dispose()
        }

        scannedDevices.clear()
    }

    /**
     * Starts writing the frame on top of pendingWrites. With continueQueue false, as called from
     * enqueueOutgoing, it writes only when the new frame is the only entry, so a frame queued
     * behind a running write waits. With true, as called from onChunkWritten after a pop, it
     * writes whenever any entry remains. Example: with one frame being written and an
     * acknowledgement queued, the size is 2 and nothing starts until the first frame finishes.
     */
    private fun processNextEntry(continueQueue: Boolean) {
        if (pendingWrites.size == 1 || pendingWrites.size > 1 && continueQueue) {
            val entry: PayloadHolder = pendingWrites.peek()
            val entryToProcess: ByteArray = entry.data
            AppLogger.logInfo("RaldeRaBLE", "Entry to write:" + toHex(entryToProcess))
            writeChunk(entryToProcess, 0, entry.dataSentObservable)
        }
    }

    /**
     * disposeConnectSubscription runs last and nulls bleConnection, which lets startScan begin
     * again.
     */
    private fun closeConnection() {
        isConnected = false
        resetState()
        disposeConnectSubscription()
    }

    /**
     * Reads messageId from the JSON and hands the text to the matching handler: 2 goes to
     * ServerHello, 3 to PaymentReady and 7 to PaymentResponse, and any other id is ignored. A
     * missing messageId or malformed JSON throws JSONException, which fails the session with a
     * parse error.
     */
    private fun parseMessage(bytes: ByteArray) {
        AppLogger.logInfo("RaldeRaBLE", "Attempting read raw message data")
        // Convert messageBytes to JSON
        val json: String = String(bytes, Charset.forName("UTF-8"))
        AppLogger.logInfo("RaldeRaBLE", "Json read: " + json)
        try {
            // Let's peek at current message to set up right model
            val messageTypeNumber: Int = JSONObject(json).getInt("messageId")
            AppLogger.logInfo("RaldeRaBLE", "Determining incoming message type")
            // Check messageId and branch out responsibility
            when (messageTypeNumber) {
                2 -> {
                    handleServerHello(json)
                }
                3 -> {
                    handlePaymentReady(json)
                }
                7 -> {
                    handlePaymentResponse(json)
                }
            }
        } catch (exception: IOException) {
            val err: PaymentError = PaymentError()
            err.reportIncomingMessageParseError()
            reportError(err, CancelReason.INTERNAL_ERROR)
        } catch (exception: JSONException) {
            val err: PaymentError = PaymentError()
            err.reportIncomingMessageParseError()
            reportError(err, CancelReason.INTERNAL_ERROR)
        }

    }

    /**
     * Returns a new array and leaves both inputs unchanged, so an array captured by a write
     * timeout keeps its old content.
     */
    private fun concatBytes(first: ByteArray, second: ByteArray): ByteArray {
        val destination: ByteArray = ByteArray(first.size + second.size)
        System.arraycopy(first, 0, destination, 0, first.size)
        System.arraycopy(second, 0, destination, first.size, second.size)
        return destination
    }

    /**
     * Combines the cards and accounts from ServerHello with the store name and amount from this
     * message into paymentObject. It then sets paymentReady so the PaymentReady timeout passes,
     * and publishes PAYMENT_READY with the payment in the active_payment extra.
     */
    private fun handlePaymentReady(json: String) {
        AppLogger.logInfo("RaldeRaBLE", "Attempting to parse PaymentReady")
        val moshi: Moshi = Moshi.Builder().build()
        try {
            val message: PaymentReady? = moshi.adapter(PaymentReady::class.java).fromJson(json)
            val currentCards: List<BluetoothCard>? = cards
            val accounts: List<InvoiceAccount> = mapInvoiceAccounts(invoiceAccounts)
            paymentObject = ActivePayment(currentCards, accounts, message!!.storeName, message.transactionAmount)
            AppLogger.logInfo("RaldeRaBLE", "Parsed PaymentReady, creating payment object: " + paymentObject)
            paymentReady = true
            val intent: Intent = Intent()
            intent.putExtra("active_payment", paymentObject)
            connectionState?.updatePhase(ConnectionState.Phase.PAYMENT_READY, intent)
        } catch (exception: IOException) {
            val err: PaymentError = PaymentError()
            err.reportIncomingMessageParseError()
            reportError(err, CancelReason.INTERNAL_ERROR)
        }

    }

    /**
     * Disposing the connection subscription ends the RxAndroidBle link. bleConnection is nulled in
     * any case, so later writes take the no-link path and scanning may restart.
     */
    private fun disposeConnectSubscription() {
        if (connectSubscription != null && !connectSubscription?.isDisposed!!) {
            connectSubscription?.dispose()
        }
        bleConnection = null
        connectSubscription = null
    }

    /**
     * Acts on authorizationResponse. Code 0 is success: it sets paymentComplete, stops the
     * authorize timer, delivers the response event and disconnects. Code 55 is a wrong PIN: it
     * stops the timer and delivers a WrongPinEvent, keeping the link open for another Authorize.
     * Any other code fails the session with that code and message; the reason passed is null, so
     * the failure disconnects without sending a cancel message.
     */
    private fun handlePaymentResponse(json: String) {
        AppLogger.logInfo("RaldeRaBLE", "Propagating payment response to observers")
        val moshi: Moshi = Moshi.Builder().build()
        try {
            val response: PaymentResponse? = moshi.adapter(PaymentResponse::class.java).fromJson(json)
            if (response != null) {
                when (response.authorizationResponse) {
                    // Payment succeeded
                    0 -> {
                        paymentComplete = true
                        authorizeTimeoutSubscription?.let { if (!it.isDisposed) it.dispose() }
                        // Deliver result to Observers
                        messageEventListener?.onMessageEvent2(PaymentCompletedEvent(response))
                        AppLogger.logInfo("RaldeRaBLE", "Payment succeeded, disconnecting and restarting scan.")
                        bluetoothScanner.setPaymentSucceeded(true)
                        disconnect()
                    }
                    // Wrong pincode
                    55 -> {
                        authorizeTimeoutSubscription?.let { if (!it.isDisposed) it.dispose() }
                        AppLogger.logInfo("RaldeRaBLE", "Got wrong pincode from LSP")
                        messageEventListener?.onMessageEvent2(WrongPinEvent(response))
                    }
                    else -> {
                        val err: PaymentError = PaymentError()
                        err.reportPaymentError(response.authorizationResponse, response.authorizationResponseMessage)
                        reportError(err, null)
                    }
                }
            }
        } catch (exception: IOException) {
            val err: PaymentError = PaymentError()
            err.reportIncomingMessageParseError()
            reportError(err, CancelReason.INTERNAL_ERROR)
        }
    }

    /**
     * Public end of a session: tears down the connection state and closes the statistics session.
     * It does not start a new scan.
     */
    fun disconnect() {
        AppLogger.logInfo("RaldeRaBLE", "Disconnecting...")
        closeConnection()
        bluetoothScanner.finishSession()
    }

    /**
     * Stores the cards and invoice accounts, then starts the PaymentReady timeout. A missing cards
     * or invoiceAccounts field calls reportError, but the rest of the message is still processed.
     * Every ServerHello schedules a new PaymentReady timeout, while the SERVER_HELLO phase is set
     * only for the first one.
     */
    private fun handleServerHello(json: String) {
        AppLogger.logInfo("RaldeRaBLE", "Attempting to parse ServerHello")
        val moshi: Moshi = Moshi.Builder().build()
        try {
            val message: ServerHello? = moshi.adapter(ServerHello::class.java).fromJson(json)
            if (message != null) {
                AppLogger.logInfo("RaldeRaBLE", "Parsed ServerHello, caching cards in a member var")
                if (message.cards != null) {
                    AppLogger.logInfo("RaldeRaBLE", "Seems like LSP sent us private details")
                    cards = message.cards
                } else {
                    reportError(PaymentError().withMissingState(MissingField.cards), CancelReason.INTERNAL_ERROR)
                }

                if (message.invoiceAccounts != null) {
                    AppLogger.logInfo("RaldeRaBLE", "Seems like LSP sent us invoice details")
                    setInvoiceAccounts(message.invoiceAccounts)
                } else {
                    reportError(PaymentError().withMissingState(MissingField.invoiceAccounts), CancelReason.INTERNAL_ERROR)
                }

                schedulePaymentReadyTimeout(bleTimeout.paymentReadyTimeout)

                if (!serverHelloReceived) {
                    serverHelloReceived = true
                    connectionState?.setPhase(ConnectionState.Phase.SERVER_HELLO)
                }
            }
        } catch (exception: IOException) {
            val err: PaymentError = PaymentError()
            err.reportIncomingMessageParseError()
            reportError(err, CancelReason.INTERNAL_ERROR)
        }
    }

    /**
     * Nulling the field lets isScanning and startScan see that no scan is active.
     */
    private fun disposeScan() {
        AppLogger.logInfo("RaldeRaBLE", "Disposing scan from scan.")
        scanSubscription?.let { if (!it.isDisposed) it.dispose() }
        scanSubscription = null
    }

    /**
     * Writes the next chunk of at most 64 bytes of allData, starting at offset, to the write
     * characteristic, then restarts the write timer. Example: a 302-byte frame goes out as chunks
     * at offsets 0, 64, 128, 192 and 256, the last one 46 bytes long. Without a link it reports an
     * error unless the payment is already cancelled, and still subscribes the callback, so waiting
     * work such as the disconnect after a cancel still runs.
     */
    @SuppressLint("CheckResult")
    private fun writeChunk(allData: ByteArray, offset: Int, callback: rx.Observable<*>?) {
        if (bleConnection == null) {
            AppLogger.logError("RaldeRaBLE", "No bleConnection on write")
            if (!paymentCancelled) {
                reportError(null, CancelReason.INTERNAL_ERROR)
            }
            callback?.subscribe()
        }
        val connection: RxBleConnection? = bleConnection
        if (connection != null) {
            val end: Int = offset + 64
            val chunkBytes: ByteArray = if (end >= allData.size) {
                AppLogger.logInfo("RaldeRaBLE", "offset + 64 was larger or equal to: " + allData.size)
                Arrays.copyOfRange(allData, offset, allData.size)
            } else {
                AppLogger.logInfo("RaldeRaBLE", "offset + 64 was not larger or equal to: " + allData.size)
                Arrays.copyOfRange(allData, offset, end)
            }
            AppLogger.logInfo("RaldeRaBLE", "Offset: " + offset + " Length: " + allData.size + " AllData: " + toHex(allData))

            // Write chunkBytes
            connection.writeCharacteristic(UUID.fromString("3ee8f8b9-0f6f-401f-b0da-3c1387ec10e8"), chunkBytes)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ bytesWritten -> onChunkWritten(offset, allData, callback, chunkBytes, bytesWritten) }, { error -> onWriteError(callback, error) })
            scheduleWriteTimeout(bleTimeout.writeTimeout)
        }
    }

    /**
     * Appends the bytes the library reports as written and compares them with the whole frame.
     * When they match, the buffers are cleared, the frame's callback runs, the frame is popped and
     * the next one started; otherwise the next chunk is written from offset plus this chunk's
     * length. The callback runs before the pop, so a frame it enqueues sees this frame still on
     * top and waits for the pop and processNextEntry(true) below.
     */
    private fun onChunkWritten(offset: Int, allData: ByteArray, callback: rx.Observable<*>?, chunk: ByteArray, bytesWritten: ByteArray) {
        AppLogger.logInfo("RaldeRaBLE", "Wrote data to peripheral at offset: $offset")
        AppLogger.logInfo("RaldeRaBLE", "Length of bytes written: " + bytesWritten.size)

        AppLogger.logInfo("RaldeRaBLE", "Bytes written: " + toHex(bytesWritten))
        writtenBytes = concatBytes(writtenBytes, bytesWritten)

        if (Arrays.equals(allData, writtenBytes)) {
            AppLogger.logInfo("RaldeRaBLE", "All data written to peripheral, resetting write buffers")
            clearWriteBuffers()
            callback?.subscribe()
            // The callback may have run disconnect, which clears pendingWrites, so the pop is
            // guarded.
            if (pendingWrites.isNotEmpty()) {
                pendingWrites.pop()
            }
            if (pendingWrites.size >= 1) {
                AppLogger.logInfo("RaldeRaBLE", "We have more entries to process")
                processNextEntry(true)
            }
        } else {
            // Feed back offset so that we always get the right one
            writeChunk(allData, offset + chunk.size, callback)
        }
    }

    /**
     * Called from doOnNext of the notification setup, once notifications are enabled and before
     * any data arrives; this is what sends ClientHello.
     */
    private fun onNotificationReady() {
        sendClientHello()
    }

    /**
     * A failed write reports an error unless a cancel is under way, and it still runs the
     * callback. A cancel whose write fails therefore still disconnects, and a failed
     * acknowledgement still parses the buffered data.
     */
    private fun onWriteError(callback: rx.Observable<*>?, error: Throwable) {
        AppLogger.logError("RaldeRaBLE", "Write error: " + error.message)
        if (!paymentCancelled) {
            reportError(null, CancelReason.INTERNAL_ERROR)
        }
        callback?.subscribe()
    }

    /**
     * Clears the buffer so a partial frame cannot carry into a later notification stream.
     */
    private fun onNotificationDisposed() {
        AppLogger.logInfo("RaldeRaBLE", "Unsubscribed from recvDisposable")
        clearIncomingBuffer()
    }

    /**
     * Frames the bytes with a two-byte big-endian length header; only the low 16 bits of the size
     * are kept. Example: a 300-byte JSON body gets header 01 2C and becomes a 302-byte frame. The
     * frame goes to the bottom of pendingWrites with its callback, and writing starts only if the
     * queue was empty.
     */
    private fun enqueueOutgoing(bytes: ByteArray, callback: rx.Observable<*>?) {
        val data: ByteArray = ByteBuffer.allocate(bytes.size + 2).also { buffer ->
            buffer.order(ByteOrder.BIG_ENDIAN).putShort((bytes.size and 0xFFFF).toShort())
            buffer.put(bytes)
        }.array()
        AppLogger.logInfo("RaldeRaBLE", "Sending outgoing data of length: " + data.size)
        AppLogger.logInfo("RaldeRaBLE", "Complete data to send: " + toHex(data))
        pendingWrites.add(0, PayloadHolder().also { entry ->
            entry.data = data
            entry.dataSentObservable = callback
        })
        processNextEntry(false)
    }

    /**
     * Serializes obj with a Moshi adapter for its raw type and queues it as UTF-8. The callback,
     * an RxJava 1 observable, is subscribed once the frame is fully written or its write fails;
     * with null, nothing runs.
     */
    private fun <T> sendObject(obj: T, type: Class<*>, callback: rx.Observable<*>?) {
        AppLogger.logInfo("RaldeRaBLE", "Creating Moshi adapter")
        val adapter = Moshi.Builder().build().adapter<T>(Types.getRawType(type))
        AppLogger.logInfo("RaldeRaBLE", "Converting message to JSON")
        val message: String = adapter.toJson(obj)
        AppLogger.logInfo("RaldeRaBLE", "Converting JSON to bytes and attempting to send")
        AppLogger.logInfo("RaldeRaBLE", "Sending: $message")
        enqueueOutgoing(message.toByteArray(Charset.forName("UTF-8")), callback)
    }

    /**
     * Handles each notification chunk. An empty or all-zero chunk is dropped without an
     * acknowledgement. Otherwise the chunk is appended and an acknowledgement is queued whose
     * callback runs parseIncomingData, so the chunk is parsed only after its acknowledgement has
     * been written or has failed. Any exception here fails the session and discards both buffers.
     */
    private fun onDataReceived(bytes: ByteArray) {
        AppLogger.logInfo("RaldeRaBLE", "Received data chunk from peripheral: " + toHex(bytes))
        try {
            if (isEmptyData(bytes)) {
                AppLogger.logInfo("RaldeRaBLE", "Empty data received")
            } else {
                // Lets concat the inData and then see if we have received all data, or if we have more data to catch
                incomingBuffer = concatBytes(incomingBuffer, bytes)
                enqueueOutgoing(ackBytes, rx.Observable.create<Any> { event: rx.Subscriber<in Any> -> onIncomingChunk(event) })
            }
        } catch (exception: Exception) {
            AppLogger.logError("RaldeRaBLE", "Failed receiving data, disconnecting, message: " + exception.message)
            AppLogger.logInfo("RaldeRaBLE", "Connected: " + isConnected())
            reportError(null, CancelReason.INTERNAL_ERROR)
            clearIncomingBuffer()
            clearWriteBuffers()
        }

    }

    /**
     * The dialog is built here and shown through a post to the main looper.
     */
    private fun showLoginRequiredDialog() {
        val dialog: AlertDialog? = DialogUtils.showMagicErrorDialog(R.string.error_dialog_login_once_needed_title, R.string.error_dialog_login_once_needed)
        Handler(Looper.getMainLooper()).post { showDialogSafely(dialog) }
    }

    /**
     * Runs when the acknowledgement's callback is subscribed; the subscriber is not used and gets
     * no events.
     */
    private fun onIncomingChunk(event: rx.Subscriber<*>) {
        parseIncomingData()
    }

    private fun onNotificationError(error: Throwable) {
        AppLogger.logError("RaldeRaBLE", "Read error:" + error.message)
        AppLogger.logInfo("RaldeRaBLE", "Connected: " + isConnected())
        reportError(null, CancelReason.INTERNAL_ERROR)
    }

    private fun showPinRequiredDialog() {
        val dialog: AlertDialog? = DialogUtils.showMagicErrorDialog(R.string.error_dialog_pin_required_title, R.string.error_dialog_pin_required_message)
        Handler(Looper.getMainLooper()).post { showDialogSafely(dialog) }
    }

    /**
     * Starts a scan only when it is not throttled, no scan is active, no link exists, Bluetooth is
     * on and the app is in the foreground; otherwise it logs and returns. Each scan it starts
     * opens a statistics session, and results are filtered to peripherals that advertise the
     * service UUID below.
     */
    fun startScan() {
        if (scanThrottled) {
            return
        }

        // Make sure we are allowed to start scan
        AppLogger.logInfo("RaldeRaBLE", "Attempting to start scan")
        if ((scanSubscription == null || scanSubscription!!.isDisposed) && bleConnection == null && RaldeRaApplication.isBluetoothEnabled() && RaldeRaApplication.getForegroundState().get()) {
            bluetoothScanner.startSession()
            AppLogger.logInfo("RaldeRaBLE", "Starting scan.")
            // Scanning
            val scanSettings = ScanSettings.Builder()
                    .setScanMode(2)
                    .build()
            // Setting up which uuids we're interested in.
            val scanFilter = ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString("e98c020b-0442-4568-8f68-e1b91391dfe8")).build()

            // Primary scanning
            scanSubscription = bleClient.scanBleDevices(scanSettings, scanFilter)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { scanResult -> onScanResult(scanResult) },
                            { error -> onScanError(error) }
                    )
        } else {
            AppLogger.logInfo("RaldeRaBLE", "Aborting attempt to start scan, found an active scan, connection subscription or bluetooth is disabled or application is in background")
        }

    }

    /**
     * True from the start of a connection attempt until closeConnection, not only while a link is
     * up.
     */
    fun isConnected(): Boolean {
        return isConnected
    }

    fun isScanning(): Boolean {
        return scanSubscription != null && !scanSubscription?.isDisposed!!
    }

    /**
     * Stops scanning and cancels with ABORTED, which sets paymentCancelled and then queues the
     * cancel message. With no link, the write path skips reportError because paymentCancelled is
     * set, and its callback still runs the disconnect.
     */
    fun abortScan() {
        scannedDevices.clear()
        disposeScan()
        cancelPayment(CancelReason.ABORTED, null)
        bluetoothScanner.finishSession()
    }

    /**
     * Ignores the call when there is no state or no stream to publish on.
     */
    override fun setPhase(state: ConnectionState.Phase) {
        if (connectionState == null || connectionState?.stateObservable == null) {
            AppLogger.logInfo("RaldeRaBLE", "Paymentstate was null")
            return
        }

        connectionState?.setPhase(state)
    }

    /**
     * A null reason disconnects at once. Any other reason marks the payment cancelled and sends
     * its code, and the disconnect runs from the write callback once that frame is written or has
     * failed. A non-null token is only logged.
     */
    override fun cancelPayment(reason: CancelReason?, token: String?) {
        if (token != null) {
            // Only null tokens are expected on this connection
            AppLogger.logInfo("RaldeRaBLE", "bluetooth connection received an explicit payment token, this is incorrect")
        }
        if (reason == null) {
            disconnect()
            return
        }
        paymentCancelled = true
        AppLogger.logInfo("RaldeRaBLE", "Cancelled payment with reason: " + reason)
        sendObject(CancelPayment(reason.code), CancelPayment::class.java, rx.Observable.create<Any> { event: rx.Subscriber<in Any> -> disconnectAfterCancel(event) })
    }

    private fun disconnectAfterCancel(event: rx.Subscriber<*>) {
        disconnect()
    }

    /**
     * Each subscription replaces messageEventListener, so only the latest subscriber receives
     * events. The emitter is never completed or errored here, and disposing the subscription
     * leaves the listener in place.
     */
    override fun getEvents(): Observable<MessageEventObject> {
        return Observable.create<MessageEventObject> { emitter ->
            messageEventListener = object : BluetoothMessageEventListener() {
                override fun onMessageEvent2(event: MessageEventObject) {
                    emitter.onNext(event)
                }
            }
        }
    }

    /**
     * A null argument clears disposables, which cancels the earlier payment-event subscription
     * together with any pending connection, ServerHello and PaymentReady timeouts. Otherwise the
     * new subscription is added to disposables when it subscribes, and each CODELESS_PAYMENT or
     * PIN event sends an Authorize; other event types are ignored.
     */
    override fun setPaymentEvents(events: Observable<PaymentEventObject>?) {
        if (events == null) {
            disposables.clear()
            return
        }

        events.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<PaymentEventObject> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onNext(paymentEventObject: PaymentEventObject) {
                        when (paymentEventObject.eventType) {
                            // Codeless payment asks for credentials at the Default security level,
                            // while the PIN branch uses the PinCode level with the entered pin.
                            // Both send the event's token with the second credential value and
                            // restart the authorize timer.
                            PaymentEventType.CODELESS_PAYMENT -> {
                                try {
                                    val clientToken = SecureStore.getInstance(RaldeRaApplication.getAppComponent().context)
                                            .getAuthCredentials(RaldeRaApplication.getAppComponent().context, SecureStore.SecurityLevel.Default()).second
                                    val authorize: Authorize = Authorize(paymentEventObject.token, clientToken)
                                    AppLogger.logInfo("RaldeRaBLE", "Sending Authorize message with cardtoken")
                                    sendObject(authorize, authorize.javaClass, null)
                                    // Trigger authorize timeout
                                    scheduleAuthorizeTimeout(bleTimeout.authorizeTimeout)
                                } catch (exception: NoRegistrationException) {
                                    SessionFailure().setNoRegistration()
                                    reportError(null, CancelReason.INTERNAL_ERROR)
                                }

                            }
                            PaymentEventType.PIN -> {
                                try {
                                    val clientToken = SecureStore.getInstance(RaldeRaApplication.getAppComponent().context)
                                            .getAuthCredentials(RaldeRaApplication.getAppComponent().context, SecureStore.SecurityLevel.PinCode(paymentEventObject.pin)).second
                                    val message: Authorize = Authorize(paymentEventObject.token, clientToken)
                                    AppLogger.logInfo("RaldeRaBLE", "Sending Authorize message with clientToken")
                                    sendObject(message, message.javaClass, null)
                                    // Trigger authorize timeout
                                    scheduleAuthorizeTimeout(bleTimeout.authorizeTimeout)
                                } catch (exception: NoRegistrationException) {
                                    SessionFailure().setNoRegistration()
                                    reportError(null, CancelReason.INTERNAL_ERROR)
                                }

                            }
                            else -> {
                            }
                        }
                    }

                    // An error on the event stream fails the session with an internal error.
                    override fun onError(throwable: Throwable) {
                        reportError(null, CancelReason.INTERNAL_ERROR)
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Enables notifications on the read characteristic. The outer emission means the setup has
     * finished, which sends ClientHello; flatMap then switches to the notification byte stream,
     * and each chunk goes to onDataReceived on the main thread. Without a link it does nothing.
     */
    fun startDataReceiver() {
        AppLogger.logInfo("RaldeRaBLE", "Setting upp data receiver")
        val connection: RxBleConnection? = bleConnection
        if (connection != null) {
            notificationSubscription = connection.setupNotification(UUID.fromString("f4675357-eaf2-4536-ac82-0ef6e7792297"))
                    .doOnNext { _ -> onNotificationReady() }
                    .doOnDispose { onNotificationDisposed() }
                    .flatMap { notificationObservable -> identity(notificationObservable) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { bytes -> onDataReceived(bytes) },
                            { error -> onNotificationError(error) }
                    )
        }
    }

    /**
     * Passes the stream through unchanged, as flatMap requires an ObservableSource.
     */
    private fun identity(notificationObservable: Observable<ByteArray>): ObservableSource<ByteArray> {
        return notificationObservable
    }

    /**
     * All five values are in seconds, since every schedule method delays with TimeUnit.SECONDS.
     */
    class BleTimeouts(
            val connectionTimeout: Long,
            val writeTimeout: Long,
            val serverHelloTimeout: Long,
            val paymentReadyTimeout: Long,
            val authorizeTimeout: Long
    )

    /**
     * Inner, so the anonymous subclass in getEvents can hold its emitter; EventListener is only a
     * marker interface.
     */
    private abstract inner class BluetoothMessageEventListener : EventListener {
        abstract fun onMessageEvent2(event: MessageEventObject)
    }
}
