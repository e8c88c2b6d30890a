package app.inbox

/**
 * Negated millis sort newest first. A missing time maps to 0, which sorts after any positive epoch
 * time.
 */
internal object DescendingTimestampSelector : Function1<InboxItem, Long> {
    override fun invoke(p1: InboxItem): Long {
        return p1.offsetDateTime?.epochMillis()?.times(-1)?:0L
    }
}
