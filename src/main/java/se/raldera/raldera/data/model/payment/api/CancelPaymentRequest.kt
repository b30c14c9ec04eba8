/*
 * JSON model of two required strings, where paymentId travels under the key "payment-id".
 */
package se.raldera.raldera.data.model.payment.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
 data class CancelPaymentRequest(
    @Json(name = "payment-id") val paymentId: String,
    val reasonCode: String
 )
