/*
 * Holds an optional avatar and the cover assets to upload.
 */
package app.editprofile

import app.createModule.preview.PotentialAsset

data class ProfileAssetsToUpload(val avatar: PotentialAsset?, val coverAssets: List<MediaAsset>)
