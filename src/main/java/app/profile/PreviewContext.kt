/*
 * A preview gets either an integer context or optional text.
 */
package app.profile

sealed class PreviewContext {
    class IndexContext(val lanvaVikItemContext: Int) : PreviewContext()

    class TextContext(val text: String?) : PreviewContext()
}
