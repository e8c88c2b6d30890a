package app.sharecard

internal class ShareUrl(
    val url: String?,
) {
    /**
     * Returns a new instance with the same url. ShareUrl does not override equals, so the two are
     * not ==.
     */
    fun copy(): ShareUrl = ShareUrl(url)
}
