/*
 * Records one service-layer failure, hands itself to ErrorDispatcher as soon as it is reported,
 * and turns the stored state into an ApiError of type RaldeRaError. Each report method stores what
 * its kind needs, such as a cause, validation status, server result or numeric code, then sets the
 * kind and dispatches. createDefaultError switches on that kind to pick a code array whose first
 * number is the kind, 1 to 8, and whose second, when present, is the sub-case. Fields set by
 * earlier reports are not cleared when a later report runs.
 */
package se.raldera.raldera.service.failure;

import se.raldera.raldera.RaldeRaApplication;
import se.raldera.raldera.R;
import se.raldera.raldera.h.error.ApiError;
import se.raldera.raldera.h.error.ErrorDispatcher;
import se.raldera.raldera.h.error.ErrorMessageFormatter;
import se.raldera.raldera.h.error.ErrorType;

public class ServiceError extends ErrorMessageFormatter {
    /**
     * Selects the branch in createDefaultError; it stays null until a report method runs, and
     * switching on null throws NullPointerException.
     */
    private ServiceFailureKind failureKind;
    /**
     * Exception behind a credential, JSON-mapping or Retrofit failure; when present its message
     * goes into the built error.
     */
    private Exception cause;
    /**
     * Sub-case for tokenEncodingFailure, set only by reportEncodingFailure.
     */
    private ResponseValidation responseStatus;
    /**
     * Sub-case for parameterEncodingFailure, set only by reportTokenEncodingFailure.
     */
    private RequestValidation requestStatus;
    private ApiErrorResult apiError;
    /**
     * Second code number for unparsableServerError; it stays -1 until reportUnparsableServerError
     * sets it.
     */
    private int errorCode = -1;
    /**
     * Text placed in the internalError result; it keeps its initial value until
     * reportInternalError supplies one.
     */
    private String detail = "";
    /**
     * Stored by reportRetrofitFailure together with the cause and response type.
     */
    private String endpoint;
    private Class<?> responseType;

