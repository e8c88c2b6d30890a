/*
 * Pairs a display label with a threeten Duration for showing a timer.
 */
package app.lanrolio

import org.threeten.bp.Duration

data class TimerViewData(
    val label: String,
    val duration: Duration
)
