package se.raldera.raldera.data.remote

/**
 * One-dimensional Kalman filter in which every "vector" is a scalar. With the defaults of 1 it
 * smooths a signal expected to stay level.
 */
data class KalmanFilter(
    /**
     * Process noise
     */
    var processNoise: Float = 0.01f,

    /**
     * Measurement noise
     */
    val measurementNoise: Float = 5f,

    /**
     * Vector to predict state
     */
    val stateVector: Float = 1f,

    /**
     * A control vector
     */
    val controlVector: Float = 1f,

    /**
     * The measurement vector
     */
    val measurementVector: Float = 1f
) {

    /**
     * Holds estimation of the filter
     */
    var estimate: Float? = null
        private set

    /**
     * Covariance of the current estimate
     */
    private var covariance: Float = 0f

    fun filter(measurement: Float, control: Float = 0f): Float {
        // The first measurement seeds the state directly. With measurementVector 1, estimate
        // equals the measurement and covariance equals measurementNoise (5).
        if(estimate == null) {
            estimate = (1/measurementVector) * measurement
            covariance = (1/measurementVector).square() * measurementNoise
        } else {
            val prediction = predictState(estimate!!, control)
            val predictedCov = predictCovariance()

            // Example with the defaults after one reading: predictedCov is 5.01, so the gain is
            // 5.01 / 10.01 ≈ 0.5005. The second estimate lands about midway between the two
            // readings.
            val kalmanGain = predictedCov * measurementVector *
                    (1 / (((measurementVector.square() * predictedCov) + measurementNoise)))

            estimate = (prediction + kalmanGain *
                    (measurement - (measurementVector * prediction)))
            // Covariance shrinks after each update. Here 5.01 - 0.5005 * 5.01 ≈ 2.50.
            covariance = predictedCov - kalmanGain * measurementVector * predictedCov
        }
        return estimate!!
    }

    /**
     * Predict next state for [estimate] (x hat) and control u
     */
    private fun predictState(estimate: Float, control: Float) =
            stateVector * estimate + controlVector * control

    /**
     * Predict next covariance
     */
    private fun predictCovariance() = covariance * stateVector.square() + processNoise

    private fun Float.square() = this * this
}
