/*
 * Keeps a CustomerCommitment in the encryption storage of a SecureStore under one fixed key. It
 * writes the enum name as bytes and reads it back by name, and a null commitment removes the key.
 */
package se.raldera.raldera.cache2

class CustomerCommitmentStorage {
    companion object CommitmentAccessor {
        private const val KEY = "CustomerCommitment"

        @JvmStatic
        fun getCommitment(secureHelper: SecureStore): CustomerCommitment {
            return if (secureHelper.getEncryptionStorage().hasValue(KEY)) {

                val value = secureHelper.getEncryptionStorage().getValue(KEY)?.text
                // Missing text falls back to NOT_SET, but a stored name matching no constant makes
                // valueOf throw.
                CustomerCommitment.valueOf(value ?: CustomerCommitment.NOT_SET.toString())

            } else {
                CustomerCommitment.NOT_SET
            }
        }

        @JvmStatic
        fun setCommitment(secureHelper: SecureStore, commitment: CustomerCommitment?) {
            if (commitment == null) {
                secureHelper.getEncryptionStorage().removeValue(KEY)

            } else {
                val commitmentString = commitment.toString()
                // Stored as the UTF-8 bytes of the enum name.
                val commitment2 = commitmentString.toByteArray()
                secureHelper.getEncryptionStorage().putValue(commitment2, KEY)
            }
        }
    }
}
