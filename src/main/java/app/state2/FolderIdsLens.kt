package app.state2

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.optics.Lens
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.collections.immutable.toPersistentSet

/**
 * The ids of the folders a profile created, in the order they were added. None stands for a
 * profile whose folders were never loaded; setting None drops the profile's entry.
 */
fun folderIdsLens(ownerId: String): Lens<AppState, Option<PersistentList<FolderId>>> = Lens(
    get = { state: AppState ->
        state.appData.foldersByCreators[ownerId]?.let { Some(it.toPersistentList()) } ?: None
    },
    set = { state: AppState, ids: Option<PersistentList<FolderId>> ->
        val byCreators = state.appData.foldersByCreators
        state.copy(
            appData = state.appData.copy(
                foldersByCreators = when (ids) {
                    is Some -> byCreators.put(ownerId, ids.value.toPersistentSet())
                    is None -> byCreators.remove(ownerId)
                }
            )
        )
    },
)
