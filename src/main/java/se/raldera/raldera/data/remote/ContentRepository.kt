package se.raldera.raldera.data.remote

import android.content.Context
import io.reactivex.Single
import se.raldera.raldera.core.api.ContentApi
import se.raldera.raldera.data.model.ApplicationStatus
import se.raldera.raldera.data.model.DynamicContent
import se.raldera.raldera.h.api.SettingsService

class ContentRepository(context: Context): RetrofitFactory(), SettingsService {

    private val contentApi = RetrofitFactory.createApi(context, ContentApi::class.java)

    /**
     * Each read of settings builds a new request, sending the platform and a fixed version string.
     */
    override val settings: Single<ApplicationStatus>
        get() = contentApi.getApplicationStatus("android", "1.4.2")
    
    fun getDynamicContent(): Single<DynamicContent> = contentApi.dynamicContent
}
