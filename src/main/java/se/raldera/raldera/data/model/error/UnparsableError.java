/*
 * Records the HTTP status code and raw response body of a server reply, along with an
 * ErrorMessageFormatter, and turns them into a single line of payload text.
 */
package se.raldera.raldera.data.model.error;

import se.raldera.raldera.h.error.ErrorMessageFormatter;

public class UnparsableError extends PaymentError {

    private String mResponseBody;
    /**
     * Held as a primitive int, so it is never null. It takes whatever the constructor receives,
     * with no range check.
     */
    private int mStatusCode;
    private ErrorMessageFormatter baseError;

    private static final String UNPARSABLE_RESPONSE_PREFIX = "Unparsable server error with HTTP status code : ";
    private static final String UNPARSABLE_BODY_PREFIX    = " Body : ";

    public UnparsableError(int statusCode, String responseBody, ErrorMessageFormatter baseError) {
        setStatusCode(statusCode);
        setResponseBody(responseBody);
        this.baseError = baseError;
    }

    @Override
    public ErrorMessageFormatter getBaseError() {
        return this.baseError;
    }

    @Override
    public String getPayload() {
        // For example, status 500 with body "oops" gives "Unparsable server error with HTTP status
        // code : 500 Body : oops". The int status always prints as digits, while a null body
        // prints as "null".
        return UNPARSABLE_RESPONSE_PREFIX+ getStatusCode()+ UNPARSABLE_BODY_PREFIX+ getResponseBody();
    }

    public String getResponseBody() {
        return mResponseBody;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public void setResponseBody(String responseBody) {
        mResponseBody = responseBody;
    }

    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }

}
