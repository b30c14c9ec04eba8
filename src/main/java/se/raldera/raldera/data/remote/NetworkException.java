/*
 * Wraps a failed request as one of three kinds (an HTTP error response, an I/O failure or anything
 * else) and turns it into an app error model. The static factories are the only way to create one.
 * For an HTTP response, the constructor reads the error body at once, caches its text and, if the
 * text is a JSON object, builds errorInfo from it. toModel later maps the kind to a PaymentError,
 * reusing the cached body, and reports each failure through a new ServiceError.
 */
package se.raldera.raldera.data.remote;

import java.io.IOException;

import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import se.raldera.raldera.AppLogger;
import se.raldera.raldera.data.model.error.ExceptionError;
import se.raldera.raldera.data.model.error.NetworkError;
import se.raldera.raldera.data.model.error.PaymentError;
import se.raldera.raldera.data.model.error.ServerError;
import se.raldera.raldera.data.model.error.UnparsableError;
import se.raldera.raldera.service.failure.ApiErrorResult;
import se.raldera.raldera.service.failure.ServiceError;

/**
 * Helper model class to consolidate the network errors that may occur
 */

public class NetworkException extends RuntimeException {

    private static final String TAG = NetworkException.class.getSimpleName();

    private String url;
    private Response response;
    private Class<?> responseType;

    private ErrorType errorType;
    /**
     * errorJson and errorBodyStr are caches. The response body stream can be read only once, so
     * later checks must use these fields instead of reading it again.
     */
    private JSONObject errorJson;
    private ExceptionError errorInfo;
    private String errorBodyStr;

    /**
     * Identifies the event kind which triggered a Throwable.
     */
    public enum ErrorType {
        /**
         * An {@link IOException} occurred while communicating to the server.
         */
        NETWORK,
        /**
         * An HTTP error response was received from the server.
         */
        HTTP,
        /**
         * Any other error.
         */
        UNEXPECTED
    }



    /**
     * Fields are assigned first because hasErrorBody reads response. Only fromHttpResponse
     * supplies a response, so the other two kinds skip parsing.
     */
    private NetworkException(String message, String url, Response response, ErrorType type, Throwable cause, Class<?> responseType) {
        super(message, cause);
        this.url = url;
        this.response = response;
        this.responseType = responseType;
        this.errorType = type;

        if(hasErrorBody()){
            parseErrorBody();
        }

    }

    /**
     * Needs errorJson, which hasErrorBody sets. It reports the error code and reference id, then
     * copies four keys into errorInfo. If errorCode, referenceId, errorMessage or stackTrace is
     * missing, getString throws, the error is logged and null is returned. errorInfo keeps
     * whatever was set before the missing key.
     */
    private ExceptionError parseErrorBody() {
        try {
            se.raldera.raldera.data.model.ErrorType type = se.raldera.raldera.data.model.ErrorType
                    .getEnumForString(errorJson.getString("errorCode"));
            String refId = errorJson.getString("referenceId");
            ServiceError failure = new ServiceError();
            failure.reportServerError(new ApiErrorResult(type, refId));
            errorInfo = new ExceptionError(failure);
            errorInfo.setErrorCode(type);
            errorInfo.setErrorMessage(errorJson.getString("errorMessage"));
            errorInfo.setReferenceId(refId);
            errorInfo.setStackTrace(errorJson.getString("stackTrace"));

        } catch (JSONException e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
            return null;
        }
        return errorInfo;
    }

    /**
     * The message is the status code and reason phrase; for example, 404 and Not Found give "404
     * Not Found". No cause is attached.
     */
    public static NetworkException fromHttpResponse(String url, Response response) {
        String message = response.code() + " " + response.message();
        return new NetworkException(message, url, response, ErrorType.HTTP, null, null);
    }

    /**
     * Keeps responseType so that toModel can pass it on to the failure report.
     */
    public static NetworkException fromNetworkError(IOException exception, Class<?> responseType) {
        return new NetworkException(exception.getMessage(), null, null, ErrorType.NETWORK, exception, responseType);
    }

    public static NetworkException fromUnexpected(Throwable exception) {
        return new NetworkException(exception.getMessage(), null, null, ErrorType.UNEXPECTED, exception, null);
    }


    /**
     * Returns true at once when errorJson is already cached. Otherwise it reads the body text once
     * and caches it in errorBodyStr, even when it is not JSON. It keeps the text as errorJson only
     * if the first JSON value is an object. An empty body, a non-object such as an array, or a
     * read or parse failure returns false.
     */
    private boolean hasErrorBody(){
        if(errorJson != null) return true;
        if(response != null && response.errorBody() != null){
            String responseBodyStr = "";
            okhttp3.ResponseBody responseBody = null;
            try {
                responseBody = response.errorBody();
                responseBodyStr = errorBodyStr != null ? errorBodyStr : (responseBody != null ? responseBody.string() : "");
                errorBodyStr = responseBodyStr;
                if(!responseBodyStr.isEmpty()){
                    // Check if body parses as a JSON object.
                    Object obj = new JSONTokener(responseBodyStr).nextValue();
                    if(obj instanceof JSONObject){
                        errorJson = (JSONObject) obj;
                    }else{
                        // Body is not a JSON object
                        return false;
                    }

                }else{
                    // No body
                    return false;
                }

                return true;
            }catch (JSONException | IOException e) {
                // The failure is reported rather than rethrown, so a read or parse error does not
                // escape the constructor.
                AppLogger.logError(TAG, e.getMessage());
                // Couldn't read or parse the body.
                ServiceError pf = new ServiceError();
                pf.reportInternalError(e.getMessage());

            }
        }
        return false;
    }
    /**
     * An HTTP body that parses becomes the ExceptionError from parseErrorBody. Any other HTTP
     * failure becomes an UnparsableError holding the status code and the raw text. NETWORK becomes
     * a NetworkError with the cause's message, and UNEXPECTED becomes a ServerError with code
     * UNDEFINED. Returns null when reading the body throws IOException or when parseErrorBody
     * fails.
     */
    public PaymentError toModel(){
        try{
            PaymentError error;
            switch (errorType) {
                case HTTP:
                    if(hasErrorBody()){
                        // Parses again, so the server error is reported a second time through a
                        // new ServiceError.
                        error = parseErrorBody();
                    }else{
                        ServiceError pf = new ServiceError();
                        pf.reportUnparsableServerError(response.code());
                        // Uses the cached text first, because a body already read by hasErrorBody
                        // cannot be read again.
                        error = new UnparsableError(response.code(), errorBodyStr != null ? errorBodyStr : response.errorBody().string(), pf);
                    }
                    break;
                case NETWORK:
                    ServiceError failure = new ServiceError();
                    // The cause here is the IOException passed to fromNetworkError.
                    failure.reportRetrofitFailure(null, getCause() != null ? getCause().getMessage() : null, responseType);
                    error = new NetworkError(getCause().getLocalizedMessage(), failure);
                    break;
                default:
                    ServiceError pf = new ServiceError();
                    pf.reportInternalError(getLocalizedMessage());
                    error = new ServerError(se.raldera.raldera.data.model.ErrorType.UNDEFINED, getLocalizedMessage(), pf);
            }
            return error;
        }catch(IOException io){
            // Only the body read can throw here. It is reported with responseType and logged, and
            // the method then returns null.
            new ServiceError().reportRetrofitFailure(io, null, responseType);
            AppLogger.logInfo(TAG, io.getLocalizedMessage());
        }
        return null;
    }

    public ExceptionError getErrorInfo() {
        return errorInfo;
    }
}