    // Builds the error whose code path identifies the recorded failure kind and its detail.
    @Override
    public ApiError createDefaultError() {
        ErrorType type = ErrorType.RaldeRaError;
        // Superclass default, returned unchanged when an inner switch has no case for the stored
        // status or server type.
        ApiError superErr = super.createDefaultError();
        ApiError err = superErr;

        switch (this.failureKind) {
            case authenticationCredentialsGenerationFailure:
                // Here the cause's message goes in as the fourth constructor argument, whereas
                // retrofitFailure puts it third.
                if (this.cause != null)
                    err = new ApiError(type, new Integer[]{1}, null, this.cause.getMessage());
                else
                    err = new ApiError(type, new Integer[]{1}, null, null);
                break;
            case tokenEncodingFailure:
                // A null responseStatus makes this inner switch throw NullPointerException, so
                // reportEncodingFailure must have run.
                switch (this.responseStatus) {
                    case inputWasEmpty:
                        err = new ApiError(type, new Integer[]{2, 1}, null, null);
                        break;
                    case outputResultWasEmpty:
                        err = new ApiError(type, new Integer[]{2, 2}, null, null);
                        break;
                }
                break;
            case parameterEncodingFailure:
                // A null requestStatus makes this inner switch throw, so
                // reportTokenEncodingFailure must have run.
                switch (this.requestStatus) {
                    case inputWasEmpty:
                        err = new ApiError(type, new Integer[]{3, 1}, null, null);
                        break;
                    case outputResultWasEmpty:
                        err = new ApiError(type, new Integer[]{3, 2}, null, null);
                        break;
                }
                break;
            case jsonMapFailure:
                if (this.cause != null)
                    err = new ApiError(type, new Integer[]{4}, null, this.cause.getMessage());
                else
                    err = new ApiError(type, new Integer[]{4}, null, null);
                break;
            case serverError:
                // The second number follows this case order, 1 to 23, so RESOURCE_NOT_FOUND gives
                // {5, 5}; the server message always goes third, and only some cases add localized
                // text from resources as the fourth argument.
                switch (this.apiError.getResponse()) {
                    case UNDEFINED:
                        err = new ApiError(type, new Integer[]{5, 1}, this.apiError.getMessage(), null);
                        break;
                    case ILLEGAL_ARGUMENT:
                        err = new ApiError(type, new Integer[]{5, 2}, this.apiError.getMessage(), null);
                        break;
                    case ILLEGAL_STATE:
                        err = new ApiError(type, new Integer[]{5, 3}, this.apiError.getMessage(), null);
                        break;
                    case UNAUTHORIZED:
                        err = new ApiError(type, new Integer[]{5, 4}, this.apiError.getMessage(), null);
                        break;
                    case RESOURCE_NOT_FOUND:
                        err = new ApiError(type, new Integer[]{5, 5}, this.apiError.getMessage(), null);
                        break;
                    case INTERNAL_ERROR:
                        err = new ApiError(type, new Integer[]{5, 6}, this.apiError.getMessage(), null);
                        break;
                    case FORBIDDEN:
                        err = new ApiError(type, new Integer[]{5, 7}, this.apiError.getMessage(),
                                RaldeRaApplication.getAppComponent().getContext().getString(R.string.account_error_invalid_acc_message));
                        break;
                    case SESSION_EXPIRED:
                        err = new ApiError(type, new Integer[]{5, 8}, this.apiError.getMessage(),
                                RaldeRaApplication.getAppComponent().getContext().getString(R.string.account_session_expired_message));
                        break;
                    case ALREADY_IN_PROGRESS:
                        err = new ApiError(type, new Integer[]{5, 9}, this.apiError.getMessage(), null);
                        break;
                    case RETRY:
                        err = new ApiError(type, new Integer[]{5, 10}, this.apiError.getMessage(), null);
                        break;
                    case CLIENT_ERR:
                        err = new ApiError(type, new Integer[]{5, 11}, this.apiError.getMessage(), null);
                        break;
                    case EXPIRED_TRANSACTION:
                        err = new ApiError(type, new Integer[]{5, 12}, this.apiError.getMessage(), null);
                        break;
                    case CERTIFICATE_ERR:
                        err = new ApiError(type, new Integer[]{5, 13}, this.apiError.getMessage(), null);
                        break;
                    case USER_CANCEL:
                        err = new ApiError(type, new Integer[]{5, 14}, this.apiError.getMessage(), null);
                        break;
                    case CANCELLED:
                        err = new ApiError(type, new Integer[]{5, 15}, this.apiError.getMessage(), null);
                        break;
                    case START_FAILED:
                        err = new ApiError(type, new Integer[]{5, 16}, this.apiError.getMessage(), null);
                        break;
                    // Both agreement cases share the same failure text and differ only in the
                    // codes {5, 17} and {5, 18}.
                    case NO_EULA_APPROVED:
                        err = new ApiError(type, new Integer[]{5, 17}, this.apiError.getMessage(),
                                RaldeRaApplication.getAppComponent().getContext().getString(R.string.user_agreement_failed_to_accept_error_message));
                        break;
                    case ACCEPTED_OUTDATED_EULA:
                        err = new ApiError(type, new Integer[]{5, 18}, this.apiError.getMessage(),
                                RaldeRaApplication.getAppComponent().getContext().getString(R.string.user_agreement_failed_to_accept_error_message));
                        break;
                    case SERVICE_NOT_FOUND:
                        // The server message must be non-null here because contains is called on
                        // it; either branch yields {5, 19}.
                        if (this.apiError.getMessage().contains("null")) {
                            err = new ApiError(type, new Integer[]{5, 19}, this.apiError.getMessage(), null);
                        } else {
                            err = new ApiError(type, new Integer[]{5, 19}, this.apiError.getMessage(), null);
                        }
                        break;
                    case PAYMENT_NOT_FOUND:
                        err = new ApiError(type, new Integer[]{5, 20}, this.apiError.getMessage(), RaldeRaApplication.getAppComponent().getContext().getString(R.string.error_payment_not_found));
                        break;
                    case PERSON_NOT_FOUND:
                        err = new ApiError(type, new Integer[]{5, 21}, this.apiError.getMessage(), RaldeRaApplication.getAppComponent().getContext().getString(R.string.error_person_not_found));
                        break;
                    case GENERAL_DECLINE:
                        err = new ApiError(type, new Integer[]{5, 22}, this.apiError.getMessage(), RaldeRaApplication.getAppComponent().getContext().getString(R.string.error_general_decline));
                        break;
                    case NOT_EXPECTED_USER:
                        err = new ApiError(type, new Integer[]{5, 23}, this.apiError.getMessage(), RaldeRaApplication.getAppComponent().getContext().getString(R.string.bank_id_not_expected_user_error_message));
                        break;
                }
                break;
            case unparsableServerError:
                // Example: reportUnparsableServerError(502) yields codes {6, 502} with no message
                // text.
                err = new ApiError(type, new Integer[]{6, this.errorCode}, null, null);
                break;
            case retrofitFailure:
                // Loaded before the null check so both branches carry the same user text; code 7
                // has no second number.
                String message = RaldeRaApplication.getAppComponent().getContext().getString(R.string.error_during_payment_bottom_header_text_27_28);
                if (this.cause != null)
                    err = new ApiError(type, new Integer[]{7}, this.cause.getMessage(), message);
                else
                    err = new ApiError(type, new Integer[]{7}, null, message);
                break;
            case internalError:
                // The stored detail goes third and the shared payment error text fourth, so
                // reportInternalError with detail d gives code {8} carrying d.
                err = new ApiError(type, new Integer[]{8},
                        this.detail,
                        RaldeRaApplication.getAppComponent().getContext().getString(R.string.error_during_payment_bottom_header_text_27_28));
                break;
        }

        return err;
    }

