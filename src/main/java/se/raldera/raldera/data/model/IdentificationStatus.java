/*
 * Seven identification states, carried by RegistrationIdentify.identificationStatus() and required
 * to be non-null there.
 */
package se.raldera.raldera.data.model;

public enum IdentificationStatus {
    OUTSTANDING_TRANSACTION,
    NO_CLIENT,
    STARTED,
    USER_SIGN,
    USER_NOT_CUSTOMER,
    COMPLETE,
    CUSTOMER_OPT_OUT
}
