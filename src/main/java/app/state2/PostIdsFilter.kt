package app.state2


class PostIdsFilter(
    private val source: PopulateWithTimeline
) : Function1<List<EntityId>, List<EntityId>> {

    override fun invoke(state: List<EntityId>): List<EntityId> {
        val u = source.updateType
        // A null result from toOutputItems counts as no items. Only PostId entries are kept.
        var ntimes = with(source) { source.timeline.toOutputItems() }
            ?.filterIsInstance<EntityId.PostId>()

        if (ntimes == null) ntimes = emptyList()
        // PrependMostRecent appends the timeline's post ids to the current ones, UpdateNextPage replaces them.
        return when (u) {
            // Duplicates are kept. For example, [a, b] + [b, c] gives [a, b, b, c].
            ToOutputItemsUpdateType.PrependMostRecent -> state + ntimes
            ToOutputItemsUpdateType.UpdateNextPage -> ntimes
        }
    }
}
