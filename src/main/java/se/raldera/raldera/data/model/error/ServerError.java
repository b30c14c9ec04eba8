/*
 * Carries an error code and a response body from a server error, both given at construction along
 * with an ErrorMessageFormatter. getPayload joins the code and body into one line of text.
 */
package se.raldera.raldera.data.model.error;

import se.raldera.raldera.data.model.ErrorType;
import se.raldera.raldera.h.error.ErrorMessageFormatter;

public class ServerError extends PaymentError {

    private ErrorType mErrorCode;
    private String mErrorBody;
    private ErrorMessageFormatter baseError;

    private static final String ERROR_CODE_PREFIX    = "Felkod : ";
    /**
     * The leading space separates the body from the code name on the same line.
     */
    private static final String ERROR_BODY_PREFIX    = " Body : ";

    public ServerError(ErrorType errorCode, String errorBody, ErrorMessageFormatter baseError) {
        setErrorCode(errorCode);
        setErrorBody(errorBody);
        this.baseError = baseError;
    }

    @Override
    public ErrorMessageFormatter getBaseError() {
        return this.baseError;
    }

    public String getErrorBody() {
        return mErrorBody;
    }

    public ErrorType getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String getPayload() {
        // Calls name() on the error code, so a null code throws NullPointerException here, whereas
        // a null body just prints as "null". For example, a constant named FOO with body "{}"
        // gives the prefix, then "FOO Body : {}".
        return ERROR_CODE_PREFIX+ getErrorCode().name()+ ERROR_BODY_PREFIX+ getErrorBody();
    }

    public void setErrorBody(String errorBody) {
        mErrorBody = errorBody;
    }

    public void setErrorCode(ErrorType errorCode) {
        mErrorCode = errorCode;
    }

}
