/*
 * Declares the two payment modes as a plain enum with no fields or behavior.
 */
package se.raldera.raldera.data.model;

public enum PaymentMode {
    ALWAYS_REQUIRE_CODE,
    ALLOW_SMALL_PAYMENTS
}
