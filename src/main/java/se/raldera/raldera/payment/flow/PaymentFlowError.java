/*
 * Records one payment-flow failure and turns it into an ApiError whose code array gives the
 * failure kind first and, where relevant, the stage or server code second. A caller first sets the
 * failure through a report method or withMissingState, which also stores the stage, code or
 * message that kind needs; createDefaultError then reads that stored state. Each later call
 * overwrites the kind, so the last one wins, while fields set by earlier calls stay. Every built
 * error uses the Bluetooth connection error type.
 */
package se.raldera.raldera.payment.flow;

import se.raldera.raldera.RaldeRaApplication;
import se.raldera.raldera.R;
import se.raldera.raldera.h.error.ApiError;
import se.raldera.raldera.h.error.ErrorMessageFormatter;
import se.raldera.raldera.h.error.ErrorType;

public class PaymentFlowError extends ErrorMessageFormatter {
    /**
     * Timeout stage, read only when the failure is requestTimeout.
     */
    SendStep sendStep;
    /**
     * Card-side stage, read only when the failure is missingState.
     */
    CardStep cardStep;
    String message;
    /**
     * Server code copied in as the second code number for paymentError; as an Integer it may be
     * null.
     */
    Integer errorCode;
    PaymentFailureKind failure;

    // Builds the error whose code path identifies the recorded failure and its step.
    @Override
    public ApiError createDefaultError() {
        ErrorType type = ErrorType.RaldeRaBluetoothConnectionError;
        // Superclass default, returned when an inner switch has no case for the stored stage.
        ApiError superErr = super.createDefaultError();
        ApiError err = superErr;

        // A report method must run first, because switching on a null failure throws
        // NullPointerException.
        switch (this.failure) {
            case incomingMessageJSONParsingError:
                err = new ApiError(type, new Integer[]{1}, null, null);
                break;
            case missingState:
                // Numbers follow this switch, not the declaration order, so storeName gives {2, 5}
                // and chosenCard gives {2, 2}.
                switch (this.cardStep) {
                    case cards:
                        err = new ApiError(type, new Integer[]{2, 1}, null, null);
                        break;
                    case chosenCard:
                        err = new ApiError(type, new Integer[]{2, 2}, null, null);
                        break;
                    case currentCard:
                        err = new ApiError(type, new Integer[]{2, 3}, null, null);
                        break;
                    case pinAuthentication:
                        err = new ApiError(type, new Integer[]{2, 4}, null, null);
                        break;
                    case storeName:
                        err = new ApiError(type, new Integer[]{2, 5}, null, null);
                        break;
                    case invoiceAccounts:
                        err = new ApiError(type, new Integer[]{2, 6}, null, null);
                        break;
                    case commitment:
                        err = new ApiError(type, new Integer[]{2, 7}, null, null);
                        break;
                }
                break;
            case paymentError:
                // Example: reportPaymentError(12, m) yields codes {3, 12} with m as the message.
                err = new ApiError(type, new Integer[]{3, this.errorCode}, null, this.message);
                break;
            case requestTimeout:
                // Every timeout shares one localized message, so only the second number, 1 to 6 in
                // SendStep order, tells the stages apart.
                String msg = RaldeRaApplication.getAppComponent().getContext().getString(R.string.error_during_payment_bottom_header_text_34);
                switch (this.sendStep) {
                    case serverHelloResponse:
                        err = new ApiError(type, new Integer[]{4, 1}, null, msg);
                        break;
                    case paymentReadyWait:
                        err = new ApiError(type, new Integer[]{4, 2}, null, msg);
                        break;
                    case authorize:
                        err = new ApiError(type, new Integer[]{4, 3}, null, msg);
                        break;
                    case sendData:
                        err = new ApiError(type, new Integer[]{4, 4}, null, msg);
                        break;
                    case enableDataReceiving:
                        err = new ApiError(type, new Integer[]{4, 5}, null, msg);
                        break;
                    case connection:
                        err = new ApiError(type, new Integer[]{4, 6}, null, msg);
                        break;
                }
                break;
        }

        return err;
    }

    public void reportIncomingMessageParseError() {
        this.failure = PaymentFailureKind.incomingMessageJSONParsingError;
    }

    /**
     * Returns this so a caller can set the stage and pass the error on in one expression; the
     * other report methods return nothing.
     */
    public PaymentFlowError withMissingState(CardStep step) {
        this.failure = PaymentFailureKind.missingState;
        this.cardStep = step;
        return this;
    }

    public void reportPaymentError(Integer err, String msg) {
        this.failure = PaymentFailureKind.paymentError;
        this.message = msg;
        this.errorCode = err;
    }

    public void reportRequestTimeout(SendStep sendStep) {
        this.failure = PaymentFailureKind.requestTimeout;
        this.sendStep = sendStep;
    }
}
