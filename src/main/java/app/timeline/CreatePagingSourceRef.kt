/*
 * Function object that asks the given HomeFeedHolder for a new paging source on each call, so
 * every invocation gets a fresh source.
 */
package app.timeline

import androidx.paging.PagingSource
import app.minis.pagination.FetchAction
import app.state2.EntityId

internal class CreatePagingSourceRef(
  receiver: HomeFeedHolder,
) : () -> PagingSource<FetchAction, EntityId> {
  private val receiver: HomeFeedHolder = receiver

  override fun invoke(): PagingSource<FetchAction, EntityId> {
    return receiver.createNewPagingSource()
  }
}
