// Part of the stand-in for the app's REST back end (stubs/server): BankID is a sign-in service and
// is not rebuilt; this plain stand-in moves each order through the states the app polls for and
// signs it as the person the data file (or a test) names.
package backend;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HexFormat;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Sign-in orders: OUTSTANDING_TRANSACTION on the 1st poll, USER_SIGN on the 2nd, COMPLETE from the 3rd. */
final class BankId {
    static final int POLLS_TO_COMPLETE = 3;
    static final long ORDER_TTL_MILLIS = 180_000;

    enum Kind { REGISTRATION, SESSION }

    static final class Order {
        final String ref = BackendServer.randomToken(16);
        final Kind kind;
        final boolean otherDevice;
        final String autoStartToken;
        final String qrStartToken = BackendServer.randomToken(16);
        final String qrStartSecret = BackendServer.randomToken(24);
        final long created = System.currentTimeMillis();
        /** A review/test person registered without BankID (pnrForTest); such orders complete at once. */
        final String testPerson;
        /** Session orders: the device that asked; registration orders: the device issued on completion. */
        BackendServer.Device device;
        int polls;
        String signer;
        boolean sessionIssued;
        boolean notCustomer;

        Order(Kind kind, boolean otherDevice, String testPerson, BackendServer.Device device) {
            this.kind = kind;
            this.otherDevice = otherDevice;
            this.autoStartToken = otherDevice ? null : BackendServer.randomToken(16);
            this.testPerson = testPerson;
            this.device = device;
        }
    }

    /** Personal number the stand-in signs orders as. */
    String signsAs;

    BankId(String signsAs) {
        this.signsAs = signsAs;
    }

    /** Advances the order by one poll and answers its state; the signer is fixed on completion. */
    String poll(Order order) {
        if (order.signer != null) return "COMPLETE";
        if (System.currentTimeMillis() - order.created > ORDER_TTL_MILLIS) {
            throw new ApiError(410, "EXPIRED_TRANSACTION", "BankID order " + order.ref + " expired");
        }
        order.polls++;
        if (order.testPerson != null || order.polls >= POLLS_TO_COMPLETE) {
            order.signer = order.testPerson != null ? order.testPerson : signsAs;
            return "COMPLETE";
        }
        return order.polls == 1 ? "OUTSTANDING_TRANSACTION" : "USER_SIGN";
    }

    /** Animated QR text bankid.<qrStartToken>.<time>.<HMAC-SHA256 hex> for pending other-device orders; time counts polls. */
    static String qrCode(Order order) {
        if (!order.otherDevice || order.signer != null) return null;
        String time = Integer.toString(order.polls);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(order.qrStartSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String auth = HexFormat.of().formatHex(mac.doFinal(time.getBytes(StandardCharsets.UTF_8)));
            return "bankid." + order.qrStartToken + "." + time + "." + auth;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
