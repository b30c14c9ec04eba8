/*
 * Builds the error text shown to the user: a message, a line of joined error codes, and an
 * optional reference line. buildMessage takes its codes, reference and fallback message from the
 * ApiError that createDefaultError returns, logs each part, and reads its strings through the
 * application context.
 */
package se.raldera.raldera.h.error;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import se.raldera.raldera.AppLogger;
import se.raldera.raldera.RaldeRaApplication;
import se.raldera.raldera.R;

public class ErrorMessageFormatter implements Serializable {
    private String joinCodes(ArrayList<Integer> codes, String delimiter) {
        // Null or an empty list gives an empty string; otherwise the delimiter goes only between
        // items, so [0, 0] with "." gives "0.0".
        if (codes == null || codes.size() == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append(codes.get(0));

        for (int i = 1; i < codes.size(); i++) {
            sb.append(delimiter);
            sb.append(codes.get(i));
        }

        return sb.toString();
    }

    public ApiError createDefaultError() {
        // Type NONE with the single code 0 and no reference or message.
        return new ApiError(ErrorType.NONE, new Integer[]{0}, null, null);
    }

    public String buildMessage(String errorMessage) {
        String defaultMessage = RaldeRaApplication
                .getAppComponent()
                .getContext()
                .getString(R.string.error_during_payment_bottom_header_text);
        String message, reference;
        ApiError error;

        error = createDefaultError();

        reference = error.getReference();

        ArrayList<Integer> codes = new ArrayList<>(Arrays.asList(error.getCodes()));
        // The type's code goes first; for the default error (type NONE, codes {0}) the list is [0,
        // 0] and codesStr below is "0.0".
        codes.add(0, error.getType().code);

        String codesStr = joinCodes(codes, ".");

        // A null or empty argument falls back to the error's own message and then to the default
        // string; any other argument is used as is.
        if (errorMessage == null || errorMessage.isEmpty()) {
            message = ((error.getMessage() == null || error.getMessage().isEmpty()) ?
                    defaultMessage :
                    error.getMessage());
        } else {
            message = errorMessage;
        }

        AppLogger.logError("BaseError", "Identifier - " + error.getMessage());
        AppLogger.logError("BaseError", "Identifier ref - " + error.getReference());
        AppLogger.logError("BaseError", "Identifier codes - " + codesStr);
        AppLogger.logError("BaseError", "Message - " + message);

        // A blank line separates the message from the codes line.
        String fullMessage = message
                + "\n\n"
                + RaldeRaApplication
                .getAppComponent()
                .getContext()
                .getString(R.string.error_codes, codesStr);

        // The reference line is added only for a real value: null, an empty string and the literal
        // text null are all skipped.
        if (reference != null && !reference.isEmpty() && !reference.equals("null")) {
            fullMessage = fullMessage
                    + "\n"
                    + RaldeRaApplication.getAppComponent()
                    .getContext()
                    .getString(R.string.error_reference, reference);
        }

        return fullMessage;
    }
}
