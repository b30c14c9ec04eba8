/*
 * Pairs a macAddress with growable lists of Int rssi and Double filteredRSSI samples.
 */
package se.raldera.raldera.data.remote

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PeripheralStatistic (
        val macAddress : String,
        val rssi : MutableList<Int>,
        val filteredRSSI : MutableList<Double>
        )
