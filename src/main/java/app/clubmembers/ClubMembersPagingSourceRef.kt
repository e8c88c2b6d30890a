/*
 * Adapts the club members mediator into the source factory that a Pager takes.
 */
package app.clubmembers

import androidx.paging.PagingSource
import app.minis.pagination.FetchAction

/**
 * The pager's source factory: each call makes a new store-backed source that the mediator tracks.
 */
class ClubMembersPagingSourceRef(
    private val mediator: ClubMembersPagingSource,
) : () -> PagingSource<FetchAction, ClubMemberItem> {
    /**
     * A Pager calls this again after each invalidation, and an invalidated PagingSource can't be
     * reused, so every call must return a new source.
     */
    override fun invoke(): PagingSource<FetchAction, ClubMemberItem> = mediator.createNewPagingSource()
}
