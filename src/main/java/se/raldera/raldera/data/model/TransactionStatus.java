/*
 * Five transaction states, lacking IdentificationStatus's USER_NOT_CUSTOMER and CUSTOMER_OPT_OUT.
 */
package se.raldera.raldera.data.model;

public enum TransactionStatus {
    OUTSTANDING_TRANSACTION,
    NO_CLIENT,
    STARTED,
    USER_SIGN,
    COMPLETE
}
