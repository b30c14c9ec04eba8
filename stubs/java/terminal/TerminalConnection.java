/*
 * Stand-in for an RxAndroidBle RxBleConnection to the payment terminal's stand-in
 * (StandInTerminal): the GATT link the app uses to request the MTU, write the terminal's write
 * characteristic and get notifications from its notify characteristic. It implements the calls
 * the app makes: requestMtu, writeCharacteristic(UUID, byte[]), setupNotification(UUID).
 */
package terminal;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.polidea.rxandroidble2.ConnectionParameters;
import com.polidea.rxandroidble2.NotificationSetupMode;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleCustomOperation;
import com.polidea.rxandroidble2.RxBleDeviceServices;
import com.polidea.rxandroidble2.internal.Priority;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.Subject;
import io.reactivex.subjects.UnicastSubject;

public class TerminalConnection implements RxBleConnection {
    /** The largest MTU the terminal agrees to. */
    static final int TERMINAL_MTU = 185;
    /** How long the phone takes to discover the terminal's services. */
    static final long DISCOVERY_MS = 300;

    private final StandInTerminal terminal;
    private volatile int mtu = GATT_MTU_MINIMUM;
    /** Holds what the terminal notifies until the phone subscribes. */
    private final Subject<byte[]> notifications = UnicastSubject.<byte[]>create().toSerialized();

    TerminalConnection(StandInTerminal terminal) {
        this.terminal = terminal;
    }

    void notify(byte[] chunk) {
        notifications.onNext(chunk);
    }

    @Override
    public Single<Integer> requestMtu(int mtu) {
        return Single.fromCallable(() -> {
            // The MTU is set here with no exchange over the link: the value asked for is capped at
            // 185 and answered at once, whereas RxAndroidBle negotiates the MTU with the
            // peripheral and answers the value both sides agree to.
            this.mtu = Math.min(mtu, TERMINAL_MTU);
            return this.mtu;
        });
    }

    @Override
    public int getMtu() {
        return mtu;
    }

    /** Completes once the terminal has taken the bytes; on a stalled link it never does. */
    @Override
    public Single<byte[]> writeCharacteristic(UUID characteristicUuid, byte[] data) {
        if (!StandInTerminal.WRITE.equals(characteristicUuid)) {
            return Single.error(new IllegalArgumentException("No writable characteristic " + characteristicUuid));
        }
        byte[] chunk = data.clone();
        return Single.create(emitter -> {
            if (terminal.confirmsWrite()) {
                terminal.onWritten(this, chunk);
                emitter.onSuccess(chunk);
            }
        });
    }

    /** Emits the notification stream once notifications are on (the computation scheduler's time); they stay on until unsubscribed. */
    @Override
    public Observable<Observable<byte[]>> setupNotification(UUID characteristicUuid) {
        if (!StandInTerminal.NOTIFY.equals(characteristicUuid)) {
            return Observable.error(new IllegalArgumentException("No notifying characteristic " + characteristicUuid));
        }
        // As on a real link, the terminal's services are discovered first, which takes a moment.
        return Observable.<Observable<byte[]>>just(notifications).delay(DISCOVERY_MS, TimeUnit.MILLISECONDS)
                .concatWith(Observable.never());
    }

    // Not called by the app.

    @Override
    public Single<RxBleDeviceServices> discoverServices() {
        // Every method from here to the end of the class throws UnsupportedOperationException,
        // whereas RxAndroidBle's connection carries out the GATT operation (discovery, reads,
        // descriptor writes, RSSI, queued custom operations and so on).
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public Single<RxBleDeviceServices> discoverServices(long timeout, TimeUnit timeUnit) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public Observable<Observable<byte[]>> setupNotification(BluetoothGattCharacteristic characteristic) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public Observable<Observable<byte[]>> setupNotification(UUID characteristicUuid, NotificationSetupMode setupMode) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public Observable<Observable<byte[]>> setupNotification(BluetoothGattCharacteristic characteristic, NotificationSetupMode setupMode) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public Observable<Observable<byte[]>> setupIndication(UUID characteristicUuid) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public Observable<Observable<byte[]>> setupIndication(BluetoothGattCharacteristic characteristic) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public Observable<Observable<byte[]>> setupIndication(UUID characteristicUuid, NotificationSetupMode setupMode) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public Observable<Observable<byte[]>> setupIndication(BluetoothGattCharacteristic characteristic, NotificationSetupMode setupMode) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public Single<BluetoothGattCharacteristic> getCharacteristic(UUID characteristicUuid) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public Single<byte[]> readCharacteristic(UUID characteristicUuid) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public Single<byte[]> readCharacteristic(BluetoothGattCharacteristic characteristic) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public Single<byte[]> writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public LongWriteOperationBuilder createNewLongWriteBuilder() {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public Single<byte[]> readDescriptor(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public Single<byte[]> readDescriptor(BluetoothGattDescriptor descriptor) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public Completable writeDescriptor(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid, byte[] data) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public Completable writeDescriptor(BluetoothGattDescriptor descriptor, byte[] data) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public Completable requestConnectionPriority(int connectionPriority, long delay, TimeUnit timeUnit) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public Observable<ConnectionParameters> observeConnectionParametersUpdates() {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public Single<Integer> readRssi() {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public <T> Observable<T> queue(RxBleCustomOperation<T> operation) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public <T> Observable<T> queue(RxBleCustomOperation<T> operation, Priority priority) {
        throw new UnsupportedOperationException("not used by the app");
    }
}
