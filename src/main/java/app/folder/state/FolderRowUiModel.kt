/*
 * Pairs a folder with its optional fallback cover asset.
 */
package app.folder.state

import com.welnenia.apiClient.models.FolderPublic
import app.createModule.preview.PotentialAsset

data class FolderRowUiModel(
    val folderPublic: FolderPublic,
    val fallbackAsset: PotentialAsset?
)
