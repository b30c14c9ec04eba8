package se.raldera.raldera.data.remote

import android.content.Context
import io.reactivex.Single
import se.raldera.raldera.api.ContentApi
import se.raldera.raldera.data.model.DynamicContent2
import se.raldera.raldera.data.model.DynamicContent
import se.raldera.raldera.h.api.SettingsService

class ContentRepository(context: Context): RetrofitFactory(), SettingsService {

    private val contentApi = RetrofitFactory.createService(context, ContentApi::class.java)

    /**
     * Each call builds a new request, sending the platform and a fixed version string.
     */
    override fun getSettings(): Single<DynamicContent2> =
        contentApi.getApplicationStatus("android", "1.4.2")
    
    fun getDynamicContent(): Single<DynamicContent> = contentApi.dynamicContent
}
