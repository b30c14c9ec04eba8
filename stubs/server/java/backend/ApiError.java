// Part of the stand-in for the app's REST back end (stubs/server): an error answer, sent as
// {"errorCode", "referenceId", "errorMessage", "stackTrace"} with its HTTP status.
package backend;

/** An error the back end answers with; code is one of the app's ErrorType names. */
public class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public final int status;
    public final String code;

    public ApiError(int status, String code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }
}
