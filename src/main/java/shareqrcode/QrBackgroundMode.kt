/*
 * Choice of QR background style, each with a display label for UI.
 */
package shareqrcode

enum class QrBackgroundMode {
    DominantColor,
    Transparent;

    val label: String by lazy {
        when (this) {
            DominantColor -> "Dominant Color"
            Transparent -> "Transparent"
        }
    }
}
