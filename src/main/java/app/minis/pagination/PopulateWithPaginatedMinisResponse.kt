package app.minis.pagination

import app.domain.PagedResult
import app.feed3.ObjectListUpdater
import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import arrow.core.Option
import arrow.core.Some
import arrow.core.None
import arrow.optics.PLens as Lens
import app.collections.IdSet

data class PopulateWithPaginatedMinisResponse<T>(
	val response: PagedResult<T>,
	val timelineUpdateType: TU,
	private val cursorLens: Lens<AppState, AppState, Option<PagingCursor>, Option<PagingCursor>>,
	private val dataLens: Lens<AppState, AppState, Option<IdSet<T>>, Option<IdSet<T>>>,
) : Action {
	override fun apply(
		state: AppState,
		reducer: AppStateMiddleware
	): AppState {
		// A null cursor or one ending in "EOF" means no more pages, e.g. "p2EOF" becomes
		// PagingCursor(null, reachedTheEnd = true); any other cursor is kept with endOfList = false.
		val nextCursor =
			response.cursor
				?.takeUnless { it.endsWith("EOF") }
				?.let { cursor ->
					PagingCursor(cursor, reachedTheEnd = false)
				}
				?: PagingCursor(null, reachedTheEnd = true)

		// The cursor is stored even when the response has no items, so paging state advances
		// either way.
		var cleanModelState = cursorLens.set(state, Some(nextCursor))

		// A replacing update drops the previously loaded items first
		when (timelineUpdateType) {
			TU.TYPE_MERGE -> Unit
			// Unset happens before the merge below, so the new page is the only content after a
			// replace.
			TU.TYPE_REPLACE -> cleanModelState = dataLens.set(cleanModelState, None)
		}

		val items = response.items
		// Null items leave the data as it stands, which is empty after a replace and untouched
		// after a merge.
		return if (items != null) dataLens.modify(cleanModelState, ObjectListUpdater(items)) else cleanModelState
	}

	override fun toString() = buildString {
		append("PopulateWithPaginatedMinisResponse(")
		append("response=")
		append(response)
		append(", ")
		append("timelineUpdateType=")
		append(timelineUpdateType.name)
		append(", ")
		append("cursorLens=")
		append(cursorLens)
		append(", ")
		append("dataLens=")
		append(dataLens)
		append(')')
	}
}
