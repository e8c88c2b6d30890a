package app.inbox

/**
 * Negating kind makes the ascending sort put higher kinds first: 2 becomes -2, ahead of 1 as -1.
 */
internal object DescendingCountSelector : Function1<InboxItem, Int> {
    override fun invoke(p1: InboxItem): Int {
        return p1.kind.times(-1)
    }
}
