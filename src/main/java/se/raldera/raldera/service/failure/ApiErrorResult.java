package se.raldera.raldera.service.failure;

import se.raldera.raldera.data.model.ServerErrorCode;

/**
 * Holds the server error code and message that ServiceError reads for code 5 errors.
 */
public class ApiErrorResult {
    private ServerErrorCode response;
    private String message;

    public ApiErrorResult(ServerErrorCode type, String msg) {
        this.response = type;
        this.message = msg;
    }

    public String getMessage() {
        return message;
    }

    public ServerErrorCode getResponse() {
        return response;
    }
}
