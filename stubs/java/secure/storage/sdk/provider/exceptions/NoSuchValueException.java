/*
 * Stand-in for the secure storage SDK, which no registry serves: thrown when a key holds no value.
 */
package secure.storage.sdk.provider.exceptions;

public class NoSuchValueException extends RuntimeException {

    public NoSuchValueException(String key) {
        super("No value stored for key " + key);
    }
}
