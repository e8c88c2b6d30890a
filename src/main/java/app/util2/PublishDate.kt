/*
 * Joins a picked date and time into one moment in the device's current time zone.
 */
package app.util2

import app.ui.common.TabSource
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId

/** The moment a scheduled post goes on sale: its date and time in the device's zone. */
object PublishDate {
    // Null until both a date and a time are picked
    fun from(schedule: TabSource): OffsetDateTime? {
        val date = schedule.date ?: return null
        val time = schedule.time ?: return null
        // The offset is the zone's offset at that local time, so a summer date and a winter date
        // can carry different offsets.
        return date.atTime(time).atZone(ZoneId.systemDefault()).toOffsetDateTime()
    }
}
