package app.state2

import app.collections.KeyedMap
import app.createModule.preview.PotentialAsset
import app.deeplink.PostDeeplinkArgs
import java.io.Serializable

/**
 * Java serialization throws NotSerializableException if any non-null property holds a value whose
 * type is not serializable.
 */
data class DraftsState(
  val moduleEditionState: ModuleEditionState?,
  val editProfileDraft: EditProfileDraft?,
  val profileAssetEdition: ProfileAssetEdition?,
  val folderCoverAsset: PotentialAsset?,
  val selectedFolderUUID: FolderId?,
  val unlockCodes: KeyedMap<PostId, String>,
  val pendingPostDeeplink: PostDeeplinkArgs?,
  val unreadMessages: Int?,
  val unreadNotifs: Int?,
  val scheduleSettings: NftScheduleSettings,
  val giftSettings: NftGiftSettings,
  val tempModuleState: ModuleState?,
) : Serializable
