package app.quatebex

import androidx.compose.ui.graphics.Color
import app.state2.NftGiftSettings
import app.state2.NftScheduleSettings
import app.state2.NftSettings

/**
 * What the NFT settings (QuateBex) screen shows of the current draft: its NFT settings, the
 * background taken from the draft's first asset, and the limits that bound the edition count and
 * the price, and the gift and schedule settings with the flags that offer them.
 */
data class QuateBexUiModel(
    val nftCreationEnabled: Boolean,
    val nftSettings: NftSettings,
    val bgColor: Color,
    val maxEditions: Int,
    val maxPrice: Long,
    val canCreateOnEth: Boolean,
    val giftingEnabled: Boolean?,
    val giftSettings: NftGiftSettings,
    val scheduleFlagEnabled: Boolean?,
    val scheduleSettings: NftScheduleSettings,
)
