/*
 * Serializable value holding an invoice account's token, organization details, recipient, amounts
 * and blocked flag. The mappers build it from several account models, and EMPTY gives a
 * placeholder with blank strings.
 */
package se.raldera.raldera.carddata

import java.io.Serializable

/**
 * InvoiceAccount
 * Holds information about an invoice account
 */
data class InvoiceAccount(
        val token : String,
        val organization : String,
        val organizationAccount : String,
        val invoiceRecipient : String,
        val availableAmount : Double?,
        val codelessAmount : Double? = 0.0,
        val blocked : Boolean? = false,
        val lowAmountWarning : Double = 0.0
) : Serializable {
    companion object {
        /**
         * Unlike the constructor defaults of 0.0 and false, EMPTY sets codelessAmount and blocked
         * to null, while lowAmountWarning stays 0.0.
         */
        val EMPTY = InvoiceAccount(
                token = "",
                organization = "",
                organizationAccount = "",
                invoiceRecipient = "",
                availableAmount = null,
                codelessAmount = null,
                blocked = null,
                lowAmountWarning = 0.0
        )
    }
}
