/*
 * Small NFT helpers on posts: whether a post is an NFT one, and the countdown to a mystery box's
 * reveal taken from its minting options.
 */
package app.posts

import app.lanrolio.RevealState
import app.state2.AppState
import app.state2.UiPost
import arrow.core.Either
import com.welnenia.apiClient.models.NftMintingOptions
import extensions.ModelExtensions
import org.threeten.bp.Duration
import org.threeten.bp.OffsetDateTime

/** A post that offers an NFT or was minted as one. */
fun isNftPost(post: UiPost): Boolean = post.nftOffer != null || post.nftMintingOptions != null

/**
 * The time left until the big reveal of the mystery box the options belong to, or Revealed once it
 * has passed; null when they name no lottery with a reveal time in the app data.
 */
fun revealTimeLeft(options: NftMintingOptions?, now: OffsetDateTime, appState: AppState): Either<Duration, RevealState>? {
    val revealDate = options?.let { ModelExtensions.revealDate(it, appState) } ?: return null
    // A reveal time equal to now counts as revealed, because isAfter is false. Example: reveal at
    // 12:00 and now 11:30 gives Left(30 minutes), while now 12:00 gives Right(Revealed).
    return if (revealDate.isAfter(now)) Either.Left(Duration.between(now, revealDate)) else Either.Right(RevealState.Revealed)
}
