/*
 * Reports paging progress to onProgress as a fraction.
 */
package app.chat

class ProgressFractionLambda(private val onProgress: (Float) -> Unit) : (Int, Int, Int?) -> Unit {
    override fun invoke(picked: Int, loadedTotal: Int, limit: Int?) {
        val isInitialLoad = picked <= 0 && limit != null

        val fraction = if (isInitialLoad) {
            // On the initial load, progress is loadedTotal over half the limit, capped at 1; for
            // example, 10 with a limit of 40 gives 0.5.
            val raw = loadedTotal / (limit / 2f)
            if (raw > 1f) 1f else raw
        } else {
            1f
        }

        onProgress(fraction)
    }
}
