/*
 * Stand-in for the secure storage SDK, which no registry serves: a stored value as raw bytes. An
 * int is kept as 4 bytes, big-endian; text is read as UTF-8.
 */
package secure.storage.sdk.value;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class StoredValue {

    private final byte[] bytes;

    public StoredValue(int value) {
        this(ByteBuffer.allocate(4).putInt(value).array());
    }

    public StoredValue(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte[] toBytes() {
        return bytes.clone();
    }

    public int asInt() {
        return ByteBuffer.wrap(bytes).getInt();
    }

    public String asString() {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public String getText() {
        return asString();
    }
}
