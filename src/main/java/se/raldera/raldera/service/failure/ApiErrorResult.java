/*
 * Pairs a server error type with its message; ServiceError's serverError mapping switches on the
 * type and passes the message through.
 */
package se.raldera.raldera.service.failure;

import se.raldera.raldera.data.model.ErrorType;

public class ApiErrorResult {
    private ErrorType response;
    private String message;

    public ApiErrorResult(ErrorType type, String msg) {
        this.response = type;
        this.message = msg;
    }

    public String getMessage() {
        return message;
    }

    public ErrorType getResponse() {
        return response;
    }
}
