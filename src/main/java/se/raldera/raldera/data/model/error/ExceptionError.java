/*
 * Holds the details of an exception-type payment error and renders them as one multi-line text
 * through getPayload. Only the ErrorMessageFormatter is given at construction. The code, message,
 * reference id and stack trace all start as null until their setters are called.
 */
package se.raldera.raldera.data.model.error;

import se.raldera.raldera.data.model.ErrorType;
import se.raldera.raldera.h.error.ErrorMessageFormatter;

public class ExceptionError extends PaymentError{

    private ErrorType mErrorCode;
    private String mReferenceId;
    private String mErrorMessage;
    private String mStackTrace;

    private static final String ERROR_CODE_PREFIX    = "Felkod : ";
    private static final String REFERENCE_ID_PREFIX  = "Referens id : ";
    private static final String ERROR_MESSAGE_PREFIX = "Felmeddelande : ";
    private static final String STACKTRACE_PREFIX = "Stacktrace : ";
    
    /**
     * Assigned only in the constructor and returned unchanged by getBaseError.
     */
    private ErrorMessageFormatter baseError;

    public ExceptionError(ErrorMessageFormatter baseError) {
        this.baseError = baseError;
    }

    @Override
    public ErrorMessageFormatter getBaseError() {
        return baseError;
    }

    public ErrorType getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public String getPayload() {
        // Builds four labeled lines in a fixed order: code, message, reference id, stack trace.
        // They are joined with the platform line separator read from the system property, and the
        // last line gets no trailing separator. Any field that was never set prints as "null",
        // because string concatenation renders null references that way. The error code is shown
        // through its toString.
        return ERROR_CODE_PREFIX+getErrorCode()+System.getProperty("line.separator")+
                ERROR_MESSAGE_PREFIX+getErrorMessage()+System.getProperty("line.separator")+
                REFERENCE_ID_PREFIX+getReferenceId()+System.getProperty("line.separator")+
                STACKTRACE_PREFIX+getStackTrace();
    }

    public void setErrorCode(ErrorType errorCode) {
        mErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public String getReferenceId() {
        return mReferenceId;
    }

    public String getStackTrace() {
        return mStackTrace;
    }

    public void setReferenceId(String referenceId) {
        mReferenceId = referenceId;
    }

    public void setStackTrace(String stackTrace) {
        mStackTrace = stackTrace;
    }
}
