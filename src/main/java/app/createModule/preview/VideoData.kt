/*
 * Video metadata read by PotentialAsset.create from MediaMetadataRetriever, stored unrotated with
 * its rotation value.
 */
package app.createModule.preview

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoData(
    val durationMs: Int,
    val hasAudio: Boolean,
    val rawWidth: Int,
    val rawHeight: Int,
    val rotation: Int,
) : Serializable, Parcelable
