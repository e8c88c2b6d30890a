/*
 * Holds one folder transaction for Moshi decoding and Java serialization. isGapDummy has no @Json
 * name, so it maps to the key "isGapDummy" and defaults to false when that key is absent.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
data class FolderTransaction(
  @Json(name = "time")
  val time: OffsetDateTime?,
  @Json(name = "asking_price")
  val askingPrice: PublicPrice?,
  @Json(name = "buyer")
  val buyer: ProfileMini?,
  @Json(name = "seller")
  val seller: ProfileMini?,
  @Json(name = "family")
  val family: FamilyMini?,
  val isGapDummy : Boolean = false
) : Serializable {

  companion object {
    private const val serialVersionUID=123L
  }
}
