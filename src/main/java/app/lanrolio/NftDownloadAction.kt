/*
 * Holds the owner-only download entry's data: the file title and the resolved URL.
 */
package app.lanrolio

data class NftDownloadAction(
    val title: String,
    val downloadUrl: String
)
