package se.raldera.raldera.data.remote

import se.raldera.raldera.data.model.SamplingConfig
import java.util.Date
import kotlin.math.max
import kotlin.math.min

/***
 * A wrapper for a nearby peripheral.
 *
 * Used for accumulating recent advertisements, delegates access to its filter.
 * Provides feedback on the reliability of signal.
 */
class NearbyPeripheral constructor(macAddress : String, rssi : Int, txPower : Int, private val terminal: Boolean, private val rssiConfig: SamplingConfig) {

    // mac address
    private val address : String

    // last observed tx power
    private var txPower : Int

    // last observed rssi
    private var rssi : Int

    // minimum samples to be considered reliable
    private val minSamples : Int

    // minimum sampling period to be considered reliable
    private val maxSamplingDuration : Float

    // maximum elapsed time between now and the previous observation
    // to be considered a relevant signal
    private val signalTimeout : Float

    // keeps track of how many observations were recorded
    private var sampleCount : Int

    // the time the latest update was received from the peripheral
    private var lastUpdate : Date

    // the first time we observed this peripheral
    private var startTime : Date

    // filter used to reduce noise
    private val filter: KalmanFilter

    /**
     * The first advertisement counts as one sample and goes into the filter at once, so
     * getEstimate already has a value before any update.
     */
    init {
        this.address = macAddress
        this.rssi = rssi
        this.txPower = txPower

        this.filter = KalmanFilter(
            rssiConfig.processNoise(),
            rssiConfig.measurementNoise(),
            rssiConfig.stateVector(),
            rssiConfig.controlVector(),
            rssiConfig.measurementVector())

        this.signalTimeout = rssiConfig.signalTimeoutAndroid()
        this.minSamples = rssiConfig.minSamples().toInt()
        this.maxSamplingDuration = rssiConfig.maxSamplingDurationAndroid()

        this.sampleCount = 1
        this.lastUpdate = Date()
        this.startTime = Date()

        this.filter.filter(rssi.toFloat())

    }

    /**
     * Enough samples means reaching minSamples, or at least two samples spread over more than
     * maxSamplingDurationAndroid seconds. For example, with minSamples 5 and a 3 s duration, two
     * samples taken 4 s apart pass.
     */
    private fun hasEnoughSamples() : Boolean {
        return this.sampleCount.toFloat() >= rssiConfig.minSamples() || (this.sampleCount > 1 && (Date().time - this.startTime.time).toDouble() / 1000 > rssiConfig.maxSamplingDurationAndroid());
    }

    fun getFilter(): KalmanFilter{
        return this.filter
    }

    fun getAddress(): String{
        return this.address
    }

    fun getRssi(): Int{
        return this.rssi
    }

    /**
     * Only the incoming rssi and txPower are used. A reading of 0 or above is dropped without
     * touching lastUpdate, sampleCount or the filter.
     */
    fun update(nearbyPeripheral: NearbyPeripheral){
        if(nearbyPeripheral.rssi>=0){
            return
        }
        val noise : Float

        // Not worth worrying about only one sample
        if(this.sampleCount == 1){
            noise = rssiConfig.processNoise()
        } else {
            // Process noise grows with the seconds since the previous update and is clamped to
            // [0.01, 1.0]. For example, slope 0.1, intercept 0.05 and 2 s give 0.25.
            val timeDelta = (Date().time - this.lastUpdate.time).toDouble() / 1000;
            noise = (max(0.01, min(1.0, rssiConfig.processNoiseSlope() * timeDelta + rssiConfig.processNoiseIntercept()))).toFloat()
        }

        // Update process noise according to last update
        this.filter.processNoise = noise;

        // This must come after the timeDelta above, or the delta would always be near zero.
        this.lastUpdate = Date()
        this.txPower = nearbyPeripheral.txPower;
        this.sampleCount++;
        this.rssi = nearbyPeripheral.rssi;

        filter.filter(this.rssi.toFloat())
    }

    /**
     * Returns true if the signal from the peripheral has been received sufficiently recently
     * as to be considered a valid signal.
     *
     * @return true if last signal fall within the acceptable signal timeout period
     */
    fun isRecent() : Boolean {
        return (Date().time - this.lastUpdate.time).toDouble() / 1000 < rssiConfig.signalTimeoutAndroid()
    }

    /**
     * Returns true if the signal strength of the peripheral reaches its tx power and
     * there is reasonable confidence in the current estimate of its signal strength.
     *
     * @return true if this peripheral can be considered reliable as per the constraints of this class
     */

    fun isReliable() : Boolean {
        // Terminals and other peripherals have separate switches that choose between the filtered
        // estimate and the last raw rssi.
        var floatValue: Float = if (terminal) {
            if (rssiConfig.enabledTerminalAndroid()) {
                this.filter.estimate!!
            } else {
                this.rssi.toFloat()
            }
        } else {
            if (rssiConfig.enabledAndroid()) {
                this.filter.estimate!!
            } else {
                this.rssi.toFloat()
            }
        }

        // Reliable needs a negative raw rssi, a chosen value at or above txPower, a signal within
        // the timeout and enough samples.
        return this.rssi < 0 && floatValue >= this.txPower && this.isRecent() && this.hasEnoughSamples();
    }

}
