/*
 * Holds one fixed moment, midnight UTC on 1 January 4001, built once when the object is first
 * used.
 */
package app.ui.common

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset

object FarFutureDateHolder {
    val farFutureDateTime: OffsetDateTime = run {
        val zone = ZoneOffset.UTC
        val date = LocalDate.of(4001, 1, 1)
        val time = LocalTime.of(0, 0, 0, 0)
        OffsetDateTime.of(date, time, zone)
    }
}
