/*
 * Turns the store's app state into an NftSettingsUiModel for the NFT settings screen and sends the
 * screen's toggles back to the store. The state LiveData rebuilds the whole model on each store
 * emission, and the update methods dispatch actions whose effect reaches the screen only through
 * that next emission.
 */
package com.welnenia.ui.nftSettings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.folder.state.FolderRowUiModel
import livedata.asLiveData
import app.lazylist.PreReqsRulesUiModel
import app.gift.settings.NftSettingsUiModel
import app.quatebex.UpdateNftSettingsAction
import app.state2.WelneniaStore

class NftSettingsViewModel(
    val store: WelneniaStore,
) : ViewModel() {

    val state = store.asLiveData().map { appState ->
        val draftsState         = appState.draftsState
        // Both the module edition and its NFT settings are forced with !!, so an emission without
        // an active edition throws inside the map instead of producing a model.
        val moduleEdition       = draftsState.moduleEditionState!!
        val nftSettingsEdition  = moduleEdition.nftSettings!!
        // Null when no folder UUID is selected or it has no entry in folders; a folder without a
        // cover gets no fallback asset.
        val selectedFolder = draftsState.selectedFolderUUID?.let { appState.appData.folders[it] }?.let { folderTarget ->
                FolderRowUiModel(
                    folderPublic = folderTarget,
                    fallbackAsset = folderTarget.cover?.uuid?.let { appState.fallbackAssets[it] }
                )
        }
        // Unset feature flags default to false, so those creation options stay off until the store
        // reports them.
        NftSettingsUiModel(
            bgColor            = moduleEdition.durationMillis,
            selectedFolder     = selectedFolder,
            nftSettings        = nftSettingsEdition,

            // prereqs built from the edited rules
            preReqsRulesUiModels = PreReqsRulesUiModel.fromRules(
                rules     = nftSettingsEdition.preReqsRules,
                appState  = appState,
                loggedInUserId  = appState.loggedUserId,
                isEditingExistingPost = false
            ),
            preReqEnabled          = nftSettingsEdition.preReqEnabled,

            // Schedule and gift toggles with their settings
            scheduleEnabled       = nftSettingsEdition!!.scheduleEnabled,
            scheduleSettings      = draftsState.scheduleSettings,
            giftEnabled                = nftSettingsEdition!!.giftEnabled,
            giftSettings               = draftsState.giftSettings,

            // Flags
            flagPrereqsCreationEnabled        = appState.nftsState.flagPrereqsEnabled ?: false,
            flagScheduleCreationEnabled       = appState.nftsState.flagScheduleEnabled ?: false,
            flagGiftCreationEnabled           = appState.nftsState.giftingEnabled ?: false,
            preview = moduleEdition.moduleState,
            isDraft = nftSettingsEdition.mysteryBoxSettings == null,
        )
    }

    /**
     * Each update method copies the current NFT settings with one field changed.
     */
    fun updateQrCodeProtected(enabled: Boolean) {
        store.dispatch(UpdateNftSettingsAction { it.copy(qrCodeProtected = enabled) })
    }

    fun updatePreReqEnabled(enabled: Boolean) {
        store.dispatch(UpdateNftSettingsAction { it.copy(preReqEnabled = enabled) })
    }

    fun updateScheduleEnabled(enabled: Boolean) {
        store.dispatch(UpdateNftSettingsAction { it.copy(scheduleEnabled = enabled) })
    }

    fun updateGiftEnabled(enabled: Boolean) {
        store.dispatch(UpdateNftSettingsAction { it.copy(giftEnabled = enabled) })
    }
}
