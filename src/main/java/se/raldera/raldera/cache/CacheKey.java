package se.raldera.raldera.cache;

/**
 * Enum with cache keys for each type of cache entries
 */
public enum CacheKey {

    CARD_INFORMATION,
    DYNAMIC_CONTENT,
    /**
     * Each CacheEntry constructor sets exactly one of these keys; a CustomerProfile is stored
     * under SESSION_SETTINGS.
     */
    SESSION_SETTINGS,
    TRANSACTIONS

}
