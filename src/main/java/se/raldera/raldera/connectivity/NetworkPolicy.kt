package se.raldera.raldera.connectivity

/**
 * Pure policy logic for determining network availability.
 * A null blocked flag counts as not blocked.
 */
object NetworkPolicy {

    /**
     * Returns true if the network is available for use.
     * A network is unblocked when (isBlocked is not true) AND (isNetworkAvailable is true).
     */
    fun isUnblocked(isBlocked: Boolean?, isNetworkAvailable: Boolean): Boolean =
        isBlocked != true && isNetworkAvailable

    /**
     * Returns true if an amount is present, isBlocked is not true and isNetworkAvailable is true.
     */
    fun isUnblockedWithAmount(amount: Double?, isBlocked: Boolean?, isNetworkAvailable: Boolean): Boolean =
        amount != null && isBlocked != true && isNetworkAvailable

    /**
     * Returns true if the network is available for use.
     * A network is unblocked when (isBlocked is not true) AND (isNetworkAvailable is true).
     */
    fun isUnblockedEnabled(isBlocked: Boolean?, isNetworkAvailable: Boolean): Boolean =
        isBlocked != true && isNetworkAvailable
}
