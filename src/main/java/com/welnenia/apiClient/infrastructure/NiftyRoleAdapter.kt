/*
 * Maps wildcard, prize and regular to and from CardKind, and unknown strings read as null. The
 * when in toJson has no else branch, so every CardKind value must have a string here.
 */
package com.welnenia.apiClient.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import app.domain.CardKind

class NiftyRoleAdapter {
    @FromJson
    fun fromJson(value: String): CardKind? = when (value) {
        "wildcard" -> CardKind.Wildcard
        "prize" -> CardKind.Prize
        "regular" -> CardKind.Regular
        else -> null
    }

    @ToJson
    fun toJson(value: CardKind): String = when (value) {
        CardKind.Wildcard -> "wildcard"
        CardKind.Prize -> "prize"
        CardKind.Regular -> "regular"
    }
}
