/*
 * Checks the RSSI filtering that picks the nearest terminal. A Kalman filter smooths single
 * readings, NearbyPeripheral entries count samples against a SamplingConfig, and the list helpers
 * merge entries by address and pick the strongest reliable one. Configs are read from JSON through
 * the app's adapters, so every field is given as the server sends it, and only minSamples is
 * varied. Devices are dynamic proxies that answer getMacAddress and return null for every other
 * method.
 */
package se.raldera.raldera.data.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.polidea.rxandroidble2.RxBleDevice;
import com.squareup.moshi.Moshi;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import se.raldera.raldera.data.model.SamplingConfig;
import se.raldera.raldera.network.adapter.ModelAdapterFactory;

/**
 * The RSSI filtering that decides which terminal is near enough to connect to.
 */
public class RssiFilterTest {

    /**
     * A new Moshi is built on each call. minSamples is spliced into the JSON as a bare number, and
     * it is the only setting the tests change.
     */
    private static SamplingConfig config(int minSamples) throws Exception {
        return new Moshi.Builder().add(ModelAdapterFactory.create()).build().adapter(SamplingConfig.class).fromJson(
                "{\"enabled\":true,\"enabledAndroid\":true,\"enabledTerminalAndroid\":true,\"processNoise\":0.01,"
                        + "\"measurementNoise\":5,\"stateVector\":1,\"controlVector\":1,\"measurementVector\":1,"
                        + "\"minSamples\":" + minSamples + ",\"maxSamplingDurationAndroid\":30,\"signalTimeoutAndroid\":5,"
                        + "\"processNoiseSlope\":0.1,\"processNoiseIntercept\":0.05}");
    }

    /**
     * Any method other than getMacAddress returns null, so the proxy gives a device nothing but
     * its address.
     */
    private static RxBleDevice device(String macAddress) {
        return (RxBleDevice) Proxy.newProxyInstance(RxBleDevice.class.getClassLoader(), new Class[]{RxBleDevice.class},
                (proxy, method, args) -> method.getName().equals("getMacAddress") ? macAddress : null);
    }

    @Test
    public void kalmanFilterDampsASingleSpike() {
        // The same values the config JSON uses: 0.01, 5 and three ones.
        KalmanFilter filter = new KalmanFilter(0.01f, 5f, 1f, 1f, 1f);
        // The first reading comes back unchanged, to within 0.001.
        assertEquals(-60f, filter.filter(-60f, 0f), 0.001f);
        // A jump of 30, from -60 to -30, must land strictly between the two and not above -40, so
        // one spike moves the estimate less than a third of the way.
        float afterSpike = filter.filter(-30f, 0f);
        assertTrue("the spike should move the estimate only part of the way", afterSpike < -40f && afterSpike > -60f);
    }

    @Test
    public void strongestReliableTerminalIsTheMatch() throws Exception {
        SamplingConfig config = config(3);
        ArrayList<NearbyPeripheral> peripherals = new ArrayList<>();
        // Three rounds give each address three samples, which meets minSamples 3. AA reads -50
        // against a tx power of -70, and BB reads -80 against -90.
        for (int i = 0; i < 3; i++) {
            PeripheralListKt.addOrUpdate(peripherals, new NearbyPeripheral("AA", -50, -70, true, config));
            PeripheralListKt.addOrUpdate(peripherals, new NearbyPeripheral("BB", -80, -90, true, config));
        }
        // One entry per address, each with its own samples.
        assertEquals(2, peripherals.size());
        // AA is the stronger of the two and is reliable, so only AA matches.
        assertTrue(PeripheralListKt.isStrongestMatch(peripherals, device("AA")));
        assertFalse(PeripheralListKt.isStrongestMatch(peripherals, device("BB")));
    }

    @Test
    public void weakOrUnderSampledPeripheralsAreNotReliable() throws Exception {
        // -95 lies below its tx power of -70, so even with one sample needed and one taken it is
        // not reliable.
        NearbyPeripheral weak = new NearbyPeripheral("AA", -95, -70, true, config(1));
        assertFalse("below its tx power", weak.isReliable());

        NearbyPeripheral fresh = new NearbyPeripheral("BB", -50, -70, true, config(3));
        assertFalse("one sample of three", fresh.isReliable());
        // A non-negative reading is no measurement and does not count as a sample.
        fresh.update(new NearbyPeripheral("BB", 0, -70, true, config(3)));
        fresh.update(new NearbyPeripheral("BB", 0, -70, true, config(3)));
        assertFalse(fresh.isReliable());
        // These two negative readings, together with the first, make three counted samples.
        fresh.update(new NearbyPeripheral("BB", -52, -70, true, config(3)));
        fresh.update(new NearbyPeripheral("BB", -51, -70, true, config(3)));
        assertTrue(fresh.isReliable());
    }
}
