/*
 * Three commitment values held in the cached customer profile.
 */
package se.raldera.raldera.cache2;

public enum CustomerCommitment {
    PRIVATE,
    INVOICE,
    NOT_SET
}
