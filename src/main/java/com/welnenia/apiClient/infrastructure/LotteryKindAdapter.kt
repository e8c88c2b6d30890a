/*
 * Maps the kind strings custom, avatars and mystery_box to and from CustomizationKind, and any
 * other string reads as null. Both directions must be changed together so that a written value
 * reads back as the same kind.
 */
package com.welnenia.apiClient.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import app.domain.CustomizationKind

class LotteryKindAdapter {
    @FromJson
    fun fromJson(value: String): CustomizationKind? = when (value) {
        "custom" -> CustomizationKind.Custom
        "avatars" -> CustomizationKind.Avatars
        "mystery_box" -> CustomizationKind.MysteryBox
        else -> null
    }

    @ToJson
    fun toJson(value: CustomizationKind): String = when (value) {
        CustomizationKind.Custom -> "custom"
        CustomizationKind.Avatars -> "avatars"
        CustomizationKind.MysteryBox -> "mystery_box"
    }
}
