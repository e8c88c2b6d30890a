/*
 * A single function class serves as every state selector. The integer index picks which field of
 * which state type is read, and the companion holds one shared instance per index. invoke casts
 * its untyped argument to the type its index expects. Indexes 9, 14, 20 and 22 pass both the
 * parent and the child field to focusOrSource. Some companion entries are re-cast to typed
 * function types for callers; those casts change only the static type.
 */
package app.state2

import app.createModule.preview.PotentialAsset
import app.editprofile.EditProfileUiModel
import mysterybox.MysteryBoxSettings

class StateSelector(private val index: Int) : (Any?) -> Any? {
    /**
     * Only 0 to 2 are matched explicitly. Any other index falls to repostsMini, but invoke calls
     * this only for index 3.
     */
    private fun select(appData: AppData) = when (index) {
        0 -> appData.comments
        1 -> appData.lotteries
        2 -> appData.posts
        else -> appData.repostsMini
    }

    override fun invoke(obj: Any?): Any? {
        // Any index that is negative or above 25, not only 26, falls to the final branch and reads
        // MysteryBoxSettings.tiers.
        when (index) {
            // The casts are unchecked by design, so passing the wrong object throws
            // ClassCastException. For example, selectComments given an AppState fails, because
            // index 0 expects AppData.
            0, 1, 2, 3 -> return select(obj as AppData)
            4 -> return (obj as AppMiniModels).heldNfts
            5 -> return (obj as AppState).config
            6 -> return (obj as AppState).pendingFlagRequest
            7 -> return (obj as AuthorizedNavigation).explorePath
            8 -> return (obj as AuthorizedNavigation).toastMessage
            9 -> {
                // Present value, or the source state when it is missing
                val draftsState = obj as DraftsState
                return focusOrSource(draftsState, draftsState.editProfileDraft)
            }
            10 -> return (obj as DraftsState).selectedFolderUUID
            11 -> return (obj as DraftsState).scheduleSettings
            12 -> return (obj as Listings).collectionKeys
            13 -> return (obj as Listings).exploreKeys
            14 -> {
                val moduleEditionState = obj as ModuleEditionState
                return focusOrSource(moduleEditionState, moduleEditionState.nftSettings)
            }
            15 -> return (obj as ModuleState).editMode
            16 -> return (obj as NftScheduleSettings).discountString
            17 -> return (obj as NftSettings).description
            18 -> return (obj as NftSettings).duration
            19 -> return (obj as NftSettings).scheduleEnabled
            20 -> {
                val postLinks = obj as PostLinks
                return focusOrSource(postLinks, postLinks.giftState)
            }
            21 -> return (obj as SignUpState).potentialAsset
            22 -> {
                val uiPost = obj as UiPost
                return focusOrSource(uiPost, uiPost.nftOffer)
            }
            23 -> return (obj as UiProfilePublic).followees
            24 -> return (obj as PotentialAsset).rawDominantColor
            25 -> return (obj as EditProfileUiModel).editableAvatar
            else -> return (obj as MysteryBoxSettings).tiers
        }
    }

    companion object {
        /**
         * Each instance is created once and reused by every caller. Its number must match the case
         * in invoke that reads the intended field.
         */
        val selectComments = StateSelector(0)
        val selectLotteries = StateSelector(1)
        val selectPosts = StateSelector(2)
        val selectRepostsMini = StateSelector(3)

        val selectMiniModels = StateSelector(4)
        val selectConfig = StateSelector(5)
        val selectPendingFlagRequest = StateSelector(6)

        val selectExplorePath = StateSelector(7)
        val selectToastMessage = StateSelector(8)
        @Suppress("UNCHECKED_CAST")
        val selectDraftsDraft = StateSelector(9) as (DraftsState) -> arrow.core.Either<DraftsState, EditProfileDraft>
        val selectSelectedFolder = StateSelector(10)
        val selectScheduleSettings = StateSelector(11)
        val selectCollectionKeys = StateSelector(12)
        val selectExploreKeys = StateSelector(13)
        @Suppress("UNCHECKED_CAST")
        val selectModuleEdition = StateSelector(14) as (ModuleEditionState) -> arrow.core.Either<ModuleEditionState, NftSettings>
        val selectModuleState = StateSelector(15)
        val selectDiscountString = StateSelector(16)
        val selectDescription = StateSelector(17)
        val selectDuration = StateSelector(18)
        @Suppress("UNCHECKED_CAST")
        val selectNftSettingsCount = selectDuration as (NftSettings) -> Int?
        val selectScheduleEnabled = StateSelector(19)
        val selectGiftState = StateSelector(20)
        @Suppress("UNCHECKED_CAST")
        val selectSignUpPotentialAsset = StateSelector(21) as (SignUpState) -> PotentialAsset?
        val selectNftOffer = StateSelector(22)
        val selectUiProfilePublic = StateSelector(23)
        val selectPotentialAsset = StateSelector(24)
        val selectEditableAvatar = StateSelector(25)
        @Suppress("UNCHECKED_CAST")
        val selectEditProfileAvatar = selectEditableAvatar as (EditProfileUiModel) -> app.editprofile.MediaAsset
        /**
         * 26 has no case of its own and is handled by the final branch of invoke.
         */
        val selectTiers = StateSelector(26)
    }
}
