/*
 * Abstract base for the error types, each supplying a formatter and a text payload.
 */
package se.raldera.raldera.data.model.error;

import se.raldera.raldera.h.error.ErrorMessageFormatter;

public abstract class PaymentError {

    public abstract ErrorMessageFormatter getBaseError();

    public abstract String getPayload();
}
