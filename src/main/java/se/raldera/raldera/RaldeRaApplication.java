/*
 * Application entry point that builds the dependency graph, sets up storage and logging, and owns
 * one process-wide Bluetooth connection. onCreate must run first: it sets the static app component
 * that the loaders, AppLogger and the static helpers read for a context, and it injects the two
 * providers used later. The connection is built on a computation thread from thresholds, timeouts
 * and a filter config read from cached dynamic content, and scanning then starts on the main
 * thread. Process lifecycle callbacks and a Bluetooth state receiver drive disconnecting,
 * rescanning, the status sync and the dynamic content refresh.
 */
package se.raldera.raldera;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.SingleObserver;

import javax.inject.Provider;

import java.util.Calendar;
import java.util.Map;

import se.raldera.raldera.cache2.CacheManager;
import se.raldera.raldera.cache2.ExternalLogger;
import se.raldera.raldera.cache2.SecureStore;
import se.raldera.raldera.config.AppPreferences;
import se.raldera.raldera.data.model2.RSSIThresholds;
import se.raldera.raldera.cache.CacheKey;
import se.raldera.raldera.data.model.DynamicContent;
import se.raldera.raldera.data.model.DynamicContent2;
import se.raldera.raldera.data.model.SamplingConfig;
import se.raldera.raldera.data.remote.ContentRepository;
import se.raldera.raldera.data.remote.RaldeRaBluetoothConnection;
import se.raldera.raldera.data.remote.SessionStatisticsManager;
import se.raldera.raldera.data.remote.StatusNetworkConnection;
import se.raldera.raldera.di.component.AppComponent;
import se.raldera.raldera.di.component.AppComponentImpl;
import se.raldera.raldera.di.provider.AppModule;
import se.raldera.raldera.di.provider.RemoteSourceProvider;
import se.raldera.raldera.connectivity.DeviceStateUtils;
import se.raldera.raldera.connectivity.PermissionHelper;
import se.raldera.raldera.connectivity.VersionCheck;

public class RaldeRaApplication extends MultiDexApplication implements LifecycleObserver
{
    /**
     * Set once in onCreate, and every static helper here that needs a context reads it, so they
     * depend on onCreate having run.
     */
    private static AppComponent appComponent;
    /**
     * Volatile so that the unlocked reads in the lifecycle and receiver code see the instance
     * published inside the synchronized block in connectBluetooth.
     */
    private static volatile RaldeRaBluetoothConnection bluetoothConnection;
    private static final String logTag = RaldeRaApplication.class.getSimpleName();
    /**
     * Starts as true; the two lifecycle handlers flip it, and observers can bind to it through
     * getForegroundState.
     */
    private static ObservableBoolean foregroundState = new ObservableBoolean(true);


    /**
     * These package-access fields are filled by RaldeRaApplicationFieldSetter during
     * injectApplication and are null until then.
     */
    Provider<StatusNetworkConnection> remoteServiceProvider;

    Provider<ContentRepository> apiServiceProvider;

    private SecureStore preferenceStore;
    private CacheManager dynamicContentStore;
    private SessionStatisticsManager dataManager;

    /**
     * Public so that other code can subscribe to the status result of the last foreground sync.
     */
    public io.reactivex.Completable dataSync;
    /**
     * Holds the subscriptions made by refreshDynamicContent so that onMoveToBackground can cancel
     * pending requests.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Returns null when no dynamic content is cached, which makes connectBluetooth skip creating a
     * connection.
     */
    private static SamplingConfig loadRssiFilterConfig() {


        SamplingConfig bleRSSIFilterConfig = null;
        DynamicContent dynamicContent = CacheManager.getInstance(
                SecureStore.Companion.getInstance(RaldeRaApplication.getAppComponent().getContext())).getCache(CacheKey.DYNAMIC_CONTENT.name(), DynamicContent.class);
        if (dynamicContent != null) {
            bleRSSIFilterConfig = dynamicContent.content().bleRSSIFilterConfig();
        }

        return bleRSSIFilterConfig;


    }

