/*
 * Estimates how many editions of a post's offer are sold from whichever numbers are known.
 */
package editions

import app.state2.UiPost
import com.welnenia.apiClient.models.NiftyFamilyCountersPublic

object EditionCounter {
    /**
     * Editions of the offer less those the counters still report unsold. Without both numbers it
     * falls back to the counters' collected editions, and is null when there are no counters.
     */
    fun bestGuessEditionsSold(post: UiPost, counters: NiftyFamilyCountersPublic?): Int? {
        val total = post.nftOffer?.editionsCount
        val remaining = counters?.remainingInitialEditions
        // With 100 editions and 30 remaining this gives 70. If either number is missing it gives
        // collectedEditions, or null when counters is null.
        return if (total != null && remaining != null) total - remaining else counters?.collectedEditions
    }
}
