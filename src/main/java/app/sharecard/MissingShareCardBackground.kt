/*
 * Provides a ShareCardBackground by failing with an error every time it is invoked.
 */
package app.sharecard

private object MissingShareCardBackground : () -> ShareCardBackground {
    override fun invoke(): ShareCardBackground {
        error("No ShareCardBackground provided")
    }
}
