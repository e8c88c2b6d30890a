/*
 * Function object that marks a LikeInfo as liked and raises its count by one.
 */
package app.state2

import com.welnenia.apiClient.models.LikeInfo

internal object LikeIncrement : (LikeInfo) -> LikeInfo {
    override operator fun invoke(oldLikeInfo: LikeInfo): LikeInfo =
        LikeInfo(count = oldLikeInfo.count + 1, liked = true)
}
