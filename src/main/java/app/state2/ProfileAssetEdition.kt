/*
 * Parcelable, serializable pair naming which profile image source is being edited and the asset
 * currently under edit; either may be null.
 */
package app.state2

import android.os.Parcelable
import app.createModule.preview.PotentialAsset
import app.editprofile.ProfileImageSource
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class ProfileAssetEdition(
    val whichAssetType: ProfileImageSource?,
    val currentlyEdited: PotentialAsset?
) : Parcelable, Serializable
