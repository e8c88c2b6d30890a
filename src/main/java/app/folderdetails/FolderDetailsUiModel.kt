/*
 * Data class that pairs a folder with an optional fallback asset, creator, posts and currency,
 * plus an edit flag; equality compares all six fields.
 */
package app.folderdetails

import app.createModule.preview.PotentialAsset
import app.domain.Currency2
import app.profile.NftCreationGalleryItem
import app.state2.UiProfileNano
import com.welnenia.apiClient.models.FolderPublic

data class FolderDetailsUiModel(val folder: FolderPublic, val fallbackAsset: PotentialAsset?, val creator: UiProfileNano?, val posts: List<NftCreationGalleryItem>?, val canEdit: Boolean, val currency: Currency2?)
