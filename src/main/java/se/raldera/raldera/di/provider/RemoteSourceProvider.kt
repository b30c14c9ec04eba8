/*
 * Builds the app's remote data sources and passes each one the Application given at construction.
 */
package se.raldera.raldera.di.provider

import android.app.Application
import se.raldera.raldera.data.remote.ContentRepository
import se.raldera.raldera.data.remote.LicenseRepository
import se.raldera.raldera.data.remote.RegistrationNetworkConnection
import se.raldera.raldera.data.remote.SessionNetworkConnection
import se.raldera.raldera.data.remote.SettingsNetworkConnection
import se.raldera.raldera.data.remote.StatusNetworkConnection

/**
 * Creates the remote data sources, each bound to the application.
 */
class RemoteSourceProvider(applicationContext: Application) {

    /**
     * Every source is constructed with this same Application instance.
     */
    private val application: Application = applicationContext

    /**
     * Each provide method builds a new instance on every call. Nothing is cached, so two calls
     * give two separate sources.
     */
    fun provideInvoiceSource(): ContentRepository {
        return ContentRepository(application)
    }

    fun provideCardSource(): LicenseRepository {
        return LicenseRepository(application)
    }

    fun provideAccountSource(): RegistrationNetworkConnection {
        return RegistrationNetworkConnection(application)
    }

    fun provideTransactionSource(): SessionNetworkConnection {
        return SessionNetworkConnection(application)
    }

    fun provideReceiptSource(): SettingsNetworkConnection {
        return SettingsNetworkConnection(application)
    }

    fun provideBluetoothSource(): StatusNetworkConnection {
        return StatusNetworkConnection(application)
    }
}
