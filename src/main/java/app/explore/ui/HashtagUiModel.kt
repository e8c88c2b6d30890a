package app.explore.ui

/**
 * A row of the hashtag search: the tag and how many posts carry it.
 */
data class HashtagUiModel(val tag: String, val count: Int)
