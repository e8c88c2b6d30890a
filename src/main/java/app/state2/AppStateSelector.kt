/*
 * Maps an integer kind to one field read, so a single class stands in for many one-argument
 * selector functions. invoke casts its argument to the type that kind expects and returns that
 * field. The companion holds one shared instance per kind, plus typed aliases for callers. Kinds 0
 * to 2 route through selectFromAppData, and kinds 9, 16, 19, 20 and every unlisted kind wrap their
 * field with focusOrSource.
 */
package app.state2

import mysterybox.MysteryBoxTier
import arrow.core.Either
import app.collections.IdSet
import app.collections.KeyedMap
import kotlin.jvm.internal.Lambda

/**
 * Field selectors over the app state. Selectors of optional fields return
 * Either.Right with the value, or Either.Left with the source when it is absent.
 */
class AppStateSelector(@JvmField val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Only kinds 0 and 1 pick a named field. Kind 2 and any other kind, for example 5, fall to
     * else and return postsCommentsList.
     */
    fun selectFromAppData(appData: AppData) = when (kind) {
        0 -> appData.folders
        1 -> appData.nftByOwners
        else -> appData.postsCommentsList
    }

    /**
     * Each branch casts value to a fixed type, so passing the wrong state type for a kind throws
     * ClassCastException instead of returning null. For example, kind 4 expects an AppState and
     * returns its appData.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> selectFromAppData(value as AppData)
            1 -> selectFromAppData(value as AppData)
            2 -> selectFromAppData(value as AppData)
            3 -> (value as AppData).walletNftByOwners
            4 -> (value as AppState).appData
            5 -> (value as AppState).listings
            6 -> (value as AppState).requestUpdate
            7 -> (value as AuthorizedNavigation).globalDrawerState
            8 -> (value as AuthorizedNavigation).selectedTab
            9 -> {
                val draftsState = value as DraftsState
                focusOrSource(draftsState, draftsState.moduleEditionState)
            }
            10 -> (value as DraftsState).unreadMessages
            11 -> (value as DraftsState).unlockCodes
            12 -> (value as Listings).heldNftsKeys
            13 -> (value as Listings).walletCollectionKey
            14 -> (value as ModuleState).assets
            // Unlike the neighbouring optional fields, ratio is returned as it is, without
            // focusOrSource.
            15 -> {
                val moduleState = value as ModuleState
                moduleState.ratio
            }
            16 -> {
                val scheduleSettings = value as NftScheduleSettings
                focusOrSource(scheduleSettings, scheduleSettings.time)
            }
            17 -> (value as NftSettings).fullRightsOwned
            18 -> (value as NftSettings).preReqsRules
            19 -> {
                val uiNft = value as UiNft
                focusOrSource(uiNft, uiNft.pricing)
            }
            20 -> {
                val profile = value as UiProfilePublic
                focusOrSource(profile, profile.favoriteProfiles)
            }
            else -> {
                val mysteryBoxTier = value as MysteryBoxTier
                focusOrSource(mysteryBoxTier, mysteryBoxTier.moduleState)
            }
        }
    }

    /**
     * The kind number in invoke decides what each instance reads, whatever its field name; for
     * example, appStateNavigation is kind 6 and reads requestUpdate.
     */
    companion object {
        @JvmField
        val appDataPrimary = AppStateSelector(0)

        @JvmField
        val appNftByOwners = AppStateSelector(1)

        @JvmField
        val appDataTertiary = AppStateSelector(2)

        @JvmField
        val selectSourcesBc = AppStateSelector(3)

        @JvmField
        val appStateAppData = AppStateSelector(4)

        @JvmField
        val selectSourcesBl = AppStateSelector(5)

        @JvmField
        val appStateNavigation = AppStateSelector(6)

        @JvmField
        val navigationPrimary = AppStateSelector(7)

        @JvmField
        val navigationSecondary = AppStateSelector(8)

        @JvmField
        val selectDraftsY = AppStateSelector(9)

        @JvmField
        val draftsList = AppStateSelector(10)

        @JvmField
        val draftsSelected = AppStateSelector(11)

        @JvmField
        val listingsActive = AppStateSelector(12)

        @JvmField
        val listingsPast = AppStateSelector(13)

        @JvmField
        val moduleItems = AppStateSelector(14)

        @JvmField
        val moduleSelection = AppStateSelector(15)

        @JvmField
        val scheduleStartDate = AppStateSelector(16)

        @JvmField
        val nftPreReqsRules = AppStateSelector(17)

        @JvmField
        val nftCallToActions = AppStateSelector(18)

        @JvmField
        val uiNftPricing = AppStateSelector(19)

        @JvmField
        val profileCollections = AppStateSelector(20)

        @JvmField
        val selectMysteryBoxTierDetail = AppStateSelector(21)

        /* Typed names the lens callers use, by the kind they read. */
        @Suppress("UNCHECKED_CAST")
        val appStateFolders = AppStateSelector(4) as (AppState) -> AppData
        /**
         * Same reference as appStateFolders. Both are a separate kind 4 instance from
         * appStateAppData, and they return the state's appData.
         */
        val folderState = appStateFolders
        /**
         * These casts are unchecked, so a mismatched argument or result type shows up as
         * ClassCastException only when the value is used. Kind 1 here reads nftByOwners.
         */
        @Suppress("UNCHECKED_CAST")
        val appDataSecondary = AppStateSelector(1) as (AppData) -> KeyedMap<String, IdSet<EntityId.PostId>>
        @Suppress("UNCHECKED_CAST")
        val draftsCurrent = AppStateSelector(9) as (DraftsState) -> Either<DraftsState, ModuleEditionState>
        @Suppress("UNCHECKED_CAST")
        val moduleQueue = AppStateSelector(14) as (ModuleState) -> List<app.createModule.preview.PotentialAsset>
        @Suppress("UNCHECKED_CAST")
        val nftSettingsFlag = AppStateSelector(17) as (NftSettings) -> Boolean
    }
}
