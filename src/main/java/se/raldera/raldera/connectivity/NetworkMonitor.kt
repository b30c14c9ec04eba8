/*
 * Defines the monitor contract, the states it reports and a factory. Callers must handle the null
 * that the factory returns on older platform versions.
 */
package se.raldera.raldera.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

interface NetworkMonitor {

    fun getState(): NetworkState

    fun removeListener(listener: NetworkStateListener)
    fun addListener(listener: NetworkStateListener)

    sealed class NetworkState {

        object Disconnected : NetworkState()

        sealed class ConnectionStatus(val connected : Boolean) : NetworkState() {
            /**
             * connected is true only if the capabilities include internet, so a Connected state
             * can still carry connected == false.
             */
            data class Connected(val capabilities: NetworkCapabilities) : ConnectionStatus(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
        }

    }

    interface NetworkStateListener {
        fun onStateChanged(state: NetworkState)
    }

    companion object NetworkMonitorFactory {

        fun create(context: Context): NetworkMonitor? {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // registerDefaultNetworkCallback, used by ConnectivityNetworkMonitor, needs API 24, so
            // older versions get null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return ConnectivityNetworkMonitor(connectivityManager)
            }

            return null
        }

    }

}
