package app.explore

/**
 * Groups the feed and gallery mediators, which both read listings.exploreItems.
 */
class MediatorPair(
    val feedMediator: FeedPagingSource,
    val galleryMediator: GalleryPagingSource
) {
    /**
     * A factory that gives the pager a new gallery source on each call.
     */
    fun createGalleryPager() = GalleryPagingSourceFactory(galleryMediator)
}
