package se.raldera.raldera.cache2.exceptions;

/**
 * Thrown when a session-bound request is made without a session secret in memory.
 */
public class NoSessionException extends Exception {
}
