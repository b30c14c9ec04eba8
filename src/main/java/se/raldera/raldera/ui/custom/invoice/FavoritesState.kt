package se.raldera.raldera.ui.custom.invoice

/**
 * What the favorites strip shows: the no-favorites info card, nothing (the info card was
 * dismissed), or the favorites.
 */
enum class FavoritesState {
    NoFavorites,
    NoFavoritesHideInfo,
    FavoritesExist
}
