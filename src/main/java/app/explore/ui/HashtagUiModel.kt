package app.explore.ui

/**
 * One hashtag row of a search: the tag and how many posts carry it.
 */
data class HashtagUiModel(
    val hashtag: String,
    val count: Int,
)
