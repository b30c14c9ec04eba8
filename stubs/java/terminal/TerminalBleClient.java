/*
 * Stand-in for the phone's Bluetooth LE radio as RxAndroidBle's RxBleClient shows it, with the
 * payment terminal's stand-ins (StandInTerminal) in range: the terminal is a device and is not
 * rebuilt. The app creates it in place of RxBleClient.create when the system property
 * raldera.terminal is set (RaldeRaBluetoothConnection). It implements the one call the app makes
 * on that client, scanBleDevices(ScanSettings, ScanFilter...).
 */
package terminal;

import android.os.ParcelUuid;
import android.util.SparseArray;

import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.RxBleScanResult;
import com.polidea.rxandroidble2.internal.scan.ScanRecordImplCompat;
import com.polidea.rxandroidble2.scan.BackgroundScanner;
import com.polidea.rxandroidble2.scan.IsConnectable;
import com.polidea.rxandroidble2.scan.ScanCallbackType;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.polidea.rxandroidble2.scan.ScanSettings;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class TerminalBleClient extends RxBleClient {
    /** The system property that selects this stand-in. */
    public static final String PROPERTY = "raldera.terminal";
    /** How often each terminal in range advertises. */
    static final long ADVERTISING_INTERVAL_MS = 100;

    private static final List<StandInTerminal> IN_RANGE = new CopyOnWriteArrayList<>();

    /** Brings a terminal into the phone's range; it advertises from then on. */
    public static void place(StandInTerminal terminal) {
        IN_RANGE.add(terminal);
    }

    /** Takes every terminal out of range. */
    public static void clear() {
        IN_RANGE.clear();
    }

    /**
     * Each terminal in range that matches a filter's service UUID is seen once per advertising
     * interval with its present signal strength, until the scan is disposed.
     */
    @Override
    public Observable<ScanResult> scanBleDevices(ScanSettings scanSettings, ScanFilter... scanFilters) {
        return Observable.interval(0, ADVERTISING_INTERVAL_MS, TimeUnit.MILLISECONDS, Schedulers.newThread())
                .flatMapIterable(tick -> IN_RANGE)
                .filter(terminal -> matches(terminal, scanFilters))
                .map(TerminalBleClient::advertisement);
    }

    private static boolean matches(StandInTerminal terminal, ScanFilter[] filters) {
        if (filters.length == 0) {
            return true;
        }
        for (ScanFilter filter : filters) {
            if (filter.getServiceUuid() == null || filter.getServiceUuid().equals(StandInTerminal.SERVICE)) {
                return true;
            }
        }
        return false;
    }

    private static ScanResult advertisement(StandInTerminal terminal) {
        Map<ParcelUuid, byte[]> serviceData = terminal.serviceData();
        ScanRecordImplCompat record = new ScanRecordImplCompat(Collections.singletonList(StandInTerminal.SERVICE),
                Collections.emptyList(), new SparseArray<>(), serviceData, 0x06, Integer.MIN_VALUE, null, new byte[0]);
        return new ScanResult(terminal, terminal.rssi(), System.nanoTime(), ScanCallbackType.CALLBACK_TYPE_ALL_MATCHES,
                record, IsConnectable.CONNECTABLE);
    }

    // Not called by the app on this client (it reads the adapter's state through its own clients).

    @Override
    public RxBleDevice getBleDevice(String macAddress) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public Set<RxBleDevice> getBondedDevices() {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public Set<RxBleDevice> getConnectedPeripherals() {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public Observable<RxBleScanResult> scanBleDevices(UUID... filterServiceUUIDs) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public BackgroundScanner getBackgroundScanner() {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public Observable<State> observeStateChanges() {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public State getState() {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public boolean isScanRuntimePermissionGranted() {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public boolean isConnectRuntimePermissionGranted() {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public String[] getRecommendedScanRuntimePermissions() {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public String[] getRecommendedConnectRuntimePermissions() {
        throw new UnsupportedOperationException("not used by the app");
    }
}
