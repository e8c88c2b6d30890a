/*
 * All coroutines dispatched here run on one shared background thread.
 */
package app.chat

import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher

object ChatDispatchers {
    val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
}
