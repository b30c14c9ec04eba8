/*
 * Moshi-serialisable immutable record of a session length, a list of peripheral statistics, three
 * Boolean flags and error code strings.
 */
package se.raldera.raldera.data.remote

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ComputedBLESessionStatistic (
    val sessionLength : Double,
    val peripherals : List<ComputedPeripheralStatistic>,
    val attemptedConnect : Boolean,
    val couldConnect: Boolean,
    val transactionComplete : Boolean,
    val errorCodes : List<String>
)
