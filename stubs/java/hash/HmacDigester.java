/*
 * Stand-in for the secure storage SDK, which no registry serves: a Hasher over the standard JCA
 * MessageDigest and Mac, so that the server can compute the same SHA and HMAC values.
 */
package hash;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import secure.storage.sdk.hash.HashAlgorithm;

public class HmacDigester implements Hasher {

    @Override
    public byte[] calculateHash(HashAlgorithm algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm.getDigestName()).digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(algorithm.getDigestName() + " is not available", e);
        }
    }

    @Override
    public byte[] hmac(HashAlgorithm algorithm, byte[] data, byte[] key) {
        try {
            Mac mac = Mac.getInstance(algorithm.getHmacName());
            mac.init(new SecretKeySpec(key, algorithm.getHmacName()));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(algorithm.getHmacName() + " is not available", e);
        }
    }
}
