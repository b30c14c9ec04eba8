/*
 * Lists the error categories, each with an int code that ErrorMessageFormatter puts first in its
 * joined code string.
 */
package se.raldera.raldera.h.error;

public enum ErrorType {
    NONE(0),
    SecurityHelperError(1),
    RaldeRaError(2),
    RaldeRaBluetoothConnectionError(3);

    int code;

    ErrorType(int code) {
        this.code = code;
    }
}
