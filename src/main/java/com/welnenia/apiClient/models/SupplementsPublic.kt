/*
 * Groups six nullable lists read from keys of the same names; every list except chats overrides a
 * member of ContentBundle. No parameter has a default, and since this is not a data class,
 * instances compare by identity.
 */
package com.welnenia.apiClient.models

import android.os.Parcelable
import app.domain.ContentBundle
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Parcelize
class SupplementsPublic(
	@Json(name = "profiles") override val profiles: List<ProfilePublic>?,
	@Json(name = "posts") override val posts: List<Post>?,
	@Json(name = "nfts") override val nfts: List<NftPublic>?,
	@Json(name = "folders") override val folders: List<FolderPublic>?,
	@Json(name = "chats") val chats: List<ChatPublic>?,
    @Json(name = "lotteries") override val lotteries: List<LotteryPublic>?
): ContentBundle, Serializable, Parcelable {
	companion object {
		private const val serialVersionUID: Long = 123
	}
}
