/*
 * Wraps a JSON "transactions" array of FolderTransaction items for Java serialization; the list
 * may be null.
 */
package com.welnenia.apiClient.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class FolderTransactionsResponse(
  @Json(name = "transactions")
  val transactions: List<FolderTransaction>?
) : Serializable {
    companion object {
        private const val serialVersionUID=123L
    }
}
