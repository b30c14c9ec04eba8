/*
 * Stand-in for the secure storage SDK, which no registry serves: the hash algorithms the app asks
 * for, each with its standard JCA digest and HMAC names.
 */
package secure.storage.sdk.hash;

public enum HashAlgorithm {
    SHA1("SHA-1", "HmacSHA1"),
    SHA224("SHA-224", "HmacSHA224"),
    SHA256("SHA-256", "HmacSHA256");

    private final String digestName;

    private final String hmacName;

    HashAlgorithm(String digestName, String hmacName) {
        this.digestName = digestName;
        this.hmacName = hmacName;
    }

    public String getDigestName() {
        return digestName;
    }

    public String getHmacName() {
        return hmacName;
    }
}
