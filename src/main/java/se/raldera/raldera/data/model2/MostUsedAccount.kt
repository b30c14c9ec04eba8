/*
 * Serializable pairing of a token with a count, plus a shared EMPTY instance.
 */
package se.raldera.raldera.data.model2

import java.io.Serializable

data class MostUsedAccount(
    var token: String,
    var count: Int
): Serializable {
    companion object {
        val EMPTY: MostUsedAccount = MostUsedAccount("", 0)
    }
}
