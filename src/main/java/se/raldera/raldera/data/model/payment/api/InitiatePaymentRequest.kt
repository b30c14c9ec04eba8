/*
 * JSON model holding one required string, read and written under the key "paymentToken".
 */
package se.raldera.raldera.data.model.payment.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InitiatePaymentRequest (
    @Json(name = "paymentToken")
    val paymentToken: String
    )
