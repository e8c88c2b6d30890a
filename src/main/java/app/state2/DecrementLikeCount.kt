/*
 * Returns a LikeInfo whose count is one lower, with false as its second value.
 */
package app.state2

import com.welnenia.apiClient.models.LikeInfo

object DecrementLikeCount : (LikeInfo) -> LikeInfo {
    override fun invoke(oldLikeInfo: LikeInfo): LikeInfo = LikeInfo(oldLikeInfo.count - 1, false)
}