    /**
     * Builds the five BLE timeouts from cached dynamic content. Each value goes through
     * Double.valueOf and Math.round, so 2500.6 becomes 2501. Any exception thrown here reaches the
     * catch in connectBluetooth and becomes onError.
     */
    private static RaldeRaBluetoothConnection.BleTimeouts loadConnectionTimeouts() {


        DynamicContent dynamicContent = CacheManager.getInstance(SecureStore.Companion.getInstance(RaldeRaApplication.getAppComponent().getContext())).getCache(CacheKey.DYNAMIC_CONTENT.name(), DynamicContent.class);

        long timeoutInitialConnection = Math.round(Double.valueOf(dynamicContent.content().bleTimeoutInitialConnection()));
        long timeoutCharacteristicWrite = Math.round(Double.valueOf(dynamicContent.content().bleTimeoutCharacteristicWrite()));
        long timeoutServerHelloResponse = Math.round(Double.valueOf(dynamicContent.content().bleTimeoutServerHelloResponse()));
        long timeoutPaymentReadyWait = Math.round(Double.valueOf(dynamicContent.content().bleTimeoutPaymentReadyWait()));
        long timeoutAuthorize = Math.round(Double.valueOf(dynamicContent.content().bleTimeoutAuthorize()));

        return new RaldeRaBluetoothConnection.BleTimeouts(timeoutInitialConnection, timeoutCharacteristicWrite, timeoutServerHelloResponse, timeoutPaymentReadyWait, timeoutAuthorize);

    }

    public static RaldeRaBluetoothConnection getBluetoothConnection() {
        return bluetoothConnection;
    }


    /**
     * Picks per-device RSSI limits from two maps in the cached dynamic content, one for the phone
     * and one for the terminal. It returns null unless both limits end up non-zero.
     */
    private static RSSIThresholds loadDeviceRssiThreshold() {

        Map<String, Integer> rssiLimitAndroid;
        Map<String, Integer> rssiLimitTerminalAndroid;
        int rssiConnLimitAndroid = 0;
        int rssiConnLimitTerminalAndroid = 0;
        DynamicContent dynamicContent = CacheManager.getInstance(SecureStore.Companion.getInstance(RaldeRaApplication.getAppComponent().getContext())).getCache(CacheKey.DYNAMIC_CONTENT.name(), DynamicContent.class);
        if (dynamicContent != null) {
            rssiLimitAndroid = dynamicContent.content().bleRSSILimitAndroid();
            rssiLimitTerminalAndroid = dynamicContent.content().bleRSSILimitTerminalAndroid();
        } else {
            rssiLimitAndroid = null;
            rssiLimitTerminalAndroid = null;
        }


        // Unboxing a null map value throws NullPointerException. The exception is logged, and each
        // limit keeps the value it had reached, which may be 0.
        try
        {
            if (rssiLimitAndroid != null) {
                // The key joins manufacturer and device with a hyphen, so samsung and a52 give
                // samsung-a52. Without that key the default entry is used, and with neither entry
                // the limit stays 0.
                String deviceKey = String.format("%s-%s", Build.MANUFACTURER, Build.DEVICE);
                if (rssiLimitAndroid.containsKey(deviceKey)) {
                    rssiConnLimitAndroid = rssiLimitAndroid.get(deviceKey);
                } else if (rssiLimitAndroid.containsKey("default")) {
                    rssiConnLimitAndroid = rssiLimitAndroid.get("default");
                }
            }

            if (rssiLimitTerminalAndroid != null) {
                String deviceKey = String.format("%s-%s", Build.MANUFACTURER, Build.DEVICE);
                if (rssiLimitTerminalAndroid.containsKey(deviceKey)) {
                    rssiConnLimitTerminalAndroid = rssiLimitTerminalAndroid.get(deviceKey);
                } else if (rssiLimitTerminalAndroid.containsKey("default")) {
                    rssiConnLimitTerminalAndroid = rssiLimitTerminalAndroid.get("default");
                }
            }
        }
        catch (NullPointerException npe)
        {
            AppLogger.logInfo(logTag, "getDeviceSpecificRssiConnectionThreshold - " + npe.getLocalizedMessage());
        }

        // Zero means no entry was found. For example, a default of -80 with no terminal entry
        // returns null, and no connection is built.
        if (rssiConnLimitAndroid == 0 || rssiConnLimitTerminalAndroid == 0) {
            return null;
        } else {
            return new RSSIThresholds(rssiConnLimitAndroid, rssiConnLimitTerminalAndroid);
        }
    }

