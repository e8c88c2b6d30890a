/*
 * Provides one two-argument setter class that returns an updated copy of a state object, with the
 * constructor index choosing which type and field invoke replaces. The first argument is the
 * object being updated and the second the new field value. Callers use the shared companion
 * instances, each built once with a fixed index, as lens setters. Indices 0 to 2 go through
 * updateAppData, and the typed values at the end are these setters cast to concrete function
 * types.
 */
package app.state2

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function2
import app.data.paging.CollectionsPagingKey
import app.crop.editor.RatioState
import app.navigation.routes.NavTab
import mysterybox.MysteryBoxTier

public class StateUpdater2(@JvmField public val index: Int) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
  /**
   * Any index other than 0 or 1 writes postsCommentsList; invoke calls this only with 0, 1 or 2.
   */
  public fun updateAppData(g: AppData, p1: Any?):
      AppData = when (index) {
    0 -> g.copy(folders = lensValue(p1))
    1 -> g.copy(nftByOwners = lensValue(p1))
    else -> g.copy(postsCommentsList = lensValue(p1))
  }

  /**
   * Casts are unchecked, so a wrong state or value type fails with ClassCastException. Any index
   * above 20, or a negative one, falls to the MysteryBoxTier branch.
   */
  public override operator fun invoke(p0: Any?, p1: Any?): Any? = when (index) {
    0, 1, 2 -> updateAppData(p0 as AppData, p1)
    // Fields set through lensValue take p1 converted there, while the others cast p1 directly;
    // nullable fields such as unreadMessages accept null.
    3 -> (p0 as AppData).copy(walletNftByOwners = lensValue(p1))
    4 -> (p0 as AppState).copy(appData = p1 as AppData)
    5 -> (p0 as AppState).copy(listings = p1 as Listings)
    6 -> (p0 as AppState).copy(requestUpdate = lensValue(p1))
    7 -> (p0 as AuthorizedNavigation).copy(globalDrawerState = p1 as GlobalDrawerState)
    8 -> (p0 as AuthorizedNavigation).copy(selectedTab = p1 as NavTab)
    9 -> (p0 as DraftsState).copy(moduleEditionState = p1 as ModuleEditionState)
    10 -> (p0 as DraftsState).copy(unreadMessages = p1 as Int?)
    11 -> (p0 as DraftsState).copy(unlockCodes = lensValue(p1))
    12 -> (p0 as Listings).copy(heldNftsKeys = lensValue(p1))
    13 -> (p0 as Listings).copy(walletCollectionKey = p1 as CollectionsPagingKey?)
    14 -> (p0 as ModuleState).copy(assets = lensValue(p1))
    15 -> (p0 as ModuleState).copy(ratio = p1 as RatioState?)
    16 -> (p0 as NftScheduleSettings).copy(time = lensValue(p1))
    17 -> (p0 as NftSettings).copy(fullRightsOwned = p1 as Boolean)
    18 -> (p0 as NftSettings).copy(preReqsRules = lensValue(p1))
    19 -> (p0 as UiNft).copy(pricing = lensValue(p1))
    20 -> (p0 as UiProfilePublic).copy(favoriteProfiles = lensValue(p1))
    else -> (p0 as MysteryBoxTier).copy(moduleState = p1 as ModuleState?)
  }

  public companion object {
    /**
     * Each index constant is created once here and shared; the typed values below build new
     * instances with the same indices.
     */
    @JvmField
    public val setAppDataFirst: StateUpdater2 = StateUpdater2(0)

    @JvmField
    public val setAppDataSecond: StateUpdater2 = StateUpdater2(1)

    @JvmField
    public val setAppDataThird: StateUpdater2 = StateUpdater2(2)

    @JvmField
    public val setAppDataFourth: StateUpdater2 = StateUpdater2(3)

    @JvmField
    public val setAppStateData: StateUpdater2 = StateUpdater2(4)

    @JvmField
    public val setAppStateListings: StateUpdater2 = StateUpdater2(5)

    @JvmField
    public val setAppStateSession: StateUpdater2 = StateUpdater2(6)

    @JvmField
    public val setNavigationGlobalDrawer: StateUpdater2 = StateUpdater2(7)

    @JvmField
    public val setNavigationTab: StateUpdater2 = StateUpdater2(8)

    @JvmField
    public val setDraftsModuleState: StateUpdater2 = StateUpdater2(9)

    @JvmField
    public val setDraftsUnreadMessages: StateUpdater2 = StateUpdater2(10)

    @JvmField
    public val setDraftsUnlockCodes: StateUpdater2 = StateUpdater2(11)

    @JvmField
    public val setListingsHeld: StateUpdater2 = StateUpdater2(12)

    @JvmField
    public val setListingsWallet: StateUpdater2 = StateUpdater2(13)

    @JvmField
    public val setModuleAssets: StateUpdater2 = StateUpdater2(14)

    @JvmField
    public val setModuleRatio: StateUpdater2 = StateUpdater2(15)

    @JvmField
    public val setNftScheduleTime: StateUpdater2 = StateUpdater2(16)

    @JvmField
    public val setNftFullRights: StateUpdater2 = StateUpdater2(17)

    @JvmField
    public val setNftPreReqs: StateUpdater2 = StateUpdater2(18)

    @JvmField
    public val setNftPricing: StateUpdater2 = StateUpdater2(19)

    @JvmField
    public val setProfileFeatured: StateUpdater2 = StateUpdater2(20)

    @JvmField
    public val setMysteryBoxTier: StateUpdater2 = StateUpdater2(21)

    /* Typed names the lens callers use, each beside the AppStateSelector name of the same index. */
    @Suppress("UNCHECKED_CAST")
    public val setAppStateFolders = StateUpdater2(4) as (AppState, AppData) -> AppState
    /**
     * folderState is the same instance as setAppStateFolders, which is index 4 and replaces
     * AppState.appData.
     */
    public val folderState = setAppStateFolders
    @Suppress("UNCHECKED_CAST")
    public val moduleQueue = StateUpdater2(14) as (ModuleState, List<app.createModule.preview.PotentialAsset>) -> ModuleState
    @Suppress("UNCHECKED_CAST")
    public val draftsCurrentSetter = StateUpdater2(9) as (DraftsState, ModuleEditionState) -> DraftsState
    @Suppress("UNCHECKED_CAST")
    public val nftSettingsFlagSetter = StateUpdater2(17) as (NftSettings, Boolean) -> NftSettings
  }
}
