/*
 * Two-string JSON model whose paymentId property is read and written under the key "payment-id".
 */
package se.raldera.raldera.data.model.payment.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
 data class AuthorizePaymentRequest(
    @Json(name = "payment-id")
    val paymentId: String,
    val cardToken: String,
)
