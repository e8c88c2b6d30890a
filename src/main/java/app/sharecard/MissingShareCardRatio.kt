/*
 * Provides a ShareCardRatio by failing with an error every time it is invoked.
 */
package app.sharecard

private object MissingShareCardRatio : () -> ShareCardRatio {
    override fun invoke(): ShareCardRatio = error("No ShareCardRatio provided")
}
