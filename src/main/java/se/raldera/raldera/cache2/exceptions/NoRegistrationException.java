package se.raldera.raldera.cache2.exceptions;

/**
 * Thrown when no device token or request counter is stored, so the device is not registered.
 */
public class NoRegistrationException extends Exception {
}
