/*
 * The four kinds of session failure; SessionFailure turns each into a distinct error code.
 */
package se.raldera.raldera.session.error;

public enum SessionErrorType {
    noSession,
    noRegistration,
    invalidSessionToken,
    internalError
}