    /**
     * Each report method stores its data first and dispatches last, so the instance handed to
     * ErrorDispatcher already holds the new kind and detail.
     */
    public void reportInternalError(String errorDetail) {
        this.detail = errorDetail;
        this.failureKind = ServiceFailureKind.internalError;
        ErrorDispatcher.dispatch(this);
    }

    public void reportJsonMapFailure(Exception cause) {
        this.cause = cause;
        this.failureKind = ServiceFailureKind.jsonMapFailure;
        ErrorDispatcher.dispatch(this);
    }

    /**
     * Records the parameterEncodingFailure kind, coded 3.x, from the given request status.
     */
    public void reportTokenEncodingFailure(RequestValidation valid) {
        this.failureKind = ServiceFailureKind.parameterEncodingFailure;
        this.requestStatus = valid;
        ErrorDispatcher.dispatch(this);
    }

    /**
     * Stores the endpoint and response type with the cause; createDefaultError reads only the
     * cause for this kind.
     */
    public void reportRetrofitFailure(Exception cause, String endpoint, Class<?> responseType) {
        this.endpoint = endpoint;
        this.cause = cause;
        this.failureKind = ServiceFailureKind.retrofitFailure;
        this.responseType = responseType;
        ErrorDispatcher.dispatch(this);
    }

    /**
     * The result must be non-null, because createDefaultError calls getResponse and getMessage on
     * it for this kind.
     */
    public void reportServerError(ApiErrorResult apiError) {
        this.apiError = apiError;
        this.failureKind = ServiceFailureKind.serverError;
        ErrorDispatcher.dispatch(this);
    }

    /**
     * Records the tokenEncodingFailure kind, coded 2.x, from the given response status.
     */
    public void reportEncodingFailure(ResponseValidation valid) {
        this.failureKind = ServiceFailureKind.tokenEncodingFailure;
        this.responseStatus = valid;
        ErrorDispatcher.dispatch(this);
    }

    public void reportUnparsableServerError(int errorCode) {
        this.errorCode = errorCode;
        this.failureKind = ServiceFailureKind.unparsableServerError;
        ErrorDispatcher.dispatch(this);
    }

    public ApiErrorResult getApiError() {
        return apiError;
    }

    public ServiceFailureKind getFailureKind() {
        return failureKind;
    }
}
