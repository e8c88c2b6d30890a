/*
 * Holds the profile summary that fetchProfile emits, whether taken from cache or from the API.
 */
package app.profile

import com.welnenia.apiClient.models.Asset

data class FetchedUser(val id: String,
                       val handle: String?,
                       val hasPublicCollectedNfts: Boolean,
                       val hasPublicCreatedNfts: Boolean,
                       val coverAssets: List<Asset>?)
