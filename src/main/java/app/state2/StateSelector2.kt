/*
 * Provides one function object per state field, chosen by an integer index. Each call casts the
 * untyped input to the type its index expects and reads one field from it. Indexes whose field is
 * nullable go through focusOrSource, which yields an Either that Optional builders such as
 * CompositeLensHolder use as a getter. The other indexes return the field directly, for use as
 * Lens getters. The companion holds a shared instance for each index from 0 to 24, and callers
 * cast these instances to the function type they need.
 */
package app.state2

import app.createModule.preview.PotentialAsset
import app.editprofile.EditProfileUiModel
import app.collections.KeyedMap
import mysterybox.MysteryBoxSettings

/**
 * The index is fixed at construction and picks the branch on every call. Any index that is
 * negative or above 23 takes the MysteryBoxSettings branch.
 */
class StateSelector2(private val index: Int) : (Any?) -> Any? {

    /**
     * Only index 0 reads hashtags, and every other index reads rankings. Indexes 0 and 2 are the
     * only callers, so index 2 yields rankings.
     */
    private fun selectAppField(appData: AppData): KeyedMap<*, *> = when (index) {
        0 -> appData.hashtags
        else -> appData.rankings
    }

    /**
     * Nullable fields come back as Either.Right with the value, or as Either.Left with
     * the parent object. Non-null fields come back as is.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? = when (index) {
        // Each cast throws when input is null or of another type, so a selector must only receive
        // the owner type its index expects.
        0 -> selectAppField(input as AppData)
        1 -> {
            val appData = input as AppData
            // For example, if notifications is null the result is Left(appData), and an Optional
            // built on it finds no focus.
            focusOrSource(appData, appData.notifications)
        }
        // This reuses selectAppField but takes its else branch, so the result is rankings, not
        // hashtags.
        2 -> selectAppField(input as AppData)
        3 -> (input as AppMiniModels).folderTransactions
        4 -> (input as AppState).chatsState
        5 -> (input as AppState).nftsState
        6 -> {
            val appState = input as AppState
            focusOrSource(appState, appState.tfaPendingState)
        }
        7 -> (input as AuthorizedNavigation).inboxPath
        8 -> (input as ChatsState).messages
        9 -> (input as DraftsState).pendingPostDeeplink
        10 -> {
            val drafts = input as DraftsState
            // CompositeLensHolder relies on this branch. It returns Right(edition) when the drafts
            // have a profile asset edition, and otherwise Left(drafts).
            focusOrSource(drafts, drafts.profileAssetEdition)
        }
        11 -> (input as GlobalDrawerState).isDisplayed
        12 -> (input as Listings).listedNftsKeys
        13 -> (input as ModuleEditionState).moduleState
        14 -> (input as ModuleState).layout
        15 -> {
            val scheduleSettings = input as NftScheduleSettings
            focusOrSource(scheduleSettings, scheduleSettings.date)
        }
        16 -> (input as NftSettings).chain
        17 -> {
            val nftSettings = input as NftSettings
            focusOrSource(nftSettings, nftSettings.mysteryBoxSettings)
        }
        18 -> (input as NftSettings).qrCodeProtected
        19 -> (input as SignUpState).handle
        20 -> (input as UiPost).links
        21 -> {
            val profile = input as UiProfilePublic
            focusOrSource(profile, profile.followers)
        }
        22 -> {
            val asset = input as PotentialAsset
            focusOrSource(asset, asset.imageRatio)
        }
        // Returns the cover asset list that PotentialAssetReducer focuses by index.
        23 -> (input as EditProfileUiModel).coverAssets
        else -> {
            // Index 24 lands here, along with any index that no branch above lists.
            val settings = input as MysteryBoxSettings
            focusOrSource(settings, settings.date)
        }
    }

    /**
     * The instances are built once and shared, so every caller of a given selector uses the same
     * object.
     */
    companion object {
        @JvmField val selector0 = StateSelector2(0)
        @JvmField val selector1 = StateSelector2(1)
        @JvmField val selector2 = StateSelector2(2)
        @JvmField val selector3 = StateSelector2(3)
        @JvmField val selector4 = StateSelector2(4)
        @JvmField val selector5 = StateSelector2(5)
        @JvmField val selector6 = StateSelector2(6)
        @JvmField val selector7 = StateSelector2(7)
        @JvmField val selector8 = StateSelector2(8)
        @JvmField val selector9 = StateSelector2(9)
        @JvmField val selector10 = StateSelector2(10)
        @JvmField val selector11 = StateSelector2(11)
        @JvmField val selector12 = StateSelector2(12)
        @JvmField val selector13 = StateSelector2(13)
        @JvmField val selector14 = StateSelector2(14)
        @JvmField val selector15 = StateSelector2(15)
        @JvmField val selector16 = StateSelector2(16)
        @JvmField val selector17 = StateSelector2(17)
        @JvmField val selector18 = StateSelector2(18)
        @JvmField val selector19 = StateSelector2(19)
        @JvmField val selector20 = StateSelector2(20)
        @JvmField val selector21 = StateSelector2(21)
        @JvmField val selector22 = StateSelector2(22)
        /**
         * Only selector23 is exposed with a typed signature, so it can serve directly as the
         * getter of a Lens over the cover asset list.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField val selector23 = StateSelector2(23) as (EditProfileUiModel) -> List<app.editprofile.MediaAsset>
        /**
         * Index 24 has no branch of its own and falls through to the else branch of invoke.
         */
        @JvmField val selector24 = StateSelector2(24)
    }
}
