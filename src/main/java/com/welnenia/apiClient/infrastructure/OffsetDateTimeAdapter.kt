/*
 * Reads and writes OffsetDateTime as an ISO-8601 date-time with offset. Parsing requires the
 * offset, so a string without one throws instead of assuming a zone.
 */
package com.welnenia.apiClient.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

class OffsetDateTimeAdapter {
    @FromJson
    fun fromJson(value: String): OffsetDateTime = DateTimeFormatter.ISO_OFFSET_DATE_TIME.parse(value, OffsetDateTime.FROM)

    @ToJson
    fun toJson(value: OffsetDateTime): String = DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(value)
}
