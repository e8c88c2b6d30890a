package app.state2

import app.util2.LensHasher

class PostIdsFilter(
    private val source: PopulateWithTimeline
) : Function1<List<EntityId>, Iterable<EntityId>> {

    override fun invoke(state: List<EntityId>): Iterable<EntityId> {
        val u = source.updateType
        // A null result from toOutputItems counts as no items. Only PostId entries are kept.
        var ntimes = source.timeline
            .let(source::toOutputItems)
            ?.filterIsInstance<EntityId.PostId>()

        if (ntimes == null) ntimes = emptyList()
        // CHRONO appends the timeline's post ids to the current ones, NAMED replaces them.
        return when (u) {
            // Duplicates are kept. For example, [a, b] + [b, c] gives [a, b, b, c].
            LensHasher.Category.CHRONO -> state + ntimes
            LensHasher.Category.NAMED -> ntimes
        }
    }
}
