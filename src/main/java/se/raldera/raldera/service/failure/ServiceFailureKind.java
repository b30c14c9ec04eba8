package se.raldera.raldera.service.failure;

/**
 * Service failure kinds; ServiceError codes them 1 to 8 in declaration order.
 */
public enum ServiceFailureKind {
    authenticationCredentialsGenerationFailure,
    tokenEncodingFailure,
    parameterEncodingFailure,
    jsonMapFailure,
    serverError,
    unparsableServerError,
    retrofitFailure,
    internalError
}
