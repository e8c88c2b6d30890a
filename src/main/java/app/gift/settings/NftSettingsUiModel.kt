package app.gift.settings

import androidx.compose.ui.graphics.Color
import app.folder.state.FolderRowUiModel
import app.lazylist.PreReqsRulesUiModel
import app.state2.ModuleState
import app.state2.NftGiftSettings
import app.state2.NftScheduleSettings
import app.state2.NftSettings

/**
 * Each feature has an enabled flag beside its settings: `preReqEnabled`, `scheduleEnabled` and
 * `giftEnabled`. The three creation flags are separate values. `selectedFolder` may be null.
 */
data class NftSettingsUiModel(
    val bgColor: Color,
    val selectedFolder: FolderRowUiModel?,
    val nftSettings: NftSettings,
    val preReqsRulesUiModels: PreReqsRulesUiModel,
    val preReqEnabled: Boolean,
    val scheduleEnabled: Boolean,
    val scheduleSettings: NftScheduleSettings,
    val giftEnabled: Boolean,
    val giftSettings: NftGiftSettings,
    val flagPrereqsCreationEnabled: Boolean,
    val flagScheduleCreationEnabled: Boolean,
    val flagGiftCreationEnabled: Boolean,
    // The module of the draft, shown as the NFT's card.
    val preview: ModuleState,
    // True for a single NFT, which Done publishes; a mystery box goes on to its tiers (Route.Terms).
    val isDraft: Boolean,
)
