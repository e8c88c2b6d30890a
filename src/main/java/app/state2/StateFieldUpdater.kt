package app.state2

import app.createModule.preview.PotentialAsset
import com.welnenia.apiClient.models.Balance
import com.welnenia.apiClient.models.Crop
import com.welnenia.apiClient.models.LikeInfo
import mysterybox.MysteryBoxSettings
import app.collections.KeyedMap

/**
 * Each caseIndex fixes one state type and one field. A mismatched prevState or newField type
 * throws ClassCastException at the cast.
 */
class StateFieldUpdater(val caseIndex: Int): (Any, Any) -> Any {

    /**
     * Generic type arguments are erased, so only the raw KeyedMap or List type is checked here.
     * Wrong element types show up only on later use.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(prevState: Any, newField: Any) = when(caseIndex) {
        // Cases 0 to 3 must stay aligned with applyUpdate, which switches on the same caseIndex.
        0 -> {
            applyUpdate(prevState as AppData, newField as KeyedMap<UserId, WalletRepostsMini>)
        }
        1 -> {
            applyUpdate(prevState as AppData, newField as KeyedMap<FolderId, Folder>)
        }
        2 -> {
            applyUpdate(prevState as AppData, newField as KeyedMap<NftId, NFT>)
        }
        3 -> {
            applyUpdate(prevState as AppData, newField as KeyedMap<UserId, UiProfilePrivate>)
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
            (prevState as AuthorizedNavigation).copy(homePath = newField as List<PostId>)
        }
        8 -> {
            (prevState as ChatsState).copy(chats = newField as KeyedMap<UserId, Chat>)
        }
        9 -> {
            (prevState as DraftsState).copy(folderCoverAsset = newField as PotentialAsset?)
        }
        10 -> {
            (prevState as DraftsState).copy(unreadNotifs = newField as Int?)
        }
        11 -> {
            (prevState as EditProfileDraft).copy(model = newField as EditProfileUiModel)
        }
        12 -> {
            (prevState as Listings).copy(homeItemIds = newField as List<String>)
        }
        13 -> {
            (prevState as ModuleEditionState).copy(acceptedTags = newField as List<String>)
        }
        14 -> {
            (prevState as ModuleState).copy(galleryCrop = newField as Crop)
        }
        15 -> {
            (prevState as NftGiftSettings).copy(acceptedRecipients = newField as List<PublicId>)
        }
        16 -> {
            (prevState as NFTsState).copy(balance = newField as Balance)
        }
        17 -> {
            (prevState as NftSettings).copy(giftEnabled = newField as Boolean)
        }
        18 -> {
            (prevState as NftSettings).copy(price = newField as Long)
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
        // Any index above 22 or below 0 falls to the MysteryBoxSettings branch below.
        22 -> {
            (prevState as PotentialAsset).copy(crop = newField as Crop)
        }
        else -> {
            (prevState as MysteryBoxSettings).copy(acceptedProbabilities = newField as List<UnsignedInt>)
        }
    }


    /**
     * Only cases 0 to 3 of invoke reach this. Its else branch serves case 3, so any other index
     * would replace profiles.
     */
    @Suppress("UNCHECKED_CAST")
    private fun applyUpdate(appData: AppData, newValue: KeyedMap<*, *>) = when(caseIndex) {
        0 -> appData.copy(walletRepostsMini = newValue as KeyedMap<UserId, WalletRepostsMini>)
        1 -> appData.copy(folders = newValue as KeyedMap<FolderId, Folder>)
        2 -> appData.copy(nfts = newValue as KeyedMap<NftId, NFT>)
        else -> appData.copy(profiles = newValue as KeyedMap<UserId, UiProfilePrivate>)
    }
}
