/*
 * Groups posts, profiles, NFTs, folders and lotteries from the API client models. Every list is
 * nullable, so callers must handle null separately from empty.
 */
package app.domain

import com.welnenia.apiClient.models.FolderPublic
import com.welnenia.apiClient.models.LotteryPublic
import com.welnenia.apiClient.models.NftPublic
import com.welnenia.apiClient.models.Post
import com.welnenia.apiClient.models.ProfilePublic

interface ContentBundle {
    val posts: List<Post>?
    val profiles: List<ProfilePublic>?
    val nfts: List<NftPublic>?
    val folders: List<FolderPublic>?
    val lotteries: List<LotteryPublic>?
}
