/*
 * Holds one invoice account, with four required strings and nullable amounts and blocked flag;
 * blocked defaults to false.
 */
package se.raldera.raldera.data.model.payment.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiInvoiceAccount (
    val token: String,
    val organization: String,
    val organizationAccount: String,
    val invoiceRecipient: String,
    val availableAmount: Double?,
    val codelessAmount: Double? = null,
    val blocked: Boolean? = false
      )
