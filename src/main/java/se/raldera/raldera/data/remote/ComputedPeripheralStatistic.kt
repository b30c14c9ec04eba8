/*
 * Immutable record of two Double averages, an Int maximum and a Double maximum.
 */
package se.raldera.raldera.data.remote

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ComputedPeripheralStatistic (
    val averageRawRSSI : Double,
    val averageFilteredRSSI : Double,
    val maxRawRSSI : Int,
    val maxFilteredRSSI : Double
)
