/*
 * Carries an API failure as an exception: its ErrorType, numeric codes, an optional reference and
 * a message. getMessage returns the stored message rather than Exception's own, since the super
 * constructor receives none.
 */
package se.raldera.raldera.h.error;

public class ApiError extends Exception {
    private final String message;
    private final ErrorType type;
    private final Integer[] codes;
    private final String reference;

    /**
     * The codes array is kept as given, without copying, so later changes by the caller show
     * through getCodes.
     */
    public ApiError(ErrorType type, Integer[] codes, String reference, String message) {
        this.type = type;
        this.codes = codes;
        this.message = message;
        this.reference = reference;
    }

    public Integer[] getCodes() {
        return codes;
    }

    public String getReference() {
        return reference;
    }

    public ErrorType getType() {
        return type;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
