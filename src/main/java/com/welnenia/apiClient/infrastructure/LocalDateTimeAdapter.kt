/*
 * Reads and writes LocalDateTime as an ISO-8601 date-time with no offset or zone. Text that does
 * not match, including text with a trailing offset, fails to parse with an exception.
 */
package com.welnenia.apiClient.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class LocalDateTimeAdapter {
    @FromJson
    fun fromJson(value: String): LocalDateTime = DateTimeFormatter.ISO_LOCAL_DATE_TIME.parse(value, LocalDateTime.FROM)

    @ToJson
    fun toJson(value: LocalDateTime): String = DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(value)
}
