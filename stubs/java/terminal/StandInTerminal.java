/*
 * Stand-in for the shop's payment terminal, a device that is not rebuilt. It advertises the
 * payment service over Bluetooth LE (as an RxAndroidBle RxBleDevice) and plays the terminal's side
 * of the protocol the app implements in RaldeRaBluetoothConnection: UTF-8 JSON messages in frames
 * with a 2-byte big-endian length, sent as notifications of at most MTU - 3 bytes, one after the
 * phone's ack (the frame 00 01 06) of the one before; the phone's frames arrive in written chunks
 * and are acked by the terminal's taking them. Its answers come from what the phone sends and from
 * its back end, which it asks over HTTP: the back end's stand-in (stubs/server) under the root the
 * system property raldera.server names, at terminal/v1/hello and terminal/v1/authorize.
 */
package terminal;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.Timeout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

public class StandInTerminal implements RxBleDevice {
    /** The payment service the phone scans for; it holds both characteristics. */
    static final ParcelUuid SERVICE = ParcelUuid.fromString("e98c020b-0442-4568-8f68-e1b91391dfe8");
    /** Service-data key (System ID) that marks a terminal; other payment peripherals lack it. */
    static final ParcelUuid TERMINAL_MARK = ParcelUuid.fromString("00002a23-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("3ee8f8b9-0f6f-401f-b0da-3c1387ec10e8");
    static final UUID NOTIFY = UUID.fromString("f4675357-eaf2-4536-ac82-0ef6e7792297");
    /** Response codes (ISO 8583) in PaymentResponse: approved, incorrect PIN, do not honour. */
    static final int APPROVED = 0;
    static final int INCORRECT_PIN = 55;
    static final int DO_NOT_HONOUR = 5;
    private static final byte ACK = 6;

    private final String macAddress;
    private final boolean terminal;
    private volatile int rssi;
    private volatile boolean connectable = true;
    private volatile boolean answering = true;
    private final AtomicInteger writesConfirmed = new AtomicInteger(Integer.MAX_VALUE);
    private final List<JSONObject> received = new CopyOnWriteArrayList<>();
    private final List<byte[]> written = new CopyOnWriteArrayList<>();
    private final List<byte[]> notified = new CopyOnWriteArrayList<>();
    /** Runs the terminal's side of the link, one event after another. */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "stand-in terminal");
        thread.setDaemon(true);
        return thread;
    });

    // The worker's state.
    private TerminalConnection link;
    private byte[] incoming = new byte[0];
    private byte[] outgoing = new byte[0];
    private boolean awaitingAck;
    private String deviceToken;
    private boolean helloAnswered;
    private String storeName;
    private double amount;
    private boolean saleOpen;

    /** A terminal (terminal true) or another payment peripheral such as a dongle, at the given RSSI in dBm. */
    public StandInTerminal(String macAddress, boolean terminal, int rssi) {
        this.macAddress = macAddress;
        this.terminal = terminal;
        this.rssi = rssi;
    }

    // ---- What happens at the till and around the terminal ----

    /** The cashier rings up a sale; the phone learns of it (PaymentReady) once its hello is answered. */
    public void ringUp(String storeName, double amount) {
        worker.execute(() -> {
            this.storeName = storeName;
            this.amount = amount;
            saleOpen = true;
            if (link != null && helloAnswered) {
                sendPaymentReady();
            }
        });
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    /** False: connection attempts never complete. */
    public void setConnectable(boolean connectable) {
        this.connectable = connectable;
    }

    /** False: the terminal takes the phone's messages but answers none, as when its back end is silent. */
    public void setAnswering(boolean answering) {
        this.answering = answering;
    }

    /** The link stalls: writes after the next given number never complete. */
    public void stallWritesAfter(int writes) {
        writesConfirmed.set(writes);
    }

    /** The messages the phone has sent, in order. */
    public List<JSONObject> received() {
        return new ArrayList<>(received);
    }

    /** The chunks the phone has written, in order. */
    public List<byte[]> written() {
        return new ArrayList<>(written);
    }

    /** The chunks the terminal has notified, in order. */
    public List<byte[]> notified() {
        return new ArrayList<>(notified);
    }

    int rssi() {
        return rssi;
    }

    Map<ParcelUuid, byte[]> serviceData() {
        return Collections.singletonMap(terminal ? TERMINAL_MARK : SERVICE, macAddress.getBytes(StandardCharsets.US_ASCII));
    }

    // ---- The link ----

    void connected(TerminalConnection connection) {
        worker.execute(() -> {
            link = connection;
            incoming = new byte[0];
            outgoing = new byte[0];
            awaitingAck = false;
            deviceToken = null;
            helloAnswered = false;
        });
    }

    void disconnected(TerminalConnection connection) {
        worker.execute(() -> {
            if (link == connection) {
                link = null;
            }
        });
    }

    /** Whether a write completes; a stalled link takes nothing more. */
    boolean confirmsWrite() {
        return writesConfirmed.getAndDecrement() > 0;
    }

    void onWritten(TerminalConnection connection, byte[] chunk) {
        worker.execute(() -> {
            if (link != connection) {
                return;
            }
            written.add(chunk);
            incoming = concat(incoming, chunk);
            while (incoming.length >= 2) {
                int length = ((incoming[0] & 0xff) << 8) | (incoming[1] & 0xff);
                if (incoming.length < length + 2) {
                    return;
                }
                byte[] payload = Arrays.copyOfRange(incoming, 2, length + 2);
                incoming = Arrays.copyOfRange(incoming, length + 2, incoming.length);
                onFrame(payload);
            }
        });
    }

    private void onFrame(byte[] payload) {
        if (payload.length == 1 && payload[0] == ACK) {
            awaitingAck = false;
            sendNextChunk();
            return;
        }
        try {
            JSONObject message = new JSONObject(new String(payload, StandardCharsets.UTF_8));
            received.add(message);
            if (!answering) {
                return;
            }
            switch (message.getInt("messageId")) {
                case 1:
                    answerClientHello(message);
                    break;
                case 6:
                    answerAuthorize(message);
                    break;
                default:
                    // CancelPayment (8): the phone disconnects next; the sale stays open at the till.
                    break;
            }
        } catch (JSONException e) {
            // Not a message this terminal understands; it answers nothing.
        }
    }

    /** ServerHello: the cards and invoice accounts the back end lists for the phone's owner. */
    private void answerClientHello(JSONObject hello) throws JSONException {
        deviceToken = hello.optString("deviceToken");
        JSONObject owner = backEnd("terminal/v1/hello", new JSONObject()
                .put("deviceToken", deviceToken)
                .put("clientToken", hello.optString("clientToken"))
                .put("paymentMode", hello.optString("paymentMode")));
        if (owner == null || owner.has("errorCode")) {
            return;
        }
        JSONArray cards = new JSONArray();
        JSONArray ownerCards = owner.getJSONArray("cards");
        for (int i = 0; i < ownerCards.length(); i++) {
            JSONObject card = ownerCards.getJSONObject(i);
            cards.put(new JSONObject().put("token", card.getString("token"))
                    .put("maskedCardNumber", card.getString("maskedCardNumber")).put("product", card.getString("product")));
        }
        JSONArray accounts = new JSONArray();
        JSONArray ownerAccounts = owner.getJSONArray("invoiceAccounts");
        for (int i = 0; i < ownerAccounts.length(); i++) {
            JSONObject account = ownerAccounts.getJSONObject(i);
            accounts.put(new JSONObject().put("token", account.getString("token"))
                    .put("organization", account.getString("organization"))
                    .put("organizationAccount", account.getString("organizationAccount"))
                    .put("invoiceRecipient", account.getString("invoiceRecipient"))
                    .put("codelessAmount", account.getDouble("codelessAmount"))
                    .put("blocked", account.getBoolean("blocked")));
        }
        send(new JSONObject().put("messageId", 2).put("cards", cards).put("invoiceAccounts", accounts));
        helloAnswered = true;
        if (saleOpen) {
            sendPaymentReady();
        }
    }

    private void sendPaymentReady() {
        try {
            send(new JSONObject().put("messageId", 3).put("storeName", storeName).put("transactionAmount", amount));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** PaymentResponse: the back end's authorization of the open sale on the chosen account. */
    private void answerAuthorize(JSONObject authorize) throws JSONException {
        if (!saleOpen) {
            return;
        }
        JSONObject result = backEnd("terminal/v1/authorize", new JSONObject()
                .put("deviceToken", deviceToken)
                .put("clientToken", authorize.optString("clientToken"))
                .put("cardToken", authorize.optString("cardToken"))
                .put("storeName", storeName)
                .put("amount", amount));
        if (result == null) {
            return;
        }
        JSONObject response = new JSONObject().put("messageId", 7).put("transactionAmount", amount);
        if (result.has("errorCode")) {
            response.put("authorizationResponse", "UNAUTHORIZED".equals(result.getString("errorCode")) ? INCORRECT_PIN : DO_NOT_HONOUR)
                    .put("authorizationResponseMessage", result.optString("errorMessage"));
        } else {
            saleOpen = false;
            response.put("authorizationResponse", APPROVED).put("disposableBalance", result.getDouble("disposableBalance"));
        }
        send(response);
    }

    /** Queues a frame; the notifications carry the queued bytes in chunks, each after the last one's ack. */
    private void send(JSONObject message) {
        byte[] payload = message.toString().getBytes(StandardCharsets.UTF_8);
        byte[] frame = new byte[payload.length + 2];
        frame[0] = (byte) (payload.length >> 8);
        frame[1] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 2, payload.length);
        outgoing = concat(outgoing, frame);
        if (!awaitingAck) {
            sendNextChunk();
        }
    }

    private void sendNextChunk() {
        if (link == null || outgoing.length == 0) {
            return;
        }
        int size = Math.min(link.getMtu() - 3, outgoing.length);
        byte[] chunk = Arrays.copyOf(outgoing, size);
        outgoing = Arrays.copyOfRange(outgoing, size, outgoing.length);
        awaitingAck = true;
        notified.add(chunk);
        link.notify(chunk);
    }

    /** Posts to the back end; answers its JSON, an error object included, or null when it can't be reached. */
    private static JSONObject backEnd(String path, JSONObject body) {
        String root = System.getProperty("raldera.server", "");
        try {
            HttpURLConnection http = (HttpURLConnection) new URL((root.endsWith("/") ? root : root + "/") + path).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
                return new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        byte[] all = new byte[0];
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            all = concat(all, Arrays.copyOf(buffer, n));
        }
        return all;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    // ---- RxBleDevice: what the app calls ----

    @Override
    public String getMacAddress() {
        return macAddress;
    }

    /** Emits the connection once the terminal takes it; disposing it disconnects. */
    @Override
    public Observable<RxBleConnection> establishConnection(boolean autoConnect) {
        return Observable.create(emitter -> {
            if (!connectable) {
                return;
            }
            TerminalConnection connection = new TerminalConnection(this);
            emitter.setCancellable(() -> disconnected(connection));
            connected(connection);
            emitter.onNext(connection);
        });
    }

    @Override
    public String toString() {
        return "StandInTerminal{" + macAddress + "}";
    }

    // Not called by the app.

    @Override
    public Observable<RxBleConnection.RxBleConnectionState> observeConnectionStateChanges() {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public RxBleConnection.RxBleConnectionState getConnectionState() {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public Observable<RxBleConnection> establishConnection(boolean autoConnect, Timeout operationTimeout) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public String getName() {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public BluetoothDevice getBluetoothDevice() {
        throw new UnsupportedOperationException("not used by the app");
    }
}
