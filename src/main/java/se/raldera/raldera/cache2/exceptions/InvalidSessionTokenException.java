package se.raldera.raldera.cache2.exceptions;

/**
 * Thrown when the session token handed to SecureStore is null or empty.
 */
public class InvalidSessionTokenException extends Exception {
}
