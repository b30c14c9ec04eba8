/*
 * Parameter-encoding sub-cases, which ServiceError codes as {3, 1} and {3, 2}.
 */
package se.raldera.raldera.service.failure;

public enum RequestValidation {
    inputWasEmpty,
    outputResultWasEmpty
}
