package app.imageload

import kotlinx.coroutines.flow.FlowCollector

/**
 * Rethrown causes end the flow; any other failure becomes an Error state with no painter.
 */
internal suspend fun FlowCollector<LoadState>.emitError(request: Any, cause: Throwable) {
    when (cause) {
        // Errors, IllegalStateExceptions and IllegalArgumentExceptions are rethrown;
        // anything else is converted into a [LoadState.Error].
        is Error, is IllegalStateException, is IllegalArgumentException -> throw cause
        else -> emit(LoadState.Error(request, null, cause))
    }
}
