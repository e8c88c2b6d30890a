/*
 * Implements field setters for many state types behind one untyped function selected by caseIndex.
 * invoke casts the previous state and the new value to the types of the chosen case and returns a
 * copy with one field replaced. Cases 0 to 3 all target AppData and pass through applyUpdate,
 * which picks the field by the same index. The companion exposes a few instances cast to typed
 * function signatures for callers.
 */
package app.state2

import app.createModule.preview.PotentialAsset
import com.welnenia.apiClient.models.Balance
import com.welnenia.apiClient.models.Crop
import com.welnenia.apiClient.models.LikeInfo
import mysterybox.MysteryBoxSettings
import app.collections.KeyedMap

/**
 * caseIndex is fixed at construction and selects both the target type and the field. A wrong
 * pairing of index and arguments only fails at runtime, with a ClassCastException from the casts
 * in invoke.
 */
class StateFieldUpdater(val caseIndex: Int): (Any, Any) -> Any {

    /**
     * Example: StateFieldUpdater(18) called with an NftSettings and 500L returns that settings
     * copied with price = 500L. Any index above 22 or below 0 lands in the else branch and expects
     * MysteryBoxSettings.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(prevState: Any, newField: Any) = when(caseIndex) {
        0 -> {
            applyUpdate(prevState as AppData, newField as KeyedMap<*, *>)
        }
        1 -> {
            applyUpdate(prevState as AppData, newField as KeyedMap<*, *>)
        }
        2 -> {
            applyUpdate(prevState as AppData, newField as KeyedMap<*, *>)
        }
        // Unlike cases 0 to 2, newField is passed on without a cast to KeyedMap.
        3 -> {
            applyUpdate(prevState as AppData, newField)
        }
        4 -> {
            (prevState as AppState).copy(authorizedNavigation = newField as AuthorizedNavigation)
        }
        5 -> {
            (prevState as AppState).copy(miniModels = newField as AppMiniModels)
        }
        6 -> {
            (prevState as AppState).copy(signUpState = newField as SignUpState)
        }
        7 -> {
            (prevState as AuthorizedNavigation).copy(homePath = lensValue(newField))
        }
        8 -> {
            (prevState as ChatsState).copy(chats = lensValue(newField))
        }
        9 -> {
            (prevState as DraftsState).copy(folderCoverAsset = newField as PotentialAsset?)
        }
        10 -> {
            (prevState as DraftsState).copy(giftSettings = newField as NftGiftSettings)
        }
        11 -> {
            (prevState as EditProfileDraft).copy(uiModel = lensValue(newField))
        }
        12 -> {
            (prevState as Listings).copy(homeItemIds = lensValue(newField))
        }
        13 -> {
            (prevState as ModuleEditionState).copy(acceptedTags = newField as List<String>)
        }
        14 -> {
            (prevState as ModuleState).copy(galleryCrop = newField as Crop)
        }
        15 -> {
            (prevState as NftGiftSettings).copy(receivers = lensValue(newField))
        }
        16 -> {
            (prevState as NftsState).copy(balance = newField as Balance)
        }
        17 -> {
            (prevState as NftSettings).copy(giftEnabled = newField as Boolean)
        }
        18 -> {
            (prevState as NftSettings).copy(price = newField as Long?)
        }
        19 -> {
            (prevState as SignUpState).copy(email = newField as String)
        }
        20 -> {
            (prevState as UiPost).copy(likes = newField as LikeInfo)
        }
        21 -> {
            (prevState as UiProfilePublic).copy(followerCount = newField as Int)
        }
        22 -> {
            (prevState as PotentialAsset).copy(crop = newField as Crop)
        }
        else -> {
            (prevState as MysteryBoxSettings).copy(acceptedProbabilities = lensValue(newField))
        }
    }


    /**
     * Only cases 0 to 3 of invoke reach this. Its else branch serves case 3, so any other index
     * would replace walletNftByOwners.
     */
    @Suppress("UNCHECKED_CAST")
    private fun applyUpdate(appData: AppData, newValue: Any) = when(caseIndex) {
        0 -> appData.copy(foldersByCreators = lensValue(newValue))
        1 -> appData.copy(nfts = lensValue(newValue))
        2 -> appData.copy(profiles = lensValue(newValue))
        else -> appData.copy(walletNftByOwners = lensValue(newValue))
    }

    /**
     * These casts are unchecked, so the declared parameter types are not verified. Each must match
     * the types its case casts to, such as case 4 taking AppState and AuthorizedNavigation.
     */
    companion object {
        /** The setter beside AppStateLens.uiPostLens (the price). */
        @Suppress("UNCHECKED_CAST")
        val nftSettingsLongUpdater = StateFieldUpdater(18) as (NftSettings, Long) -> NftSettings
        @Suppress("UNCHECKED_CAST")
        val navigationUpdater = StateFieldUpdater(4) as (AppState, AuthorizedNavigation) -> AppState
        @Suppress("UNCHECKED_CAST")
        val appStateSignUpUpdater = StateFieldUpdater(6) as (AppState, SignUpState) -> AppState
        /**
         * Case 9 replaces folderCoverAsset, which may be set to null.
         */
        @Suppress("UNCHECKED_CAST")
        val draftsQueryUpdater = StateFieldUpdater(9) as (DraftsState, PotentialAsset?) -> DraftsState
        @Suppress("UNCHECKED_CAST")
        val editProfileDraftUpdater = StateFieldUpdater(11) as (EditProfileDraft, app.editprofile.EditProfileUiModel) -> EditProfileDraft
    }
}
