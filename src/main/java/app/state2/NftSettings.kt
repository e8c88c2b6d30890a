/*
 * An immutable, Serializable bundle of choices for an NFT listing. It holds the text, an optional
 * price, the chain, and optional edition count and duration. It also holds the rights and QR
 * flags, the prerequisite rules with their toggle, the schedule and gift toggles, and optional
 * mystery box settings.
 */
package app.state2

import androidx.compose.runtime.Stable
import app.domain.ChainNetwork
import app.lazylist.StatePreReqsRules
import mysterybox.MysteryBoxSettings
import org.threeten.bp.Duration
import java.io.Serializable

@Stable
data class NftSettings(

    val title: String,
    val description: String,
    val price: Long?,
    val chain: ChainNetwork,
    val editionsCount: Int?,
    val duration: Int?,
    val fullRightsOwned: Boolean,
    val qrCodeProtected: Boolean,
    val preReqsRules: StatePreReqsRules,
    val preReqEnabled: Boolean,
    val scheduleEnabled: Boolean,
    val giftEnabled: Boolean,
    val mysteryBoxSettings: MysteryBoxSettings?
) : Serializable {

    /**
     * A mystery box counts as present whenever its settings object is non-null; no separate toggle
     * field exists for it.
     */
    fun hasMysteryBox(): Boolean {

        return mysteryBoxSettings != null
    }

    /**
     * isUnlimited matches only the exact sentinel, so null or any other count, including larger
     * ones, yields false.
     */
    companion object {

        // 1_000_000_000 editions marks an unlimited edition count
        fun isUnlimited(editions: Int?) =
            editions == 1_000_000_000

        /**
         * A fixed list of twelve duration choices in ascending order, running from 10 minutes up
         * to 48 hours.
         */
        val durationOptions = listOf(
            Duration.ofMinutes(10),
            Duration.ofMinutes(30),
            Duration.ofHours(1),
            Duration.ofHours(2),
            Duration.ofHours(4),
            Duration.ofHours(6),
            Duration.ofHours(8),
            Duration.ofHours(10),
            Duration.ofHours(12),
            Duration.ofHours(24),
            Duration.ofHours(36),
            Duration.ofHours(48)
        )
    }
}
