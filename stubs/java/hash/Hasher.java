/*
 * Stand-in for the secure storage SDK, which no registry serves: computes plain digests and HMACs.
 */
package hash;

import secure.storage.sdk.hash.HashAlgorithm;

public interface Hasher {

    byte[] calculateHash(HashAlgorithm algorithm, byte[] data);

    byte[] hmac(HashAlgorithm algorithm, byte[] data, byte[] key);
}
