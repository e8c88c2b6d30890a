/*
 * Builds a local date-time, then a zoned date-time and an instant, from optional date and time
 * values. toSpan reads endpoint, which calls toEndpoint, which reads observe, which calls stream,
 * so a missing date or time gives null at every step.
 */
package app.ui.common

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

interface TabSource {
    val time: LocalTime?
    val endpoint: ZonedDateTime? get() = toEndpoint()
    val date: LocalDate?
    val observe: LocalDateTime? get() = stream()

    fun stream(): LocalDateTime? {
        // Returns null unless both date and time are set.
        val date = date
        val time = time
        return if (date != null && time != null) {
            LocalDateTime.of(
                date,
                time
            )
        } else {
            null
        }
    }

    fun toSpan(): Instant? {
        val endpoint = endpoint
        return if (endpoint == null) null else endpoint.toInstant()
    }

    fun toEndpoint(): ZonedDateTime? {
        val observe = observe
        return if (observe != null) {
            // With a null preferred offset, an overlap takes the earlier offset and a gap moves
            // the time forward.
            ZonedDateTime.ofLocal(observe, ZoneId.systemDefault(), null)
        } else {
            null
        }
    }
}
