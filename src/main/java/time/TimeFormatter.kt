/*
 * Puts an elapsed span into a single unit using integer division, taking the first unit whose
 * threshold has not been reached.
 */
package time

/**
 * Short "time ago" labels for comments, in the units the inbox shows: now, 5m, 3h, 2d, 1w, 4mo, 1y.
 */
object TimeFormatter {
    fun elapsedTimeString(timeMillis: Long, nowMillis: Long = System.currentTimeMillis()): String {
        // A time in the future gives a negative count, which is below 1 and reads "now".
        val minutes = (nowMillis - timeMillis) / 60_000L
        val hours = minutes / 60
        val days = hours / 24
        return when {
            minutes < 1 -> "now"
            hours < 1 -> "${minutes}m"
            days < 1 -> "${hours}h"
            days < 7 -> "${days}d"
            days < 30 -> "${days / 7}w"
            // Months count as 30 days: 95 days gives "3mo".
            days < 365 -> "${days / 30}mo"
            else -> "${days / 365}y"
        }
    }
}
