/*
 * A suspending step that produces a StateUpdate from the SyncContext of its provider.
 */
package app.sync

import app.syncmodel.StateUpdate
import app.syncmodel.SyncContext

/**
 * Interface for updating state.
 */
interface StateUpdater {
    suspend fun updateState(contextProvider: ContextProvider): StateUpdate

    interface ContextProvider {
        val scope: SyncContext
    }
}
