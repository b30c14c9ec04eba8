/*
 * Holds the decoded reply that starts a payment, and Moshi's generated adapter reads and writes
 * it.
 */
package se.raldera.raldera.data.model.payment.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InitiatePaymentResponse (
    val paymentId: String,
    val transactionAmount: Double,
    val storeName: String,
    val invoiceAccounts: List<ApiInvoiceAccount>
)
