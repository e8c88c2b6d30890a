/*
 * Chooses how a timeline page merges with the stored ids.
 */
package app.state2

/**
 * How a fetched timeline page meets the ids already stored: UpdateNextPage replaces them (a
 * refresh), PrependMostRecent keeps them and adds the page's ids after them (an append).
 */
enum class ToOutputItemsUpdateType {
    UpdateNextPage,
    PrependMostRecent;

    /**
     * Only 2 replaces; 0, 1 or any other index appends.
     */
    companion object {
        /**
         * From LoadType.loadTypeToIndex: 2 (refresh) replaces, 1 (append) appends.
         */
        fun of(index: Int) = if (index == 2) UpdateNextPage else PrependMostRecent
    }
}