    public static ObservableBoolean getForegroundState() {
        return foregroundState;
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // False on devices without an adapter, since getDefaultAdapter returns null there.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Creating the connection needs a supported version, Bluetooth on, and non-null thresholds and
     * filter config. An unsupported version, or any exception thrown during loading, is logged
     * through onError.
     */
    private static void connectBluetooth(final Context context) {
        io.reactivex.Completable.create(emitter -> {
            try {
                if (VersionCheck.isSupportedVersion()) {
                    // Load dynamic settings
                    final RSSIThresholds rssiThresholds = loadDeviceRssiThreshold();
                    final RaldeRaBluetoothConnection.BleTimeouts bleTimeouts = loadConnectionTimeouts();
                    final SamplingConfig rssiFilterConfig = loadRssiFilterConfig();

                    if (isBluetoothEnabled() && rssiThresholds != null && rssiFilterConfig !=null) {
                        // Double-checked under the class lock so that concurrent calls build only
                        // one connection. An existing connection is kept, and its settings are not
                        // reloaded.
                        synchronized (RaldeRaApplication.class) {
                            if (bluetoothConnection == null) {
                                bluetoothConnection = new RaldeRaBluetoothConnection(context, rssiThresholds, bleTimeouts, rssiFilterConfig);
                            }
                        }
                        emitter.onComplete();
                    }
                } else {
                    emitter.onError(new Throwable("Couldn't create bluetooth connection"));
                }
            } catch (Exception ex) {
                emitter.onError(ex);
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.CompletableObserver() {
                    @Override
                    public void onComplete() {
                        // Checked again on the main thread; scanning starts only for an existing
                        // connection that reports it is not connected.
                        if (VersionCheck.isSupportedVersion()) {
                            if (bluetoothConnection != null && !bluetoothConnection.isConnected()) {
                                // connect
                                bluetoothConnection.startScan();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.logError(logTag, e.getLocalizedMessage());
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) { }
                });
    }

    /**
     * Used by the receiver and by the foreground handler. Without the required permissions nothing
     * happens and nothing is logged.
     */
    public static void connectIfPermitted(Context context) {
        if (PermissionHelper.hasPermissions(context, PermissionHelper.getRequiredPermissions())) {
            RaldeRaApplication.connectBluetooth(context);
        }
    }


    /**
     * Does nothing when Bluetooth is off or no connection exists. The connection object is kept
     * for a later scan.
     */
    public static void disconnectBluetooth() {
        if (isBluetoothEnabled() &&  bluetoothConnection != null) {
            bluetoothConnection.disconnect();
        }
    }

    /**
     * Fetches fresh content only when the stored info has a higher model version or revision than
     * the cached content, for example info revision 4 against cached revision 3. If either side is
     * missing, nothing is fetched. A successful fetch replaces the cache entry.
     */
    public void refreshDynamicContent() {
        DynamicContent dynamicContent = dynamicContentStore.getCache(CacheKey.DYNAMIC_CONTENT.name(), DynamicContent.class);
        DynamicContent2 dynamicContentInfo = AppPreferences.getInstance().getContentInfo(this);

        if (dynamicContent != null && dynamicContentInfo != null) {
            boolean newerModelVersion = dynamicContentInfo.dynamicContentModelVersion() > dynamicContent.dynamicContentModelVersion();
            boolean newerRevision = dynamicContentInfo.dynamicContentRevision() > dynamicContent.dynamicContentRevision();

            if (newerModelVersion || newerRevision) {
                apiServiceProvider.get().getDynamicContent()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()) // done on a different thread
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<DynamicContent>() {
                            @Override
                            public void onSuccess(DynamicContent dynamicContent) {
                                dynamicContentStore.cacheObject(dynamicContent, CacheKey.DYNAMIC_CONTENT, null);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                AppLogger.logInfo(logTag, throwable.getLocalizedMessage());
                            }

                            @Override
                            public void onSubscribe(io.reactivex.disposables.Disposable d2) {
                                // Collected in disposables, which onMoveToBackground clears.
                                disposables.add(d2);
                            }
                        });
            }
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // Lifecycle events then reach onMoveToForeground and onMoveToBackground through
        // RaldeRaApplication_LifecycleAdapter.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // Storage for data
        preferenceStore = SecureStore.Companion.getInstance(this);
        // The stores are created before the app component exists, so they take this directly
        // instead of going through getAppComponent.
        dynamicContentStore = CacheManager.getInstance(preferenceStore);

        dataManager = new SessionStatisticsManager(this);

        ExternalLogger.startLogging(this);

        // AppLogger reads its context from this component, so it must not be used before this
        // assignment.
        appComponent = AppComponentImpl.builder()
                .setAppModule(new AppModule(this))
                .setNetworkModule(new RemoteSourceProvider(this))
                .build();

        // Fills remoteServiceProvider and apiServiceProvider through
        // RaldeRaApplicationFieldSetter. They are null before this line.
        appComponent.injectApplication(this); // DI

        DeviceStateUtils.logNetworkState(this);

        dataManager.saveSession(null);

        // Listen for bluetooth state changes
        if (VersionCheck.isSupportedVersion()) {
            // The receiver is registered only on supported versions.
            IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            registerReceiver(bluetoothStateReceiver, intentFilter);
        }


        // Catch Rx errors
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(throwable -> {
            // Only UndeliverableException errors caused by com.polidea.rxandroidble2.exceptions.BleException are dropped silently. Everything else is
            // logged and not rethrown.
            if((throwable instanceof UndeliverableException) && (throwable.getCause() instanceof com.polidea.rxandroidble2.exceptions.BleException)) {
                // Ignored
                return;
            }
            // Throwing and catching at once sends every remaining Throwable into the same log
            // call, and none is rethrown.
            try {
                throw throwable;
            } catch(Throwable e) {
                AppLogger.logError(logTag + " - RxJava error handler - " , e.getLocalizedMessage());
            }
        });


    }
    /**
     * Created with the instance, before onCreate registers it. STATE_ON reconnects if permitted
     * and STATE_OFF disconnects.
     */
    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra falls back to ERROR, which matches no case. Transitional states
                // are ignored in the same way.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        connectIfPermitted(getApplicationContext());
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        disconnectBluetooth();
                        break;
                }
            }
        }
    };
    private boolean initialized = false;

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {

        // Saves the moment the app left the foreground, in milliseconds since the epoch, before
        // the connection is torn down.
        SecureStore preferenceStore = SecureStore.Companion.getInstance(this);
        preferenceStore.saveSessionTimestamp(Calendar.getInstance().getTimeInMillis());

        // Close bluetooth connection
        RaldeRaBluetoothConnection connection = RaldeRaApplication.bluetoothConnection;
        // The volatile field is read once into a local, so the null check and the disconnect use
        // the same instance.
        if (connection != null) {
            connection.disconnect();
        }

        foregroundState.set(false);
        // clear disposes pending content fetches but leaves the container usable after the next
        // foreground.
        disposables.clear();
        AppLogger.logInfo(logTag, "App went to background");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {

        foregroundState.set(true);

        AppLogger.logInfo(logTag, "App went to foreground");

        // An existing connection only rescans. Otherwise a new one is attempted, which needs
        // permissions and cached dynamic content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            if (bluetoothConnection != null) {
                // connect
                bluetoothConnection.startScan();
            }
            else {
                // Try to connect bluetooth if allowed to
                connectIfPermitted(this);
            }
        }

        // Try to sync with remote service
        if(preferenceStore.hasStoredCredentials()) {
            // Sync runs only with stored credentials and when sync is not blocked. In that case
            // the status request starts first and the dynamic content check follows.
            if(!AppPreferences.getInstance().isSyncBlocked(this)) {
                // cache() lets later subscribers to dataSync reuse the outcome of this one request
                // instead of repeating it.
                this.dataSync = this.remoteServiceProvider.get().getStatus().cache();
                this.dataSync.subscribe();
                this.refreshDynamicContent();
            }
        }
    }
}
