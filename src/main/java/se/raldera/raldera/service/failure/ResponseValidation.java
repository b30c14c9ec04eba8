/*
 * Token-encoding sub-cases, which ServiceError codes as {2, 1} and {2, 2}.
 */
package se.raldera.raldera.service.failure;

public enum ResponseValidation {
    inputWasEmpty,
    outputResultWasEmpty
}
