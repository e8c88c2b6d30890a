/*
 * Reads and writes LocalDate as an ISO-8601 year-month-day string. Text in any other shape makes
 * parse throw a DateTimeParseException.
 */
package com.welnenia.apiClient.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

class LocalDateAdapter {
    @FromJson
    fun fromJson(value: String): LocalDate = DateTimeFormatter.ISO_LOCAL_DATE.parse(value, LocalDate.FROM)

    @ToJson
    fun toJson(value: LocalDate): String = DateTimeFormatter.ISO_LOCAL_DATE.format(value)
}
