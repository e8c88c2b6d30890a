/*
 * Writes the statuses of the config fetch into the shared ConfigContext's dirty flag.
 */
package app.mentions2

import app.ui.common.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Follows the config fetch started on resume: the context stays dirty while the last fetch failed.
 */
class ConfigResumeCollector(private val context: ConfigContext, private val scope: CoroutineScope) : FlowCollector<Resource<Unit>> {
    override suspend fun emit(value: Resource<Unit>) {
        // Every emission overwrites the flag, so a loading or success status clears an error set
        // earlier.
        context.dirty = value is Resource.Error
    }
}
