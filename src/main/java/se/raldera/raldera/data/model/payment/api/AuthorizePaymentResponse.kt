/*
 * JSON model with a required amount and a balance that may be null.
 */
package se.raldera.raldera.data.model.payment.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
 data class AuthorizePaymentResponse(
    val transactionAmount: Double,
    val disposableBalance: Double?
 )
