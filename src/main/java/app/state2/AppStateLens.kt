/*
 * Maps an integer id to one field read on one of the app's state types, so a single function class
 * serves as many getters. invoke casts its argument to the type that id expects and returns the
 * field, wrapping nullable fields in Either. The companion object binds ids 0 to 23 to named
 * instances, and some entries expose those same instances again under narrower function types.
 */
package app.state2

import app.createModule.preview.PotentialAsset
import arrow.core.Either
import mysterybox.MysteryBoxSettings

/**
 * Optics accessors selected by [id]. Optional fields yield [Either.Right] with the value
 * when present and [Either.Left] with the source otherwise.
 */
class AppStateLens(private val id: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {

        // Ids 0 to 2 pick their named map; id 3, and any other id reaching here, picks
        // walletNftByOwners.
        fun AppData.select() = when (id) {
            0 -> foldersByCreators
            1 -> nfts
            2 -> profiles
            else -> walletNftByOwners
        }

        // Only ids 4 and 6 reach this: id 4 reads authorizedNavigation and id 6 falls to
        // signUpState, with a null field giving Left of the unchanged state.
        fun AppState.select(): Any = when (id) {
            4 -> authorizedNavigation?.let { Either.Right(it) } ?: Either.Left(this)
            else -> signUpState?.let { Either.Right(it) } ?: Either.Left(this)
        }

        // Each branch casts p1 to the type its id expects, so a mismatched argument throws
        // ClassCastException; ids outside 0..22 take the MysteryBoxSettings branch.
        return when (id) {
            0, 1, 2, 3 -> (p1 as AppData).select()
            4, 6 -> (p1 as AppState).select()
            5 -> (p1 as AppState).miniModels
            7 -> (p1 as AuthorizedNavigation).homePath
            8 -> (p1 as ChatsState).chats
            9 -> (p1 as DraftsState).folderCoverAsset
            10 -> (p1 as DraftsState).giftSettings
            11 -> (p1 as EditProfileDraft).uiModel
            12 -> (p1 as Listings).homeItemIds
            13 -> (p1 as ModuleEditionState).acceptedTags
            // Example: a ModuleState whose galleryCrop is null yields Left of that same
            // ModuleState, while a set crop c yields Right(c).
            14 -> (p1 as ModuleState).galleryCrop?.let { Either.Right(it) } ?: Either.Left(p1)
            15 -> (p1 as NftGiftSettings).receivers
            16 -> (p1 as NftsState).balance?.let { Either.Right(it) } ?: Either.Left(p1)
            17 -> (p1 as NftSettings).giftEnabled
            18 -> (p1 as NftSettings).price?.let { Either.Right(it) } ?: Either.Left(p1)
            19 -> (p1 as SignUpState).email
            20 -> (p1 as UiPost).likes?.let { Either.Right(it) } ?: Either.Left(p1)
            21 -> (p1 as UiProfilePublic).followerCount?.let { Either.Right(it) } ?: Either.Left(p1)
            22 -> (p1 as PotentialAsset).crop?.let { Either.Right(it) } ?: Either.Left(p1)
            else -> (p1 as MysteryBoxSettings).acceptedProbabilities
        }
    }

    companion object {
        val foldersByCreatorsLens = AppStateLens(0)
        val nftsLens = AppStateLens(1)
        val profilesLens = AppStateLens(2)
        val walletNftByOwnersLens = AppStateLens(3)
        val authorizedNavigationLens = AppStateLens(4)
        val miniModelsLens = AppStateLens(5)
        val signUpStateLens = AppStateLens(6)
        val homePathLens = AppStateLens(7)
        val chatsLens = AppStateLens(8)
        val folderCoverAssetLens = AppStateLens(9)
        val giftSettingsLens = AppStateLens(10)
        val uiModelLens = AppStateLens(11)
        val homeItemIdsLens = AppStateLens(12)
        val acceptedTagsLens = AppStateLens(13)
        val galleryCropLens = AppStateLens(14)
        val receiversLens = AppStateLens(15)
        val balanceLens = AppStateLens(16)
        val giftEnabledLens = AppStateLens(17)
        val priceLens = AppStateLens(18)
        /**
         * Function types are erased, so these unchecked casts reuse an existing instance and its
         * id, and the argument type is enforced only by the cast inside invoke.
         */
        @Suppress("UNCHECKED_CAST")
        val navigationOrDefaultLens = authorizedNavigationLens as (AppState) -> Either<AppState, AuthorizedNavigation>
        @Suppress("UNCHECKED_CAST")
        val uiPostLens = priceLens as (NftSettings) -> Either<NftSettings, Long>
        val emailLens = AppStateLens(19)
        val likesLens = AppStateLens(20)
        val followerCountLens = AppStateLens(21)
        val cropLens = AppStateLens(22)
        val acceptedProbabilitiesLens = AppStateLens(23)
        @Suppress("UNCHECKED_CAST")
        val moduleEditionLens = uiModelLens as (EditProfileDraft) -> app.editprofile.EditProfileUiModel
        @Suppress("UNCHECKED_CAST")
        val appStateSignUpLens = signUpStateLens as (AppState) -> Either<AppState, SignUpState>
        @Suppress("UNCHECKED_CAST")
        val editProfileDraftLens = folderCoverAssetLens as (DraftsState) -> PotentialAsset?
    }
}
