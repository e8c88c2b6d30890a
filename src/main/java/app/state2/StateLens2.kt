/*
 * Provides the read half of the app's state optics: one class whose instances act as getters, each
 * bound to a fixed case number that picks one field. Companion values give every case its own
 * typed function signature. Plain getters return the field for Lens use. Either-typed getters pass
 * the value through focusOrSource, so they fit an Optional's getOrModify. StartEditing pairs these
 * getters with setter objects from other types to build Lens and Optional values.
 */
package app.state2

import app.collections.KeyedMap
import app.createModule.preview.PotentialAsset
import app.navigation.routes.Route
import arrow.core.Either
import app.timeline.PagingState
import app.collections.IdSet
import app.crop.editor.RatioState
import com.welnenia.apiClient.models.ListedNftItem
import com.welnenia.apiClient.models.NiftyFamilyCountersPublic
import com.welnenia.apiClient.models.TransactionPublic
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentMap
import mysterybox.MysteryBoxSettings
import org.threeten.bp.LocalTime

// Getter lambdas for the state optics; [case] selects the field that is read.
class StateLens2<in T, out R>(
  val case: Int
): (T) -> R {
  /**
   * The result is cast to R without a check. A case whose field does not match the declared type
   * fails only where the caller uses the value.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: T): R = when (case) {
    0 -> (p1 as AppData).familyCounters
    1 -> (p1 as AppData).nftByAuthors
    // Branch order does not matter here, because every case constant is distinct.
    3 -> {
      val p2 = p1 as AppData
      focusOrSource(p2, p2.transactions)
    }
    2 -> (p1 as AppData).postsByFolders
    4 -> (p1 as AppMiniModels).listedNfts
    5 -> (p1 as AppState).draftsState
    6 -> (p1 as AppState).path
    7 -> (p1 as AuthorizedNavigation).fullScreenPath
    8 -> (p1 as AuthorizedNavigation).profilePath
    9 -> (p1 as DraftsState).giftSettings
    10 -> (p1 as DraftsState).tempModuleState
    11 -> {
      val p2 = p1 as DraftsState
      focusOrSource(p2, p2.tempModuleState)
    }
    12 -> (p1 as Listings).exploreItems
    13 -> (p1 as Listings).homeKeys
    14 -> (p1 as ModuleEditionState).tagTextInput
    15 -> (p1 as ModuleState).ratio
    16 -> (p1 as NftScheduleSettings).earlyAccess
    17 -> {
      val p2 = p1 as NftSettings
      focusOrSource(p2, p2.editionsCount)
    }
    18 -> (p1 as NftSettings).preReqEnabled
    19 -> (p1 as NftSettings).title
    20 -> {
      val p2 = p1 as ProfileAssetEdition
      focusOrSource(p2, p2.currentlyEdited)
    }
    21 -> (p1 as SignUpState).password
    22 -> {
      val p2 = p1 as UiProfilePublic
      focusOrSource(p2, p2.followeeCount)
    }
    23 -> {
      val p2 = p1 as PotentialAsset
      focusOrSource(p2, p2.rawDominantColor)
    }
    else -> {
      val p2 = p1 as MysteryBoxSettings
      focusOrSource(p2, p2.time)
    }
  } as R

  companion object {
    val appDataFirstLens: (AppData) -> KeyedMap<EntityId.PostId, NiftyFamilyCountersPublic> = StateLens2(case = 0)

    val appDataSecondLens: (AppData) -> KeyedMap<String, IdSet<EntityId.PostId>> = StateLens2(case = 1)

    val appDataThirdLens: (AppData) -> KeyedMap<FolderId, IdSet<EntityId.PostId>> = StateLens2(case = 2)

    val appDataFourthLens: (AppData) -> Either<AppData, List<TransactionPublic>> = StateLens2(case = 3)

    val miniModelsLens: (AppMiniModels) -> PersistentMap<EntityId, PersistentList<ListedNftItem>> = StateLens2(case = 4)

    val appStateDraftsLens: (AppState) -> DraftsState = StateLens2(case = 5)

    /**
     * Reads AppState.path.
     */
    val appDataOutputLens: (AppState) -> List<Route> = StateLens2(case = 6)

    /**
     * Reads AuthorizedNavigation.fullScreenPath. StartEditing uses it to reset that path.
     */
    val appDataPreviewLens: (AuthorizedNavigation) -> List<Route> = StateLens2(case = 7)

    val appDataSettingsLens: (AuthorizedNavigation) -> List<Route> = StateLens2(case = 8)

    val draftsStateLens: (DraftsState) -> NftGiftSettings = StateLens2(case = 9)

    val draftsStateSecondLens: (DraftsState) -> ModuleState? = StateLens2(case = 10)

    /**
     * Reads the same field as draftsStateSecondLens, but in the Either form that Optional needs.
     */
    val draftsStateThirdLens: (DraftsState) -> Either<DraftsState, ModuleState> = StateLens2(case = 11)

    val listingsExploreItems: (Listings) -> List<EntityId> = StateLens2(case = 12)

    val listingsHomeKeys: (Listings) -> PagingState? = StateLens2(case = 13)

    val moduleEditionTagText: (ModuleEditionState) -> String = StateLens2(case = 14)

    val moduleRatio: (ModuleState) -> RatioState? = StateLens2(case = 15)

    val scheduleEarlyAccess: (NftScheduleSettings) -> List<String> = StateLens2(case = 16)

    val nftEditionsCount: (NftSettings) -> Either<NftSettings, Int> = StateLens2(case = 17)

    val nftPreReqEnabled: (NftSettings) -> Boolean = StateLens2(case = 18)

    val nftTitle: (NftSettings) -> String? = StateLens2(case = 19)

    /**
     * Shares case 19 with nftTitle, so both read NftSettings.title. This one is typed non-null.
     */
    val nftSettingsTextStateLens: (NftSettings) -> String = StateLens2(case = 19)

    val profileCurrentlyEdited: (ProfileAssetEdition) -> Either<ProfileAssetEdition, PotentialAsset> = StateLens2(case = 20)

    /**
     * Refers to the same instance as profileCurrentlyEdited.
     */
    val profileAssetEditionLens = profileCurrentlyEdited

    val signUpPassword: (SignUpState) -> String? = StateLens2(case = 21)

    val profileFolloweeCount: (UiProfilePublic) -> Either<UiProfilePublic, Int> = StateLens2(case = 22)

    /**
     * Reads PotentialAsset.rawDominantColor. StartEditing writes the background colour through the
     * Optional built on it.
     */
    val potentialAssetRawColor: (PotentialAsset) -> Either<PotentialAsset, Int> = StateLens2(case = 23)

    val mysteryBoxTime: (MysteryBoxSettings) -> Either<MysteryBoxSettings, LocalTime> = StateLens2(case = 24)
  }
}
