/*
 * One generic setter class whose integer case picks the field to write, so many typed setters
 * share it. Each companion value fixes a case and a pair of types. Callers use it as an ordinary
 * function (whole, value) -> whole.
 */
package app.state2

import app.createModule.preview.PotentialAsset
import app.collections.IdSet
import app.collections.KeyedMap
import mysterybox.MysteryBoxSettings

/**
 * The setters beside the getters of [StateLens2]: case n returns a copy of the whole with the field
 * that StateLens2 case n reads replaced by the value.
 */
class StateUpdater<S, in A>(val case: Int) : (S, A) -> S {
  /**
   * The whole is cast to the case's type with a checked cast, so a mismatched pair throws
   * ClassCastException at the call; the final cast to S is unchecked.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(whole: S, value: A): S = when (case) {
    // Cases 0 to 3 write AppData fields through lensValue; cases that cast directly, such as 5,
    // take the value as it is.
    0 -> (whole as AppData).copy(familyCounters = lensValue(value))
    1 -> (whole as AppData).copy(nftByAuthors = lensValue(value))
    2 -> (whole as AppData).copy(postsByFolders = lensValue(value))
    3 -> (whole as AppData).copy(transactions = lensValue(value))
    4 -> (whole as AppMiniModels).copy(listedNfts = lensValue(value))
    5 -> (whole as AppState).copy(draftsState = value as DraftsState)
    6 -> (whole as AppState).copy(path = lensValue(value))
    7 -> (whole as AuthorizedNavigation).copy(fullScreenPath = lensValue(value))
    8 -> (whole as AuthorizedNavigation).copy(profilePath = lensValue(value))
    9 -> (whole as DraftsState).copy(giftSettings = value as NftGiftSettings)
    // Cases 10 and 11 both write tempModuleState.
    10, 11 -> (whole as DraftsState).copy(tempModuleState = value as ModuleState?)
    12 -> (whole as Listings).copy(exploreItems = lensValue(value))
    13 -> (whole as Listings).copy(homeKeys = lensValue(value))
    14 -> (whole as ModuleEditionState).copy(tagTextInput = value as String)
    15 -> (whole as ModuleState).copy(ratio = lensValue(value))
    16 -> (whole as NftScheduleSettings).copy(earlyAccess = lensValue(value))
    17 -> (whole as NftSettings).copy(editionsCount = value as Int?)
    18 -> (whole as NftSettings).copy(preReqEnabled = value as Boolean)
    19 -> (whole as NftSettings).copy(title = value as String)
    20 -> (whole as ProfileAssetEdition).copy(currentlyEdited = value as PotentialAsset?)
    21 -> (whole as SignUpState).copy(password = value as String)
    22 -> (whole as UiProfilePublic).copy(followeeCount = value as Int?)
    // Any case above 23 or below 0 falls to the else branch, which writes MysteryBoxSettings.time.
    23 -> (whole as PotentialAsset).copy(rawDominantColor = value as Int?)
    else -> (whole as MysteryBoxSettings).copy(time = lensValue(value))
  } as S

  /** Each name's case matches the StateLens2 getter it is paired with. */
  companion object {
    /**
     * Case 1 writes nftByAuthors.
     */
    val setAppDataB: (AppData, KeyedMap<String, IdSet<EntityId.PostId>>) -> AppData = StateUpdater(1)
    val setListedNfts: (AppMiniModels, kotlinx.collections.immutable.PersistentMap<EntityId, kotlinx.collections.immutable.PersistentList<com.welnenia.apiClient.models.ListedNftItem>>) -> AppMiniModels = StateUpdater(4)
    val setAppStateDrafts: (AppState, DraftsState) -> AppState = StateUpdater(5)
    /**
     * The same instance as setAppStateDrafts: case 5, writing draftsState.
     */
    val setAppDataF = setAppStateDrafts
    val setAppDataOutput: (AppState, List<app.navigation.routes.Route>) -> AppState = StateUpdater(6)
    val setNavigationList: (AuthorizedNavigation, List<app.navigation.routes.Route>) -> AuthorizedNavigation = StateUpdater(7)
    /**
     * The same instance as setNavigationList: case 7, writing fullScreenPath.
     */
    val fullScreenPathSetter = setNavigationList
    /**
     * setNftSettingsText(settings, "A") returns settings.copy(title = "A") through case 19.
     */
    val setNftSettingsText: (NftSettings, String) -> NftSettings = StateUpdater(19)
    val setProfileAssetEdition: (ProfileAssetEdition, PotentialAsset) -> ProfileAssetEdition = StateUpdater(20)
    /**
     * Case 23 writes the Int into rawDominantColor.
     */
    val setPotentialAssetValue: (PotentialAsset, Int) -> PotentialAsset = StateUpdater(23)
  }
}
