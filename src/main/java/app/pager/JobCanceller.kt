/*
 * Compose dispose handler that cancels job when the effect leaves.
 */
package app.pager

import androidx.compose.runtime.DisposableEffectResult
import kotlinx.coroutines.Job

class JobCanceller(private val job: Job) : DisposableEffectResult {
    override fun dispose() {
        job.cancel()
    }
}
