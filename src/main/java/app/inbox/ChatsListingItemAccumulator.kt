/*
 * Builds an inbox listing by appending items in call order and inserting section headers before
 * club chats. A "My Club" header goes before the first own club. A "Your Creators Clubs" header
 * goes before the first other club, but only once an own club has been seen. The flags keep each
 * header to at most one per accumulator.
 */
package app.inbox

internal data class ChatsListingItemAccumulator(
    var forSubTab: SubTab?,
    private var alreadyHasMyClubLabel: Boolean = false,
    private var alreadyHasYourCreatorsClubsLabel: Boolean = false,
    var items: MutableList<InboxItem2> = mutableListOf(),
) {

    /**
     * Any header is added before the item itself; returning this lets calls be chained.
     */
    fun addItem(listingItem: InboxItem2): ChatsListingItemAccumulator {
        if (listingItem is InboxItem2.ChatItem) {
            val inboxItem = listingItem.model
            if (inboxItem is InboxItem.ClubItem) {
                val isMine = inboxItem.isMine
                if (isMine) {
                    if (!alreadyHasMyClubLabel) {
                        items.add(InboxItem2.HeaderItem("My Club"))
                        alreadyHasMyClubLabel = true
                    }
                } else if (!isMine) {
                    // The creators' clubs header only separates them from the user's own club
                    if (!alreadyHasYourCreatorsClubsLabel && alreadyHasMyClubLabel) {
                        items.add(InboxItem2.HeaderItem("Your Creators Clubs"))
                        alreadyHasYourCreatorsClubsLabel = true
                    }
                }
            }
        }
        items.add(listingItem)
        return this
    }

    fun listItems(): List<InboxItem2> {
        // An empty Clubs sub-tab yields a single EmptyItem for the placeholder, while other tabs
        // get the mutable items list itself, not a copy.
        return if (forSubTab == SubTab.Clubs && items.isEmpty()) {
            items + listOf(InboxItem2.EmptyItem)
        } else
            items
    }
}
