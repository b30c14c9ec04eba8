/*
 * Wraps one network error text together with an ErrorMessageFormatter, and reports it as a payload
 * made of a fixed prefix followed by that text.
 */
package se.raldera.raldera.data.model.error;

import se.raldera.raldera.h.error.ErrorMessageFormatter;

public class NetworkError extends PaymentError {

    private String mNetworkError;
    private ErrorMessageFormatter baseError;

    private static final String NETWORK_ERROR_PREFIX = "Nätverksfel : ";

    public NetworkError(String networkError, ErrorMessageFormatter baseError) {
        setNetworkError(networkError);
        this.baseError = baseError;
    }

    @Override
    public ErrorMessageFormatter getBaseError() {
        return baseError;
    }

    public String getNetworkError() {
        return mNetworkError;
    }

    @Override
    public String getPayload() {
        // A null network error text yields the prefix followed by "null". The text is not trimmed
        // or checked.
        return NETWORK_ERROR_PREFIX+getNetworkError();
    }

    public void setNetworkError(String networkError) {
        mNetworkError = networkError;
    }

}
