/*
 * Maps the context segment of a previewPost path back to an enum entry.
 */
package app.lanvavik

/**
 * Where a full-screen post pager was opened from, by the context name of its route: a profile's
 * posts, its featured content, the discover listing, or a single post (a notification).
 */
enum class PreviewDataContextType(val routeName: String) {
    Feed("ProfilePosts"),
    DiscoverPreview("ProfileFeatured"),
    Listings("Discover"),
    Profile("Notification");

    companion object {
        /**
         * first throws NoSuchElementException when no entry's routeName matches, so only the four
         * names listed here are accepted.
         */
        fun of(routeName: String) = entries.first { it.routeName == routeName }
    }
}
