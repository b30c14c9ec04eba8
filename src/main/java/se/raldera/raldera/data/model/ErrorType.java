/*
 * Enumerates the error codes this app recognizes, each paired with a text form, and maps a
 * received string back to a constant, falling back to UNDEFINED.
 */
package se.raldera.raldera.data.model;

public enum ErrorType {
    UNDEFINED("undefined"),
    ILLEGAL_ARGUMENT("ILLEGAL_ARGUMENT"),

    ILLEGAL_STATE("ILLEGAL_STATE"),
    UNAUTHORIZED("UNAUTHORIZED"),
    GENERAL_DECLINE("GENERAL_DECLINE"),
    PAYMENT_NOT_FOUND("PAYMENT_NOT_FOUND"),
    PERSON_NOT_FOUND("PERSON_NOT_FOUND"),

    RESOURCE_NOT_FOUND("RESOURCE_NOT_FOUND"),
    INTERNAL_ERROR("INTERNAL_ERROR"),
    FORBIDDEN("FORBIDDEN"),

    SESSION_EXPIRED("SESSION_EXPIRED"),
    SERVICE_NOT_FOUND("SERVICE_NOT_FOUND"),
    ALREADY_IN_PROGRESS("ALREADY_IN_PROGRESS"),

    RETRY("RETRY"),
    CLIENT_ERR("CLIENT_ERR"),

    EXPIRED_TRANSACTION("EXPIRED_TRANSACTION"),
    CERTIFICATE_ERR("CERTIFICATE_ERR"),
    USER_CANCEL("USER_CANCEL"),
    CANCELLED("CANCELLED"),

    START_FAILED("START_FAILED"),

    NOT_EXPECTED_USER("NOT_EXPECTED_USER"),
    NO_EULA_APPROVED("NO_EULA_APPROVED"),
    ACCEPTED_OUTDATED_EULA("ACCEPTED_OUTDATED_EULA");

    private final String mEnumText;

    ErrorType(String title) {
        this.mEnumText = title;
    }

    /**
     * Never returns null: null input, and any string that matches no constant's text when compared
     * case-insensitively, both yield UNDEFINED. The scan walks values() in declaration order, so
     * "retry" returns RETRY and "undefined" returns UNDEFINED through a normal match.
     */
    public static ErrorType getEnumForString(String str) {
        if (str == null) {
            return ErrorType.UNDEFINED;
        }

        ErrorType[] values = ErrorType.values();

        for (ErrorType errorType : values) {
            if (errorType.mEnumText.equalsIgnoreCase(str)) {
                return errorType;
            }
        }
        return ErrorType.UNDEFINED;
    }
}
