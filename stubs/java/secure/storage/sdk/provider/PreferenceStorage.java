/*
 * Stand-in for the secure storage SDK, which no registry serves: a durable key-to-bytes store in
 * the SharedPreferences file of the given name, each value kept as Base64 text. Writes are
 * committed before they return.
 */
package secure.storage.sdk.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public class PreferenceStorage {

    private final SharedPreferences preferences;

    public PreferenceStorage(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    void write(String key, byte[] value) {
        preferences.edit().putString(key, Base64.encodeToString(value, Base64.NO_WRAP)).commit();
    }

    /**
     * Returns the bytes stored for key, or null when there are none.
     */
    byte[] read(String key) {
        String text = preferences.getString(key, null);
        return text == null ? null : Base64.decode(text, Base64.NO_WRAP);
    }

    boolean contains(String key) {
        return preferences.contains(key);
    }

    void delete(String key) {
        preferences.edit().remove(key).commit();
    }
}
