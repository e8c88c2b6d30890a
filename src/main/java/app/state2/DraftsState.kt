/*
 * Groups draft and transient inputs kept with the app state: module and profile edits, folder
 * selection and cover, per-post unlock codes, a pending post deeplink, unread counts, and NFT
 * schedule and gift settings. Every property has a default, so DraftsState() is the empty state.
 * As a data class it is changed through copies, for example by the optics that StateLens2 cases
 * 9–11 read.
 */
package app.state2

import app.collections.KeyedMap
import app.collections.orderedmap.OrderedKeyedMap
import app.createModule.preview.PotentialAsset
import app.deeplink.PostDeeplinkArgs
import java.io.Serializable

data class DraftsState(
  val moduleEditionState: ModuleEditionState? = null,
  val editProfileDraft: EditProfileDraft? = null,
  val profileAssetEdition: ProfileAssetEdition? = null,
  val folderCoverAsset: PotentialAsset? = null,
  val selectedFolderUUID: FolderId? = null,
  val unlockCodes: KeyedMap<PostId, String> = OrderedKeyedMap.emptyOf(),
  val pendingPostDeeplink: PostDeeplinkArgs? = null,
  val unreadMessages: Int? = null,
  val unreadNotifs: Int? = null,
  val scheduleSettings: NftScheduleSettings = NftScheduleSettings(),
  val giftSettings: NftGiftSettings = NftGiftSettings(),
  val tempModuleState: ModuleState? = null,
) : Serializable {
  /**
   * The empty companion gives extensions declared on DraftsState.Companion a receiver.
   */
  companion object
}
