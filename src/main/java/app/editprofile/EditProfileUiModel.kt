/*
 * Immutable snapshot of the profile being edited, holding avatar, covers, optional asset fallbacks
 * and text fields, writable to a Parcel or serialized.
 */
package app.editprofile

import android.os.Parcelable
import app.createModule.preview.PotentialAsset
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class EditProfileUiModel(
    val editableAvatar: MediaAsset,
    val coverAssets: List<MediaAsset>,
    val assetsFallback: Map<String, PotentialAsset>?,
    val name: String,
    val handle: String,
    val subtitle: String,
    val bio: String,
    val location: String,
    val website: String
) : Parcelable, Serializable
