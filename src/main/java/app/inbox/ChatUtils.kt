package app.inbox

internal object ChatUtils {
    /**
     * A null or blank custom title falls back to "Your Club" for the owner, or to the owner's
     * handle for everyone else.
     */
    fun titleFor(specifiedName: String?, isMine: Boolean, ownerHandle: String): String =
        specifiedName.takeIf { !it.isNullOrBlank() } ?: if (isMine) "Your Club" else "$ownerHandle\u2019s Club"

    /**
     * Higher kind comes first, then unread before read, then newest first.
     */
    fun sortChats(list: List<InboxItem>): List<InboxItem> {
        return list.sortedWith(
            compareBy(
                DescendingCountSelector,
                PinnedSelector,
                DescendingTimestampSelector,
            ),
        )
    }
}
