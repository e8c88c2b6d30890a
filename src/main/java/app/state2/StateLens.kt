/*
 * One function class serves as the setter for many state lenses. Each instance carries an index,
 * and invoke switches on it to cast its two arguments, copy the first object with one field
 * replaced by the second, and return the copy. The companion holds one named instance per target,
 * some cast to typed function signatures for callers that need them. Passing the wrong object type
 * for an index fails with ClassCastException at call time.
 */
package app.state2

import com.welnenia.apiClient.models.ClientConfigPublic
import com.welnenia.apiClient.models.NftOffer
import app.createModule.preview.PotentialAsset
import app.editprofile.EditProfileUiModel
import mysterybox.MysteryBoxSettings

// Setter functions for the state lenses; each instance picks its target by index.
class StateLens(
  val index: Int
) : (Any?, Any?) -> Any? {
  /**
   * Indices 0 to 26 are each constructed once; nftSettingsCountLens reuses instance 18 rather than
   * taking a new index.
   */
  companion object {
    val appDataValueA = StateLens(0)
    val appDataValueB = StateLens(1)
    val appDataValueC = StateLens(2)
    val appDataValueD = StateLens(3)

    val miniModelsLens = StateLens(4)

    val appStateConfigLens = StateLens(5)
    val appStateAuthLens = StateLens(6)

    val authorizedNavigationListLens = StateLens(7)
    val authorizedNavigationTabLens = StateLens(8)

    /**
     * The cast only checks that the object is a two-argument function; the parameter types are
     * erased, and the object still dispatches on index 9.
     */
    @Suppress("UNCHECKED_CAST")
    val draftsStateLens = StateLens(9) as (DraftsState, EditProfileDraft) -> DraftsState
    val draftsStateTitleLens = StateLens(10)
    val draftsStateVersionLens = StateLens(11)

    val listingsOfferLens = StateLens(12)
    val listingsGroupLens = StateLens(13)

    @Suppress("UNCHECKED_CAST")
    val moduleEditionLens = StateLens(14) as (ModuleEditionState, NftSettings) -> ModuleEditionState

    val moduleStateLens = StateLens(15)

    val nftScheduleSettingsLens = StateLens(16)

    val nftSettingsTextLens = StateLens(17)
    val nftSettingsIntLens = StateLens(18)
    /**
     * Same object as nftSettingsIntLens, so it also writes duration.
     */
    @Suppress("UNCHECKED_CAST")
    val nftSettingsCountLens = nftSettingsIntLens as (NftSettings, Int?) -> NftSettings
    val nftSettingsBoolLens = StateLens(19)

    val postLinksLens = StateLens(20)

    @Suppress("UNCHECKED_CAST")
    val signUpStateLens = StateLens(21) as (SignUpState, PotentialAsset?) -> SignUpState

    val uiPostOfferLens = StateLens(22)

    val uiProfileListLens = StateLens(23)

    val potentialAssetIdLens = StateLens(24)

    @Suppress("UNCHECKED_CAST")
    val editProfileLens = StateLens(25) as (EditProfileUiModel, app.editprofile.MediaAsset) -> EditProfileUiModel

    val mysteryBoxLens = StateLens(26)
  }

  /**
   * Shared setter for the four AppData maps: index 0 sets comments, 1 sets lotteries, 2 sets posts
   * and every other index sets repostsMini.
   */
  fun apply(
    appData: AppData,
    value: Any?
  ) =
    when (index) {
      // Branches compare against the companion indices, so index 1 lands on lotteries and leaves
      // comments, posts and repostsMini as they were.
      appDataValueA.index -> appData.copy(comments = lensValue(value))
      appDataValueB.index -> appData.copy(lotteries = lensValue(value))
      appDataValueC.index -> appData.copy(posts = lensValue(value))
      else -> appData.copy(repostsMini = lensValue(value))
    }

  /**
   * The first matching branch wins. Indices 0 to 3 share the AppData setter, every index from 4 to
   * 25 has its own branch, and anything else, including 26, falls to the MysteryBoxSettings tiers
   * branch.
   */
  override fun invoke(
    dataA: Any?,
    dataB: Any?
  ): Any? =
    when (index) {
      appDataValueA.index,
      appDataValueB.index,
      appDataValueC.index,
      appDataValueD.index -> {
        // dataA must be AppData for these four indices or the cast throws.
        apply(dataA as AppData, dataB)
      }
      // Nullable casts such as WelneniaToast? accept null and store it. Casts to non-null types
      // fail when dataB is null.
      authorizedNavigationTabLens.index ->
        (dataA as AuthorizedNavigation).copy(
          toastMessage = dataB as WelneniaToast?
        )
      postLinksLens.index ->
        (dataA as PostLinks).copy(giftState = dataB as ReviewStatus)
      // 21 is signUpStateLens's index, so the typed setter lands here and replaces potentialAsset.
      21 ->
        (dataA as SignUpState).copy(
          potentialAsset = lensValue(dataB)
        )
      uiPostOfferLens.index ->
        (dataA as UiPost).copy(
          nftOffer = dataB as NftOffer
        )
      nftSettingsTextLens.index ->
        (dataA as NftSettings).copy(description = dataB as String)
      nftSettingsIntLens.index ->
        (dataA as NftSettings).copy(duration = dataB as Int?)
      nftSettingsBoolLens.index ->
        (dataA as NftSettings).copy(
          scheduleEnabled = dataB as Boolean
        )
      nftScheduleSettingsLens.index ->
        (dataA as NftScheduleSettings).copy(
          discountString = dataB as String
        )
      listingsOfferLens.index ->
        (dataA as Listings).copy(collectionKeys = lensValue(dataB))
      listingsGroupLens.index ->
        (dataA as Listings).copy(exploreKeys = lensValue(dataB))
      appStateConfigLens.index ->
        (dataA as AppState).copy(config = dataB as ClientConfigPublic)
      // Index 6 sets pendingFlagRequest, and a null clears it.
      appStateAuthLens.index ->
        (dataA as AppState).copy(pendingFlagRequest = dataB as ReportAction?)
      draftsStateVersionLens.index ->
        (dataA as DraftsState).copy(
          scheduleSettings = dataB as NftScheduleSettings
        )
      // Index 10 writes selectedFolderUUID; index 11, just above, writes scheduleSettings.
      draftsStateTitleLens.index ->
        (dataA as DraftsState).copy(
          selectedFolderUUID = dataB as FolderId?
        )
      // 9 is draftsStateLens's index; a null draft clears editProfileDraft.
      9 ->
        (dataA as DraftsState).copy(
          editProfileDraft = dataB as EditProfileDraft?
        )
      uiProfileListLens.index ->
        (dataA as UiProfilePublic).copy(followees = lensValue(dataB))
      authorizedNavigationListLens.index ->
        (dataA as AuthorizedNavigation).copy(
          explorePath = lensValue(dataB)
        )
      potentialAssetIdLens.index ->
        (dataA as PotentialAsset).copy(
          rawDominantColor = dataB as Int?
        )
      25 ->
        (dataA as EditProfileUiModel).copy(
          editableAvatar = lensValue(dataB)
        )
      // 14 matches moduleEditionLens; null is accepted and clears nftSettings.
      14 ->
        (dataA as ModuleEditionState).copy(
          nftSettings = dataB as NftSettings?
        )
      moduleStateLens.index ->
        (dataA as ModuleState).copy(
          editMode = lensValue(dataB)
        )
      // Index 4 sets heldNfts on AppMiniModels; the else that follows is where mysteryBoxLens (26)
      // ends up.
      miniModelsLens.index ->
        (dataA as AppMiniModels).copy(heldNfts = lensValue(dataB))
      else ->
        (dataA as MysteryBoxSettings).copy(
          tiers = lensValue(dataB)
        )
    }
}
