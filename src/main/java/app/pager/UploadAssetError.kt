/*
 * Holds a single message string describing an upload error.
 */
package app.pager

data class UploadAssetError(
    val message: String,
)
