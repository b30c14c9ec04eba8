/*
 * Holds two RSSI thresholds: one for the dongle and one for the terminal.
 */
package se.raldera.raldera.data.model2

data class RSSIThresholds(
    val dongleRssiThreshold: Int,
    val terminalRssiThreshold: Int
)
