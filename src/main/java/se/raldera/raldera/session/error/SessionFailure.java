/*
 * Reports session errors. Each setter records which failure occurred and at once passes this
 * object to ErrorDispatcher. createDefaultError then turns the recorded type into an ApiError of
 * type SecurityHelperError carrying a per-type numeric code. The type must therefore be set before
 * an error is built.
 */
package se.raldera.raldera.session.error;

import se.raldera.raldera.RaldeRaApplication;
import se.raldera.raldera.R;
import se.raldera.raldera.h.error.ApiError;
import se.raldera.raldera.h.error.ErrorDispatcher;
import se.raldera.raldera.h.error.ErrorMessageFormatter;
import se.raldera.raldera.h.error.ErrorType;

public class SessionFailure extends ErrorMessageFormatter {
    private SessionErrorType errorType;

    /**
     * Maps noSession to code 1, noRegistration to 2, invalidSessionToken to 3 and internalError to
     * 4. Only noRegistration carries a message, read from string resources through the application
     * context. Every enum constant has a case, so the superclass default is replaced whenever
     * errorType is set; while errorType is still null, the switch throws NullPointerException.
     */
    @Override
    public ApiError createDefaultError() {
        ErrorType securityHelperError = ErrorType.SecurityHelperError;
        ApiError apiError = super.createDefaultError();
        switch (errorType) {
            case noSession:
                apiError = new ApiError(securityHelperError, new Integer[]{1}, null, null);
                break;
            case noRegistration:
                String message = RaldeRaApplication.getAppComponent().getContext()
                        .getString(R.string.account_invalid_error);
                apiError = new ApiError(securityHelperError, new Integer[]{2}, null, message);
                break;
            case invalidSessionToken:
                apiError = new ApiError(securityHelperError, new Integer[]{3}, null, null);
                break;
            case internalError:
                apiError = new ApiError(securityHelperError, new Integer[]{4}, null, null);
                break;

        }
        return apiError;
    }

    /**
     * Assigns the type before dispatching, so that anything building the error during dispatch
     * sees the new value; the three other setters keep the same order.
     */
    public void setInternalError() {
        errorType = SessionErrorType.internalError;
        ErrorDispatcher.dispatch(this);
    }

    public void setInvalidSessionToken() {
        errorType = SessionErrorType.invalidSessionToken;
        ErrorDispatcher.dispatch(this);
    }

    public void setNoRegistration() {
        errorType = SessionErrorType.noRegistration;
        ErrorDispatcher.dispatch(this);
    }

    public void setNoSession() {
        errorType = SessionErrorType.noSession;
        ErrorDispatcher.dispatch(this);
    }
}
