/*
 * Stand-in for the secure storage SDK, which no registry serves: the value store that the app's
 * SecureStore and CustomerCommitmentStorage use, over a PreferenceStorage. The real SDK encrypts
 * values at rest; the app relies only on getting back what it stored, so this version stores the
 * bytes unencrypted. The pairs put/putValue, remove/removeValue and containsKey/hasValue are the
 * same operations under the two names the app calls.
 */
package secure.storage.sdk.provider;

import android.content.Context;

import secure.storage.sdk.provider.exceptions.NoSuchValueException;
import secure.storage.sdk.value.StoredValue;

public class EncryptionStorageProvider {

    private final PreferenceStorage storage;

    public EncryptionStorageProvider(Context context, PreferenceStorage storage) {
        this.storage = storage;
    }

    public void put(byte[] value, String key) {
        storage.write(key, value);
    }

    public void putValue(byte[] value, String key) {
        put(value, key);
    }

    public void remove(String key) {
        storage.delete(key);
    }

    public void removeValue(String key) {
        remove(key);
    }

    public boolean containsKey(String key) {
        return storage.contains(key);
    }

    public boolean hasValue(String key) {
        return containsKey(key);
    }

    /**
     * Returns the value stored for key; throws NoSuchValueException when there is none.
     */
    public StoredValue getValue(String key) {
        return new StoredValue(getValueForKey(key));
    }

    /**
     * Returns the bytes stored for key; throws NoSuchValueException when there are none.
     */
    public byte[] getValueForKey(String key) {
        byte[] value = storage.read(key);
        if (value == null) {
            throw new NoSuchValueException(key);
        }
        return value;
    }
}
