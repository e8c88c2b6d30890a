package app.explore

/**
 * Groups the feed and gallery mediators, which both read listings.exploreItems.
 */
class MediatorPair(
    val feedMediator: FeedPagingSource,
    val galleryMediator: GalleryPagingSource
)
