/*
 * Reports changes of the default network through a ConnectivityManager callback. Capability
 * updates become Connected states and losses become Disconnected, while the base class decides
 * when the callback is registered.
 */
package se.raldera.raldera.connectivity

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import se.raldera.raldera.connectivity.NetworkMonitor.NetworkState

class ConnectivityNetworkMonitor(private val connectivityManager: ConnectivityManager) : BaseNetworkMonitor() {

    private inner class ConnectivityCallback : ConnectivityManager.NetworkCallback() {

        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            postState(NetworkState.ConnectionStatus.Connected(capabilities))
        }

        override fun onLost(network: Network) {
            postState(NetworkState.Disconnected)
        }

    }

    /**
     * One callback instance is kept so that stopMonitoring unregisters the same object that
     * startMonitoring registered.
     */
    private val callback = ConnectivityCallback()

    override fun getState(): NetworkState {
        // With no active network the capabilities lookup is null, which gives Disconnected.
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        return if (capabilities != null) {
            NetworkState.ConnectionStatus.Connected(capabilities)
        } else {
            NetworkState.Disconnected
        }
    }

    override fun startMonitoring() {
        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    override fun stopMonitoring() {
        connectivityManager.unregisterNetworkCallback(callback)
    }

}
